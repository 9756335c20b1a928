/*
 * Computes smooth lighting for one block face: it samples four edge neighbours and four diagonals
 * around the face, averages each vertex's three surrounding samples with a centre sample, and
 * writes per-vertex brightness floats and packed light ints into two four-slot arrays.
 * computeLighting overwrites both arrays in place, and getBrightness and getColors hand out those
 * same arrays, so a caller reads them after one call and before the next on the same instance.
 * When bit 1 of the flag set is on and the face shades, the corner values are re-weighted per
 * vertex by shape factors from the caller's array; otherwise each vertex takes its corner value
 * directly.
 */
package unnamed;

import java.util.BitSet;

public class SmoothLighter
{
    /**
     * Per-vertex brightness, one slot per face vertex, placed by FaceVertex.index0 to index3
     * rather than by corner order.
     */
    private final float[] brightness;
    /**
     * Per-vertex packed light in the same slot order as brightness; values come only from
     * blendColors or interpolateColors, so only the two masked channels are ever set.
     */
    private final int[] colors;
    
    public SmoothLighter(final LightMath blockModelRenderer) {
        this.brightness = new float[4];
        this.colors = new int[4];
    }
    
    public SmoothLighter() {
        this.brightness = new float[4];
        this.colors = new int[4];
    }
    
    /**
     * array holds shape factors read through the face's blend tables and must cover every index
     * they name; set carries two flags, bit 0 moving sampling to the block in front of the face
     * and bit 1 enabling the weighted blend.
     */
    public void computeLighting(final IBlockAccess blockAccess, final Config stateModel, final BlockPos blockPos, final Direction2 direction, final float[] array, final BitSet set) {
        // blockPos2 is the sampling origin: the block one step along direction when bit 0 is set,
        // otherwise blockPos itself.
        final BlockPos blockPos2 = set.get(0) ? blockPos.offsetDirection(direction) : blockPos;
        final FaceInfo modelFace = FaceInfo.forDirection(direction);
        // The four edge neighbours of the origin, one per corner offset; each diagonal below adds
        // a second offset to one of the first two of these.
        final BlockPos add = blockPos2.add(modelFace.corners[0]);
        final BlockPos add2 = blockPos2.add(modelFace.corners[1]);
        final BlockPos add3 = blockPos2.add(modelFace.corners[2]);
        final BlockPos add4 = blockPos2.add(modelFace.corners[3]);
        // Each edge neighbour gives two values, packed light from the model config and a float
        // brightness from its block's light value.
        final int packedLight = stateModel.getPackedLight(blockAccess, add);
        final int packedLight2 = stateModel.getPackedLight(blockAccess, add2);
        final int packedLight3 = stateModel.getPackedLight(blockAccess, add3);
        final int packedLight4 = stateModel.getPackedLight(blockAccess, add4);
        final float brightness = LightMath.brightness(blockAccess.getBlockState(add).getBlock().getLightValue());
        final float brightness2 = LightMath.brightness(blockAccess.getBlockState(add2).getBlock().getLightValue());
        final float brightness3 = LightMath.brightness(blockAccess.getBlockState(add3).getBlock().getLightValue());
        final float brightness4 = LightMath.brightness(blockAccess.getBlockState(add4).getBlock().getLightValue());
        // Opacity is tested one step further along direction from each edge neighbour, and these
        // flags decide how each diagonal is sampled.
        final boolean opaque = blockAccess.getBlockState(add.offsetDirection(direction)).getBlock().isOpaqueCube();
        final boolean opaque2 = blockAccess.getBlockState(add2.offsetDirection(direction)).getBlock().isOpaqueCube();
        final boolean opaque3 = blockAccess.getBlockState(add3.offsetDirection(direction)).getBlock().isOpaqueCube();
        final boolean opaque4 = blockAccess.getBlockState(add4.offsetDirection(direction)).getBlock().isOpaqueCube();
        float brightness5;
        int packedLight5;
        BlockPos add5;
        // Diagonal between edges 0 and 2: when neither tested position is opaque, edge 0's values
        // are reused with no extra lookup; if either is opaque, the block at add plus corners[2]
        // is sampled. The next three blocks pair edges 0 and 3, 1 and 2, and 1 and 3 the same way.
        if (!opaque3 && !opaque) {
            brightness5 = brightness;
            packedLight5 = packedLight;
        }
        else {
            add5 = add.add(modelFace.corners[2]);
            brightness5 = LightMath.brightness(blockAccess.getBlockState(add5).getBlock().getLightValue());
            packedLight5 = stateModel.getPackedLight(blockAccess, add5);
        }
        float brightness6;
        int packedLight6;
        BlockPos add6;
        if (!opaque4 && !opaque) {
            brightness6 = brightness;
            packedLight6 = packedLight;
        }
        else {
            add6 = add.add(modelFace.corners[3]);
            brightness6 = LightMath.brightness(blockAccess.getBlockState(add6).getBlock().getLightValue());
            packedLight6 = stateModel.getPackedLight(blockAccess, add6);
        }
        float brightness7;
        int packedLight7;
        BlockPos add7;
        if (!opaque3 && !opaque2) {
            brightness7 = brightness2;
            packedLight7 = packedLight2;
        }
        else {
            add7 = add2.add(modelFace.corners[2]);
            brightness7 = LightMath.brightness(blockAccess.getBlockState(add7).getBlock().getLightValue());
            packedLight7 = stateModel.getPackedLight(blockAccess, add7);
        }
        float brightness8;
        int packedLight8;
        BlockPos add8;
        if (!opaque4 && !opaque2) {
            brightness8 = brightness2;
            packedLight8 = packedLight2;
        }
        else {
            add8 = add2.add(modelFace.corners[3]);
            brightness8 = LightMath.brightness(blockAccess.getBlockState(add8).getBlock().getLightValue());
            packedLight8 = stateModel.getPackedLight(blockAccess, add8);
        }
        // Centre light starts at blockPos and switches to the block in front of the face when bit
        // 0 is set or that block is not a normal cube; it is also the fallback for any zero
        // neighbour light in blendColors.
        int centerLight = stateModel.getPackedLight(blockAccess, blockPos);
        if (set.get(0) || !blockAccess.getBlockState(blockPos.offsetDirection(direction)).getBlock().isNormalCube()) {
            centerLight = stateModel.getPackedLight(blockAccess, blockPos.offsetDirection(direction));
        }
        // Both branches read the sampling origin, since blockPos2 equals blockPos when bit 0 is
        // clear.
        final float centerBrightness = set.get(0) ? LightMath.brightness(blockAccess.getBlockState(blockPos2).getBlock().getLightValue()) : LightMath.brightness(blockAccess.getBlockState(blockPos).getBlock().getLightValue());
        // Maps corner order onto output slots; every array write below goes through index0 to
        // index3 of this map.
        final FaceVertex vertexMap = FaceVertex.forDirection(direction);
        // Both paths compute the same four corner averages; this path mixes them with per-vertex
        // weights, the other stores them as they are.
        if (set.get(1) && modelFace.shade) {
            // Each corner averages its two adjacent edge samples, the diagonal between them and
            // the centre; edges 0.8 and 0.6, diagonal 0.4 and centre 1.0 give (0.8 + 0.6 + 0.4 +
            // 1.0) * 0.25 = 0.7.
            final float vertexBrightness0 = (brightness4 + brightness + brightness6 + centerBrightness) * 0.25f;
            final float vertexBrightness1 = (brightness3 + brightness + brightness5 + centerBrightness) * 0.25f;
            final float vertexBrightness2 = (brightness3 + brightness2 + brightness7 + centerBrightness) * 0.25f;
            final float vertexBrightness3 = (brightness4 + brightness2 + brightness8 + centerBrightness) * 0.25f;
            // corner weights per vertex, each the product of two shape factors
            final float weightA0 = array[modelFace.blendA[0].index] * array[modelFace.blendA[1].index];
            final float weightA1 = array[modelFace.blendA[2].index] * array[modelFace.blendA[3].index];
            final float weightA2 = array[modelFace.blendA[4].index] * array[modelFace.blendA[5].index];
            final float weightA3 = array[modelFace.blendA[6].index] * array[modelFace.blendA[7].index];
            final float weightB0 = array[modelFace.blendB[0].index] * array[modelFace.blendB[1].index];
            final float weightB1 = array[modelFace.blendB[2].index] * array[modelFace.blendB[3].index];
            final float weightB2 = array[modelFace.blendB[4].index] * array[modelFace.blendB[5].index];
            final float weightB3 = array[modelFace.blendB[6].index] * array[modelFace.blendB[7].index];
            final float weightC0 = array[modelFace.blendC[0].index] * array[modelFace.blendC[1].index];
            final float weightC1 = array[modelFace.blendC[2].index] * array[modelFace.blendC[3].index];
            final float weightC2 = array[modelFace.blendC[4].index] * array[modelFace.blendC[5].index];
            final float weightC3 = array[modelFace.blendC[6].index] * array[modelFace.blendC[7].index];
            final float weightD0 = array[modelFace.blendD[0].index] * array[modelFace.blendD[1].index];
            final float weightD1 = array[modelFace.blendD[2].index] * array[modelFace.blendD[3].index];
            final float weightD2 = array[modelFace.blendD[4].index] * array[modelFace.blendD[5].index];
            final float weightD3 = array[modelFace.blendD[6].index] * array[modelFace.blendD[7].index];
            // Each output vertex is a weighted sum of all four corner averages; weights 1, 0, 0, 0
            // reproduce corner 0 and 0.25 each give their mean. The weights come straight from
            // array and are not normalised here.
            this.brightness[FaceVertex.index0(vertexMap)] = vertexBrightness0 * weightA0 + vertexBrightness1 * weightA1 + vertexBrightness2 * weightA2 + vertexBrightness3 * weightA3;
            this.brightness[FaceVertex.index1(vertexMap)] = vertexBrightness0 * weightB0 + vertexBrightness1 * weightB1 + vertexBrightness2 * weightB2 + vertexBrightness3 * weightB3;
            this.brightness[FaceVertex.index2(vertexMap)] = vertexBrightness0 * weightC0 + vertexBrightness1 * weightC1 + vertexBrightness2 * weightC2 + vertexBrightness3 * weightC3;
            this.brightness[FaceVertex.index3(vertexMap)] = vertexBrightness0 * weightD0 + vertexBrightness1 * weightD1 + vertexBrightness2 * weightD2 + vertexBrightness3 * weightD3;
            // Packed corner light uses the same neighbour groups as the brightness averages, and
            // interpolateColors then applies the identical weight set per vertex, keeping light
            // and brightness in step.
            final int blendColors = this.blendColors(packedLight4, packedLight, packedLight6, centerLight);
            final int blendColors2 = this.blendColors(packedLight3, packedLight, packedLight5, centerLight);
            final int blendColors3 = this.blendColors(packedLight3, packedLight2, packedLight7, centerLight);
            final int blendColors4 = this.blendColors(packedLight4, packedLight2, packedLight8, centerLight);
            this.colors[FaceVertex.index0(vertexMap)] = this.interpolateColors(blendColors, blendColors2, blendColors3, blendColors4, weightA0, weightA1, weightA2, weightA3);
            this.colors[FaceVertex.index1(vertexMap)] = this.interpolateColors(blendColors, blendColors2, blendColors3, blendColors4, weightB0, weightB1, weightB2, weightB3);
            this.colors[FaceVertex.index2(vertexMap)] = this.interpolateColors(blendColors, blendColors2, blendColors3, blendColors4, weightC0, weightC1, weightC2, weightC3);
            this.colors[FaceVertex.index3(vertexMap)] = this.interpolateColors(blendColors, blendColors2, blendColors3, blendColors4, weightD0, weightD1, weightD2, weightD3);
        }
        else {
            // Corner i goes straight to the slot for vertex i with no blending.
            final float vertexBrightness0 = (brightness4 + brightness + brightness6 + centerBrightness) * 0.25f;
            final float vertexBrightness1 = (brightness3 + brightness + brightness5 + centerBrightness) * 0.25f;
            final float vertexBrightness2 = (brightness3 + brightness2 + brightness7 + centerBrightness) * 0.25f;
            final float vertexBrightness3 = (brightness4 + brightness2 + brightness8 + centerBrightness) * 0.25f;
            this.colors[FaceVertex.index0(vertexMap)] = this.blendColors(packedLight4, packedLight, packedLight6, centerLight);
            this.colors[FaceVertex.index1(vertexMap)] = this.blendColors(packedLight3, packedLight, packedLight5, centerLight);
            this.colors[FaceVertex.index2(vertexMap)] = this.blendColors(packedLight3, packedLight2, packedLight7, centerLight);
            this.colors[FaceVertex.index3(vertexMap)] = this.blendColors(packedLight4, packedLight2, packedLight8, centerLight);
            this.brightness[FaceVertex.index0(vertexMap)] = vertexBrightness0;
            this.brightness[FaceVertex.index1(vertexMap)] = vertexBrightness1;
            this.brightness[FaceVertex.index2(vertexMap)] = vertexBrightness2;
            this.brightness[FaceVertex.index3(vertexMap)] = vertexBrightness3;
        }
    }
    
    // averages four packed light values; a zero value falls back to the last one
    private int blendColors(int light0, int light1, int light2, final int fallback) {
        if (light0 == 0) {
            light0 = fallback;
        }
        if (light1 == 0) {
            light1 = fallback;
        }
        if (light2 == 0) {
            light2 = fallback;
        }
        // Precedence makes this (sum >> 2) & 0xFF00FF: both channels are divided by four at once,
        // and the mask drops the upper channel's remainder bits that shift into bits 14-15.
        // Example: 0x00200010 + 0x00400020 + 0x00600030 + 0x00200010 = 0x00E00070, shifted to
        // 0x0038001C, that is 0xE0 / 4 and 0x70 / 4.
        return light0 + light1 + light2 + fallback >> 2 & 0xFF00FF;
    }
    
    // weighted sum of both packed channels (bits 16-23 and 0-7)
    private int interpolateColors(final int color0, final int color1, final int color2, final int color3, final float weight0, final float weight1, final float weight2, final float weight3) {
        // Each channel sum is truncated to int and then masked to 8 bits, so a result above 255
        // keeps only its low bits. Example: upper channels 0x40 and 0x80 with weights 0.5, 0.5, 0,
        // 0 give 32 + 64 = 96, stored as 0x60 at bits 16-23.
        return (((int)((color0 >> 16 & 0xFF) * weight0 + (color1 >> 16 & 0xFF) * weight1 + (color2 >> 16 & 0xFF) * weight2 + (color3 >> 16 & 0xFF) * weight3) & 0xFF) << 16) | ((int)((color0 & 0xFF) * weight0 + (color1 & 0xFF) * weight1 + (color2 & 0xFF) * weight2 + (color3 & 0xFF) * weight3) & 0xFF);
    }
    
    /**
     * Returns the instance's own array, not a copy, so its contents change on the next
     * computeLighting call.
     */
    static int[] getColors(final SmoothLighter smoothLighter) {
        return smoothLighter.colors;
    }
    
    /**
     * Same live array as the instance holds, overwritten by each computeLighting call.
     */
    static float[] getBrightness(final SmoothLighter smoothLighter) {
        return smoothLighter.brightness;
    }
}
