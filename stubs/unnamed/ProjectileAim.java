package unnamed;

/** Stand-in for the base game's projectile interface: aim along a heading with a speed and spread. */
public interface ProjectileAim {
    void onMove(double x, double y, double z, float speed, float inaccuracy);
}
