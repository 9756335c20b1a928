/*
 * Implements a level-2 command that sets or clears a scoreboard stat on a named entity or on the
 * block entity at given coordinates. execute() checks argument counts in stages, picks the target,
 * resolves a ChatType, then calls ScoreboardObjectives.setStat and reports through
 * notifyCommandListener; block targets are marked dirty at the end. Argument positions shift by
 * two in block form because three coordinates replace one name, and getTabCompletions follows the
 * same positions. Keywords and messages come from the strings table filled once in the static
 * initializer, and several branches also test Config.mode.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

public class ScoreboardCommand extends CommandBase {

    private final static String extraString;

    private final static String[] strings;

    static {
        extraString = decode("");
        String[] decoded = new String[16];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        decoded[8] = decode("");
        decoded[9] = decode("");
        decoded[10] = decode("");
        decoded[11] = decode("");
        decoded[12] = decode("");
        decoded[13] = decode("");
        decoded[14] = decode("");
        decoded[15] = decode("");
        strings = decoded;
    }

    // Each string is XOR-masked with a repeating five-value key; the first character is always processed.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public ScoreboardCommand() {

    }

    @Override
    public String getName() {
        return strings[15];
    }

    @Override
    public int getRequiredPermissionLevel() {
        return 2;
    }

    @Override
    public String getUsage(CommandSender sender) {
        return strings[4];
    }

    @Override
    public void execute(CommandSender sender, String[] args) throws CommandException {
        // Config.mode is read once; each later branch that tests flag takes a single path when it
        // is zero.
        int flag = Config.mode;

        if (args.length < 1) {
            throw new CommandUsageException(strings[4]);
        }

        // 0 targets an entity, 1 targets a block
        int action;
        // The entity form is chosen only when Config.mode is zero; in every other case the first
        // argument must match strings[10] or the usage error is thrown.
        if (args[0].equals(strings[1]) && flag == 0) {
            action = 0;
        } else {
            if (!args[0].equals(strings[10])) {
                throw new CommandUsageException(strings[4]);
            }
            action = 1;
        }

        // i becomes the index of the operation keyword: 2 in entity form, after the name at index
        // 1, or 4 in block form, after x, y and z at indices 1 to 3.
        int i = 2;
        if (action != 0) {
            if (args.length < 5) {
                throw new CommandUsageException(strings[2]);
            }
            i = 4;
        }
        if (action == 0 || flag != 0) {
            if (args.length < 3) {
                throw new CommandUsageException(strings[6]);
            }
            i = 2;
        }

        String operation = args[i++];

        // The set operation needs three more arguments: the type, the entry name and the
        // objective. For example, in entity form i is 3 here, so at least 6 arguments are needed.
        // i is 5 only in block form, which picks the block-specific message.
        if (strings[11].equals(operation)) {
            if (args.length < i + 3) {
                if (i == 5) {
                    throw new CommandUsageException(strings[5]);
                }
                throw new CommandUsageException(strings[14]);
            }
        } else {
            if (!strings[7].equals(operation)) {
                throw new CommandUsageException(strings[4]);
            }
            // The clear operation needs only the type after it, so 4 arguments in entity form or 6
            // in block form.
            if (args.length < i + 1) {
                if (i == 5) {
                    throw new CommandUsageException(strings[9]);
                }
                throw new CommandUsageException(strings[3]);
            }
        }

        // After this, i points at the entry name, index 4 in entity form or 6 in block form.
        ChatType type = ChatType.byName(args[i++]);
        if (type == null) {
            throw new CommandException(strings[12]);
        }

        World2 localWorld = sender.getWorld();
        ScoreboardObjectives stats = null;

        if (action != 0) {
            // Coordinates are parsed starting at index 1.
            BlockPos pos = parseBlockPos(sender, args, 1, false);
            BlockEntity2 blockEntity = localWorld.getBlockEntity(pos);
            if (blockEntity == null) {
                throw new CommandException(strings[0], pos.getX(), pos.getY(), pos.getZ());
            }
            // A PathfindingEntity supplies its stats through getCurrentPath(); any other block
            // entity must be a SignBlockEntity, or the same not-found message is thrown.
            if (blockEntity instanceof PathfindingEntity) {
                stats = ((PathfindingEntity) blockEntity).getCurrentPath();
            }
            if (!(blockEntity instanceof PathfindingEntity) || flag != 0) {
                if (!(blockEntity instanceof SignBlockEntity)) {
                    throw new CommandException(strings[0], pos.getX(), pos.getY(), pos.getZ());
                }
                stats = ((SignBlockEntity) blockEntity).getStats();
            }
        }
        // With Config.mode at zero, this runs only for the entity form and resolves the target
        // from the name in args[1].
        if (action == 0 || flag != 0) {
            stats = getEntity(sender, args[1]).getCommandStats();
        }

        if (strings[11].equals(operation)) {
            String entryName = args[i++];
            String objectiveName = args[i];
            // Empty names are rejected with the same message used for an unknown type.
            if (entryName.length() == 0 || objectiveName.length() == 0) {
                throw new CommandException(strings[12]);
            }
            ScoreboardObjectives.setStat(stats, type, entryName, objectiveName);
            notifyCommandListener(sender, this, strings[13], new Object[]{type.getName(), objectiveName, entryName});
        }
        if (!strings[11].equals(operation) || flag != 0) {
            if (strings[7].equals(operation)) {
                // The clear operation passes null for both names and reports only the type name.
                ScoreboardObjectives.setStat(stats, type, (String) null, (String) null);
                notifyCommandListener(sender, this, strings[8], new Object[]{type.getName()});
            }
        }

        if (action != 0) {
            // Parses the coordinates again, since pos is out of scope here, and marks the block
            // entity dirty after its stats were changed.
            localWorld.getBlockEntity(parseBlockPos(sender, args, 1, false)).markDirty();
        }
    }

    @Override
    public List getTabCompletions(CommandSender sender, String[] args, BlockPos pos) {
        // The suggestion depends on the argument count and the first keyword. For example, 4
        // arguments in entity form offer ChatType names for the type slot, and 8 in block form
        // offer objective names for the last slot. Any other combination returns null.
        return args.length == 1 ?
                getMatchingArgs(args, new String[]{strings[1], strings[10]}) :
                args.length == 2 && (args[0].equals(strings[1])) ?
                        getMatchingArgs(args, getPlayerNames()) :
                        args.length == 3 && (args[0].equals(strings[1])) ||
                                args.length == 5 && (args[0].equals(strings[10])) ?
                                        getMatchingArgs(args, new String[]{strings[11], strings[7]}) :
                                        args.length == 4 && (args[0].equals(strings[1])) ||
                                                args.length == 6 && (args[0].equals(strings[10])) ?
                                                        getMatchingArgs(args, ChatType.getNames()) :
                                                        args.length == 6 && (args[0].equals(strings[1])) ||
                                                                args.length == 8 && (args[0].equals(strings[10])) ?
                                                                        getMatchingArgsFromList(args, getObjectiveNames()) : null;
    }

    protected String[] getPlayerNames() {
        return GameServer.getInstance().getPlayerNames();
    }

    protected List getObjectiveNames() {
        int flag = Config.mode;

        // Reads the score holders of world 0's scoreboard and keeps the names of those whose
        // criteria are not read-only.
        Collection c = GameServer.getInstance().getWorld(0).getScoreboard().getScoreHolders();
        List lst = Lists.newArrayList();

        for (ScoreHolder holder : (Collection<ScoreHolder>) c) {
            if (!holder.getCriteria().isReadOnly()) {
                lst.add(holder.getName());
            }
            // When Config.mode is nonzero, the loop stops after the first holder.
            if (flag != 0) {
                break;
            }
        }
        return lst;
    }

    @Override
    public boolean isUsernameIndex(String[] args, int index) {
        // In entity form, index 1 is the target name.
        return (args.length > 0) && (args[0].equals(strings[1])) && (index == 1);
    }
}
