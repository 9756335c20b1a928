package unnamed;

/** Stand-in for the base game's structure-start loader: makes a saved start again from its tag. */
public class StructureStartLoader {
    public static Structure load(CompoundTag tag, World2 world) {
        return ClassIds.loadStart(tag, world);
    }
}
