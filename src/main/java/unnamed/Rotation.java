package unnamed;

import a.a.a.a.a.c;

public class Rotation extends c {
	
	private static final Rotation instance = new Rotation();
	
	public float x;
    public float y;

	public static Rotation obtain(float x, float y) {
		instance.a(false);
		instance.x = x;
		instance.y = y;
		return instance;
	}
	
}
