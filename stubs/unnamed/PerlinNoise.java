package unnamed;

import java.util.Random;

/** Stand-in for the base game's layered simplex noise (surface depth, mesa bands): the project's SimplexNoise per level. */
public class PerlinNoise {
    private final SimplexNoise[] levels;

    public PerlinNoise(Random random, int count) {
        this.levels = new SimplexNoise[count];
        for (int i = 0; i < count; ++i) {
            this.levels[i] = new SimplexNoise(random);
        }
    }

    public double getValue(double x, double z) {
        double sum = 0.0D;
        double scale = 1.0D;
        for (SimplexNoise level : this.levels) {
            sum += level.noise(x * scale, z * scale) / scale;
            scale /= 2.0D;
        }
        return sum;
    }

    public double sample(double x, double z) {
        return this.getValue(x, z);
    }

    public double[] generateRegion(double[] array, double x, double z, int width, int depth, double scaleX, double scaleZ, double lacunarity) {
        return this.generateRegion(array, x, z, width, depth, scaleX, scaleZ, lacunarity, 0.5D);
    }

    public double[] generateRegion(double[] array, double x, double z, int width, int depth, double scaleX, double scaleZ, double lacunarity, double persistence) {
        if (array == null || array.length < width * depth) {
            array = new double[width * depth];
        } else {
            java.util.Arrays.fill(array, 0.0D);
        }
        double amplitude = 1.0D;
        double frequency = 1.0D;
        for (SimplexNoise level : this.levels) {
            level.addNoise(array, x, z, width, depth, scaleX * frequency * amplitude, scaleZ * frequency * amplitude, 0.55D / amplitude);
            frequency *= lacunarity;
            amplitude *= persistence;
        }
        return array;
    }
}
