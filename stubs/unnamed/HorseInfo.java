package unnamed;

/** Stand-in for the base game's horse spawn-group data: the variant and marking the group's horses share. */
public class HorseInfo implements EntityData {
    public final int variant, marking;

    public HorseInfo(int variant, int marking) {
        this.variant = variant;
        this.marking = marking;
    }
}
