/*
 * Implements the ParticleSpawner effect: it spawns a PrimedFuse in the block the source faces,
 * plays soundName at that entity and takes one item from the stack. The static block fills both
 * strings in a step loop: step -1 sets the sound name first, and step 0 then sets tag and ends the
 * loop.
 */
package unnamed;

final class ItemLightningStrike extends ParticleSpawner
{
    private static final String tag;
    private static final String soundName;
    @Override
    protected ItemStack createEffect(final BlockContext blockContext, final ItemStack stack) {
        final World2 world = blockContext.getWorld();
        // The facing is derived from the block's metadata, and the target is the block one step in
        // that direction.
        final BlockPos aim = blockContext.getPos().offsetDirection(ItemHelper.getFacing(blockContext.getMetadata()));
        // Adding 0.5 to x and z centres the entity horizontally in the target block; y is the
        // block's lower face. No living entity is given as the owner.
        final PrimedFuse fuse = new PrimedFuse(world, aim.getX() + 0.5, aim.getY(), aim.getZ() + 0.5, (LivingEntity) null);
        world.spawnEntity(fuse);
        // Volume and pitch are both 1.0, and the sound plays at the entity's position.
        world.playSoundAtEntity(fuse, ItemLightningStrike.soundName, 1.0f, 1.0f);
        // The count is decremented in place and the same stack is returned, so the caller sees the
        // reduced count; a count that reaches 0 is left to the caller.
        --stack.count;
        return stack;
    }
    
    // Decodes the obfuscated string constants
    static {
        String encoded = "";
        int step = -1;
        String decodedTag = null;
        String decodedSound = null;
        outer:
        while (true) {
            // currentStep is captured before step changes, so the switch below stores the value
            // for the step that produced it.
            final int currentStep = step;
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int index = 0;
            int limit = length;
            final char[] buffer = chars;
            int state;
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int position = index;
                    while (true) {
                        final char c = work[position];
                        int key;
                        switch (index % 5) {
                            case 0:
                                key = 82;
                                break;
                            case 1:
                                key = 57;
                                break;
                            case 2:
                                key = 28;
                                break;
                            case 3:
                                key = 54;
                                break;
                            default:
                                key = 14;
                                break;
                        }
                        work[position] = (char) (c ^ key);
                        index++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        position = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= index) {
                    final String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            decodedTag = value;
                            break outer;
                        default:
                            decodedSound = value;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
        // Both finals are assigned once, after the loop, from the locals it filled.
        tag = decodedTag;
        soundName = decodedSound;
    }
}
