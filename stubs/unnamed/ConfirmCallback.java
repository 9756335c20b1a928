package unnamed;

/** Stand-in for the base game's yes/no screen callback: the answer and the question's id. */
public interface ConfirmCallback {
    void confirmClicked(boolean result, int id);
}
