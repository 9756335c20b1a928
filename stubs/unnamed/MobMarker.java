package unnamed;

/** Stand-in for the base game's golem/animal marker interface. */
public interface MobMarker {
}
