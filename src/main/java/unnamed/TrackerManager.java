/*
 * Keeps one MapRenderer per entity name, created on first use and shared by both tracking methods,
 * which hand it to static MapRenderer operations. untrackAll has the owner delete each renderer's
 * texture before clearing the map, so later calls start with fresh renderers.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

public class TrackerManager {

    private static final String stringKeyA = "";
    private static final String stringKeyB = "";

    static final ResourceLocation trackerLocation = new ResourceLocation(stringKeyB);
    final ResourceManager2 owner;

    private final Map trackers = Maps.newHashMap();

    public TrackerManager(ResourceManager2 engine) {
        owner = engine;
    }

    public void trackEntity(ChunkBuffer entity) {
        MapRenderer.updateColorsOf(getTracker(entity));
    }

    public void trackEntityWithFlag(ChunkBuffer entity, boolean hasFlag) {
        MapRenderer.renderDecorationsOf(getTracker(entity), hasFlag);
    }

    private MapRenderer getTracker(ChunkBuffer entity) {
        // Keyed by name alone, so entities sharing a name share one renderer; a missing entry is
        // created with a null third argument and stored.
        MapRenderer rendererPlayer = (MapRenderer) trackers.get(entity.name);
        if(rendererPlayer == null) {
            rendererPlayer = new MapRenderer(this, entity, null);
            trackers.put(entity.name, rendererPlayer);
        }
        return rendererPlayer;
    }

    /**
     * Textures are released before the clear because the removed renderers can no longer be
     * reached to free them afterward.
     */
    public void untrackAll() {
        Iterator iterator = trackers.values().iterator();
        while (iterator.hasNext()) {
            MapRenderer rendererPlayer = (MapRenderer) iterator.next();
            owner.deleteTexture(MapRenderer.getTextureOf(rendererPlayer));
        }
        trackers.clear();
    }
}
