package unnamed;

/** Stand-in for the base game's smooth-lighting block renderer helpers: the brightness a block's light gives. */
public class LightMath {
    /** Draws the baked model's quads (every face and the general ones) in the colour scaled by the brightness. */
    public void renderModel(ItemContainer model, float brightness, float red, float green, float blue) {
        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder buffer = tessellator.getBuffer();
        buffer.begin();
        // Every quad gets the coloured brightness here; the base game multiplies red, green and
        // blue only into quads with a tint index and gives other quads plain brightness.
        buffer.setColorRgbaF(brightness * red, brightness * green, brightness * blue, 1.0F);
        java.util.List quads = new java.util.ArrayList(model.getItems());
        for (Direction2 face : Direction2.values()) quads.addAll(model.getSlots(face));
        for (Object o : quads) {
            int[] data = ((BakedQuad) o).getVertexData();
            for (int i = 0; i + 6 < data.length; i += 7) {
                buffer.addVertexWithUV(Float.intBitsToFloat(data[i]), Float.intBitsToFloat(data[i + 1]), Float.intBitsToFloat(data[i + 2]),
                        Float.intBitsToFloat(data[i + 4]), Float.intBitsToFloat(data[i + 5]));
            }
        }
        tessellator.draw();
    }

    /** Adds the block of the model to the builder (without block models, as the dispatcher's cube), every side or only the uncovered ones. */
    public boolean renderModel(IBlockAccess world, ItemContainer model, StateHolder state, BlockPos pos, BufferBuilder buffer, boolean checkSides) {
        return BlockRendererDispatcher.renderCube(state, pos, world, buffer, checkSides);
    }


    /** Light level 0-15 as brightness 0.2-1 (a dark block still shows a little). */
    public static float brightness(int lightValue) {
        return 0.2F + 0.8F * Math.max(0, Math.min(15, lightValue)) / 15.0F;
    }
}
