/*
 * Generates two-dimensional simplex noise from a permutation table built from a Random. The
 * constructor draws three random coordinate offsets and shuffles 0..255 into perm, then copies it
 * into the upper half so lookups up to index 511 need no wrapping. noise samples one point without
 * the offsets, while addNoise samples a grid shifted by xOffset and yOffset and adds the scaled
 * results into a caller's buffer. Both skew the input with F2 to find the containing triangle,
 * unskew with G2, and sum three corner contributions whose gradients are picked from grad3 through
 * perm. The same Random state gives the same table and offsets.
 */
package unnamed;

import java.util.Random;

public class SimplexNoise
{
    /**
     * Twelve gradient vectors. dot reads only their first two components, so an entry like {1, 0,
     * 1} acts as (1, 0).
     */
    private static int[][] grad3;
    private static final double F2;
    private static final double G2;
    public static final double sqrt3;
    /**
     * The first 256 entries are a permutation of 0..255 and the next 256 repeat them. Index
     * expressions reach at most 255 + 1 + 255 = 511.
     */
    private int[] perm = new int[512];
    public double xOffset;
    public double yOffset;
    public double zOffset;
    private static final String label;
    
    static {
        label = decode("");
        SimplexNoise.grad3 = new int[][] {{1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0}, {1, 0, 1}, {-1, 0, 1}, {1, 0, -1}, {-1, 0, -1}, {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}};
        sqrt3 = Math.sqrt(3.0);
        // F2 = (√3 - 1)/2 ≈ 0.366 skews (x, y) onto the square cell grid; G2 = (3 - √3)/6 ≈ 0.211
        // maps cell corners back.
        F2 = 0.5 * (SimplexNoise.sqrt3 - 1.0);
        G2 = (3.0 - SimplexNoise.sqrt3) / 6.0;
    }
    
    // XOR-decodes an embedded string with a repeating five-value key.
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            ++i;
        }
        return new String(chars).intern();
    }
    
    public SimplexNoise() {
        this(new Random());
    }
    
    public SimplexNoise(final Random random) {
        // The offsets lie in [0, 256), and only addNoise applies them.
        this.xOffset = random.nextDouble() * 256.0;
        this.yOffset = random.nextDouble() * 256.0;
        this.zOffset = random.nextDouble() * 256.0;
        int i = 0;
        while (i < 256) {
            this.perm[i] = i++;
        }
        // This is a Fisher-Yates shuffle: position j swaps with a random index in [j, 255], so
        // every ordering is reachable. Each value is mirrored to j + 256 once its slot is final.
        for (int j = 0; j < 256; ++j) {
            final int randomIndex = random.nextInt(256 - j) + j;
            final int old = this.perm[j];
            this.perm[j] = this.perm[randomIndex];
            this.perm[randomIndex] = old;
            this.perm[j + 256] = this.perm[j];
        }
    }
    
    private static int floor(final double n) {
        // The cast rounds toward zero, so inputs that are not positive take one off. For example,
        // -0.5 gives -1 and 1.7 gives 1.
        return (n > 0.0) ? ((int)n) : (((int)n) - 1);
    }
    
    private static double dot(final int[] g, final double x, final double y) {
        return g[0] * x + g[1] * y;
    }
    
    /**
     * Example xi=1.0, yi=0.5: s≈0.549, so i=floor(1.549)=1 and j=floor(1.049)=1. Then t≈0.423
     * gives xc≈0.423 and yc≈-0.077. Since xc > yc, with Config.mode zero the middle corner is (1,
     * 0).
     */
    public double noise(final double xi, final double yi) {
        final int mode = Config.mode;
        final double s = (xi + yi) * SimplexNoise.F2;
        final int i = floor(xi + s);
        final int j = floor(yi + s);
        final double t = (i + j) * SimplexNoise.G2;
        final double xc = xi - (i - t);
        final double yc = yi - (j - t);
        int i2;
        int j2;
        // The middle corner steps along x when the point lies below the cell diagonal and along y
        // otherwise; ties take the y step.
        if (xc > yc) {
            i2 = 1;
            j2 = 0;
            if (mode != 0) {
                i2 = 0;
                j2 = 1;
            }
        }
        else {
            i2 = 0;
            j2 = 1;
        }
        // These are the offsets from the middle and far corners, unskewed: each unit corner step
        // adds G2 per axis.
        final double xc2 = xc - i2 + SimplexNoise.G2;
        final double yc2 = yc - j2 + SimplexNoise.G2;
        final double xc3 = xc - 1.0 + 2.0 * SimplexNoise.G2;
        final double yc3 = yc - 1.0 + 2.0 * SimplexNoise.G2;
        // Cell coordinates are masked to 0..255, so negative or large cells stay inside perm and
        // the pattern repeats every 256 cells.
        final int ii = i & 0xFF;
        final int jj = j & 0xFF;
        // Each perm lookup taken mod 12 picks one grad3 entry for its corner.
        final int gi0 = this.perm[ii + this.perm[jj]] % 12;
        final int gi2 = this.perm[ii + i2 + this.perm[jj + j2]] % 12;
        final int gi3 = this.perm[ii + 1 + this.perm[jj + 1]] % 12;
        // With Config.mode zero, a corner adds nothing when its squared distance exceeds 0.5.
        // Otherwise it adds (0.5 - d²)^4 times the gradient dot product.
        double t2 = 0.5 - xc * xc - yc * yc;
        final double n0 = (t2 < 0.0 && mode == 0) ? 0.0 : ((t2 *= t2) * t2 * dot(SimplexNoise.grad3[gi0], xc, yc));
        double t3 = 0.5 - xc2 * xc2 - yc2 * yc2;
        final double n1 = (t3 < 0.0 && mode == 0) ? 0.0 : ((t3 *= t3) * t3 * dot(SimplexNoise.grad3[gi2], xc2, yc2));
        double t4 = 0.5 - xc3 * xc3 - yc3 * yc3;
        final double n2 = (t4 < 0.0 && mode == 0) ? 0.0 : ((t4 *= t4) * t4 * dot(SimplexNoise.grad3[gi3], xc3, yc3));
        // The factor 70 scales the sum to roughly the range -1 to 1.
        return 70.0 * (n0 + n1 + n2);
    }
    
    /**
     * Adds to buffer rather than overwriting it. Entry y*xSize + x receives the noise at ((xi +
     * x)*xScale + xOffset, (yi + y)*yScale + yOffset) times scaleMulti. The buffer therefore needs
     * at least xSize*ySize entries or the write throws ArrayIndexOutOfBoundsException. Zero or
     * negative sizes leave it unchanged.
     */
    public void addNoise(final double[] buffer, final double xi, final double yi, final int xSize, final int ySize, final double xScale, final double yScale, final double scaleMulti) {
        final int mode = Config.mode;
        int index = 0;
        int i2 = 0;
        // rowCheck mirrors the row counter i2 and controls the labelled loop. With Config.mode
        // zero it is reassigned only at the end of each row.
        int rowCheck = i2;
    rows:
        while (rowCheck < ySize) {
            final double yi2 = (yi + i2) * yScale + this.yOffset;
            for (int k = 0; k < xSize; ++k) {
                final double xi2 = (xi + k) * xScale + this.xOffset;
                final double s = (xi2 + yi2) * SimplexNoise.F2;
                final int i = floor(xi2 + s);
                final int j = floor(yi2 + s);
                final double t = (i + j) * SimplexNoise.G2;
                final double xc = xi2 - (i - t);
                final double yc = yi2 - (j - t);
                // This is a three-way comparison; only a strictly positive result takes the x
                // step, the same choice as in noise.
                final int order = xc > yc ? 1 : (xc == yc ? 0 : -1);
                if (mode != 0) {
                    rowCheck = order;
                    continue rows;
                }
                int xstep;
                int ystep;
                if (order > 0) {
                    xstep = 1;
                    ystep = 0;
                    if (mode != 0) {
                        xstep = 0;
                        ystep = 1;
                    }
                }
                else {
                    xstep = 0;
                    ystep = 1;
                }
                final double xc2 = xc - xstep + SimplexNoise.G2;
                final double yc2 = yc - ystep + SimplexNoise.G2;
                final double xc3 = xc - 1.0 + 2.0 * SimplexNoise.G2;
                final double yc3 = yc - 1.0 + 2.0 * SimplexNoise.G2;
                final int ii = i & 0xFF;
                final int jj = j & 0xFF;
                final int gi0 = this.perm[ii + this.perm[jj]] % 12;
                final int gi1 = this.perm[ii + xstep + this.perm[jj + ystep]] % 12;
                final int gi2 = this.perm[ii + 1 + this.perm[jj + 1]] % 12;
                double t0 = 0.5 - xc * xc - yc * yc;
                final double n0 = (t0 < 0.0 && mode == 0) ? 0.0 : ((t0 *= t0) * t0 * dot(SimplexNoise.grad3[gi0], xc, yc));
                double t1 = 0.5 - xc2 * xc2 - yc2 * yc2;
                final double n1 = (t1 < 0.0 && mode == 0) ? 0.0 : ((t1 *= t1) * t1 * dot(SimplexNoise.grad3[gi1], xc2, yc2));
                double t2 = 0.5 - xc3 * xc3 - yc3 * yc3;
                final double n2 = (t2 < 0.0 && mode == 0) ? 0.0 : ((t2 *= t2) * t2 * dot(SimplexNoise.grad3[gi2], xc3, yc3));
                // index runs on across rows, which gives the row-major layout.
                buffer[index++] += 70.0 * (n0 + n1 + n2) * scaleMulti;
            }
            ++i2;
            if (mode != 0) {
                return;
            }
            rowCheck = i2;
        }
    }
}
