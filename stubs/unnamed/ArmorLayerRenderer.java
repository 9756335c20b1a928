package unnamed;

/**
 * Stand-in for the base game's mob renderer base (on the living renderer): the model a mob is drawn with and the hooks
 * the mob renderers override (the texture of an AI mob, the held-item offset).
 */
public abstract class ArmorLayerRenderer extends LivingRenderer2 {
    public ArmorLayerRenderer(RenderManager renderManager, EntityModel model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }

    /** The model the mob is drawn with. */
    public EntityModel getEntityModel() {
        return this.model;
    }

    /** The texture of an AI mob: its entity texture. */
    protected ResourceLocation getMobTexture(ArmedMob mob) {
        return this.getEntityTexture(mob);
    }

    /** Draws an AI mob as a living entity (the mob renderers override it under this name). */
    public void doRender(ArmedMob entity, double x, double y, double z, float yaw, float partialTicks) {
        super.doRender((LivingEntity) entity, x, y, z, yaw, partialTicks);
    }

    /** Moves the matrix to where a held item sits; the base keeps it where it is. */
    public void applyOffset() {
    }
}
