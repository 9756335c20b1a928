package unnamed;

/**
 * Stand-in for the base game's item-statistics sorter: by the sorted column's stat of each item (break, craft, use),
 * in the list's sort order, rows without that stat last; else by item id.
 */
class ScrollBar implements java.util.Comparator<Slot> {
    private final ItemFilterTab list;
    private final ContainerScreen screen;

    ScrollBar(ItemFilterTab list, ContainerScreen screen) {
        this.list = list;
        this.screen = screen;
    }

    @Override
    public int compare(Slot a, Slot b) {
        int i = Item.getId(a.getItem());
        int j = Item.getId(b.getItem());
        Stat first = null;
        Stat second = null;
        if (this.list.sortColumn == 0) {
            first = Effects.primaryById[i];
            second = Effects.primaryById[j];
        } else if (this.list.sortColumn == 1) {
            first = Effects.secondaryById[i];
            second = Effects.secondaryById[j];
        } else if (this.list.sortColumn == 2) {
            first = a;
            second = b;
        }
        if (first != null || second != null) {
            if (first == null) return 1;
            if (second == null) return -1;
            int k = this.screen.listener.getStatValue(first);
            int l = this.screen.listener.getStatValue(second);
            if (k != l) return (k - l) * this.list.sortOrder;
        }
        return i - j;
    }
}
