package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the base game's block-entity renderer dispatcher: which block entities have a special renderer. */
public class BlockEntityRenderers {
    public static final BlockEntityRenderers instance = new BlockEntityRenderers();
    private final Map<Class<?>, Object> renderers = new HashMap<Class<?>, Object>();

    public void register(Class<?> type, Object renderer) { renderers.put(type, renderer); }

    public boolean hasRenderer(BlockEntity2 blockEntity) { return renderers.containsKey(blockEntity.getClass()); }
}
