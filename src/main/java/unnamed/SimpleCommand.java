package unnamed;

/** A plain command node with no key and no state. */
public class SimpleCommand extends CommandNode {

    public SimpleCommand(String name, String usage) {
        super(name, usage);
    }
}
