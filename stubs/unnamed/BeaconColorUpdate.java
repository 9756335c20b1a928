package unnamed;

/** Stand-in for the base game's holder of the world that the beacon refresh task reads. */
public class BeaconColorUpdate {
    final World2 worldIn;

    public BeaconColorUpdate(World2 worldIn) {
        this.worldIn = worldIn;
    }
}
