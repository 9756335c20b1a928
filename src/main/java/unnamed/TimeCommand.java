/*
 * Chat command whose first argument picks one of three subcommands: one sets the day time of the
 * server's worlds, one adds to it, and one queries either the day time or the game time of the
 * sender's world. Setting accepts two named presets, mapped to 1000 and 13000, or a non-negative
 * number. A query stores the value as the sender's success count as well as reporting it. Any
 * other input, including a single argument, ends in a usage error.
 */
package unnamed;

import java.util.List;

public class TimeCommand extends CommandBase {

    private static final String name;
    private static final String[] messages;

    @Override
    public String getUsage() {
        return messages[0];
    }

    @Override
    public int getRequiredPermissionLevel() {
        return 2;
    }

    @Override
    public String getDescription(CommandSender sender) {
        return messages[1];
    }

    @Override
    public void execute(CommandSender sender, String[] args) throws CommandException {
        // A single argument falls through to the usage error at the end, since all three
        // subcommands need a second word.
        if (args.length > 1) {
            if (args[0].equals(messages[2])) {
                int i = 0;

                if (args[1].equals(messages[3])) {
                    i = 1000;
                } else if (args[1].equals(messages[7])) {
                    i = 13000;
                } else {
                    // parseInt is given a minimum of 0, so a negative set time is not accepted.
                    i = parseInt(args[1], 0);
                }

                this.setTime(sender, i);
                notifyCommandListener(sender, this, messages[4], new Object[] {Integer.valueOf(i)});
                return;
            }

            if (args[0].equals(messages[5])) {
                // The same lower bound applies here, so this subcommand can only move time
                // forward.
                int j = parseInt(args[1], 0);
                this.addTime(sender, j);
                notifyCommandListener(sender, this, messages[8], new Object[] {Integer.valueOf(j)});
                return;
            }

            // The query subcommand needs one of two specific second words. Any other word drops
            // through to the usage error.
            if (args[0].equals(messages[11])) {
                if (args[1].equals(messages[10])) {
                    // The long time is reduced modulo Integer.MAX_VALUE so that it fits the int
                    // result. For example, 2147483648 becomes 1.
                    int k = (int)(sender.getWorld().getDayTime() % 2147483647L);
                    sender.setCommandResult(ChatType.SUCCESS_COUNT, k);
                    notifyCommandListener(sender, this, messages[9], new Object[] {Integer.valueOf(k)});
                    return;
                }

                if (args[1].equals(messages[6])) {
                    int l = (int)(sender.getWorld().getGameTime() % 2147483647L);
                    sender.setCommandResult(ChatType.SUCCESS_COUNT, l);
                    notifyCommandListener(sender, this, messages[9], new Object[] {Integer.valueOf(l)});
                    return;
                }
            }
        }

        throw new CommandUsageException(messages[1]);
    }

    @Override
    public List tabComplete(CommandSender sender, String[] args, BlockPos pos) {
        // Completion follows execute. The first argument offers the three subcommands, and the
        // second offers the presets or the query words for the matching subcommand. Any other case
        // returns null.
        return args.length == 1 ? matchStrings(args, new String[] {messages[2], messages[5], messages[11]}): (args.length == 2 && args[0].equals(messages[2]) ? matchStrings(args, new String[] {messages[3], messages[7]}): (args.length == 2 && args[0].equals(messages[11]) ? matchStrings(args, new String[] {messages[10], messages[6]}): null));
    }

    protected void setTime(CommandSender sender, int time) {
    	int f=Config.FLAG;
        // The time is set through the server's world array, not the sender's world, and the sender
        // argument is not read.
        for (int i = 0; i < GameServer.getServer().worlds.length; ++i) {
            GameServer.getServer().worlds[i].setDayTime((long)time);
            if(f!=0)break;
        }
    }

    protected void addTime(CommandSender sender, int time) {
    	int f=Config.FLAG;
        for (int i = 0; i < GameServer.getServer().worlds.length; ++i) {
            World3 world = GameServer.getServer().worlds[i];
            // Each world's own current day time is the base for the addition, so worlds whose
            // times differ keep their difference.
            world.setDayTime(world.getDayTime() + (long)time);
            if(f!=0)break;
        }
    }

    static {
        name = decode("");
        messages = new String[] {
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
        };
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
