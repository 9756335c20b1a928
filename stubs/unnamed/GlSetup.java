package unnamed;

import org.lwjgl.opengl.GLContext;

/** Stand-in for the base game's GL start-up hook run before capability detection: makes sure a context is current. */
public class GlSetup {

    public static void prepare() {
        GLContext.getCapabilities();
    }
}
