package unnamed;

/** Stand-in for the base game's spectator HUD (skeleton): the texture of its widgets. */
public class BossOverlayRenderer {
    public static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/spectator_widgets.png");
}
