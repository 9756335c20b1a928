/*
 * A Runnable that refreshes the beacon at a stored position in the world held by its
 * BeaconColorUpdate owner. When run, it looks up the block entity there and, only if it is a
 * BeaconTileEntity, calls updateBeacon and then queues block event 1 with parameter 0 for the
 * beacon block. The static block sets tag with a per-character XOR loop.
 */
package unnamed;

class TileEntityUpdateTask implements Runnable {
    final BeaconColorUpdate world;
    final BlockPos pos;
    private static final String tag;

    TileEntityUpdateTask(final BeaconColorUpdate world, final BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }

    @Override
    public void run() {
        final BlockEntity2 blockentity2 = this.world.worldIn.getBlockEntity(this.pos);
        // instanceof is false for null, so a missing block entity, or one of another type, makes
        // the task do nothing.
        if (blockentity2 instanceof BeaconTileEntity) {
            ((BeaconTileEntity) blockentity2).updateBeacon();
            // The block event is queued only after updateBeacon has run, so it follows the
            // refreshed state.
            this.world.worldIn.addBlockEvent(this.pos, Blocks.beacon, 1, 0);
        }

    }

    // Decodes the obfuscated string constant
    static {
        // Transforms one character per pass with a key chosen by index % 5, then interns the
        // finished buffer into tag.
        final char[] chars = "".toCharArray();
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
                            key = 8;
                            break;
                        case 1:
                            key = 25;
                            break;
                        case 2:
                            key = 28;
                            break;
                        case 3:
                            key = 80;
                            break;
                        default:
                            key = 97;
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
                tag = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }
}
