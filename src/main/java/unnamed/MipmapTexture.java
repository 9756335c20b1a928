/*
 * Builds a chain of downsampled mipmap levels from a row-major ARGB pixel array, and can also
 * allocate matching OpenGL texture storage. The constructor runs the steps in order.
 * buildLevelSizes gives the size of each level below the base. generateLevels fills each level by
 * averaging 2x2 blocks of the level above through averageColor and blendColors. toIntBuffers can
 * then copy the arrays into IntBuffers. The base image is never part of these arrays, so index 0
 * is already half size, and uploadMipmaps relies on that by writing array index i to GL level i +
 * 1.
 */
package unnamed;

import java.awt.Dimension;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class MipmapTexture {
    private final String name;
    private final int baseWidth;
    private final int baseHeight;
    private final int[] pixels;
    private final boolean useBuffers;

    /**
     * Parallel to sizes: levels[i] holds sizes[i].width * sizes[i].height pixels.
     */
    private int[][] levels;
    /**
     * Stays null unless the constructor was given useBuffers = true.
     */
    private IntBuffer[] buffers;
    private Dimension[] sizes;

    /**
     * Pieces of the error text logged when a size is not a power of two.
     */
    private static final String[] LOG_PARTS = new String[] {decode(""), decode("")};

    public MipmapTexture(String name, int baseWidth, int baseHeight, int[] pixels, boolean useBuffers) {
        this.name = name;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        this.pixels = pixels;
        this.useBuffers = useBuffers;
        // The order matters: generateLevels needs the sizes, and toIntBuffers needs both the sizes
        // and the level arrays.
        sizes = buildLevelSizes(baseWidth, baseHeight, name);
        levels = generateLevels(pixels, baseWidth, baseHeight, sizes);
        if (useBuffers) {
            buffers = toIntBuffers(sizes, levels);
        }
    }

    // Stored strings are XOR-masked with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 85;
                    break;
                case 1:
                    mask = 20;
                    break;
                case 2:
                    mask = 15;
                    break;
                case 3:
                    mask = 26;
                    break;
                default:
                    mask = 8;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * If either side differs from its power-of-two rounding, an error is logged and an empty array
     * is returned, so every later stage produces no levels at all.
     */
    public static Dimension[] buildLevelSizes(int width, int height, String label) {
        int w = PackUtils.roundToPowerOfTwo(width);
        int h = PackUtils.roundToPowerOfTwo(height);
        if (w != width || h != height) {
            GameUtils.logError(LOG_PARTS[1] + label + LOG_PARTS[0] + width + "" + height);
            return new Dimension[0];
        } else {
            List dimensions = new ArrayList();
            int levelWidth = w;
            int levelHeight = h;

            int sw;
            int sh;
            // Halves both sides, clamps a side that has reached zero to 1, and stops once both are
            // zero; for 8x2 the sizes are 4x1, 2x1 and 1x1, and the base size itself is never
            // included.
            do {
                levelWidth /= 2;
                levelHeight /= 2;
                sw = levelWidth;
                sh = levelHeight;
                if (levelWidth <= 0 && levelHeight <= 0) {
                    break;
                }

                if (levelWidth <= 0) {
                    sw = 1;
                }

                if (levelHeight <= 0) {
                    sh = 1;
                }

                int size = sw * sh * 4;
                Dimension dim = new Dimension(sw, sh);
                dimensions.add(dim);
            } while (true);

            return (Dimension[])dimensions.toArray(new Dimension[dimensions.size()]);
        }
    }

    /**
     * Each level is built from the one before it, tracked by sourcePixels and sourceWidth, by
     * reading the 2x2 block at (2x, 2y) through (2x+1, 2y+1). The input array must hold at least
     * width * height values, stored row by row.
     */
    public static int[][] generateLevels(int[] pixels, int width, int height, Dimension[] sizes) {
        int[] sourcePixels = pixels;
        int sourceWidth = width;
        boolean hasSource = true;
        int[][] result = new int[sizes.length][];

        for (int i = 0; i < sizes.length; ++i) {
            Dimension size = sizes[i];
            int w = size.width;
            int h = size.height;
            int[] levelPixels = new int[w * h];
            result[i] = levelPixels;
            if (hasSource) {
                for (int x = 0; x < w; ++x) {
                    for (int y = 0; y < h; ++y) {
                        int c00 = sourcePixels[x * 2 + 0 + (y * 2 + 0) * sourceWidth];
                        int c10 = sourcePixels[x * 2 + 1 + (y * 2 + 0) * sourceWidth];
                        int c11 = sourcePixels[x * 2 + 1 + (y * 2 + 1) * sourceWidth];
                        int c01 = sourcePixels[x * 2 + 0 + (y * 2 + 1) * sourceWidth];
                        int avg = averageColor(c00, c10, c11, c01);
                        levelPixels[x + y * w] = avg;
                    }
                }
            }

            sourcePixels = levelPixels;
            sourceWidth = w;
            // Once a level is one pixel wide or tall, there are no longer two source rows or
            // columns to read, so every later level is left as its zero-filled array.
            if (w <= 1 || h <= 1) {
                hasSource = false;
            }
        }

        return result;
    }

    /**
     * Blends the top pair, then the bottom pair, then the two results, so with equal alphas each
     * input carries about a quarter of the final colour.
     */
    public static int averageColor(int c00, int c10, int c11, int c01) {
        int c0 = blendColors(c00, c10);
        int c1 = blendColors(c11, c01);
        return blendColors(c0, c1);
    }

    /**
     * Averages the alphas and mixes RGB weighted by each colour's alpha; for alpha 255 with red
     * 200 and alpha 85 with red 40, red is (200*255 + 40*85) / 340 = 160 and alpha is 170.
     */
    private static int blendColors(int c0, int c1) {
        int a0 = (c0 & -16777216) >> 24 & 255;
        int a1 = (c1 & -16777216) >> 24 & 255;
        int alpha = (a0 + a1) / 2;
        if (a0 != 0 || a1 != 0) {
            // A fully transparent side takes the other side's colour so its RGB does not tint the
            // result, and the averaged alpha is halved again: alphas 0 and 200 give alpha 50 with
            // the second colour's RGB.
            if (a0 == 0) {
                c0 = c1;
                alpha /= 2;
            }

            if (a1 == 0) {
                c1 = c0;
                alpha /= 2;
            }
        } else {
            // When both sides are transparent, weights of 1 avoid dividing by zero and give a
            // plain RGB average with alpha 0.
            a0 = 1;
            a1 = 1;
        }

        int r0 = (c0 >> 16) & 255;
        int g0 = (c0 >> 8) & 255;
        int b0 = c0 & 255;
        int r1 = (c1 >> 16) & 255;
        int g1 = (c1 >> 8) & 255;
        int b1 = c1 & 255;
        int r = (r0 * a0 + r1 * a1) / (a0 + a1);
        int g = (g0 * a0 + g1 * a1) / (a0 + a1);
        int b = (b0 * a0 + b1 * a1) / (a0 + a1);
        return alpha << 24 | r << 16 | g << 8 | b;
    }

    /**
     * Averages alpha separately and averages the RGB bytes together in one masked sum and shift,
     * without weighting them by alpha.
     */
    private int blendColorsHalf(int c00, int c01) {
        int a00 = (c00 & -16777216) >> 24 & 255;
        int a01 = (c01 & -16777216) >> 24 & 255;
        int alpha = (a00 + a01) >> 1;
        return (alpha << 24) + ((c00 & 16711422) + (c01 & 16711422) >> 1);
    }

    /**
     * Returns null when sizes is null; otherwise each buffer is sized from sizes[i] and must be
     * able to take all of levels[i].
     */
    public static IntBuffer[] toIntBuffers(Dimension[] sizes, int[][] levels) {
        if (sizes == null) {
            return null;
        } else {
            IntBuffer[] result = new IntBuffer[sizes.length];

            for (int i = 0; i < sizes.length; ++i) {
                Dimension size = sizes[i];
                int width = size.width;
                int height = size.height;
                IntBuffer buffer = Buffers.createIntBuffer(width * height);
                int[] level = levels[i];
                buffer.clear();
                buffer.put(level);
                // Rewinds after put so that readers start at the first pixel rather than at the
                // end of the written data.
                buffer.clear();
                result[i] = buffer;
            }

            return result;
        }
    }

    /**
     * Allocates storage without pixel data for each mipmap level below the base and leaves level 0
     * untouched; a non-power-of-two size allocates nothing, because buildLevelSizes returns no
     * sizes for it.
     */
    public static void uploadMipmaps(int width, int height, String label) {
        Dimension[] sizes = buildLevelSizes(width, height, label);

        for (int li = 0; li < sizes.length; ++li) {
            Dimension size = sizes[li];
            int w = size.width;
            int h = size.height;
            // Uses li + 1 because sizes[0] is already the half-size level; BGRA with
            // UNSIGNED_INT_8_8_8_8_REV matches the int ARGB layout that the blending code uses.
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, li + 1, GL11.GL_RGBA, w, h, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, (IntBuffer)null);
        }
    }
}
