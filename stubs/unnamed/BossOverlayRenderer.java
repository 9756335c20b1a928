package unnamed;

/**
 * Stand-in for the base game's spectator HUD: the spectator menu's bar and the chosen item's name, while a spectator
 * has the menu open (no menu is open unless one is set).
 */
public class BossOverlayRenderer {
    public static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/spectator_widgets.png");
    private final Game game;
    public IconMenu menu;

    public BossOverlayRenderer(Game game) {
        this.game = game;
    }

    /** The menu's bar along the bottom. */
    public void render(ScaledResolution resolution, float partialTicks) {
        // Bare bar, never faded; the base game adds slot icons and a selection frame and fades it
        // when idle.
        if (this.menu != null) {
            this.game.getTextureManager().bindTexture(TEXTURE);
            Gui.drawModalRectWithCustomSizedTexture(resolution.getWidth() / 2 - 91, resolution.getHeight() - 22, 0.0F, 0.0F, 182, 22, 256.0F, 256.0F);
        }
    }

    /** The chosen item's name above the bar. */
    public void render(ScaledResolution resolution) {
        if (this.menu != null) {
            this.game.fontRenderer.drawStringWithShadow(String.valueOf(this.menu.page), resolution.getWidth() / 2, resolution.getHeight() - 35, 16777215);
        }
    }
}
