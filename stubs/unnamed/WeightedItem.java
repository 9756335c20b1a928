package unnamed;

// Stand-in for the base game's weighted random entry (WeightedEntry/LootEntry): an item with a pick weight.
public class WeightedItem {
    public int weight;

    public WeightedItem(int weight) {
        this.weight = weight;
    }
}
