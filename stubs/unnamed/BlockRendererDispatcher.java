package unnamed;

/**
 * Stand-in for the base game's block renderer: without the block models, a block is drawn as a cube of the blank
 * placeholder texture, each face only where the neighbour does not hide it, lit as the smooth-lighting setting says.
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

    /** A cube's face lies on the block's side: it is lit from the blocks in front of it. */
    private static final java.util.BitSet FLUSH = new java.util.BitSet();
    static {
        FLUSH.set(0);
    }

    /** Each side's shade, as the project's face bakery shades a model's faces (the cube has no model to bake). */
    private static final float[] SHADE = new float[SIDES.length];
    static {
        for (int f = 0; f < SIDES.length; f++) {
            BlockFace face = new BlockFace(null, -1, "", new FaceUv(new float[] {0, 0, 16, 16}, 0));
            BakedQuad quad = new BlockModelBaker().bakeQuad(new javax.vecmath.Vector3f(0, 0, 0), new javax.vecmath.Vector3f(16, 16, 16), face, new Resource(""), SIDES[f], ModelRotation.IDENTITY, null, false, true);
            SHADE[f] = (quad.getVertexData()[3] & 255) / 255.0F;
        }
    }

    private final LightMath modelRenderer = new LightMath();

    /** The block model renderer. */
    public LightMath getModelRenderer() { return modelRenderer; }
    public LightMath getBlockModelRenderer() { return modelRenderer; }

    /** The block state's model (without block models: the missing model, drawn as the cube). */
    public ItemContainer getBlockModel(StateHolder state, IBlockAccess world, BlockPos pos) { return models.getMissingModel(); }
    public ItemContainer getModel(StateHolder state, IBlockAccess world, BlockPos pos) { return getBlockModel(state, world, pos); }

    /** Adds the block's visible faces to the builder (a block of model type; the others draw none); true if any was added. */
    public boolean renderBlock(StateHolder state, BlockPos pos, IBlockAccess world, BufferBuilder buffer) {
        // A liquid draws nothing here, while the base game's dispatcher draws liquids with its
        // fluid renderer.
        return state.getBlock().getRenderType() == BlockRenderType.MODEL && renderCube(state, pos, world, buffer, true);
    }

    /**
     * Adds the block's faces to the builder (with checkSides only those no opaque neighbour hides); true if any was
     * added, each in its side's shade. With smooth lighting on, each corner is lit by SmoothLighter from the world's sky and
     * block light around the face, else (or without a world) in full light.
     */
    static boolean renderCube(StateHolder state, BlockPos pos, IBlockAccess world, BufferBuilder buffer, boolean checkSides) {
        boolean drawn = false;
        SmoothLighter lighter = world != null && Game.isSmoothLightingEnabled() ? new SmoothLighter() : null;
        for (int f = 0; f < SIDES.length; f++) {
            BlockPos next = pos.offsetDirection(SIDES[f]);
            if (checkSides && world.getBlockState(next).getBlock().isOpaqueCube()) {
                continue;
            }
            if (lighter != null) {
                lighter.computeLighting(world, state.getBlock(), pos, SIDES[f], new float[12], FLUSH);
            }
            int[][] face = FACES[f];
            for (int v = 0; v < 4; v++) {
                // without a light map, the corner's sky or block light (the brighter) gives its colour, in the side's shade
                int packed = lighter == null ? 15728880 : SmoothLighter.getColors(lighter)[v];
                float light = SHADE[f] * LightMath.brightness(Math.max(packed >> 20 & 15, packed >> 4 & 15));
                buffer.setColorRgbF(light, light, light);
                buffer.setBrightness(packed);
                buffer.addVertexWithUV(pos.getX() + face[v][0], pos.getY() + face[v][1], pos.getZ() + face[v][2], v == 2 || v == 3 ? 1 : 0, v == 1 || v == 2 ? 1 : 0);
            }
            drawn = true;
        }
        return drawn;
    }
}
