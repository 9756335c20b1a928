package unnamed;

import java.util.List;

// Stand-in for the base game's potion item: the damage value's bits name the effects; bit 14 makes it a splash potion.
public class PotionItem extends Item {
    public PotionItem() {
        this.setMaxStackSize(1);
        this.setHasSubtypes(true);
        this.setMaxDamage(0);
        this.setCreativeTab(CreativeTab.BREWING);
    }

    public static boolean isSplash(int damage) {
        return (damage & 16384) != 0;
    }

    public List getEffectsById(int damage) {
        return BitFlagUtils.buildMatchList(damage, false);
    }

    public List getEffects(ItemStack stack) {
        // Unlike the base game, custom effects in the stack's tag are ignored.
        return BitFlagUtils.buildMatchList(stack.getRawDamage(), false);
    }
}
