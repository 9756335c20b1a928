package unnamed;

/** Stand-in for the base game's command error: a message key and its arguments, shown to the sender. */
public class CommandException extends Exception {
    private final Object[] args;

    public CommandException(String message, Object... args) {
        super(message);
        this.args = args;
    }

    public Object[] getArgs() { return this.args; }
}
