package unnamed;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the render add-ons' blend modes of sky layers: parsed by name and set up in GL. */
public class BlendHelper {
    private static final List<String> NAMES = Arrays.asList("alpha", "add", "subtract", "multiply", "dodge", "burn", "screen", "overlay", "replace");

    /** The mode named (add when none or unknown). */
    public static int parseBlend(String name) {
        int mode = name == null ? -1 : NAMES.indexOf(name.trim().toLowerCase());
        if (mode < 0 && name != null) {
            ConfigHelper.warn("Unknown blend: " + name);
        }
        return mode < 0 ? 1 : mode;
    }

    /** Sets GL up to draw a layer of the given brightness in the mode. */
    public static void setupBlend(int mode, float brightness) {
        GlStateManager.enableBlend();
        switch (mode) {
            case 0: GlStateManager.blendFunc(770, 771); GlStateManager.color(1.0F, 1.0F, 1.0F, brightness); break;
            case 2: GlStateManager.blendFunc(775, 0); GlStateManager.color(brightness, brightness, brightness, 1.0F); break;
            case 3: GlStateManager.blendFunc(774, 771); GlStateManager.color(brightness, brightness, brightness, brightness); break;
            case 4: case 6: GlStateManager.blendFunc(1, 1); GlStateManager.color(brightness, brightness, brightness, 1.0F); break;
            case 5: GlStateManager.blendFunc(0, 769); GlStateManager.color(brightness, brightness, brightness, 1.0F); break;
            case 7: GlStateManager.blendFunc(774, 768); GlStateManager.color(brightness, brightness, brightness, 1.0F); break;
            case 8: GlStateManager.disableBlend(); GlStateManager.color(1.0F, 1.0F, 1.0F, brightness); break;
            default: GlStateManager.blendFunc(770, 1); GlStateManager.color(1.0F, 1.0F, 1.0F, brightness); break;
        }
    }
}
