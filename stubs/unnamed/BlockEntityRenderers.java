package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the base game's block-entity renderer dispatcher (also TileEntityRendererDispatcher): the special renderer of each block-entity class draws it. */
public class BlockEntityRenderers {
    public static final BlockEntityRenderers instance = new BlockEntityRenderers();
    private final Map<Class<?>, TileEntitySpecialRenderer> renderers = new HashMap<Class<?>, TileEntitySpecialRenderer>();
    /** The skull renderer, also used to draw skull items. */
    public static SkullRenderer skullRenderer;

    public BlockEntityRenderers() {
        register(SignBlockEntity.class, new SignRenderer());
        register(PistonMoveTask.class, new ShadowRenderer());
        register(BeaconTileEntity.class, new RingRenderer());
        register(EnchantingTableBlockEntity.class, new PlayerRenderer());
        register(ChestBlockEntity.class, new ChestBlockRenderer());
        register(SkullBlockEntity.class, skullRenderer = new SkullRenderer());
    }

    public void register(Class<?> type, TileEntitySpecialRenderer renderer) { renderers.put(type, renderer); }

    /** The renderer of the block entity's class or its nearest registered superclass, or null. */
    public TileEntitySpecialRenderer getSpecialRenderer(BlockEntity2 blockEntity) {
        // A null block entity throws here, while the base game returns null for it. This also
        // walks the superclasses on every call, where the base game caches the renderer it finds
        // for each class.
        for (Class<?> c = blockEntity.getClass(); c != null; c = c.getSuperclass()) {
            TileEntitySpecialRenderer renderer = renderers.get(c);
            if (renderer != null) return renderer;
        }
        return null;
    }

    public boolean hasRenderer(BlockEntity2 blockEntity) { return getSpecialRenderer(blockEntity) != null; }

    /** Draws the block entity at the place relative to the camera; false when no renderer draws it. */
    public boolean renderTileEntityAt(BlockEntity2 blockEntity, double x, double y, double z, float partialTicks) {
        TileEntitySpecialRenderer renderer = getSpecialRenderer(blockEntity);
        if (renderer == null) return false;
        renderer.renderTileEntityAt(blockEntity, x, y, z, partialTicks, -1);
        return true;
    }

    /** Draws the world's block entities around the viewer (within the distance in blocks); returns how many were drawn. */
    public int renderTileEntities(World2 world, Entity3 viewer, int distance, float partialTicks) {
        int x = MathHelper.floor(viewer.posX), y = MathHelper.floor(viewer.posY), z = MathHelper.floor(viewer.posZ), n = 0;
        for (Object o : world.getBlockEntities(x - distance, y - distance, z - distance, x + distance, y + distance, z + distance)) {
            BlockEntity2 be = (BlockEntity2) o;
            BlockPos pos = be.getPos();
            if (!be.isInvalid() && renderTileEntityAt(be, pos.getX() - viewer.posX, pos.getY() - viewer.posY, pos.getZ() - viewer.posZ, partialTicks)) n++;
        }
        return n;
    }
}
