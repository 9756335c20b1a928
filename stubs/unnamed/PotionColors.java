package unnamed;

import java.util.Collection;

/** Stand-in for the base game's potion colour helper: the mixed colour of active effects. (Skeleton by the entities area; the items area owns it.) */
public class PotionColors {
    /** The effects' colours averaged channel by channel, each weighted by its amplifier + 1; 0 for no effects. */
    public static int averageColor(Collection effects) {
        float r = 0.0F, g = 0.0F, b = 0.0F, n = 0.0F;
        for (Object o : effects) {
            StatusEffectInstance effect = (StatusEffectInstance) o;
            int color = StatusEffect.BY_ID[effect.getEffectId()].getColor();
            for (int i = 0; i <= effect.getAmplifier(); ++i) {
                r += (float) (color >> 16 & 255) / 255.0F;
                g += (float) (color >> 8 & 255) / 255.0F;
                b += (float) (color & 255) / 255.0F;
                ++n;
            }
        }
        // For no effects the base game gives its default water colour, and it leaves out effects
        // with hidden particles; here all count.
        if (n == 0.0F) return 0;
        return (int) (r / n * 255.0F) << 16 | (int) (g / n * 255.0F) << 8 | (int) (b / n * 255.0F);
    }

    /** Whether every effect is an inactive (ambient) one. */
    public static boolean allInactive(Collection effects) {
        for (Object o : effects) if (!((StatusEffectInstance) o).isInactive()) return false;
        return true;
    }
}
