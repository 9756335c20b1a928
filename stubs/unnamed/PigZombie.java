package unnamed;

/** Stand-in for the base game's zombie pigman (a zombie kind; zombies do not call it for help). */
public class PigZombie extends Zombie {
    public PigZombie(World2 world) { super(world); }
}
