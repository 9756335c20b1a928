/*
 * Tries to build a small walled room with a spawner around a given position and reports whether it
 * did. generate first scans a box whose inner half-widths are random (2 or 3, plus one wall
 * block), from one below pos to four above it. It rejects the site unless the floor and ceiling
 * layers are fully solid and the wall ring at floor height has one to five two-high air gaps. An
 * accepted site is rewritten in one top-down pass, then up to two loot chests are placed against
 * the walls, and finally a spawner goes at pos with a name from pickMobName. All of this runs only
 * while Config.flowFlag is 0; otherwise generate returns false at once.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Dungeon structure generator.
 * <p>
 * Checks that the position is valid, builds the room, places chests
 * with loot and a spawner, and picks the mob type.
 */
public class DungeonFeature extends Goal2 {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Candidate names for the spawner; pickMobName draws one of the four with equal chance.
     */
    private static final String[] SPAWNER_MOBS = new String[]{
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern()
    };
    /**
     * Loot pool shared by every chest; generate adds one enchanted-book entry for each chest
     * before filling it.
     */
    private static final List LOOT_ENTRIES = Lists.newArrayList(
            new WeightedPieceRange(Items.saddle, 0, 1, 1, 10),
            new WeightedPieceRange(Items.ironIngot, 0, 1, 4, 10),
            new WeightedPieceRange(Items.bread, 0, 1, 1, 10),
            new WeightedPieceRange(Items.wheat, 0, 1, 4, 10),
            new WeightedPieceRange(Items.gunpowder, 0, 1, 4, 10),
            new WeightedPieceRange(Items.string, 0, 1, 4, 10),
            new WeightedPieceRange(Items.bucket, 0, 1, 1, 10),
            new WeightedPieceRange(Items.goldenApple, 0, 1, 1, 1),
            new WeightedPieceRange(Items.redstone, 0, 1, 4, 10),
            new WeightedPieceRange(Items.record13, 0, 1, 1, 4),
            new WeightedPieceRange(Items.recordCat, 0, 1, 1, 4),
            new WeightedPieceRange(Items.nameTag, 0, 1, 1, 10),
            new WeightedPieceRange(Items.goldenHorseArmor, 0, 1, 1, 2),
            new WeightedPieceRange(Items.ironHorseArmor, 0, 1, 1, 5),
            new WeightedPieceRange(Items.diamondHorseArmor, 0, 1, 1, 1)
    );
    private static final String FEATURE_TAG = "".intern();
    private static final String[] LOG_FORMAT_PARTS = new String[]{
            "".intern(),
            "".intern()
    };

    @Override
    public boolean generate(World2 world, Random rand, BlockPos pos) {
        int flowFlag = Config.flowFlag;
        if (flowFlag == 0) {
            // The inner half-width along x is 2 or 3, and the wall sits one block further out, so
            // with 2 the box runs from -3 to 3, seven blocks across.
            int radiusX = rand.nextInt(2) + 2;
            int minX = -radiusX - 1;
            int maxX = radiusX + 1;
            int radiusZ = rand.nextInt(2) + 2;
            int minZ = -radiusZ - 1;
            int maxZ = radiusZ + 1;
            int openings = 0;

            // This pass only reads the world and stops at the first non-solid block in the floor
            // layer (y -1) or ceiling layer (y 4), so a site with any hole above or below fails
            // before counting finishes.
            for (int x = minX; x <= maxX; ++x) {
                for (int y = -1; y <= 4; ++y) {
                    for (int z = minZ; z <= maxZ; ++z) {
                        BlockPos checkPos = pos.offset(x, y, z);
                        boolean solid = world.getBlockState(checkPos).getBlock().getMaterial().isSolid();
                        if (y == -1 && !solid) {
                            return false;
                        }

                        if (y == 4 && !solid) {
                            return false;
                        }

                        // An opening is a wall-ring cell at floor height where that block and the
                        // one above are both air, a two-high gap; corner cells count too.
                        if ((x == minX || x == maxX || z == minZ || z == maxZ) && y == 0 && world.isAirBlock(checkPos) && world.isAirBlock(checkPos.up())) {
                            ++openings;
                        }
                    }
                }
            }

            // Zero openings means a sealed room and more than five a mostly open one; both are
            // rejected with the world left untouched.
            if (openings >= 1 && openings <= 5) {
                for (int x = minX; x <= maxX; ++x) {
                    // y runs downward and never reaches the ceiling layer, so that layer stays as
                    // found; going down also means each cell's test on the block beneath reads it
                    // before this pass rewrites it.
                    for (int y = 3; y >= -1; --y) {
                        for (int z = minZ; z <= maxZ; ++z) {
                            BlockPos wallPos = pos.offset(x, y, z);
                            if (x != minX && y != -1 && z != minZ && x != maxX && y != 4 && z != maxZ) {
                                // interior: clear everything except chests
                                if (world.getBlockState(wallPos).getBlock() != Blocks.chest) {
                                    world.setBlockToAir(wallPos);
                                }
                            } else if (wallPos.getY() >= 0 && !world.getBlockState(wallPos.down()).getBlock().getMaterial().isSolid()) {
                                world.setBlockToAir(wallPos);
                            } else if (world.getBlockState(wallPos).getBlock().getMaterial().isSolid() && world.getBlockState(wallPos).getBlock() != Blocks.chest) {
                                // nextInt(4) is 0 one time in four, so floor cells turn mossy
                                // three times in four and wall cells are always plain cobblestone.
                                if (y == -1 && rand.nextInt(4) != 0) {
                                    world.setBlockState(wallPos, Blocks.mossyCobblestone.getDefaultState(), 2);
                                    if (flowFlag != 0) {
                                        world.setBlockState(wallPos, Blocks.cobblestone.getDefaultState(), 2);
                                    }
                                } else {
                                    world.setBlockState(wallPos, Blocks.cobblestone.getDefaultState(), 2);
                                }
                            }
                        }
                    }
                }

                // Up to two chests, each with three random tries; a try that finds a fitting spot
                // places the chest and ends that chest's tries, and a chest whose tries all fail
                // is skipped.
                for (int chest = 0; chest < 2; ++chest) {
                    for (int attempt = 0; attempt < 3; ++attempt) {
                        // nextInt(2r+1) - r spans -r to r, exactly the interior; with r 3,
                        // nextInt(7) gives 0..6, shifted to -3..3. Chests sit at pos's y, the
                        // floor level.
                        int chestX = pos.getX() + rand.nextInt(radiusX * 2 + 1) - radiusX;
                        int chestY = pos.getY();
                        int chestZ = pos.getZ() + rand.nextInt(radiusZ * 2 + 1) - radiusZ;
                        BlockPos chestPos = new BlockPos(chestX, chestY, chestZ);
                        if (world.isAirBlock(chestPos)) {
                            int solidNeighbours = 0;

                            // A spot in a corner has two solid horizontal neighbours and one in
                            // the open has none, so both are passed over.
                            Iterator facings = Directions.HORIZONTAL.iterator();
                            while (facings.hasNext()) {
                                if (world.getBlockState(chestPos.offsetDirection((Direction2) facings.next())).getBlock().getMaterial().isSolid()) {
                                    ++solidNeighbours;
                                }
                            }

                            // a chest goes only where exactly one side touches a wall
                            if (solidNeighbours == 1) {
                                world.setBlockState(chestPos, Blocks.chest.correctFacing(world, chestPos, Blocks.chest.getDefaultState()), 2);
                                // Each chest gets its own pool: the shared entries joined by
                                // concatWith with one enchanted-book entry drawn from rand, so
                                // books can differ between chests.
                                List loot = WeightedPieceRange.concatWith(LOOT_ENTRIES, Items.enchantedBook.getRandomPiece(rand));
                                BlockEntity2 chestEntity = world.getTileEntity(chestPos);
                                // If the tile entity here is not a ChestBlockEntity the fill is
                                // skipped, but the chest block stays.
                                if (chestEntity instanceof ChestBlockEntity) {
                                    WeightedPieceRange.scatterItemsInto(rand, loot, (ChestBlockEntity) chestEntity, 8);
                                }
                                break;
                            }
                        }
                    }
                }

                // The spawner goes at pos, the centre of the room at floor height, which the carve
                // pass has already cleared.
                world.setBlockState(pos, Blocks.mobSpawner.getDefaultState(), 2);
                BlockEntity2 spawnerEntity = world.getTileEntity(pos);
                if (spawnerEntity instanceof TileEntityMobSpawner) {
                    ((TileEntityMobSpawner) spawnerEntity).getSpawnerLogic().setEntityName(this.pickMobName(rand));
                } else {
                    // Logs the coordinates, joined by the LOG_FORMAT_PARTS pieces, when pos holds
                    // no spawner tile entity; generate still returns true.
                    LOGGER.error(LOG_FORMAT_PARTS[1] + pos.getX() + LOG_FORMAT_PARTS[0] + pos.getY() + LOG_FORMAT_PARTS[0] + pos.getZ() + "");
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Uniform pick using the same Random as the rest of generation, so a seeded Random repeats the
     * choice.
     */
    private String pickMobName(Random rand) {
        return SPAWNER_MOBS[rand.nextInt(SPAWNER_MOBS.length)];
    }
}
