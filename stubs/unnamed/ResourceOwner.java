package unnamed;

/** Stand-in for the base game's zombie renderer: a zombie drawn with the zombie model and the armour layer over it. */
public class ResourceOwner extends ArmorLayerRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/zombie_skin.png");

    public ResourceOwner(RenderManager renderManager) {
        super(renderManager, new ArmSwingModel(0.0F, false), 0.5F);
        this.addLayer(new ResourceInitializer(this, this));
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity3 entity) {
        return TEXTURE;
    }
}
