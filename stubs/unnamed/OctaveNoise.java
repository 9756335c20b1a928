package unnamed;

import java.util.Random;

/**
 * Stand-in for the base game's octave noise: improved (gradient) noise summed over octaves, each octave at
 * half the frequency and twice the amplitude of the one before, sampled on a grid (x outer, z, y inner).
 */
public class OctaveNoise {
    private final Octave[] octaves;

    public OctaveNoise(Random random, int count) {
        this.octaves = new Octave[count];
        for (int i = 0; i < count; ++i) {
            this.octaves[i] = new Octave(random);
        }
    }

    public double[] generateOctaves(double[] array, int x, int y, int z, int width, int height, int depth, double scaleX, double scaleY, double scaleZ) {
        // The base game allocates a new array only when the one passed in is null. This stub also
        // replaces an array too short for the grid, where the base game would run past its end.
        if (array == null || array.length < width * height * depth) {
            array = new double[width * height * depth];
        } else {
            java.util.Arrays.fill(array, 0.0D);
        }
        double frequency = 1.0D;
        for (Octave octave : this.octaves) {
            double ox = wrap((double) x * frequency * scaleX);
            double oy = (double) y * frequency * scaleY;
            double oz = wrap((double) z * frequency * scaleZ);
            octave.add(array, ox, oy, oz, width, height, depth, scaleX * frequency, scaleY * frequency, scaleZ * frequency, frequency);
            frequency /= 2.0D;
        }
        return array;
    }

    public double[] generate(double[] array, int x, int y, int z, int width, int height, int depth, double scaleX, double scaleY, double scaleZ) {
        return this.generateOctaves(array, x, y, z, width, height, depth, scaleX, scaleY, scaleZ);
    }

    public double[] sample(double[] array, int x, int y, int z, int width, int height, int depth, double scaleX, double scaleY, double scaleZ) {
        return this.generateOctaves(array, x, y, z, width, height, depth, scaleX, scaleY, scaleZ);
    }

    /** The 2D form: one layer at y = 10. */
    public double[] generateOctaves2D(double[] array, int x, int z, int width, int depth, double scaleX, double scaleZ, double exponent) {
        return this.generateOctaves(array, x, 10, z, width, 1, depth, scaleX, 1.0D, scaleZ);
    }

    public double[] sample(double[] array, int x, int z, int width, int depth, double scaleX, double scaleZ, double exponent) {
        return this.generateOctaves2D(array, x, z, width, depth, scaleX, scaleZ, exponent);
    }

    private static double wrap(double value) {
        long whole = MathHelper.floorLong(value);
        return value - (double) whole + (double) (whole % 16777216L);
    }

    /** One octave of improved noise with its own offsets and permutation. */
    static class Octave {
        private final int[] perm = new int[512];
        private final double xo;
        private final double yo;
        private final double zo;

        Octave(Random random) {
            this.xo = random.nextDouble() * 256.0D;
            this.yo = random.nextDouble() * 256.0D;
            this.zo = random.nextDouble() * 256.0D;
            for (int i = 0; i < 256; ++i) {
                this.perm[i] = i;
            }
            for (int i = 0; i < 256; ++i) {
                int j = random.nextInt(256 - i) + i;
                int t = this.perm[i];
                this.perm[i] = this.perm[j];
                this.perm[j] = t;
                this.perm[i + 256] = this.perm[i];
            }
        }

        /**
         * When height is 1, the base game's octave takes a separate two-dimensional path that
         * ignores y and the y offset. This stub always samples all three axes, so the layer at y =
         * 10 gives other values than the base game's.
         */
        void add(double[] array, double x, double y, double z, int width, int height, int depth, double sx, double sy, double sz, double frequency) {
            double amplitude = 1.0D / frequency;
            int index = 0;
            for (int i = 0; i < width; ++i) {
                for (int k = 0; k < depth; ++k) {
                    for (int j = 0; j < height; ++j) {
                        array[index++] += this.noise(x + i * sx + this.xo, y + j * sy + this.yo, z + k * sz + this.zo) * amplitude;
                    }
                }
            }
        }

        double noise(double x, double y, double z) {
            int fx = MathHelper.floor(x);
            int fy = MathHelper.floor(y);
            int fz = MathHelper.floor(z);
            int X = fx & 255;
            int Y = fy & 255;
            int Z = fz & 255;
            x -= fx;
            y -= fy;
            z -= fz;
            double u = fade(x);
            double v = fade(y);
            double w = fade(z);
            int A = this.perm[X] + Y;
            int AA = this.perm[A] + Z;
            int AB = this.perm[A + 1] + Z;
            int B = this.perm[X + 1] + Y;
            int BA = this.perm[B] + Z;
            int BB = this.perm[B + 1] + Z;
            return lerp(w, lerp(v, lerp(u, grad(this.perm[AA], x, y, z), grad(this.perm[BA], x - 1, y, z)),
                            lerp(u, grad(this.perm[AB], x, y - 1, z), grad(this.perm[BB], x - 1, y - 1, z))),
                    lerp(v, lerp(u, grad(this.perm[AA + 1], x, y, z - 1), grad(this.perm[BA + 1], x - 1, y, z - 1)),
                            lerp(u, grad(this.perm[AB + 1], x, y - 1, z - 1), grad(this.perm[BB + 1], x - 1, y - 1, z - 1))));
        }

        private static double fade(double t) {
            return t * t * t * (t * (t * 6.0D - 15.0D) + 10.0D);
        }

        private static double lerp(double t, double a, double b) {
            return a + t * (b - a);
        }

        private static double grad(int hash, double x, double y, double z) {
            int h = hash & 15;
            double u = h < 8 ? x : y;
            double v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
            return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
        }
    }
}
