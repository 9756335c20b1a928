package unnamed;

/** Stand-in for the base game's ghast-type flying mob base (a mob that cannot be leashed by class check). */
public abstract class ProtectedEntity extends ArmedMob {
    public ProtectedEntity(World2 world) { super(world); }
}
