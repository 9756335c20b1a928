/*
 * Reports one fixed biome and one fixed float for every position. Each array method reuses the
 * caller's array when it has at least length1*length2 entries, otherwise allocates a new one, and
 * fills only that prefix, while a and b are ignored. Spawn queries succeed only when the given
 * list contains the biome.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class UniformLayer extends ChunkSource {

    private static final String NAME = "";
    private Biome biome;
    private float value;

    public UniformLayer(Biome biome, float value ) {
        this.biome = biome;
        this.value = value;
    }

    @Override
    public Biome getBlock(BlockPos pos) {
        return biome;
    }

    @Override
    public Biome[] getBlocks(Biome[] array, int a, int b, int length1, int length2) {
        // For a 4 by 4 request with a 20-entry array, the array is reused and only entries 0 to 15
        // are overwritten, so entries 16 to 19 keep their old values.
        if(array == null) array = new Biome[length1*length2];
        else if(array.length < length1*length2) array = new Biome[length1*length2];
        Arrays.fill(array, 0, length1 * length2, biome);
        return array;
    }

    @Override
    public float[] getFloats(float[] array, int a, int b, int length1, int length2) {
        if(array == null) array = new float[length1*length2];
        else if(array.length < length1*length2) array = new float[length1*length2];
        Arrays.fill(array, 0, length1 * length2, value);
        return array;
    }

    @Override
    public Biome[] getBlocksCopy(Biome[] array, int a, int b, int length1, int length2) {
        if(array == null) array = new Biome[length1*length2];
        else if(array.length < length1*length2) array = new Biome[length1*length2];
        Arrays.fill(array, 0, length1 * length2, biome);
        return array;
    }

    @Override
    public Biome[] getBlocksWithFlag(Biome[] array, int a, int b, int length1, int length2, boolean bo) {
        // The boolean flag has no effect, so this returns the same result as getBlocksCopy.
        return this.getBlocksCopy(array, a, b, length1, length2);
    }

    @Override
    public BlockPos findSpawnPosition(int x, int z, int i1, List ls, Random rand) {

        // Each coordinate lands in the range x - i1 to x + i1 inclusive, with y fixed at 0, for
        // example i1 = 2 draws nextInt(5) for an offset of -2 to +2, and a negative i1 makes
        // nextInt throw.
        if(ls.contains(biome)) return new BlockPos(x-i1+rand.nextInt(i1*2 + 1) ,  0, z-i1+rand.nextInt(i1*2 + 1));

        return null;

    }

    @Override
    public boolean canSpawnAt(int x, int z, int i1, List ls) {
        return ls.contains(biome);
    }
}
