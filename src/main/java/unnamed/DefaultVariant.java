/*
 * A creative tab whose icon item is looked up by numeric id on every getType call, using the id
 * stored at construction.
 */
package unnamed;

final class DefaultVariant extends CreativeTab
{
    private static final String label = "".intern();
    private final int iconId;

    DefaultVariant(final int index, final String tabLabel, final int iconId) {
        super(index, tabLabel);
        this.iconId = iconId;
    }
    
    @Override
    public Item getType() {
        return Item.byId(this.iconId);
    }
}
