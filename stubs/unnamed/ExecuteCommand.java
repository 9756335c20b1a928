package unnamed;

/** Stand-in for the base game's execute command (runs a command as another entity; its sender wraps the entity). */
public class ExecuteCommand extends CommandBase {
}
