package unnamed;

/** Stand-in for the base game's chunk compile task status. */
public enum CompletionState {
    PENDING, COMPILING, UPLOADING, DONE;

    /** The names the worker uses for the same steps. */
    public static final CompletionState PROCESSING = COMPILING, SUBMITTED = UPLOADING;
}
