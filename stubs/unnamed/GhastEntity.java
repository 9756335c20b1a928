package unnamed;

/** Stand-in for the base game's ghast (a flying fire-ball shooter; the wolf will not attack one). */
public abstract class GhastEntity extends ArmedMob {
    public GhastEntity(World2 world) { super(world); }
}
