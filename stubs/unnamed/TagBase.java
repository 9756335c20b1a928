package unnamed;

/** Stand-in for the base game's named NBT builder node: a name and the tag it builds (ChildTagCollection extends it). */
public abstract class TagBase {
    protected String name;

    public abstract Tag toTag();
}
