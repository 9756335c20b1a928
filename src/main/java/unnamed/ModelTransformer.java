/*
 * Maps a block context and item stack to an ItemStack; IDENTITY holds a shared
 * DefaultModelTransformer.
 */
package unnamed;

public interface ModelTransformer
{
    ModelTransformer IDENTITY = new DefaultModelTransformer();

    ItemStack apply(BlockContext context, ItemStack stack);
}
