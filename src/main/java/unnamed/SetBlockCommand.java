/*
 * Chat command that places one block at a position given by the first three arguments, using the
 * block named in the fourth. Optional arguments add a metadata value from 0 to 15, a mode word in
 * the sixth slot, and tag text from the seventh slot on, which is parsed and loaded into the new
 * block entity. The bounds check and tag parsing run before the world is changed. Then any
 * existing block entity is removed by setting air, the new state is set, the tag is applied,
 * neighbours are updated and a result count is reported.
 */
package unnamed;

import java.util.List;

public class SetBlockCommand extends CommandBase {

    private static final String name;
    private static final String[] messages;

    @Override
    public String getUsage() {
        return messages[4];
    }

    @Override
    public int getRequiredPermissionLevel() {
        return 2;
    }

    @Override
    public String getDescription(CommandSender sender) {
        return messages[3];
    }

    @Override
    public void execute(CommandSender sender, String[] args) throws CommandException {
        // With fewer than four arguments there cannot be both coordinates and a block, so the
        // command fails with a usage error.
        if (args.length < 4) {
            throw new CommandUsageException(messages[3]);
        } else {
            // The result starts at 0 affected blocks and is raised to 1 only after a successful
            // placement. Any exception below leaves it at 0.
            sender.setCommandResult(ChatType.AFFECTED_BLOCKS, 0);
            BlockPos blockpos = getBlockPos(sender, args, 0, false);
            Config block = getBlock(sender, args[3]);
            int meta = 0;

            if (args.length >= 5) {
                // parseInt is given the bounds 0 and 15, the range of a block metadata value.
                meta = parseInt(args[4], 0, 15);
            }

            World2 world = sender.getWorld();

            if (!world.isInWorld(blockpos)) {
                throw new CommandException(messages[6]);
            } else {
                CompoundTag tag = new CompoundTag();
                boolean hasTag = false;

                // The tag is read only when there are seven or more arguments and the target block
                // has a tile entity. Otherwise any extra text is ignored. The text is taken from
                // argument index 6 onward.
                if (args.length >= 7 && block.hasTileEntity()) {
                    String s = getChatComponent(sender, args, 6).getUnformattedText();

                    try {
                        tag = TagParser.parse(s);
                        hasTag = true;
                    } catch (NbtException nbtexception) {
                        // A parse failure becomes a command error that carries the parser's
                        // message. The world has not yet been changed at this point.
                        throw new CommandException(messages[5], new Object[] {nbtexception.getMessage()});
                    }
                }

                if (args.length >= 6) {
                    // In one mode the current block is destroyed with drops first. If the
                    // requested block is air, that destruction is the whole effect, and the
                    // command reports success while the affected count stays 0. Another mode
                    // refuses to act when the position is not air.
                    if (args[5].equals(messages[0])) {
                        world.destroyBlock(blockpos, true);

                        if (block == Blocks.AIR) {
                            notifyCommandListener(sender, this, messages[7]);
                            return;
                        }
                    } else if (args[5].equals(messages[2]) && !world.isAirBlock(blockpos)) {
                        throw new CommandException(messages[8]);
                    }
                }

                BlockEntity2 blockentity = world.getBlockEntity(blockpos);

                // An existing block entity is cleared if it is a Base, and then its position is
                // set to air. Flag 2 is used when the target is air, and 4 otherwise. This removes
                // the old block entity before the new state is set.
                if (blockentity != null) {
                    if (blockentity instanceof Base) {
                        ((Base)blockentity).clear();
                    }

                    world.setBlock(blockpos, Blocks.AIR.getDefaultState(), block == Blocks.AIR ? 2 : 4);
                }

                StateHolder iblockstate = block.getStateFromMeta(meta);

                // A false return from setBlock is turned into a command error, and the affected
                // count then stays 0.
                if (!world.setBlock(blockpos, iblockstate, 2)) {
                    throw new CommandException(messages[8]);
                } else {
                    if (hasTag) {
                        BlockEntity2 tileentity = world.getBlockEntity(blockpos);

                        if (tileentity != null) {
                            // The block position's three coordinates are written into the parsed
                            // tag before it is loaded into the new block entity.
                            tag.putInt("", blockpos.getX());
                            tag.putInt("", blockpos.getY());
                            tag.putInt("", blockpos.getZ());
                            tileentity.load(tag);
                        }
                    }

                    // Neighbours are notified with the placed block only after any tag has been
                    // loaded.
                    world.updateNeighbors(blockpos, iblockstate.getBlock());
                    sender.setCommandResult(ChatType.AFFECTED_BLOCKS, 1);
                    notifyCommandListener(sender, this, messages[7]);
                }
            }
        }
    }

    @Override
    public List tabComplete(CommandSender sender, String[] args, BlockPos pos) {
        // Completion depends on the argument count. Counts 1 to 3 complete coordinates from the
        // given position, 4 completes registry block names, 6 offers the three mode words, and any
        // other count returns null.
        return args.length > 0 && args.length <= 3 ? tabCompleteBlockPos(args, 0, pos): (args.length == 4 ? matchStrings(args, Config.REGISTRY.getKeys()): (args.length == 6 ? matchStrings(args, new String[] {messages[1], messages[0], messages[2]}): null));
    }

    static {
        name = decode("");
        messages = new String[] {
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""),
            decode("")
        };
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
