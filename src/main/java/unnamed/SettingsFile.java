/*
 * Persists key codes of command nodes to a file in the given parent directory and restores them.
 * reset() walks every root in Client.getInstance().modules.roots and its children and writes one
 * formatted line per Task with a positive keyCode. start() reads those lines back, first zeroing
 * every Task keyCode when more than one line exists, then assigning each parsed value to the
 * matching root or child. The static block fills LINE_FORMATS, which supplies the file name and
 * both line formats.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class SettingsFile extends File implements Lifecycle {

    private static final String[] LINE_FORMATS;

    public SettingsFile(File parent) {
        // The file name is the first LINE_FORMATS entry, resolved inside the parent directory.
        super(parent, LINE_FORMATS[0]);
    }

    @Override
    public void start() {
        int flag = Config.flag;
        ArrayList lines = new ArrayList();
        TextFiles.readLines(this, lines);
        Iterator iterator;
        // With more than one saved line, every value is cleared before the saved ones are applied.
        clearValues:
        {
            // With zero or one saved line, existing key codes are kept and the saved line, if any,
            // is applied over them.
            if (lines.size() > 1) {
                CommandNode[] roots = Client.getInstance().modules.roots;
                for (int i = 0; i < roots.length; i++) {
                    CommandNode root = roots[i];
                    iterator = root.children.iterator();
                    if (flag != 0) {
                        break clearValues;
                    }

                    boolean isTask;
                    // When the children run out, isTask is switched to describe the root, so the
                    // check after the loop clears the root's own keyCode too.
                    do {
                        if (!iterator.hasNext()) {
                            isTask = root instanceof Task;
                            break;
                        }

                        CommandNode child = (CommandNode) iterator.next();
                        isTask = child instanceof Task;
                        if (flag != 0) {
                            break;
                        }

                        if (isTask) {
                            ((Task) child).keyCode = 0;
                        }
                    } while (flag == 0);

                    if (isTask) {
                        ((Task) root).keyCode = 0;
                    }
                    if (flag != 0) {
                        break;
                    }
                }
            }

            iterator = lines.iterator();
        }

        // hasNext doubles as the root-name match flag inside the for loop and is re-read from the
        // line iterator before the next pass.
        boolean hasNext = iterator.hasNext();
        nextLine:
        while (hasNext) {
            String line = (String) iterator.next();
            String[] parts = line.split("");
            // A first part that is not an integer throws NumberFormatException, which is not
            // caught here and aborts the rest of the load.
            int value = Integer.parseInt(parts[0]);
            CommandNode[] roots = Client.getInstance().modules.roots;
            for (int i = 0; i < roots.length; i++) {
                CommandNode root = roots[i];
                hasNext = root.name.equals(parts[1]);
                if (flag != 0) {
                    continue nextLine;
                }
                if (!hasNext) {
                    continue;
                }

                // A third part selects a child by name, and only a Task child gets the value; with
                // two parts the root itself must be a Task.
                if (parts.length > 2) {
                    Iterator children = root.children.iterator();
                    while (children.hasNext()) {
                        CommandNode child = (CommandNode) children.next();
                        if (child.name.equals(parts[2]) && child instanceof Task) {
                            ((Task) child).keyCode = value;
                            break;
                        }
                    }
                } else if (root instanceof Task) {
                    ((Task) root).keyCode = value;
                }
                // Only the first root whose name matches is updated for a line.
                break;
            }
            if (flag != 0) {
                return;
            }
            hasNext = iterator.hasNext();
        }

    }

    @Override
    public void reset() {
        int flag = Config.flag;
        ArrayList lines = new ArrayList();
        CommandNode[] roots = Client.getInstance().modules.roots;
        for (int i = 0; i < roots.length; i++) {
            CommandNode root = roots[i];
            if (flag != 0) {
                return;
            }

            Iterator children = root.children.iterator();

            // Same child-then-root walk as the clearing pass in start(), ending with isTask
            // describing the root.
            boolean isTask;
            do {
                if (!children.hasNext()) {
                    isTask = root instanceof Task;
                    break;
                }

                CommandNode child = (CommandNode) children.next();
                isTask = child instanceof Task;
                if (flag != 0) {
                    break;
                }

                // Only positive key codes are written, so zeroed bindings are left out and, when
                // the file has more than one line, come back as zero after start().
                if (isTask && ((Task) child).keyCode > 0) {
                    // LINE_FORMATS[2] takes the key code, root name and child name;
                    // LINE_FORMATS[1] below takes only the key code and root name.
                    lines.add(String.format(LINE_FORMATS[2], ((Task) child).keyCode, root.name, child.name));
                }
            } while (flag == 0);

            if (isTask && ((Task) root).keyCode > 0) {
                lines.add(String.format(LINE_FORMATS[1], ((Task) root).keyCode, root.name));
            }
            if (flag != 0) {
                break;
            }
        }

        // The whole file is rewritten from the collected lines, so nodes with no positive key code
        // leave no trace.
        TextFiles.writeLines(this, (String[]) lines.toArray(new String[lines.size()]));
    }

    static {
        String[] decoded = new String[3];
        String[] encoded = {"", "", ""};
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            // Each character is XORed with a repeating five-value key.
            while (i < chars.length) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 36;
                        break;
                    case 1:
                        key = 108;
                        break;
                    case 2:
                        key = 116;
                        break;
                    case 3:
                        key = 65;
                        break;
                    default:
                        key = 61;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            }
            decoded[n] = new String(chars).intern();
        }
        // Index 0 is the file name, index 1 the root line format and index 2 the child line
        // format.
        LINE_FORMATS = decoded;
    }
}
