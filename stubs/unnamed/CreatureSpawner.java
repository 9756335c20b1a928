package unnamed;

import java.util.List;
import java.util.Random;

/** Stand-in for the base game's spawner of the creatures a new chunk starts with (groups from the biome's list). */
public class CreatureSpawner {
    public static void spawnInitialCreatures(World2 world, Biome biome, int x, int z, int width, int depth, Random random) {
        List list = biome.getSpawnableList(CreatureType.creature);
        if (list.isEmpty()) {
            return;
        }
        // This stub uses a fixed 0.1; the base game asks the biome for its spawning chance.
        while (random.nextFloat() < 0.1F) {
            ComponentRule entry = (ComponentRule) WeightedRandom.pickWeighted(random, list);
            int count = entry.minGroupCount + random.nextInt(1 + entry.maxGroupCount - entry.minGroupCount);
            int px = x + random.nextInt(width);
            int pz = z + random.nextInt(depth);
            for (int i = 0; i < count; ++i) {
                BlockPos top = world.getTopPosition(new BlockPos(px, 0, pz));
                try {
                    Entity3 entity = (Entity3) entry.entityClass.getConstructor(World2.class).newInstance(world);
                    entity.posX = px + 0.5D;
                    entity.posY = top.getY();
                    entity.posZ = pz + 0.5D;
                    world.addEntity(entity);
                } catch (Exception e) {
                    // The base game logs the error and moves on to the next creature; this stub
                    // ends the whole pass.
                    return;
                }
                px += random.nextInt(5) - random.nextInt(5);
                pz += random.nextInt(5) - random.nextInt(5);
            }
        }
    }
}
