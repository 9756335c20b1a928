package unnamed;

/** Stand-in for the base game's snow golem renderer: the golem drawn with its model and the pumpkin layer on its head. */
public class SnowGolemRenderer extends ArmorLayerRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/snow_golem_skin.png");

    public SnowGolemRenderer(RenderManager renderManager) {
        super(renderManager, new SnowGolemModel(), 0.5F);
        this.addLayer(new ItemModelRenderer(this));
    }

    /** The golem's model. */
    public SnowGolemModel getMainModel() {
        return (SnowGolemModel) this.getEntityModel();
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity3 entity) {
        return TEXTURE;
    }
}
