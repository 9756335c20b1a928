package unnamed;

/** Stand-in for an unclear type passed to Handler.canTraverse (no members used). */
public class PathNodeType {
}
