package unnamed;

/** Stand-in for the base game's water mob base (squid): breathes under water. */
public abstract class WaterMob extends ArmedMob {
    public WaterMob(World2 world) { super(world); }

    public boolean canBreatheUnderwater() { return true; }
}
