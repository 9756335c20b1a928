/*
 * Uses the running game on its loop thread to spawn one particle of every type into a fresh world,
 * checks that the manager's count matches, ages them all out, and then restores the world and view
 * entity that were loaded before.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The particle manager of the running program: spawn by id, tick, draw, remove the dead. */
class ParticleTest {

    @Test
    void managerSpawnsEachRegisteredParticleTicksDrawsAndRemovesIt() throws Exception {
        Game game = GlRenderTest.game();
        // Holds the previously loaded world and view entity so the last loop task can put them
        // back for later tests.
        Object[] shown = new Object[2];
        World2 world = new World2();
        // An Entity3 with an empty entityInit, used only as the view entity passed to loadWorld.
        Entity3 viewer = new Entity3(world) {
            protected void entityInit() {
            }
        };
        viewer.posY = 70.0D;
        List<String> missing = new ArrayList<>();
        int[] counts = GlRenderTest.onLoop(() -> {
            shown[0] = game.world;
            shown[1] = game.renderViewEntity;
            game.loadWorld(world, viewer);
            ParticleManager particles = game.particleManager;
            int spawned = 0;
            for (EnumParticleTypes type : EnumParticleTypes.values()) {
                // Spawned below the viewer at y 65 with an upward speed of 0.1; the last argument
                // gives stone's id for particle kinds that read a block.
                Entity p = particles.spawnParticle(type.getParticleId(), 0.5, 65.0, 0.5, 0.0, 0.1, 0.0, Config.getIdFromBlock(Blocks.STONE));
                if (p != null) {
                    spawned++;
                } else if (type.ordinal() <= EnumParticleTypes.MOB_APPEARANCE.ordinal()) {
                    missing.add(type.name());
                }
            }
            // The debug string is parsed as the number of live particles, so it must equal the
            // spawn count.
            return new int[] {spawned, Integer.parseInt(particles.getDebugString())};
        });
        assertEquals(new ArrayList<>(), missing, "every registered kind makes a particle");
        assertEquals(counts[0], counts[1]);
        // TRAIL has no factory, so the manager returns null instead of a particle.
        assertNull(game.particleManager.spawnParticle(EnumParticleTypes.TRAIL.getParticleId(), 0, 0, 0, 0, 0, 0), "no factory, no particle");

        int left = GlRenderTest.onLoop(() -> {
            game.renderWorld(0.5F);
            // 300 updates are enough for every particle spawned above to reach its age limit and
            // be removed.
            for (int i = 0; i < 300; i++) {
                game.particleManager.updateParticles();
            }
            return Integer.parseInt(game.particleManager.getDebugString());
        });
        assertEquals(0, left, "particles die of age and leave the manager");
        GlRenderTest.onLoop(() -> {
            game.loadWorld((World2) shown[0], (Entity3) shown[1]);
            return null;
        });
    }
}
