package unnamed;

import java.util.List;

// Stand-in for the base game's creative tab: index, label, icon item and the shared tab table; its place among the
// creative window's tabs (six on top, six below), its background and whether it has a scroll bar and a title.
public abstract class CreativeTab {
    public static final CreativeTab[] TABS = new CreativeTab[12];
    public static final CreativeTab BLOCKS = new DefaultVariant(0, "", 336);
    public static final CreativeTab DECORATIONS = new DefaultVariant(1, "", 321);
    public static final CreativeTab REDSTONE = new DefaultVariant(2, "", 331);
    public static final CreativeTab TRANSPORTATION = new DefaultVariant(3, "", 328);
    public static final CreativeTab MISC = new DefaultVariant(4, "", 325);
    public static final CreativeTab SEARCH = new DefaultVariant(5, "", 345);
    public static final CreativeTab FOOD = new DefaultVariant(6, "", 260);
    public static final CreativeTab TOOLS = new DefaultVariant(7, "", 258);
    public static final CreativeTab COMBAT = new DefaultVariant(8, "", 267);
    public static final CreativeTab BREWING = new DefaultVariant(9, "", 374);
    public static final CreativeTab MATERIALS = new DefaultVariant(10, "", 280);
    public static final CreativeTab INVENTORY = new DefaultVariant(11, "", 340);

    public static final CreativeTab BUILDING_BLOCKS = BLOCKS, BUILDING = BLOCKS, DECORATION = DECORATIONS, decorations = DECORATIONS, PLANTS = DECORATIONS, b = DECORATIONS, DEFAULT = BLOCKS, a_4 = BLOCKS;

    private final int index;
    private final String label;

    public CreativeTab(int index, String label) {
        this.index = index;
        this.label = label;
        TABS[index] = this;
    }

    public int getId() {
        return this.index;
    }

    public String getLabel() {
        return this.label;
    }

    public abstract Item getType();

    public ItemStack getIconItem() {
        return new ItemStack(this.getType(), 1, 0);
    }

    public String getTranslationKey() {
        return "itemGroup." + this.label;
    }

    public int getColumn() {
        return this.index % 6;
    }

    public boolean isTopRow() {
        return this.index < 6;
    }

    /** The search tab has the search field in place of its title; the inventory tab shows the player. */
    public boolean showTitle() {
        return this != SEARCH && this != INVENTORY;
    }

    public boolean hasScrollbar() {
        return this != INVENTORY;
    }

    public String getBackgroundImageName() {
        return this == SEARCH ? "item_search.png" : this == INVENTORY ? "inventory.png" : "items.png";
    }

    /** The enchantment kinds whose books the tab lists: none here. */
    public boolean isRelevantTo(EquipmentSlotGroup type) {
        // Always false in this stub; in the base game, the tools and combat tabs answer true for
        // their enchantment types.
        return false;
    }

    public void populate(List list) {
        this.fillItems(list);
    }

    /**
     * This stub never adds enchanted books; the base game's tabs that have enchantment types
     * append a book for each matching enchantment.
     */
    public void fillItems(List list) {
        for (Object o : Item.registry.values()) {
            Item item = (Item) o;
            if (item.getCreativeTab() == this) {
                item.fillItemCategory(item, this, list);
            }
        }
    }
}
