package unnamed;

// Stand-in for the base game's no-op dispense behaviour: the stack stays as it is.
public class DefaultModelTransformer implements ModelTransformer {
    @Override
    public ItemStack apply(BlockContext context, ItemStack stack) {
        return stack;
    }
}
