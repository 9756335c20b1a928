package unnamed;

import java.util.List;
import java.util.Random;

abstract class StructurePiece extends StructureUtil {
    protected int rotation;
    private int counter;
    private boolean replacementMode;
    private static final String encodedText = "".intern();
    private static final String[] encodedNames = {"", "", ""};

    public StructurePiece() {
        this.rotation = -1;
    }

    protected StructurePiece(Level level, int index) {
        super(index);
        this.rotation = -1;

        if (level != null)
            this.replacementMode = level.replacementMode;
    }

    @Override
    protected void writeData(CompoundTag tag) {
        tag.putInt(encodedNames[1], this.rotation);
        tag.putInt(encodedNames[2], this.counter);
        tag.putBoolean(encodedNames[0], this.replacementMode);
    }

    @Override
    protected void readData(CompoundTag tag) {
        this.rotation = tag.getInt(encodedNames[1]);
        this.counter = tag.getInt(encodedNames[2]);
        this.replacementMode = tag.getBoolean(encodedNames[0]);
    }

    protected StructureUtil buildLeftPiece(Level startPiece, List stack,
                                           Random rand, int dx, int dz) {
        if (this.orientation != null) {
            switch (FacingSwitchMap.VALUES[this.orientation.ordinal()]) {
                case 1:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.boundingBox.minX - 1, this.boundingBox.minY + dx,
                            this.boundingBox.minZ + dz, Direction2.WEST, this.getGenerationDepth());
                case 2:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.boundingBox.minX - 1, this.boundingBox.minY + dx,
                            this.boundingBox.minZ + dz, Direction2.WEST, this.getGenerationDepth());
                case 3:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.boundingBox.minX + dz, this.boundingBox.minY + dx,
                            this.boundingBox.minZ - 1, Direction2.NORTH, this.getGenerationDepth());
                case 4:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.boundingBox.minX + dz, this.boundingBox.minY + dx,
                            this.boundingBox.minZ - 1, Direction2.NORTH, this.getGenerationDepth());
            }
        }

        return null;
    }

    protected StructureUtil buildRightPiece(Level startPiece, List stack,
                                            Random rand, int dx, int dz) {
        if (this.orientation != null) {
            switch (FacingSwitchMap.VALUES[this.orientation.ordinal()]) {
                case 1:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.boundingBox.maxX + 1, this.boundingBox.minY + dx,
                            this.boundingBox.minZ + dz, Direction2.EAST, this.getGenerationDepth());
                case 2:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.boundingBox.maxX + 1, this.boundingBox.minY + dx,
                            this.boundingBox.minZ + dz, Direction2.EAST, this.getGenerationDepth());
                case 3:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.boundingBox.minX + dz, this.boundingBox.minY + dx,
                            this.boundingBox.maxZ + 1, Direction2.SOUTH, this.getGenerationDepth());
                case 4:
                    return PieceGenerator.generateNext(startPiece, stack, rand,
                            this.boundingBox.minX + dz, this.boundingBox.minY + dx,
                            this.boundingBox.maxZ + 1, Direction2.SOUTH, this.getGenerationDepth());
            }
        }

        return null;
    }

    protected int averageGroundLevel(World2 world, BlockBox blockbox) {
        int flag = Config.flowFlag;
        int total = 0;
        int count = 0;

        for (int z = this.boundingBox.minZ; z <= this.boundingBox.maxZ; ++z) {
            if (flag != 0)
                break;

            for (int x = this.boundingBox.minX; x <= this.boundingBox.maxX; ++x) {
                BlockPos pos = new BlockPos(x, 64, z);

                if (blockbox.contains(pos)) {
                    total += Math.max(world.getTopPos(pos).getY(), world.provider.getGroundLevel());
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
        return blockbox != null && blockbox.minY > 10;
    }

    protected void placeRandomBlocks(World2 world, BlockBox blockbox, int x, int y, int z, int num) {
        int flag = Config.flowFlag;
        int index;
        int posX;
        int posY;
        RaiderEntity stray;

        if (this.counter < num) {
            for (index = this.counter; index < num; ++index) {
                posX = this.getXWithOffset(x + index, z);
                posY = this.getYWithOffset(y);
                int posZ = this.getZWithOffset(x + index, z);

                // Stops at the first position outside the box
                if (!blockbox.contains(new BlockPos(posX, posY, posZ)) && flag == 0) {
                    return;
                }

                ++this.counter;
                stray = new RaiderEntity(world);
                stray.setPositionAndRotation((double) posX + 0.5D, posY, (double) posZ + 0.5D, 0.0F, 0.0F);
                stray.initialize(world.getLocalInfo(new BlockPos(stray)), (EntityData) null);
                stray.setVariant(this.adjustMeta(index, stray.getVariant()));
                world.spawnEntity(stray);

                if (flag != 0) {
                    break;
                }
            }
        }
    }

    protected int adjustMeta(int i, int pieceId) {
        return pieceId;
    }

    // Swaps blocks for their alternative variants when replacement mode is on
    protected StateHolder remapBlock(StateHolder zm) {
        if (this.replacementMode) {
            if (zm.getBlock() == BlockRegistry.log || zm.getBlock() == BlockRegistry.log2)
                return BlockRegistry.sandstone.getDefaultState();

            if (zm.getBlock() == BlockRegistry.cobblestone)
                return BlockRegistry.sandstone.getStateFromMeta(SandstoneType.DEFAULT.getMetadata());

            if (zm.getBlock() == BlockRegistry.planks)
                return BlockRegistry.sandstone.getStateFromMeta(SandstoneType.SMOOTH.getMetadata());

            if (zm.getBlock() == BlockRegistry.oakStairs)
                return BlockRegistry.sandstoneStairs.getDefaultState().withValue(StairsBlock.FACING, zm.getValue(StairsBlock.FACING));

            if (zm.getBlock() == BlockRegistry.stoneStairs)
                return BlockRegistry.sandstoneStairs.getDefaultState().withValue(StairsBlock.FACING, zm.getValue(StairsBlock.FACING));

            if (zm.getBlock() == BlockRegistry.gravel)
                return BlockRegistry.sandstone.getDefaultState();
        }

        return zm;
    }

    @Override
    protected void setBlockState(World2 world, StateHolder zm, int x, int y, int z, BlockBox blockbox) {
        zm = this.remapBlock(zm);
        super.setBlockState(world, zm, x, y, z, blockbox);
    }

    @Override
    protected void fillWithBlocks(World2 world, BlockBox blockbox, int x, int y, int z, int xx, int yy, int zz, StateHolder zm, StateHolder zm1, boolean flag) {
        zm = this.remapBlock(zm);
        zm1 = this.remapBlock(zm1);

        super.fillWithBlocks(world, blockbox, x, y, z, xx, yy, zz, zm, zm1, flag);
    }

    @Override
    protected void fillDownwards(World2 world, StateHolder zm, int x, int y, int z, BlockBox blockbox) {
        zm = this.remapBlock(zm);

        super.fillDownwards(world, zm, x, y, z, blockbox);
    }

    protected void setReplaceMode(boolean flag) {
        this.replacementMode = flag;
    }
}
