/*
 * Generates a structure piece whose cross-section is a five-by-five stone brick frame around a
 * three-by-three air core, repeated along its length. findPlacement proposes a bounding box and,
 * when it overlaps an existing piece, may shorten it. The constructor stores facing and region and
 * derives layerCount from the box. saveAdditional and loadAdditional keep layerCount in the tag
 * under stateKey, and tryPlace builds one slice per layer.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class PillarPiece extends RandomizedStructurePiece {
    /**
     * Number of slices tryPlace builds; it is stored in NBT so a reloaded piece builds the same
     * length.
     */
    private int layerCount;

    public PillarPiece() {
    }

    public PillarPiece(int genDepth, Random random, BlockBox box, Direction2 facing) {
        super(genDepth);
        this.facing = facing;
        this.region = box;

        // The axis measured depends on facing: east or west take the box depth, and every other
        // facing takes its width.
        this.layerCount = facing == Direction2.EAST || facing == Direction2.WEST
                ? box.getDepth()
                : box.getWidth();
    }

    @Override
    protected void saveAdditional(CompoundTag nbt) {
        super.saveAdditional(nbt);
        nbt.putInt(stateKey, layerCount);
    }

    @Override
    protected void loadAdditional(CompoundTag nbt) {
        super.loadAdditional(nbt);
        layerCount = nbt.getInt(stateKey);
    }

    /**
     * The first probe box has length 4. Nothing overlapping, or an overlap whose bottom differs,
     * yields null. When a piece shares the probe's minY, depths 3, 2 and 1 are tried in turn, each
     * checked with a probe one shorter. For example, depth 3 tests length 2 and, if clear, returns
     * a box of length 3.
     */
    public static BlockBox findPlacement(List list, Random random, int x, int y, int z, Direction2 facing) {
        BlockBox box = BlockBox.create(x, y, z, -1, -1, 0, 5, 5, 4, facing);
        StructureUtil structure = StructureUtil.findIntersecting(list, box);

        if (structure == null) {
            return null;
        } else {
            // Only an overlapping piece whose bottom lines up with this box lets the box be
            // trimmed; any other overlap rejects the spot.
            if (structure.getBounds().minY == box.minY) {
                for (int depth = 3; depth >= 1; --depth) {
                    BlockBox candidate = BlockBox.create(x, y, z, -1, -1, 0, 5, 5, depth - 1, facing);

                    if (!structure.getBounds().intersects(candidate)) {
                        return BlockBox.create(x, y, z, -1, -1, 0, 5, 5, depth, facing);
                    }

                    if (Config.flag != 0) return null;
                }
            }

            return null;
        }
    }

    @Override
    public boolean tryPlace(World2 world, Random random, BlockBox box) {
        // Nothing is built when isLiquidInBox reports true for the box, and false is returned.
        if (isLiquidInBox(world, box)) {
            return false;
        }

        // Each layer is one cross-section at z = layer: a full stone brick row at y 0, rows 1 to 3
        // with stone brick only at x 0 and x 4 and air between, and a full row at y 4.
        for (int layer = 0; layer < layerCount; ++layer) {
            placeBlock(world, Blocks.STONEBRICK.getDefaultState(), 0, 0, layer, box);
            placeBlock(world, Blocks.STONEBRICK.getDefaultState(), 1, 0, layer, box);
            placeBlock(world, Blocks.STONEBRICK.getDefaultState(), 2, 0, layer, box);
            placeBlock(world, Blocks.STONEBRICK.getDefaultState(), 3, 0, layer, box);
            placeBlock(world, Blocks.STONEBRICK.getDefaultState(), 4, 0, layer, box);

            // A nonzero Config.flag stops building partway but still returns true.
            if (Config.flag != 0) return true;

            for (int row = 1; row <= 3; ++row) {
                placeBlock(world, Blocks.STONEBRICK.getDefaultState(), 0, row, layer, box);
                placeBlock(world, Blocks.AIR.getDefaultState(), 1, row, layer, box);
                placeBlock(world, Blocks.AIR.getDefaultState(), 2, row, layer, box);
                placeBlock(world, Blocks.AIR.getDefaultState(), 3, row, layer, box);
                placeBlock(world, Blocks.STONEBRICK.getDefaultState(), 4, row, layer, box);

                if (Config.flag != 0) return true;
            }

            placeBlock(world, Blocks.STONEBRICK.getDefaultState(), 0, 4, layer, box);
            placeBlock(world, Blocks.STONEBRICK.getDefaultState(), 1, 4, layer, box);
            placeBlock(world, Blocks.STONEBRICK.getDefaultState(), 2, 4, layer, box);
            placeBlock(world, Blocks.STONEBRICK.getDefaultState(), 3, 4, layer, box);
            placeBlock(world, Blocks.STONEBRICK.getDefaultState(), 4, 4, layer, box);

            if (Config.flag != 0) return true;
        }

        return true;
    }

    // Obfuscated constants
    private static final String typeKey;
    private static final String stateKey;
    static {
        String str = "";
        char[] chars = str.toCharArray();
        int len = chars.length;
        int offset = 0, limit = len;
        // Each character is XORed with the mask for its position modulo 5, so the five masks
        // repeat every five characters.
        while (offset < limit) {
            char ch = chars[offset];
            int mask;
            switch (offset % 5) {
                case 0: mask = 126; break; // '~'
                case 1: mask =   5; break; // ENQ
                case 2: mask =  21; break; // NAK
                case 3: mask =  58; break; // ':'
                default: mask = 113; break; // 'q'
            }
            chars[offset] = (char) (ch ^ mask);
            offset++;
        }
        stateKey = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        limit = chars.length; offset = 0;
        while (offset < limit) {
            char ch = chars[offset];
            int mask;
            switch (offset % 5) {
                case 0: mask = 126; break; // '~'
                case 1: mask =   5; break; // ENQ
                case 2: mask =  21; break; // NAK
                case 3: mask =  58; break; // ':'
                default: mask = 113; break; // 'q'
            }
            chars[offset] = (char) (ch ^ mask);
            offset++;
        }
        typeKey = new String(chars).intern();
    }
}
