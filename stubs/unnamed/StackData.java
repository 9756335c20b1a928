package unnamed;

// Stand-in for the base game's banner stack helper: base colour and number of patterns.
public class StackData {
    public static int getId(ItemStack stack) {
        CompoundTag tag = stack.getSubTag("BlockEntityTag", false);
        return tag != null && tag.contains("Base", 99) ? tag.getInt("Base") : stack.getRawDamage();
    }

    public static int getLevel(ItemStack stack) {
        return BannerData.getPatternCount(stack);
    }
}
