package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for the base game's crash detail naming the particle layer that failed. */
public class LayerTickDetail implements Callable<String> {
    private final int layer;

    public LayerTickDetail(ParticleManager manager, int layer) { this.layer = layer; }

    /**
     * Gives the bare layer number; the base game's detail gives the texture layer's name instead.
     */
    public String call() { return String.valueOf(layer); }
}
