package unnamed;

/** Stand-in for the base game's rabbit spawn-group data: the variant the group's rabbits share. */
public class VariantData implements EntityData {
    public final int variant;

    public VariantData(int variant) { this.variant = variant; }
}
