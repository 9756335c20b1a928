package unnamed;

// Stand-in for the base game's banner helper: how many patterns a banner stack carries.
public class BannerData {
    public static int getPatternCount(ItemStack stack) {
        CompoundTag tag = stack.getSubTag("BlockEntityTag", false);
        return tag != null && tag.contains("Patterns", 9) ? tag.getList("Patterns", 10).size() : 0;
    }
}
