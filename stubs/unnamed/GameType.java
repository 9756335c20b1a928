package unnamed;

/** Stand-in for the base game's progress listener (title, message, percent, done). */
public interface GameType {
    void setText(String text);

    void setTitle(String title);

    void setMessage(String message);

    void setProgress(int percent);

    void markDone();
}
