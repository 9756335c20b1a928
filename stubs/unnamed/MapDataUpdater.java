package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

// Stand-in for the base game's filled map item: each map number has its map data in its world.
public class MapDataUpdater extends Item {
    private static final Map<World2, Map<Integer, ChunkBuffer>> MAPS = new WeakHashMap<World2, Map<Integer, ChunkBuffer>>();

    public MapDataUpdater() {
        this.setHasSubtypes(true);
    }

    public ChunkBuffer getMapData(ItemStack stack, World2 world) { return this.getOrCreateMapData(stack, world); }

    /**
     * Kept only in memory here; the base game loads and saves it with the world.
     */
    public ChunkBuffer getOrCreateMapData(ItemStack stack, World2 world) {
        Map<Integer, ChunkBuffer> maps = MAPS.get(world);
        if (maps == null) {
            maps = new HashMap<Integer, ChunkBuffer>();
            MAPS.put(world, maps);
        }
        ChunkBuffer data = maps.get(stack.getRawDamage());
        if (data == null) {
            data = new ChunkBuffer("map_" + stack.getRawDamage());
            maps.put(stack.getRawDamage(), data);
        }
        return data;
    }
}
