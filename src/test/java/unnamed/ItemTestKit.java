/*
 * Builds fixtures shared by the item tests: a player placed into a given World2, box fills of one
 * block, and a BlockContext view of a dispenser position. None of them tick the world; each reads
 * or writes the world passed in at the moment it is called.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

// Shared set-up for the item-area tests: a plain world, a survival player standing in it, a dispenser source.
final class ItemTestKit {
    private ItemTestKit() {
    }

    static PlayerEntity player(World2 world) {
        // The UUID comes from a fixed byte, so every player built here has the same id and the
        // name tester; isSpectator is pinned to false.
        PlayerEntity player = new PlayerEntity(world, new GameProfile(UUID.nameUUIDFromBytes(new byte[]{1}), "tester")) {
            @Override
            public boolean isSpectator() {
                return false;
            }
        };
        world.spawnEntity(player);
        return player;
    }

    /**
     * Bounds are inclusive on all three axes, and each from coordinate must not exceed its to
     * coordinate, or nothing is set along that axis; every block is set with flag 2.
     */
    static void fill(World2 world, BlockPos from, BlockPos to, Config block) {
        for (int x = from.getX(); x <= to.getX(); ++x) {
            for (int y = from.getY(); y <= to.getY(); ++y) {
                for (int z = from.getZ(); z <= to.getZ(); ++z) {
                    world.setBlockState(new BlockPos(x, y, z), block.getDefaultState(), 2);
                }
            }
        }
    }

    // A dispenser block at pos facing the given way (metadata = facing index).
    static BlockContext dispenser(final World2 world, final BlockPos pos, final Direction2 facing) {
        // Coordinates are block centres, pos plus 0.5. The block, the block entity and the world
        // are read from the world on each call, so the context sees changes made after it was
        // built; getBiome returns the block entity at pos.
        return new BlockContext() {
            public double getX() {
                return pos.getX() + 0.5D;
            }

            public double getY() {
                return pos.getY() + 0.5D;
            }

            public double getZ() {
                return pos.getZ() + 0.5D;
            }

            public BlockPos getPos() {
                return pos;
            }

            public Config getBlockState() {
                return world.getBlockState(pos).getBlock();
            }

            public int getMetadata() {
                return facing.getIndex();
            }

            public BlockEntity2 getBiome() {
                return world.getBlockEntity(pos);
            }

            public World2 getWorld() {
                return world;
            }
        };
    }
}
