package unnamed;

/** Stand-in for the base game's iron golem. */
public class IronGolem extends AbstractEntity {
    public IronGolem(World2 world) { super(world); this.setSize(1.4F, 2.9F); }
}
