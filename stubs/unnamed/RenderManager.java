package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the base game's entity render dispatcher: a renderer per entity class, the camera's view angles. */
public class RenderManager {
    public final ResourceManager2 textureManager;
    public World2 world;
    public float playerViewX;
    public float playerViewY;
    /** The entity the pointer is on, and the entity the world is seen from. */
    public Entity3 pointedEntity, renderViewEntity;
    private final Map<Class<?>, EntityRenderer> renderers = new HashMap<Class<?>, EntityRenderer>();

    public RenderManager(ResourceManager2 textureManager) { this.textureManager = textureManager; }

    public void setPlayerViewY(float yaw) { this.playerViewY = yaw; }

    /** Whether entities are drawn with their shadows (off for the inventory's player preview). */
    private boolean renderShadow = true;
    public void setRenderShadow(boolean on) { this.renderShadow = on; }
    public boolean isRenderShadow() { return this.renderShadow; }

    public void register(Class<? extends Entity3> type, EntityRenderer renderer) { this.renderers.put(type, renderer); }

    /** The renderer of the entity's class or its nearest registered superclass. */
    public EntityRenderer getEntityRenderObject(Entity3 entity) {
        // Each lookup walks the superclasses again, where the base game stores the found renderer
        // under the entity's own class, so later lookups take one map read.
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            EntityRenderer renderer = this.renderers.get(c);
            if (renderer != null) return renderer;
        }
        return null;
    }

    /** Draws the entity at the place relative to the camera; false when no renderer draws its class. */
    public boolean renderEntity(Entity3 entity, double x, double y, double z, float yaw, float partialTicks) {
        EntityRenderer renderer = this.getEntityRenderObject(entity);
        if (renderer == null) return false;
        renderer.doRender(entity, x, y, z, yaw, partialTicks);
        return true;
    }
}
