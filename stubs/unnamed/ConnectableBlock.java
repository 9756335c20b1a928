package unnamed;

/** Stand-in for the base game's fence gate (fences join it). */
public class ConnectableBlock extends Config {
    /**
     * No open, powered or facing state here, unlike the base game's gate.
     */
    public ConnectableBlock() {
        super(Material.WOOD);
    }
}
