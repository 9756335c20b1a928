package unnamed;

/** Stand-in for an unclear base that ItemHolderWrapper wraps a held item stack in (no members used). */
public class WrapperBase {
    public WrapperBase(ItemStack stack) {
    }
}
