package unnamed;

/** Stand-in for the base game's carried-block layer of the enderman: the block it carries drawn as a cube before its chest. */
public class HeldItemRenderer implements LayerRenderer {
    private final JitteringRenderer renderer;

    public HeldItemRenderer(JitteringRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void render(LivingEntity entity, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch, float scale) {
        StateHolder carried = ((WanderingTeleporter) entity).getCarriedBlock();
        if (carried.getBlock().getMaterial() == Material.AIR) return;
        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder buffer = tessellator.getBuffer();
        GlStateManager.pushMatrix();
        GlStateManager.translate(0.0F, 0.6875F, -0.75F);
        GlStateManager.rotate(20.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.rotate(45.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.scale(-0.5F, -0.5F, 0.5F);
        GlStateManager.translate(-0.5F, -0.5F, -0.5F);
        buffer.begin();
        buffer.setFormat(VertexFormats.BLOCK);
        // The base game's layer also takes the light level at the enderman and renders the block
        // with that brightness.
        BlockRendererDispatcher.renderCube(carried, BlockPos.ORIGIN, null, buffer, false);
        tessellator.draw();
        GlStateManager.popMatrix();
    }

    @Override
    public boolean allowsHurtOverlay() {
        return false;
    }
}
