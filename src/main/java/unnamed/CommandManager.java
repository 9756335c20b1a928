package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mod's registry of root commands and modules; a chat line with the prefix is dispatched to the root it names. */
public final class CommandManager {

    public CommandNode[] roots = new CommandNode[0];

    public void register(CommandNode... nodes) {
        List<CommandNode> all = new ArrayList<>(Arrays.asList(roots));
        all.addAll(Arrays.asList(nodes));
        roots = all.toArray(new CommandNode[all.size()]);
    }

    public <T> T get(Class<T> type) {
        for (CommandNode root : roots) {
            if (type.isInstance(root)) {
                return type.cast(root);
            }
        }
        return null;
    }

    public char getPrefix() {
        return Client.getInstance().config.commandSettings.prefix;
    }

    /** Runs a chat line that starts with the prefix: its first word names the root, the rest are its arguments. */
    public void execute(String line) {
        List<String> args = new ArrayList<>(Arrays.asList(line.substring(1).split(" ", -1)));
        String name = args.remove(0);
        for (CommandNode root : roots) {
            if (root.name.equalsIgnoreCase(name)) {
                root.dispatch(line, args);
                return;
            }
        }
    }
}
