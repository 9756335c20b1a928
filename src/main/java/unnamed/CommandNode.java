/*
 * Builds a tree of named text commands, where each node holds a name, a usage text and a list of
 * children. dispatch walks the argument list one level at a time. At each level it removes the
 * first argument when it matches a child name, ignoring case, and recurses into that child. Empty
 * arguments print usage plus child names, and an unmatched argument prints an invalid message.
 * suggest follows the same descent but writes completion text into one shared StringBuilder, and
 * appendChildNames supplies the child listing for both paths. Callers must pass a mutable args
 * list, because it is consumed as the tree is walked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CommandNode implements CommandHandler {

    public CommandNode(String name, String usage) {
        // An ArrayList is used so children can be added after construction.
        this(name, usage, new ArrayList<CommandNode>());
    }

    public CommandNode(String name, String usage, List<CommandNode> children) {
        this.name = name;
        this.usage = usage;
        this.children = children;
    }

    public void sendUsage() {
        StringBuilder builder = new StringBuilder();
        builder.append(messages[5]);
        appendChildNames(builder);
        GameClient.displayMessage(builder.toString());
    }

    /**
     * Here args holds only what was left after the matched prefixes were removed, and input is not
     * used.
     */
    protected void reportInvalid(String input, List<String> args) {
        GameClient.displayMessage(messages[2] + args.toString() + messages[3]);
    }


    public void dispatch(String input, List<String> args) {
        // With no arguments left, the node prints its own usage and child names and stops.
        if (args.isEmpty()) {
            sendUsage();
            if (Config.controlFlag == 0)
                return;
        }
        for (CommandNode child : this.children) {
            if (Config.controlFlag != 0)
                return;
            if (args.get(0).equalsIgnoreCase(child.name)) {
                // Removing the matched word makes args relative to the child. Example: ["a","b"]
                // at the root matches child "a", which then receives ["b"].
                args.remove(0);
                child.dispatch(input, args);
                return;
            }
        }
        this.reportInvalid(input, args);
    }


    /**
     * The builder carries the path so far; each matched level appends its lowercase name and a
     * space before recursing.
     */
    public void suggest(String input, List<String> args, StringBuilder builder) {
        builder.append(name.toLowerCase());
        if (args.isEmpty()) {
            builder.append(messages[0]);
            // A trailing space in the raw input means the user finished this word, so the child
            // names are offered; otherwise the usage text is appended.
            if (input.endsWith(" ")) {
                appendChildNames(builder);
                if (Config.controlFlag == 0)
                    return;
            }
            builder.append(usage);
            if (Config.controlFlag == 0)
                return;
        }
        for (CommandNode child : this.children) {
            if (Config.controlFlag != 0) {
                appendChildNames(builder);
                return;
            }
            // Matches the first argument exactly, ignoring case. When only one argument remains,
            // it also accepts a child whose lowercase name starts with that argument. That prefix
            // test is case-sensitive: "te" matches child "Test", but "TE" does not.
            if (args.get(0).equalsIgnoreCase(child.name) || child.name.toLowerCase().startsWith(args.get(args.size() - 1)) && args.size() == 1) {
                args.remove(0);
                child.suggest(input, args, builder.append(" "));
                return;
            }
        }
        // Keeps the first three characters already in the builder and replaces the rest with the
        // raw input, then appends the available names.
        builder.replace(3, builder.length(), input);
        builder.append(messages[1]);
        appendChildNames(builder);
    }

    protected void appendChildNames(StringBuilder builder) {
        // A leaf node appends its usage text in place of a child list.
        if (this.children == null || this.children.isEmpty()) {
            builder.append(usage);
            if (Config.controlFlag == 0)
                return;
        }
        builder.append(messages[4]);
            
        for (CommandNode child : this.children) {
            builder.append(child.name.toLowerCase()).append("");
            if (Config.controlFlag != 0)
                return;
        }
        // Drops the trailing separator
        builder.replace(builder.length() - 1, builder.length(), "");
    }

    /**
     * Throws IndexOutOfBoundsException for a bad index and ClassCastException when the child is
     * not of the requested type.
     */
    public <T extends CommandNode> T getChild(Class<T> type, int index)
    {
        return type.cast(this.children.get(index));
    }

    public final String name;
    public final String usage;
    /**
     * Stores the list given to the constructor without copying it, so later changes the caller
     * makes to that list appear here.
     */
    public final List<CommandNode> children;

    private static final String[] messages = {
        decrypt(""),
        decrypt(""),
        decrypt(""),
        decrypt(""),
        decrypt(""),
        decrypt(""),
    };

    // Decodes an XOR-encoded string constant
    private static String decrypt(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Keys cycle with a period of five; for example, index 7 uses the case 2 key, the same
            // as index 2.
            switch (i % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
