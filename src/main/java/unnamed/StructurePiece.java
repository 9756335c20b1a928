/*
 * Base for structure pieces that places blocks through a replacement filter, measures ground
 * height and spawns a row of entities. Each placing path it overrides runs the state through
 * remapBlock first, so replacementMode decides whether sandstone substitutes are used. Those paths
 * are placeBlock, fillWithBlocks, fillColumnDown and the placing aliases. The ground level, spawn
 * counter and replacement flag are written to and read back from a CompoundTag. The two side
 * builders hand off to PieceGenerator to attach neighbouring pieces.
 */
package unnamed;

import java.util.List;
import java.util.Random;

abstract class StructurePiece extends StructureUtil {
    /**
     * Starts at -1, the same value averageGroundLevel returns when it measures no column.
     */
    protected int groundLevel;
    /**
     * How many entities placeRandomBlocks has spawned so far. It is saved with the piece, so a
     * later run resumes instead of spawning the same ones again.
     */
    private int counter;
    private boolean replacementMode;
    private static final String encodedText = "".intern();
    private static final String[] encodedNames = {"", "", ""};

    public StructurePiece() {
        this.groundLevel = -1;
    }

    protected StructurePiece(Level level, int index) {
        super(index);
        this.groundLevel = -1;

        // A null level leaves replacement mode off.
        if (level != null)
            this.replacementMode = level.replacementMode;
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        // Each field is written under the encodedNames entry that loadAdditional reads it from, so
        // the indices in both methods must stay paired.
        tag.putInt(encodedNames[1], this.groundLevel);
        tag.putInt(encodedNames[2], this.counter);
        tag.putBoolean(encodedNames[0], this.replacementMode);
    }

    @Override
    protected void loadAdditional(CompoundTag tag) {
        this.groundLevel = tag.getInt(encodedNames[1]);
        this.counter = tag.getInt(encodedNames[2]);
        this.replacementMode = tag.getBoolean(encodedNames[0]);
    }

    protected StructureUtil buildLeftPiece(Level startPiece, List stack,
                                           Random rand, int dx, int dz) {
        if (this.facing != null) {
            // Looks up the facing's ordinal in FacingSwitchMap.VALUES and switches on the result.
            // Cases 1 and 2 branch west past minX, and cases 3 and 4 branch north past minZ. The
            // first offset lifts the new piece above minY and the second slides it along that
            // side. A null facing or any other mapped value returns null.
            switch (FacingSwitchMap.VALUES[this.facing.ordinal()]) {
                case 1:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.region.minX - 1, this.region.minY + dx,
                            this.region.minZ + dz, Direction2.WEST, this.getDepth());
                case 2:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.region.minX - 1, this.region.minY + dx,
                            this.region.minZ + dz, Direction2.WEST, this.getDepth());
                case 3:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.region.minX + dz, this.region.minY + dx,
                            this.region.minZ - 1, Direction2.NORTH, this.getDepth());
                case 4:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.region.minX + dz, this.region.minY + dx,
                            this.region.minZ - 1, Direction2.NORTH, this.getDepth());
            }
        }

        return null;
    }

    protected StructureUtil buildRightPiece(Level startPiece, List stack,
                                            Random rand, int dx, int dz) {
        if (this.facing != null) {
            // Mirrors buildLeftPiece on the far side, going east past maxX or south past maxZ,
            // with the same offsets and the same null result.
            switch (FacingSwitchMap.VALUES[this.facing.ordinal()]) {
                case 1:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.region.maxX + 1, this.region.minY + dx,
                            this.region.minZ + dz, Direction2.EAST, this.getDepth());
                case 2:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.region.maxX + 1, this.region.minY + dx,
                            this.region.minZ + dz, Direction2.EAST, this.getDepth());
                case 3:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.region.minX + dz, this.region.minY + dx,
                            this.region.maxZ + 1, Direction2.SOUTH, this.getDepth());
                case 4:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.region.minX + dz, this.region.minY + dx,
                            this.region.maxZ + 1, Direction2.SOUTH, this.getDepth());
            }
        }

        return null;
    }

    protected int averageGroundLevel(World2 world, BlockBox blockbox) {
        int flag = Config.flowFlag;
        int total = 0;
        int count = 0;

        // Only columns whose point at y 64 lies inside blockbox are counted, each height raised to
        // at least world.provider.getChunkSize(). Two counted columns at 66 and 70 average to 68,
        // and integer division drops any remainder.
        for (int z = this.region.minZ; z <= this.region.maxZ; ++z) {
            if (flag != 0)
                break;

            for (int x = this.region.minX; x <= this.region.maxX; ++x) {
                BlockPos pos = new BlockPos(x, 64, z);

                if (blockbox.contains(pos)) {
                    total += Math.max(world.getTopSolidBlock(pos).getY(), world.provider.getChunkSize());
                    ++count;
                }

                if (flag != 0) {
                    break;
                }
            }
        }

        if (count == 0) {
            return -1;
        } else {
            return total / count;
        }
    }

    protected static boolean isBigEnough(BlockBox blockbox) {
        // A null box fails, and so does a box whose minY is 10 or lower.
        return blockbox != null && blockbox.minY > 10;
    }

    protected void placeRandomBlocks(World2 world, BlockBox blockbox, int x, int y, int z, int num) {
        int flag = Config.flowFlag;
        int index;
        int posX;
        int posY;
        RaiderEntity stray;

        // Spawns one entity per index from counter up to num - 1, at x + index and height y,
        // placed through the piece's transforms. With counter 1 and num 3, indices 1 and 2 spawn
        // and counter ends at 3. A position outside blockbox ends the call before it is counted,
        // so a later call resumes there.
        if (this.counter < num) {
            for (index = this.counter; index < num; ++index) {
                posX = this.transformX(x + index, z);
                posY = this.transformY(y);
                int posZ = this.transformZ(x + index, z);

                // Stops at the first position outside the box
                if (!blockbox.contains(new BlockPos(posX, posY, posZ)) && flag == 0) {
                    return;
                }

                ++this.counter;
                stray = new RaiderEntity(world);
                // Adds 0.5 to x and z to stand the entity in the middle of its block.
                stray.setPositionAndRotation((double) posX + 0.5D, posY, (double) posZ + 0.5D, 0.0F, 0.0F);
                stray.finalizeSpawn(world.getDifficultyForLocation(new BlockPos(stray)), (EntityData) null);
                stray.setVariant(this.adjustMeta(index, stray.getVariant()));
                world.spawnEntity(stray);

                if (flag != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Hook for subclasses to pick a variant per index; the default keeps the variant the entity
     * already has.
     */
    protected int adjustMeta(int i, int pieceId) {
        return pieceId;
    }

    // Swaps blocks for their alternative variants when replacement mode is on
    protected StateHolder remapBlock(StateHolder zm) {
        if (this.replacementMode) {
            // Logs and gravel become plain sandstone, cobblestone the DEFAULT sandstone type and
            // planks the SMOOTH type. Both stair kinds become sandstone stairs that keep their
            // original facing, and any other block passes through unchanged.
            if (zm.getBlock() == Blocks.log || zm.getBlock() == Blocks.log2)
                return Blocks.sandstone.getDefaultState();

            if (zm.getBlock() == Blocks.cobblestone)
                return Blocks.sandstone.getStateFromMeta(SandstoneType.DEFAULT.getMetadata());

            if (zm.getBlock() == Blocks.planks)
                return Blocks.sandstone.getStateFromMeta(SandstoneType.SMOOTH.getMetadata());

            if (zm.getBlock() == Blocks.oakStairs)
                return Blocks.sandstoneStairs.getDefaultState().withValue(StairsBlock.facing, zm.getValue(StairsBlock.facing));

            if (zm.getBlock() == Blocks.stoneStairs)
                return Blocks.sandstoneStairs.getDefaultState().withValue(StairsBlock.facing, zm.getValue(StairsBlock.facing));

            if (zm.getBlock() == Blocks.gravel)
                return Blocks.sandstone.getDefaultState();
        }

        return zm;
    }

    @Override
    protected void placeBlock(World2 world, StateHolder zm, int x, int y, int z, BlockBox blockbox) {
        zm = this.remapBlock(zm);
        super.placeBlock(world, zm, x, y, z, blockbox);
    }

    protected void fillWithBlocks(World2 world, BlockBox blockbox, int x, int y, int z, int xx, int yy, int zz, StateHolder zm, StateHolder zm1, boolean flag) {
        // Both states are remapped before fillHollowBox gets them.
        zm = this.remapBlock(zm);
        zm1 = this.remapBlock(zm1);

        super.fillHollowBox(world, blockbox, x, y, z, xx, yy, zz, zm, zm1, flag);
    }

    @Override
    protected void fillColumnDown(World2 world, StateHolder zm, int x, int y, int z, BlockBox blockbox) {
        zm = this.remapBlock(zm);

        super.fillColumnDown(world, zm, x, y, z, blockbox);
    }

    protected void setReplaceMode(boolean flag) {
        this.replacementMode = flag;
    }

    // The names the village houses call the piece base's placing, reading and turning by
    protected void setBlockState(World2 world, StateHolder zm, int x, int y, int z, BlockBox blockbox) { this.placeBlock(world, zm, x, y, z, blockbox); }
    protected void fillDownwards(World2 world, StateHolder zm, int x, int y, int z, BlockBox blockbox) { this.fillColumnDown(world, zm, x, y, z, blockbox); }
    /**
     * The three rotation aliases go straight to rotateForBlock with no remapping, since they
     * return metadata rather than place blocks.
     */
    protected int getMetadataWithOffset(Config block, int meta) { return this.rotateForBlock(block, meta); }
    protected int blockMeta(Config block, int meta) { return this.rotateForBlock(block, meta); }
    protected int rotatedMeta(Config block, int meta) { return this.rotateForBlock(block, meta); }
}
