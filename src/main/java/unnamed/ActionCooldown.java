/*
 * Counts down a 20-tick delay and, when it runs out, scans a box of blocks around the world's
 * position for MONSTER_EGG blocks. Each one found is either destroyed or replaced by its variant's
 * model block. reset arms the delay, canUse reports whether it is still running, and tick does the
 * countdown and then the scan.
 */
package unnamed;

import java.util.Random;

class ActionCooldown extends Goal {
    private static final String keyPrefix = "";
    private static final String keySuffix = "";

    private int cooldown;
    final World owner;
    private World world;

    ActionCooldown(World world) {
        this.owner = world;
        this.world = owner;
    }

    /**
     * Arms the delay only once it has run out, so repeated calls never push it back.
     */
    public void reset() {
        if (cooldown == 0) {
            cooldown = 20;
        }
    }

    @Override
    public boolean canUse() {
        return cooldown > 0;
    }

    @Override
    public void tick() {
        --cooldown;
        if (cooldown <= 0) {
            World2 level = world.world;
            Random random = world.getRandom();
            BlockPos origin = new BlockPos(world);
            // Search outward from the origin: 0, 1, -1, 2, -2, ...
            for (int k = 0; k <= 5 && k >= -5; k = k > 0 ? -k : 1 - k) {
                for (int j = 0; j <= 10 && j >= -10; j = j > 0 ? -j : 1 - j) {
                    for (int i = 0; i <= 10 && i >= -10; i = i > 0 ? -i : 1 - i) {
                        BlockPos pos = origin.offset(j, k, i);
                        StateHolder state = level.getBlockState(pos);
                        if (state.getBlock() == Blocks.MONSTER_EGG) {
                            if (level.getGameRules().getBoolean(keySuffix)) {
                                level.destroyBlock(pos, true);
                            } else {
                                level.setBlockState(pos, ((ValueHolder) state.getValue(EnumPropertyBlock.VARIANT)).getModelBlock(), 3);
                            }

                            // Each hit has an even chance of ending the whole scan.
                            if (random.nextBoolean()) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
