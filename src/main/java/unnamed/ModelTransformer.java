package unnamed;

public interface ModelTransformer
{
    ModelTransformer IDENTITY = new DefaultModelTransformer();

    ItemStack2 apply(BlockContext context, ItemStack2 stack);
}
