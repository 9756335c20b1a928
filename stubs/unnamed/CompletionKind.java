package unnamed;

/** Stand-in for the base game's chunk compile task type: build the chunk, or sort its translucent quads again. */
public enum CompletionKind {
    COMPILE, REBUILD;

    /** The names the worker uses for the same two kinds. */
    public static final CompletionKind ALL_EVENTS = COMPILE, SINGLE_EVENT = REBUILD;
}
