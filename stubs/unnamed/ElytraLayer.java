package unnamed;

/** Stand-in for the base game's wings layer: wings over the body for a chest-slot elytra; this version has no elytra item, so none are drawn. */
public class ElytraLayer implements LayerRenderer {
    private final LivingRenderer2 renderer;

    public ElytraLayer(LivingRenderer2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public void render(LivingEntity entity, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch, float scale) {
    }

    @Override
    public boolean allowsHurtOverlay() {
        return false;
    }
}
