package unnamed;

/** Stand-in for the base game's smooth-lighting block renderer helpers: the brightness a block's light gives. */
public class LightMath {
    /** Adds the block of the model to the builder (without block models, as the dispatcher's cube), every side or only the uncovered ones. */
    public boolean renderModel(IBlockAccess world, ItemContainer model, StateHolder state, BlockPos pos, BufferBuilder buffer, boolean checkSides) {
        return BlockRendererDispatcher.renderCube(state, pos, world, buffer, checkSides);
    }


    /** Light level 0-15 as brightness 0.2-1 (a dark block still shows a little). */
    public static float brightness(int lightValue) {
        return 0.2F + 0.8F * Math.max(0, Math.min(15, lightValue)) / 15.0F;
    }
}
