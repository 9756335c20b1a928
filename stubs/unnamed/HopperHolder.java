package unnamed;

/** Stand-in for the base game's hopper interface: an inventory with a world and a position. */
public interface HopperHolder extends Base {
    World2 getWorld();

    default World2 getLevel() { return this.getWorld(); }

    double getX();

    double getY();

    double getZ();
}
