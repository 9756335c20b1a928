package unnamed;

/**
 * Stand-in for the base game's block renderer: without the block models, a block is drawn as a cube of the blank
 * placeholder texture, each face only where the neighbour does not hide it, in full light.
 */
public class BlockRendererDispatcher {
    private final ModelMesher models = new ModelMesher();

    /** The model manager. */
    public ModelMesher getTextureManager() { return models; }

    /** The block model shapes of the model manager. */
    public BlockModelShapes getBlockModelShaper() { return models.getAtlas(); }
    private static final int[][][] FACES = {
        {{0, 0, 1}, {0, 0, 0}, {1, 0, 0}, {1, 0, 1}}, {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}},
        {{1, 1, 0}, {1, 0, 0}, {0, 0, 0}, {0, 1, 0}}, {{0, 1, 1}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}},
        {{0, 1, 0}, {0, 0, 0}, {0, 0, 1}, {0, 1, 1}}, {{1, 1, 1}, {1, 0, 1}, {1, 0, 0}, {1, 1, 0}}};
    private static final Direction2[] SIDES = {Direction2.DOWN, Direction2.UP, Direction2.NORTH, Direction2.SOUTH, Direction2.WEST, Direction2.EAST};

    private final LightMath modelRenderer = new LightMath();

    /** The block model renderer. */
    public LightMath getModelRenderer() { return modelRenderer; }
    public LightMath getBlockModelRenderer() { return modelRenderer; }

    /** The block state's model (without block models: the missing model, drawn as the cube). */
    public ItemContainer getBlockModel(StateHolder state, IBlockAccess world, BlockPos pos) { return models.getMissingModel(); }
    public ItemContainer getModel(StateHolder state, IBlockAccess world, BlockPos pos) { return getBlockModel(state, world, pos); }

    /** Adds the block's visible faces to the builder; true if any was added. */
    public boolean renderBlock(StateHolder state, BlockPos pos, IBlockAccess world, BufferBuilder buffer) {
        return renderCube(state, pos, world, buffer, true);
    }

    /** Adds the block's faces to the builder (with checkSides only those no opaque neighbour hides); true if any was added. */
    static boolean renderCube(StateHolder state, BlockPos pos, IBlockAccess world, BufferBuilder buffer, boolean checkSides) {
        boolean drawn = false;
        for (int f = 0; f < SIDES.length; f++) {
            BlockPos next = pos.offsetDirection(SIDES[f]);
            if (checkSides && world.getBlockState(next).getBlock().isOpaqueCube()) {
                continue;
            }
            buffer.setColor(-1);
            buffer.setBrightness(15728880);
            int[][] face = FACES[f];
            for (int v = 0; v < 4; v++) {
                buffer.addVertexWithUV(pos.getX() + face[v][0], pos.getY() + face[v][1], pos.getZ() + face[v][2], v == 2 || v == 3 ? 1 : 0, v == 1 || v == 2 ? 1 : 0);
            }
            drawn = true;
        }
        return drawn;
    }
}
