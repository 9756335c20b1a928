package unnamed;

/** Stand-in for the base game's ambient creature base (bat): cannot be leashed. */
public abstract class AmbientCreature extends ArmedMob {
    public AmbientCreature(World2 world) { super(world); }

    @Override
    public boolean canLeash() { return false; }
}
