package unnamed;

/** Stand-in for the base game's hostile-mob marker interface (undead and monsters that burn or flee). */
public interface Projectile {
}
