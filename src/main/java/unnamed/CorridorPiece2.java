/*
 * Builds one straight tunnel piece of a generated structure: three blocks wide, three tall, and
 * split into five-block segments. findBoundingBox picks a length that clears existing pieces, and
 * the constructor rolls the rail and cobweb options and derives segmentCount from that box.
 * placeChildren queues follow-on pieces at the far end and along the sides, and tryPlace carves
 * and furnishes the tunnel in local coordinates. The three flags and segmentCount are written and
 * read under keys from scrambledLabels. placedSpawner is one of them, so an instance places at
 * most one spawner across all its tryPlace calls.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class CorridorPiece2 extends StructureUtil {
    /**
     * hasSpiders controls both the cobweb fill and the single spawner in tryPlace; placedSpawner
     * records that the spawner is already down.
     */
    private boolean hasRails, hasSpiders, placedSpawner;
    /**
     * Number of five-block segments; the local tunnel runs from z 0 to segmentCount * 5 - 1.
     */
    private int segmentCount;

    private static final String scrambledLabel;
    /**
     * Index 0 keys hasSpiders, 1 placedSpawner, 2 hasRails, 3 segmentCount, and 4 is the spawner's
     * entity name.
     */
    private static final String[] scrambledLabels;

    static {
        scrambledLabel = decode("");
        scrambledLabels = new String[]{decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    // Reverses the XOR scrambling applied to the embedded labels, cycling through five key values.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // XOR with the same key cycle is its own inverse, and interning makes equal labels share
        // one instance.
        return new String(chars).intern();
    }

    /**
     * Leaves every field at its Java default, false or 0.
     */
    public CorridorPiece2() {
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        // Keys must match loadAdditional index for index, or a reloaded piece gets its flags
        // swapped.
        tag.setBoolean(scrambledLabels[2], this.hasRails);
        tag.setBoolean(scrambledLabels[0], this.hasSpiders);
        tag.setBoolean(scrambledLabels[1], this.placedSpawner);
        tag.setInteger(scrambledLabels[3], this.segmentCount);
    }

    @Override
    protected void loadAdditional(CompoundTag tag) {
        this.hasRails = tag.getBoolean(scrambledLabels[2]);
        this.hasSpiders = tag.getBoolean(scrambledLabels[0]);
        this.placedSpawner = tag.getBoolean(scrambledLabels[1]);
        this.segmentCount = tag.getInteger(scrambledLabels[3]);
    }

    public CorridorPiece2(int chainLength, Random random, BlockBox box, Direction2 direction) {
        super(chainLength);
        this.facing = direction;
        this.region = box;
        // Rails come up with chance 1/3; cobwebs are only rolled when there are no rails, so their
        // overall chance is 2/3 * 1/23 = 2/69.
        this.hasRails = random.nextInt(3) == 0;
        this.hasSpiders = !this.hasRails && random.nextInt(23) == 0;
        // Length is measured along the facing axis: a 15-block length gives 3 segments.
        if (this.facing == Direction2.NORTH || this.facing == Direction2.SOUTH)
            this.segmentCount = box.getZSize() / 5;
        else
            this.segmentCount = box.getXSize() / 5;
    }

    /**
     * Returns the longest tunnel box of 2 to 4 segments, trying the longest first, that intersects
     * no piece in collisions, or null if none fits.
     */
    public static BlockBox findBoundingBox(List collisions, Random random, int x, int y, int z, Direction2 direction) {
        BlockBox region = new BlockBox(x, y, z, x, y + 2, z);
        int segments;
        // The start count is random (2, 3 or 4), and each failed try drops one segment.
        for (segments = random.nextInt(3) + 2; segments > 0; --segments) {
            // For 3 segments, offset is 15, so the box spans offset - 1 = 14 blocks past the
            // start, 15 blocks in all.
            int offset = segments * 5;
            switch (direction) {
                case NORTH:
                    region.maxX = x + 2;
                    // Example: facing north from z = 100 with 3 segments gives minZ 86, so z
                    // 86..100 and x from x to x + 2.
                    region.minZ = z - (offset - 1);
                    break;
                case SOUTH:
                    region.maxX = x + 2;
                    region.maxZ = z + (offset - 1);
                    break;
                case WEST:
                    region.minX = x - (offset - 1);
                    region.maxZ = z + 2;
                    break;
                case EAST:
                    region.maxX = x + (offset - 1);
                    region.maxZ = z + 2;
            }

            // Each shorter try overwrites the same bound, so a longer rejected extent never
            // lingers in the returned box.
            if (findIntersecting(collisions, region) == null)
                break;
        }

        // segments reaches 0 only when every length from the start count down to 1 collided.
        return segments > 0 ? region : null;
    }

    @Override
    public void placeChildren(StructureUtil start, List pieces, Random random) {
        int depth = this.getDepth();
        // Values 0 and 1 continue straight (half the time); 2 and 3 turn to one side each (a
        // quarter each).
        int exitSide = random.nextInt(4);
        // With no facing, the end exit is skipped, but side branches below still run.
        if (this.facing != null) {
            switch (this.facing) {
                case NORTH:
                    // The end exit sits just past the front face at a height from minY - 1 to minY
                    // + 1, keeping the same depth.
                    if (exitSide <= 1)
                        StructureUtils.addNextPiece(start, pieces, random, this.region.minX, this.region.minY - 1 + random.nextInt(3), this.region.minZ - 1, this.facing, depth);
                    else if (exitSide == 2)
                        StructureUtils.addNextPiece(start, pieces, random, this.region.minX - 1, this.region.minY - 1 + random.nextInt(3), this.region.minZ, Direction2.WEST, depth);
                    else
                        StructureUtils.addNextPiece(start, pieces, random, this.region.maxX + 1, this.region.minY - 1 + random.nextInt(3), this.region.minZ, Direction2.EAST, depth);
                    break;
                case SOUTH:
                    // Turns off a south-facing tunnel start at maxZ - 3, inside the last segment,
                    // not at the near end.
                    if (exitSide <= 1)
                        StructureUtils.addNextPiece(start, pieces, random, this.region.minX, this.region.minY - 1 + random.nextInt(3), this.region.maxZ + 1, this.facing, depth);
                    else if (exitSide == 2)
                        StructureUtils.addNextPiece(start, pieces, random, this.region.minX - 1, this.region.minY - 1 + random.nextInt(3), this.region.maxZ - 3, Direction2.WEST, depth);
                    else
                        StructureUtils.addNextPiece(start, pieces, random, this.region.maxX + 1, this.region.minY - 1 + random.nextInt(3), this.region.maxZ - 3, Direction2.EAST, depth);
                    break;
                case WEST:
                    if (exitSide <= 1)
                        StructureUtils.addNextPiece(start, pieces, random, this.region.minX - 1, this.region.minY - 1 + random.nextInt(3), this.region.minZ, this.facing, depth);
                    else if (exitSide == 2)
                        StructureUtils.addNextPiece(start, pieces, random, this.region.minX, this.region.minY - 1 + random.nextInt(3), this.region.minZ - 1, Direction2.NORTH, depth);
                    else
                        StructureUtils.addNextPiece(start, pieces, random, this.region.minX, this.region.minY - 1 + random.nextInt(3), this.region.maxZ + 1, Direction2.SOUTH, depth);
                    break;
                case EAST:
                    // As with south, east-facing turns come off the last segment at maxX - 3.
                    if (exitSide <= 1)
                        StructureUtils.addNextPiece(start, pieces, random, this.region.maxX + 1, this.region.minY - 1 + random.nextInt(3), this.region.minZ, this.facing, depth);
                    else if (exitSide == 2)
                        StructureUtils.addNextPiece(start, pieces, random, this.region.maxX - 3, this.region.minY - 1 + random.nextInt(3), this.region.minZ - 1, Direction2.NORTH, depth);
                    else
                        StructureUtils.addNextPiece(start, pieces, random, this.region.maxX - 3, this.region.minY - 1 + random.nextInt(3), this.region.maxZ + 1, Direction2.SOUTH, depth);
            }
        }

        // Side branches pass depth + 1, so this cap stops branching from growing without end,
        // while the end exits above keep the depth.
        if (depth < 8) {
            int branchCount;
            if (this.facing != Direction2.NORTH && this.facing != Direction2.SOUTH) {
                // Slots sit 5 apart from min + 3 while slot + 3 fits: with minX 0 and maxX 14, the
                // slots are 3 and 8.
                for (branchCount = this.region.minX + 3; branchCount + 3 <= this.region.maxX; branchCount += 5) {
                    // Roll 0 branches north, roll 1 south, and anything else none, so each slot
                    // branches with chance 2/5.
                    int roll = random.nextInt(5);
                    if (roll == 0)
                        StructureUtils.addNextPiece(start, pieces, random, branchCount, this.region.minY, this.region.minZ - 1, Direction2.NORTH, depth + 1);
                    else if (roll == 1)
                        StructureUtils.addNextPiece(start, pieces, random, branchCount, this.region.minY, this.region.maxZ + 1, Direction2.SOUTH, depth + 1);
                }
            } else {
                branchCount = this.region.minZ + 3;

                while (branchCount + 3 <= this.region.maxZ) {
                    int roll = random.nextInt(5);
                    if (roll == 0)
                        StructureUtils.addNextPiece(start, pieces, random, this.region.minX - 1, this.region.minY, branchCount, Direction2.WEST, depth + 1);
                    else if (roll == 1)
                        StructureUtils.addNextPiece(start, pieces, random, this.region.maxX + 1, this.region.minY, branchCount, Direction2.EAST, depth + 1);

                    branchCount += 5;
                }
            }
        }
    }

    @Override
    protected boolean placeChestWithLoot(World2 level, BlockBox box, Random random, int x, int y, int z, List lootEntries, int rolls) {
        // Local coordinates are mapped into world space through the piece's transforms.
        BlockPos chestPos = new BlockPos(this.transformX(x, z), this.transformY(y), this.transformZ(x, z));
        // Places nothing and returns false unless the spot lies inside box and is air.
        if (box.contains(chestPos) && level.getBlockState(chestPos).getBlock().getMaterial() == Material.AIR) {
            int smoothCount = random.nextBoolean() ? 1 : 0;
            // A rail goes under the cart, its shape picked by the random boolean through
            // rotateForBlock.
            level.setBlockState(chestPos, Blocks.RAIL.getStateFromMeta(rotateForBlock(Blocks.RAIL, smoothCount)), 2);
            // The cart is spawned at the block centre so it sits on the rail.
            ChestMinecart minecart = new ChestMinecart(level, chestPos.getX() + 0.5F, chestPos.getY() + 0.5F, chestPos.getZ() + 0.5F);
            // Loot goes into the cart entity rather than into a chest block.
            WeightedPieceRange.scatterItems(random, lootEntries, minecart, rolls);
            level.addEntity(minecart);
            return true;
        } else {
            return false;
        }
    }

    @Override // StructureUtil
    public boolean tryPlace(World2 world, Random random, BlockBox carveableArea) {
        // Nothing is carved when isLiquidInBox reports liquid, and false tells the caller
        // placement failed.
        if (this.isLiquidInBox(world, carveableArea)) {
            return false;
        } else {
            // With 3 segments, maxZ is 14, so local z 0..14 matches a 15-block box.
            int maxZ = this.segmentCount * 5 - 1;

            // The lower two layers are always cleared; the ceiling layer is cleared block by block
            // with 80% chance.
            fillHollowBox(world, carveableArea, 0, 0, 0, 2, 1, maxZ, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
            fillChancedBox(world, carveableArea, random, 0.8F, 0, 2, 0, 2, 2, maxZ, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);

            // Cobweb-flagged tunnels get 60% cobweb fill in the walkable layers.
            if (this.hasSpiders)
                fillChancedBox(world, carveableArea, random, 0.6F, 0, 0, 0, 2, 1, maxZ, Blocks.COBWEB.getDefaultState(), Blocks.AIR.getDefaultState(), false);

            int i;
            for (i = 0; i < this.segmentCount; ++i) {
                // Support frames sit at z 2, 7, 12, …, the middle of each segment.
                int z = 2 + i * 5;
                fillHollowBox(world, carveableArea, 0, 0, z, 0, 1, z, Blocks.FENCE.getDefaultState(), Blocks.AIR.getDefaultState(), false);
                fillHollowBox(world, carveableArea, 2, 0, z, 2, 1, z, Blocks.FENCE.getDefaultState(), Blocks.AIR.getDefaultState(), false);
                int beamRoll = random.nextInt(4);

                // One frame in four gets only the two corner planks instead of a full crossbeam.
                if (beamRoll == 0) {
                    fillHollowBox(world, carveableArea, 0, 2, z, 0, 2, z, Blocks.PLANKS.getDefaultState(), Blocks.AIR.getDefaultState(), false);
                    fillHollowBox(world, carveableArea, 2, 2, z, 2, 2, z, Blocks.PLANKS.getDefaultState(), Blocks.AIR.getDefaultState(), false);
                } else {
                    fillHollowBox(world, carveableArea, 0, 2, z, 2, 2, z, Blocks.PLANKS.getDefaultState(), Blocks.AIR.getDefaultState(), false);
                }

                // Cobwebs hang beside the beam at 10% one block away and 5% two blocks away;
                // torches have 5% on each side.
                maybePlaceBlock(world, carveableArea, random, 0.1F, 0, 2, z - 1, Blocks.COBWEB.getDefaultState());
                maybePlaceBlock(world, carveableArea, random, 0.1F, 2, 2, z - 1, Blocks.COBWEB.getDefaultState());
                maybePlaceBlock(world, carveableArea, random, 0.1F, 0, 2, z + 1, Blocks.COBWEB.getDefaultState());
                maybePlaceBlock(world, carveableArea, random, 0.1F, 2, 2, z + 1, Blocks.COBWEB.getDefaultState());
                maybePlaceBlock(world, carveableArea, random, 0.05F, 0, 2, z - 2, Blocks.COBWEB.getDefaultState());
                maybePlaceBlock(world, carveableArea, random, 0.05F, 2, 2, z - 2, Blocks.COBWEB.getDefaultState());
                maybePlaceBlock(world, carveableArea, random, 0.05F, 0, 2, z + 2, Blocks.COBWEB.getDefaultState());
                maybePlaceBlock(world, carveableArea, random, 0.05F, 2, 2, z + 2, Blocks.COBWEB.getDefaultState());
                maybePlaceBlock(world, carveableArea, random, 0.05F, 1, 2, z - 1, Blocks.TORCH.getStateFromMeta(Direction2.UP.getIndex()));
                maybePlaceBlock(world, carveableArea, random, 0.05F, 1, 2, z + 1, Blocks.TORCH.getStateFromMeta(Direction2.UP.getIndex()));

                // Each side has a 1/100 chance of a loot cart with 3 to 6 rolls, and an enchanted
                // book entry joins the standard list.
                if (random.nextInt(100) == 0)
                    this.placeChestWithLoot(world, carveableArea, random, 2, 0, z - 1, WeightedPieceRange.concatWith(StructureUtils.CHEST_LOOT, Items.ENCHANTED_BOOK.getRandomPiece(random)), 3 + random.nextInt(4));

                if (random.nextInt(100) == 0)
                    this.placeChestWithLoot(world, carveableArea, random, 0, 0, z + 1, WeightedPieceRange.concatWith(StructureUtils.CHEST_LOOT, Items.ENCHANTED_BOOK.getRandomPiece(random)), 3 + random.nextInt(4));

                // The spawner goes in the centre column, within one block of the frame.
                if (this.hasSpiders && !this.placedSpawner) {
                    int localY = this.transformY(0);
                    int offsetZ = z - 1 + random.nextInt(3);
                    int worldX = this.transformX(1, offsetZ);
                    int worldZ = this.transformZ(1, offsetZ);
                    BlockPos spawnerPos = new BlockPos(worldX, localY, worldZ);
                    // If the spot is outside the current area, placedSpawner stays false, so a
                    // later segment or call can still place it.
                    if (carveableArea.contains(spawnerPos)) {
                        this.placedSpawner = true;
                        world.setBlockState(spawnerPos, Blocks.SPAWNER.getDefaultState(), 2);
                        BlockEntity2 blockEntity = world.getBlockEntity(spawnerPos);
                        // The name is set only if the block entity really is a spawner.
                        if (blockEntity instanceof TileEntityMobSpawner)
                            ((TileEntityMobSpawner) blockEntity).getSpawnerLogic().setEntityName(scrambledLabels[4]);
                    }
                }
            }

            // Air under the 3-wide floor is filled with planks through fillColumnDown.
            for (i = 0; i <= 2; ++i)
                for (int j = 0; j <= maxZ; ++j) {
                    StateHolder state = this.getBlockAt(world, i, -1, j, carveableArea);
                    if (state.getBlock().getMaterial() == Material.AIR)
                        this.fillColumnDown(world, Blocks.PLANKS.getDefaultState(), i, -1, j, carveableArea);
                }

            // Rails run down the centre, each at 70% chance, only over non-air solid blocks.
            if (this.hasRails) {
                for (i = 0; i <= maxZ; ++i) {
                    StateHolder state = this.getBlockAt(world, 1, -1, i, carveableArea);
                    if (state.getBlock().getMaterial() != Material.AIR && state.getBlock().isSolid())
                        maybePlaceBlock(world, carveableArea, random, 0.7F, 1, 0, i, Blocks.RAIL.getStateFromMeta(rotateForBlock(Blocks.RAIL, 0)));
                }
            }

            return true;
        }
    }
}
