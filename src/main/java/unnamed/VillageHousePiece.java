/*
 * Builds a tall village house of planks with windows, torches, an interior ladder and a front door
 * inside an oriented box 5 wide, 12 high and 9 deep. createPiece accepts a candidate box only if
 * it is large enough and overlaps no existing piece. tryPlace first settles the box on the
 * averaged ground height, then writes blocks at coordinates inside the box, and finishes by
 * running column operations over the whole footprint.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class VillageHousePiece extends StructurePiece {
    private static final String key;

    /**
     * Constructs a piece without placement data, so facing and region keep their base-class
     * defaults.
     */
    public VillageHousePiece() {
    }

    /**
     * The orientation and bounds are stored as given. createPiece supplies a box that it has
     * already checked.
     */
    public VillageHousePiece(final Level start, final int componentType, final Random rand, final BlockBox box, final Direction2 facing) {
        super(start, componentType);
        this.facing = facing;
        this.region = box;
    }

    public static VillageHousePiece createPiece(final Level start, final List pieces, final Random rand, final int x, final int y, final int z, final Direction2 facing, final int componentType) {
        // The box starts at (x, y, z), spans 5 by 12 by 9, and is rotated by facing.
        final BlockBox orientBox = BlockBox.orientBox(x, y, z, 0, 0, 0, 5, 12, 9, facing);
        // Returns null when the box is too small or intersects any existing piece, so callers must
        // handle null.
        return (isBigEnough(orientBox) && StructureUtil.findIntersecting(pieces, orientBox) == null) ? new VillageHousePiece(start, componentType, rand, orientBox, facing) : null;
    }

    @Override
    public boolean tryPlace(final World2 worldIn, final Random randomIn, final BlockBox structureBoundingBoxIn) {
        final int b = Config.flag;
        // A negative groundLevel means it is not yet resolved. Once set, it is kept for later
        // calls.
        if (this.groundLevel < 0) {
            this.groundLevel = this.averageGroundLevel(worldIn, structureBoundingBoxIn);
            if (this.groundLevel < 0) {
                // If no ground level is found, the method returns true without placing anything,
                // and the negative value lets a later call try again.
                return true;
            }
            // Shifts the box so that maxY becomes groundLevel + 11 and the 12-high box starts at
            // the ground: maxY 80 with ground 64 moves it by -5.
            this.region.move(0, this.groundLevel - this.region.maxY + 12 - 1, 0);
        }
        // The two interior volumes are cleared to air before the floor, walls and upper floors go
        // in.
        this.fillHollowBox(worldIn, structureBoundingBoxIn, 1, 1, 1, 3, 3, 7, Blocks.air.getBaseState(), Blocks.air.getBaseState(), false);
        this.fillHollowBox(worldIn, structureBoundingBoxIn, 1, 5, 1, 3, 9, 3, Blocks.air.getBaseState(), Blocks.air.getBaseState(), false);
        this.fillHollowBox(worldIn, structureBoundingBoxIn, 1, 0, 0, 3, 0, 8, Blocks.planks.getBaseState(), Blocks.planks.getBaseState(), false);
        this.fillHollowBox(worldIn, structureBoundingBoxIn, 1, 1, 0, 3, 10, 0, Blocks.planks.getBaseState(), Blocks.planks.getBaseState(), false);
        this.fillHollowBox(worldIn, structureBoundingBoxIn, 0, 1, 1, 0, 10, 3, Blocks.planks.getBaseState(), Blocks.planks.getBaseState(), false);
        this.fillHollowBox(worldIn, structureBoundingBoxIn, 4, 1, 1, 4, 10, 3, Blocks.planks.getBaseState(), Blocks.planks.getBaseState(), false);
        this.fillHollowBox(worldIn, structureBoundingBoxIn, 0, 0, 4, 0, 4, 7, Blocks.planks.getBaseState(), Blocks.planks.getBaseState(), false);
        this.fillHollowBox(worldIn, structureBoundingBoxIn, 4, 0, 4, 4, 4, 7, Blocks.planks.getBaseState(), Blocks.planks.getBaseState(), false);
        this.fillHollowBox(worldIn, structureBoundingBoxIn, 1, 1, 8, 3, 4, 8, Blocks.planks.getBaseState(), Blocks.planks.getBaseState(), false);
        this.fillHollowBox(worldIn, structureBoundingBoxIn, 1, 5, 4, 3, 10, 4, Blocks.planks.getBaseState(), Blocks.planks.getBaseState(), false);
        this.fillHollowBox(worldIn, structureBoundingBoxIn, 1, 5, 5, 3, 5, 7, Blocks.planks.getBaseState(), Blocks.planks.getBaseState(), false);
        // The planks layers at y 9 and y 4 form the upper and middle floors across the full 5x5
        // tower section.
        this.fillHollowBox(worldIn, structureBoundingBoxIn, 0, 9, 0, 4, 9, 4, Blocks.planks.getBaseState(), Blocks.planks.getBaseState(), false);
        this.fillHollowBox(worldIn, structureBoundingBoxIn, 0, 4, 0, 4, 4, 4, Blocks.planks.getBaseState(), Blocks.planks.getBaseState(), false);
        // Four planks at y 11, one centred on each side of the top.
        this.placeBlock(worldIn, Blocks.planks.getBaseState(), 0, 11, 2, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.planks.getBaseState(), 4, 11, 2, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.planks.getBaseState(), 2, 11, 0, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.planks.getBaseState(), 2, 11, 4, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.planks.getBaseState(), 1, 1, 6, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.planks.getBaseState(), 1, 1, 7, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.planks.getBaseState(), 2, 1, 7, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.planks.getBaseState(), 3, 1, 6, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.planks.getBaseState(), 3, 1, 7, structureBoundingBoxIn);
        // Torch states pass through rotatedMeta so that they follow the piece's facing.
        this.placeBlock(worldIn, Blocks.torch.getStateFromMeta(this.rotatedMeta(Blocks.torch, 3)), 1, 1, 5, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.torch.getStateFromMeta(this.rotatedMeta(Blocks.torch, 3)), 2, 1, 6, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.torch.getStateFromMeta(this.rotatedMeta(Blocks.torch, 3)), 3, 1, 5, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.torch.getStateFromMeta(this.rotatedMeta(Blocks.torch, 1)), 1, 2, 7, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.torch.getStateFromMeta(this.rotatedMeta(Blocks.torch, 0)), 3, 2, 7, structureBoundingBoxIn);
        // Windows sit in pairs at heights 2-3 and 6-7 on the tower walls, with single ones at y 3
        // in the rear section.
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 0, 2, 2, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 0, 3, 2, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 4, 2, 2, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 4, 3, 2, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 0, 6, 2, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 0, 7, 2, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 4, 6, 2, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 4, 7, 2, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 2, 6, 0, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 2, 7, 0, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 2, 6, 4, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 2, 7, 4, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 0, 3, 6, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 4, 3, 6, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.window.getBaseState(), 2, 3, 8, structureBoundingBoxIn);
        // These torches set ParticleBlock.stateProperty from facing, its opposite, rotateY and
        // rotateCCW, giving one per direction at y 4.
        this.placeBlock(worldIn, Blocks.torch.getBaseState().withValue(ParticleBlock.stateProperty, this.facing.getOpposite()), 2, 4, 7, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.torch.getBaseState().withValue(ParticleBlock.stateProperty, this.facing.rotateY()), 1, 4, 6, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.torch.getBaseState().withValue(ParticleBlock.stateProperty, this.facing.rotateCCW()), 3, 4, 6, structureBoundingBoxIn);
        this.placeBlock(worldIn, Blocks.torch.getBaseState().withValue(ParticleBlock.stateProperty, this.facing), 2, 4, 5, structureBoundingBoxIn);
        // The ladder meta is computed once and reused for the whole column.
        final int rotatedMeta = this.rotatedMeta(Blocks.ladder, 4);
        int n = 1;
        // When Config.flag is zero, ladders go at x 3, z 3 for y 1 to 9, then the doorway is
        // cleared and the door placed. When the flag is nonzero, only the first rung is placed and
        // the loop exits before the doorway code.
        while (true) {
            if (n <= 9) {
                this.placeBlock(worldIn, Blocks.ladder.getStateFromMeta(rotatedMeta), 3, n, 3, structureBoundingBoxIn);
                ++n;
                if (b != 0) {
                    break;
                }
                if (b == 0) {
                    continue;
                }
            }
            this.placeBlock(worldIn, Blocks.air.getBaseState(), 2, 1, 0, structureBoundingBoxIn);
            this.placeBlock(worldIn, Blocks.air.getBaseState(), 2, 2, 0, structureBoundingBoxIn);
            // The door direction is the horizontal index given by rotatedMeta for Blocks.door.
            this.placeDoor(worldIn, structureBoundingBoxIn, randomIn, 2, 1, 0, Direction2.byHorizontalIndex(this.rotatedMeta(Blocks.door, 1)));
            break;
        }
        // The block at z -1 is placed only when that spot is air and the block below it is not
        // air.
        if (this.getBlockAt(worldIn, 2, 0, -1, structureBoundingBoxIn).getBlock().getMaterial() == Material.air && this.getBlockAt(worldIn, 2, -1, -1, structureBoundingBoxIn).getBlock().getMaterial() != Material.air) {
            this.placeBlock(worldIn, Blocks.torch.getStateFromMeta(this.rotatedMeta(Blocks.torch, 3)), 2, 0, -1, structureBoundingBoxIn);
        }
        // For every x 0 to 4 and z 0 to 8, placeColumnDown runs from y 12 and fillColumnDown runs
        // with planks from y -1. When Config.flag is nonzero, the method returns false before the
        // first column.
        int i = 0;
        int temp;
        while (i < 9) {
            temp = 0;
            if (b != 0) {
                return temp != 0;
            }
            int x = temp;
            while (true) {
                if (x < 5) {
                    this.placeColumnDown(worldIn, x, 12, i, structureBoundingBoxIn);
                    this.fillColumnDown(worldIn, Blocks.planks.getBaseState(), x, -1, i, structureBoundingBoxIn);
                    ++x;
                    if (b != 0) {
                        break;
                    }
                    if (b == 0) {
                        continue;
                    }
                }
                ++i;
                break;
            }
            if (b != 0) {
                break;
            }
        }
        // Runs last, after every block of the house has been written. The method then reports
        // success.
        this.placeRandomBlocks(worldIn, structureBoundingBoxIn, 2, 1, 2, 1);
        temp = 1;
        return temp != 0;
    }

    @Override
    protected int adjustMeta(final int i, final int i1) {
        // Both arguments are ignored, and the result is always 2.
        return 2;
    }

    static {
        // String constants are stored XOR-encoded.
        final char[] charArray = "".toCharArray();
        // The masks cycle through 90, 106, 111, 112 and 33 by position mod 5.
        for (int i = 0; i < charArray.length; i++) {
            final int mask;
            switch (i % 5) {
                case 0:
                    mask = 90;
                    break;
                case 1:
                    mask = 106;
                    break;
                case 2:
                    mask = 111;
                    break;
                case 3:
                    mask = 112;
                    break;
                default:
                    mask = 33;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ mask);
        }
        key = new String(charArray).intern();
    }
}
