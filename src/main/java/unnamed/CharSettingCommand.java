/*
 * Changes the client's command prefix character. The constructor registers the command with two
 * constant strings. The reportInvalid override does the work: it stores the first character of the
 * first argument as the new prefix, then prints a message ending in that character.
 */
package unnamed;

import java.util.List;

public class CharSettingCommand extends CommandNode {
  private static final String[] STRINGS;

  public CharSettingCommand() {
    super(STRINGS[1], STRINGS[0]);
  }

  @Override
  protected void appendChildNames(final StringBuilder builder) {
    builder.append(STRINGS[2]);
  }

  @Override
  public void reportInvalid(String input, List<String> args) {
    // This needs at least one argument, and that argument must be non-empty. An argument such as
    // "!x" sets the prefix to '!' and ignores the rest of it.
    Client.getInstance().config.commandSettings.prefix = (args.get(0)).charAt(0);
    GameClient.displayMessage(STRINGS[3] + Client.getInstance().config.commandSettings.prefix);
  }

  static {
    // Decodes the obfuscated string constants.
    String[] encoded = {"", "", "", ""};
    String[] decoded = new String[encoded.length];
    // Each array entry goes through the same position-keyed XOR, so every result keeps the index
    // of its source entry.
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      int i = 0;
      while (i < chars.length) {
        int key;
        switch (i % 5) {
          case 0:
            key = 35;
            break;
          case 1:
            key = 74;
            break;
          case 2:
            key = 27;
            break;
          case 3:
            key = 102;
            break;
          default:
            key = 96;
            break;
        }

        chars[i] = (char) (chars[i] ^ key);
        ++i;
      }

      decoded[n] = (new String(chars)).intern();
    }

    STRINGS = decoded;
  }
}
