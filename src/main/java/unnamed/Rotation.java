package unnamed;

import core.event.bus.api.types.Event;

public class Rotation extends Event {
	
	private static final Rotation instance = new Rotation();
	
	public float x;
    public float y;
    /** Whether the player is sent as standing on the ground. */
    public boolean onGround;
    /** Set by the reset-flag handler while a reset it took is running. */
    public boolean active;

	public static Rotation obtain(float x, float y) {
		instance.setCancelled(false);
		instance.x = x;
		instance.y = y;
		return instance;
	}
	
}
