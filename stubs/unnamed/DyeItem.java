package unnamed;

// Stand-in for the base game's leather armour (colour kept in the stack's display tag); its static
// table holds the sixteen dye colours.
public class DyeItem extends ArmorItem {
    public static final int[] EMPTY_INT_ARRAY = new int[]{1973019, 11743532, 3887386, 5320730, 2437522, 8073150, 2651799, 11250603, 4408131, 14188952, 4312372, 14602026, 6719955, 12801229, 15435844, 15790320};
    private final ColorGroup colorGroup;

    public DyeItem(ColorGroup colorGroup, int armorType, int damageReduceAmount, int maxDamage, int enchantability) {
        super(armorType, damageReduceAmount, maxDamage, enchantability);
        this.colorGroup = colorGroup;
    }

    public ColorGroup getColorGroup() {
        return this.colorGroup;
    }

    public boolean isDyeable(ItemStack stack) {
        return this.colorGroup == ColorGroup.PRIMARY && stack.hasTag() && stack.getTag().contains("display", 10)
                && stack.getTag().getCompound("display").contains("color", 3);
    }

    public int getColor(ItemStack stack) {
        if (this.colorGroup != ColorGroup.PRIMARY) {
            return -1;
        }
        CompoundTag tag = stack.getTag();
        if (tag != null && tag.contains("display", 10) && tag.getCompound("display").contains("color", 3)) {
            return tag.getCompound("display").getInt("color");
        }
        return 10511680;
    }

    public void setColor(ItemStack stack, int color) {
        // Stacks of another group are left as they are, with no error; the base game's armour
        // throws when asked to dye anything but leather.
        if (this.colorGroup == ColorGroup.PRIMARY) {
            CompoundTag display = stack.getSubTag("display", true);
            display.putInt("color", color);
        }
    }
}
