package unnamed;

import java.util.Random;

/**
 * Stand-in for the base game's ocean-monument piece base: a piece over one or more cells of the room grid (its box
 * 8 blocks wide and 4 high per cell, turned to the building's facing, placed relative to the grid's corner), or
 * over a given box. It holds the monument's blocks and the fill helpers under the names the pieces call them.
 */
public abstract class PathResult extends StructureUtil {
    protected static final StateHolder wallBlock = Blocks.PRISMARINE.getState(0), wallState = wallBlock, b = wallBlock, baseBlock = wallBlock;
    protected static final StateHolder floorBlock = Blocks.PRISMARINE.getState(1), innerState = floorBlock, progress = floorBlock, trimBlock = floorBlock;
    protected static final StateHolder accentBlock = Blocks.PRISMARINE.getState(2), accentState = accentBlock, c = accentBlock, detailBlock = accentBlock, pillarBlock = accentBlock;
    protected static final StateHolder lightBlock = Blocks.SEA_LANTERN.getDefaultState(), lanternBlock = lightBlock, decorBlock = lightBlock, e = lightBlock;
    protected static final StateHolder fillBlock = Blocks.WATER.getDefaultState(), doorState = fillBlock, openingState = fillBlock, doorBlock = fillBlock, f = fillBlock;

    /** Cells the building links to the entrance, the roof and the two wings. */
    protected static final int entranceIndex = roomIndex(2, 0, 0), upperConnectorIndex = roomIndex(2, 2, 1), firstWingIndex = roomIndex(0, 1, 0), secondWingIndex = roomIndex(4, 1, 0);

    /** The piece's cell, under the names the pieces read it by. */
    protected PathNode2 roomNode, settings, layout, encodedText;

    public PathResult() {
    }

    protected PathResult(int type) {
        super(type);
    }

    protected PathResult(Direction2 facing, BlockBox box) {
        super(1);
        this.facing = facing;
        this.region = box;
    }

    protected PathResult(int type, Direction2 facing, PathNode2 node, int cellsX, int cellsY, int cellsZ) {
        super(type);
        this.facing = facing;
        this.roomNode = this.settings = this.layout = this.encodedText = node;
        int lx = node.index % 5 * 8, ly = node.index / 25 * 4, lz = node.index / 5 % 5 * 8;
        int[] from = turn(facing, lx, lz), to = turn(facing, lx + cellsX * 8 - 1, lz + cellsZ * 8 - 1);
        this.region = BlockBox.create(from[0], ly, from[1], to[0], ly + cellsY * 4 - 1, to[1]);
    }

    /** Where a point of the grid lies from the grid's corner, with the building turned to the facing. */
    private static int[] turn(Direction2 facing, int x, int z) {
        if (facing == Direction2.NORTH) return new int[] {x, -z};
        if (facing == Direction2.WEST) return new int[] {-z, x};
        if (facing == Direction2.EAST) return new int[] {z, x};
        return new int[] {x, z};
    }

    protected static int roomIndex(int x, int y, int z) {
        return y * 25 + z * 5 + x;
    }

    public BlockBox getBoundingBox() {
        return this.getBounds();
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
    }

    @Override
    protected void loadAdditional(CompoundTag tag) {
    }

    protected int offsetX(int x, int z) { return this.transformX(x, z); }
    protected int offsetY(int y) { return this.transformY(y); }
    protected int offsetZ(int x, int z) { return this.transformZ(x, z); }

    /** True when the piece-local rectangle meets the box. */
    protected boolean overlapsArea(BlockBox box, int x1, int z1, int x2, int z2) {
        return box.intersects(Math.min(this.offsetX(x1, z1), this.offsetX(x2, z2)), Math.min(this.offsetZ(x1, z1), this.offsetZ(x2, z2)),
                Math.max(this.offsetX(x1, z1), this.offsetX(x2, z2)), Math.max(this.offsetZ(x1, z1), this.offsetZ(x2, z2)));
    }

    protected void fillWithBlocks(World2 world, BlockBox box, int x1, int y1, int z1, int x2, int y2, int z2, StateHolder edge, StateHolder inside, boolean existingOnly) {
        this.fillHollowBox(world, box, x1, y1, z1, x2, y2, z2, edge, inside, existingOnly);
    }

    protected void fill(World2 world, BlockBox box, int x1, int y1, int z1, int x2, int y2, int z2, StateHolder edge, StateHolder inside, boolean existingOnly) {
        this.fillHollowBox(world, box, x1, y1, z1, x2, y2, z2, edge, inside, existingOnly);
    }

    protected void a(World2 world, BlockBox box, int x1, int y1, int z1, int x2, int y2, int z2, StateHolder edge, StateHolder inside, boolean existingOnly) {
        this.fillHollowBox(world, box, x1, y1, z1, x2, y2, z2, edge, inside, existingOnly);
    }

    /** Fills the box with the state where the world holds air or water. */
    protected void fillBox(World2 world, BlockBox box, int x1, int y1, int z1, int x2, int y2, int z2, StateHolder state) {
        for (int y = y1; y <= y2; ++y) {
            for (int x = x1; x <= x2; ++x) {
                for (int z = z1; z <= z2; ++z) {
                    Config block = this.getBlockAt(world, x, y, z, box).getBlock();
                    if (block.getMaterial() == Material.AIR || block == Blocks.WATER) {
                        this.placeBlock(world, state, x, y, z, box);
                    }
                }
            }
        }
    }

    protected void fill(World2 world, BlockBox box, int x1, int y1, int z1, int x2, int y2, int z2, StateHolder state) {
        this.fillBox(world, box, x1, y1, z1, x2, y2, z2, state);
    }

    protected void a(World2 world, BlockBox box, int x1, int y1, int z1, int x2, int y2, int z2, StateHolder state) {
        this.fillBox(world, box, x1, y1, z1, x2, y2, z2, state);
    }

    protected void setBlock(World2 world, StateHolder state, int x, int y, int z, BlockBox box) { this.placeBlock(world, state, x, y, z, box); }
    protected void setBlockState(World2 world, StateHolder state, int x, int y, int z, BlockBox box) { this.placeBlock(world, state, x, y, z, box); }
    protected void a(World2 world, StateHolder state, int x, int y, int z, BlockBox box) { this.placeBlock(world, state, x, y, z, box); }

    protected void fillDownwards(World2 world, StateHolder state, int x, int y, int z, BlockBox box) {
        this.fillColumnDown(world, state, x, y, z, box);
    }

    /** The 8x8 floor of a cell at x,z: walls round a centre that is open to the cell below where that side is open. */
    protected void generateFloor(World2 world, BlockBox box, int x, int z, boolean openBelow) {
        if (openBelow) {
            this.fillHollowBox(world, box, x, 0, z, x + 2, 0, z + 7, wallBlock, wallBlock, false);
            this.fillHollowBox(world, box, x + 5, 0, z, x + 7, 0, z + 7, wallBlock, wallBlock, false);
            this.fillHollowBox(world, box, x + 3, 0, z, x + 4, 0, z + 2, wallBlock, wallBlock, false);
            this.fillHollowBox(world, box, x + 3, 0, z + 5, x + 4, 0, z + 7, wallBlock, wallBlock, false);
        } else {
            this.fillHollowBox(world, box, x, 0, z, x + 7, 0, z + 7, wallBlock, wallBlock, false);
        }
    }

    protected void placeMarker(World2 world, BlockBox box, int x, int z, boolean openBelow) { this.generateFloor(world, box, x, z, openBelow); }
    protected void a(World2 world, BlockBox box, int x, int z, boolean openBelow) { this.generateFloor(world, box, x, z, openBelow); }

    /** Opens the spot at x,y,z of the piece to the water. */
    protected void placeOpening(World2 world, BlockBox box, int x, int y, int z) {
        this.placeBlock(world, fillBlock, x, y, z, box);
    }

    protected void placeFeature(World2 world, BlockBox box, int x, int y, int z) { this.placeOpening(world, box, x, y, z); }
}
