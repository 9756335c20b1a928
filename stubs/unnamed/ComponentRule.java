package unnamed;

/** Stand-in for the base game's spawn-list entry of a biome: an entity class, its weight and group size. */
public class ComponentRule extends WeightedItem {
    public final Class entityClass;
    public final int minGroupCount;
    public final int maxGroupCount;

    public ComponentRule(Class entityClass, int weight, int minGroupCount, int maxGroupCount) {
        super(weight);
        this.entityClass = entityClass;
        this.minGroupCount = minGroupCount;
        this.maxGroupCount = maxGroupCount;
    }
}
