package unnamed;

import org.lwjgl.opengl.GL11;

/** Stand-in for the base game's lighting helper: switches the fixed-function item lights on and off. */
public class GlStateHelper {
    public static void disableStandardItemLighting() { disableStandardLighting(); }

    public static void disableStandardLighting() {
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_LIGHT0);
        GL11.glDisable(GL11.GL_LIGHT1);
        GL11.glDisable(GL11.GL_COLOR_MATERIAL);
    }

    /** The item lights as the screens' item icons use them. */
    public static void enableGUIStandardItemLighting() {
        enableStandardItemLighting();
    }

    /** Block-entity drawing of block models: the item lights off, then on again. */
    public static void setup() { disableStandardLighting(); }
    public static void teardown() { enableStandardItemLighting(); }

    public static void enableStandardItemLighting() {
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_LIGHT0);
        GL11.glEnable(GL11.GL_LIGHT1);
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
    }
}
