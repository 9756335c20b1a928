package unnamed;

/** Stand-in for the base game's horse base: a breedable animal with a tamed flag. */
public abstract class AbstractMount extends AnimalEntity {
    public boolean tamed;

    public AbstractMount(World2 world) { super(world); }
}
