package unnamed;

/** Stand-in for the base game's NBT text parse error. */
public class NbtException extends Exception {
    public NbtException(String message) { super(message); }
}
