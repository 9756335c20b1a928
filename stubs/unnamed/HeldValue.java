package unnamed;

/** Stand-in for an unclear value type held by ValueHolder4 (no members used). */
public class HeldValue {
}
