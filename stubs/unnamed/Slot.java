package unnamed;

/** Stand-in for the base game's item statistic (a row of the statistics screen's item list): a stat of one item id. */
public class Slot extends Stat {
    private final int itemId;

    public Slot(String id, int itemId) {
        super(id);
        this.itemId = itemId;
    }

    public Item getItem() { return Item.byId(this.itemId); }
}
