/*
 * A chat command whose usage output prints a header line and then walks the client's root modules,
 * printing one line per module. Each AimModule line joins the command prefix, the lowercased
 * module name, its usage text and, when a key is bound, that key's name. Each SimpleCommand line
 * shows just the name between two table entries. All displayed text comes from the lines table,
 * which the static initializer fills through decode when the class loads.
 */
package unnamed;

import org.lwjgl.input.Keyboard;

public class KeyBindingsScreen extends CommandNode
{
	
	/**
	 * Two decoded table entries go to CommandNode; the static initializer has filled lines before
	 * any instance can be built.
	 */
	public KeyBindingsScreen()
	{
		super(lines[6], lines[5]);
	}
	
	@Override
	public void sendUsage()
	{
		int flag = Config.flag;
		Game.getInstance().ingameGui.getChatPanel().printChatMessage(new RefNode(lines[2]));
		CommandNode[] arrayOfModules = Client.getInstance().modules.roots;

		for (CommandNode m : arrayOfModules) {
			if (m instanceof AimModule) {
				AimModule b = (AimModule) m;
				// A keyCode of 0 counts as unbound and adds nothing; any other code adds a table
				// separator followed by the name LWJGL's Keyboard reports for that code.
				Game.getInstance().ingameGui.getChatPanel().printChatMessage(new RefNode(String.format(lines[4], Character.valueOf(Client.getInstance().modules.getPrefix()), m.name.toLowerCase(), m.usage, b.keyCode == 0 ? "" : lines[1] + Keyboard.getKeyName(b.keyCode))));

				// With Config.flag at 0, an AimModule entry skips the SimpleCommand check, so it
				// prints at most one line.
				if (flag == 0) continue;
			}

			if (m instanceof SimpleCommand) {
				Game.getInstance().ingameGui.getChatPanel().printChatMessage(new RefNode(lines[3] + m.name + lines[0]));
			}

			if (flag != 0) break;
		}
	}
    private static final String[] lines;
    
    static {
        String[] table = new String[7];
        table[0] = decode("");
        table[1] = decode("");
        table[2] = decode("");
        table[3] = decode("");
        table[4] = decode("");
        table[5] = decode("");
        table[6] = decode("");
        lines = table;
    }

    // xors every character with a repeating five-step key
    private static String decode(String string) {
        char[] chars = string.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key cycles with the index, so index 7 falls in case 2 and is XORed with 108; XOR
            // with the same key undoes itself, so applying decode twice returns the input.
            switch (index % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
