package unnamed;

/** Stand-in for an unclear type that Handler2 attaches to (no members used). */
public class Attachment {
}
