package unnamed;

/** Stand-in for the base game's wrong-usage error: carries the command's usage key. */
public class CommandUsageException extends CommandException {
    public CommandUsageException(String usage, Object... args) { super(usage, args); }
}
