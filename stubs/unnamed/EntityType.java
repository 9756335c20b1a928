package unnamed;

// Stand-in for the base game's position interface (x, y, z; the dispense position).
public interface EntityType {
    double getX();

    double getY();

    double getZ();
}
