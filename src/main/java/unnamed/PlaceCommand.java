/*
 * Runs a command that spawns a named entity, or a lightning bolt for one reserved name, at the
 * sender's position or at given coordinates. Optional NBT text after the coordinates is parsed
 * into the entity's data. A chain of nested compounds under messages[6] spawns further entities,
 * each mounted by the one before. tabComplete offers entity names for the first argument and
 * coordinates for the next three.
 */
package unnamed;

import java.util.List;

public class PlaceCommand extends CommandBase {

    private static final String[] messages = { decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt("") };
    private static final String commandName = decrypt("");

    // Decodes an obfuscated string literal.
    private static String decrypt(String s) {
        // Each character is XORed with one of five keys, picked by its position modulo 5, and the
        // result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public String getUsage() {
        return messages[8];
    }

    @Override
    public int getRequiredArgCount() {
        return 2;
    }

    @Override
    public String getHelp(CommandSender sender) {
        return messages[0];
    }

    @Override
    public void execute(CommandSender sender, String[] args) throws CommandException {
        if (args.length < 1) {
            throw new CommandUsageException(messages[0]);
        } else {
            // args[0] is the entity name, args[1..3] the optional coordinates and args[4] onward
            // the optional NBT.
            String name = args[0];
            BlockPos blockpos = sender.getBlockPosition();
            SpawnPos vec3d = sender.getPositionVector();
            double x = vec3d.x;
            double y = vec3d.y;
            double z = vec3d.z;
            // Coordinates are read only when all three are given; with two or three arguments the
            // sender's own position is used. Each value is parsed against the sender's coordinate,
            // and x and z pass true where y passes false.
            if (args.length >= 4) {
                x = parseDouble(x, args[1], true);
                y = parseDouble(y, args[2], false);
                z = parseDouble(z, args[3], true);
                blockpos = new BlockPos(x, y, z);
            }
            World2 world = sender.getWorld();
            // The block position is checked before anything is spawned, so an out-of-range target
            // spawns nothing.
            if (!world.isValidBlockPos(blockpos)) {
                throw new CommandException(messages[7]);
            } else if (messages[2].equals(name)) {
                world.addWeatherEffect(new LightningBolt(world, x, y, z));
                notifyCommandListener(sender, this, messages[4]);
            } else {
                CompoundTag nbttagcompound = new CompoundTag();
                // Records whether the caller supplied NBT, so that default spawn setup runs only
                // for plain spawns.
                boolean parsedNbt = false;
                if (args.length >= 5) {
                    ChatComponent itextcomponent = getChatComponentFromNthArg(sender, args, 4);
                    try {
                        nbttagcompound = TagParser.parse(itextcomponent.getText());
                        parsedNbt = true;
                    } catch (NbtException commandexception)  {
                        throw new CommandException(messages[3], new Object[]{commandexception.getMessage()});
                    }
                }
                // The name is written last, so it overrides any value under that key in the
                // supplied NBT.
                nbttagcompound.putString(messages[1], name);
                Entity3 entity;
                try {
                    entity = EntityRegistry.loadEntity(nbttagcompound, world);
                } catch (RuntimeException e) {
                    throw new CommandException(messages[5]);
                }
                if (entity == null) {
                    throw new CommandException(messages[5]);
                } else {
                    entity.setLocationAndAngles(x, y, z, entity.rotationYaw, entity.rotationPitch);
                    // finalizeSpawn applies the spawn setup for the local difficulty, and is
                    // skipped when explicit NBT should decide the entity's state.
                    if (!parsedNbt && entity instanceof ArmedMob) {
                        ((ArmedMob) entity).finalizeSpawn(world.getDifficultyForLocation(new BlockPos(entity)), (EntityData) null);
                    }

                    world.spawnEntity(entity);

                    Entity3 entity1 = entity;
                    // Type 10 is the NBT compound tag, so only a nested compound continues the
                    // chain; each level spawns at the same spot and is mounted by the previous
                    // entity.
                    for (CompoundTag nbttagcompound1 = nbttagcompound; entity1 != null && nbttagcompound1.hasKeyOfType(messages[6], 10); nbttagcompound1 = nbttagcompound1.getCompound(messages[6])) {
                        Entity3 entity2 = EntityRegistry.loadEntity(nbttagcompound1.getCompound(messages[6]), world);
                        if (entity2 != null) {
                            entity2.setLocationAndAngles(x, y, z, entity2.rotationYaw, entity2.rotationPitch);
                            world.spawnEntity(entity2);
                            entity1.mountEntity(entity2);
                        }

                        // When a nested entity fails to load, entity1 becomes null and the loop
                        // ends, dropping any deeper levels.
                        entity1 = entity2;
                    }

                    notifyCommandListener(sender, this, messages[4]);
                }
            }
        }
    }

    @Override
    public List tabComplete(CommandSender sender, String[] args, BlockPos pos) {
        if (args.length == 1) {
            return getMatchingSuggestions(args, EntityRegistry.getEntityNames());
        } else {
            // Arguments two to four complete as coordinates; any later argument gets no
            // suggestions.
            return args.length > 1 && args.length <= 4 ? getTabCompletionsAt(args, 1, pos) : null;
        }
    }
}
