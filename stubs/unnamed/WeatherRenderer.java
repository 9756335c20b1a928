package unnamed;

/** Stand-in for the render add-ons' weather pass after a custom sky: a rain veil over the view while it rains. */
public class WeatherRenderer {
    public static void renderWeather(float partialTicks) {
        World2 world = Game.getInstance().world;
        if (world == null || world.getRainStrength(partialTicks) <= 0.0F) {
            return;
        }
        GlStateManager.enableBlend();
        GlStateManager.disableTexture2D();
        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder buffer = tessellator.getBuffer();
        buffer.begin();
        buffer.setColorRgbaF(0.5F, 0.55F, 0.6F, 0.3F);
        buffer.emitVertex(-1.0D, -1.0D, -1.0D);
        buffer.emitVertex(1.0D, -1.0D, -1.0D);
        buffer.emitVertex(1.0D, 1.0D, -1.0D);
        buffer.emitVertex(-1.0D, 1.0D, -1.0D);
        tessellator.draw();
        GlStateManager.enableTexture2D();
        GlStateManager.disableBlend();
    }
}
