package unnamed;

/** Stand-in for the base game's boss iface (boss bar: health). */
public interface BossMob {
}
