package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for the base game's crash detail naming the particle that failed. */
public class ParticleRenderDetail implements Callable<String> {
    private final Entity particle;

    public ParticleRenderDetail(ParticleManager manager, Entity particle) { this.particle = particle; }

    /**
     * Gives the class name; the game gives toString.
     */
    public String call() { return String.valueOf(particle.getClass().getSimpleName()); }
}
