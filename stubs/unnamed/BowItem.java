package unnamed;

// Stand-in for the base game's bow item (WeaponItem).
public class BowItem extends Item {
    public BowItem() {
        this.setMaxStackSize(1);
        this.setMaxDamage(384);
        this.setCreativeTab(CreativeTab.COMBAT);
    }

    @Override
    public int getEnchantability() {
        return 1;
    }
}
