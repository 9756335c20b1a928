package unnamed;

final class DefaultVariant extends CreativeTab
{
    private static final String label = "".intern();
    DefaultVariant(final int index, final String tabLabel) {
        super(index, tabLabel);
    }
    
    @Override
    public Item getType() {
        return Items.tabIconItem;
    }
}
