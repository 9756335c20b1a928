package unnamed;

/** Stand-in for the base game's magma cube (a fortress spawn): a monster of the nether. */
public class RarePackMob extends Monster {
    /**
     * Only a constructor: unlike the base game's magma cube, this mob has no slime size and no
     * splitting.
     */
    public RarePackMob(World2 world) { super(world); }
}
