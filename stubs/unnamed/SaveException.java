package unnamed;

/** Stand-in for the base game's save-format error (a saves folder that cannot be read). */
public class SaveException extends Exception {
    public SaveException(String message) {
        super(message);
    }
}
