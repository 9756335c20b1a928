/*
 * Builds an obsidian column with a bedrock cap and an EV standing on top, but only on a spot that
 * rests on the configured block. generate checks the origin is air over that block, then checks
 * the whole circular footprint one layer down, then fills the column layer by layer. Nothing is
 * written unless both checks pass.
 */
package unnamed;

import java.util.Random;

public class ColumnFeature extends Goal2
{
    /**
     * Block that must lie under the origin and under every footprint cell; it is set once by the
     * constructor.
     */
    private Config block;
    
    public ColumnFeature(final Config block) {
        this.block = block;
    }
    
    @Override
    public boolean generate(final World2 level, final Random rand, final BlockPos pos) {
        int skip = Config.SKIP;
        if (!level.isAirBlock(pos) || level.getBlockState(pos.down()).getBlock() != this.block) {
            return false;
        }
        // Height is 6 to 37 layers and radius is 1 to 4. Both are drawn before any check, so the
        // footprint that is tested is the one that gets filled.
        final int height = rand.nextInt(32) + 6;
        int radius = rand.nextInt(4) + 1;
        for (int x = pos.getX() - radius; x <= pos.getX() + radius; ++x) {
            if (skip != 0) {
                break;
            }
            for (int z = pos.getZ() - radius; z <= pos.getZ() + radius; ++z) {
                if (skip != 0) {
                    break;
                }
                final int dx = x - pos.getX();
                final int dz = z - pos.getZ();
                // A cell is in the disc when dx²+dz² ≤ r²+1. For r = 2 the bound is 5, so (2,1) is
                // inside and (2,2), at 8, is not. Any disc cell below that is not the configured
                // block rejects the site.
                if (dx * dx + dz * dz <= radius * radius + 1 && level.getBlockState(new BlockPos(x, pos.getY() - 1, z)).getBlock() != this.block) {
                    return false;
                }
            }
        }
        for (int y = pos.getY(); y < pos.getY() + height; ++y) {
            if (skip != 0) {
                break;
            }
            // Layers at y 256 and above are not filled, so a column near the top is cut short.
            if (y >= 256) {
                break;
            }
            for (int x = pos.getX() - radius; x <= pos.getX() + radius; ++x) {
                if (skip != 0) {
                    break;
                }
                for (int z = pos.getZ() - radius; z <= pos.getZ() + radius; ++z) {
                    if (skip != 0) {
                        break;
                    }
                    final int dx = x - pos.getX();
                    final int dz = z - pos.getZ();
                    if (dx * dx + dz * dz <= radius * radius + 1) {
                        level.setBlockState(new BlockPos(x, y, z), Blocks.OBSIDIAN.getDefaultState(), 2);
                    }
                }
            }
            if (skip != 0) {
                break;
            }
        }
        // The entity is centred on the origin's block at the cap's height, with a random yaw of 0
        // to 360 and zero pitch.
        final EV entity = new EV(level);
        entity.setLocationAndAngles(pos.getX() + 0.5f, pos.getY() + height, pos.getZ() + 0.5f, rand.nextFloat() * 360.0f, 0.0f);
        level.spawnEntity(entity);
        // The cap sits one block above the last obsidian layer, because the layers fill pos.y up
        // to pos.y+height-1.
        level.setBlockState(pos.up(height), Blocks.BEDROCK.getDefaultState(), 2);
        return true;
    }
    
    private static final String lookupKey;
    
    static {
        // XOR-decodes the string constant
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        lookupKey = new String(chars).intern();
    }
}
