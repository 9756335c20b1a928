package unnamed;

import core.event.bus.api.types.Event;

/** The HUD event, posted each frame after the game's HUD: the scaled screen size to draw in. */
public class OverlayContext extends Event {

    private static final OverlayContext INSTANCE = new OverlayContext();
    public int scaledWidth;
    public int scaledHeight;

    public static OverlayContext of(int scaledWidth, int scaledHeight) {
        INSTANCE.setCancelled(false);
        INSTANCE.scaledWidth = scaledWidth;
        INSTANCE.scaledHeight = scaledHeight;
        return INSTANCE;
    }
}
