package unnamed;

/** Stand-in for the base game's block render type. */
public enum BlockRenderType {
    INVISIBLE, LIQUID, ENTITYBLOCK_ANIMATED, MODEL;

    public static final BlockRenderType model = MODEL;
}
