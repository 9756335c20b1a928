/*
 * Copies a baked quad's vertex data and rewrites each vertex's UV from its position. The face
 * direction picks which two position axes become u and v, scaled from 0..1 to 0..16. uvCurve then
 * maps those values to the texture coordinates stored back into the copy. The source quad's array
 * stays untouched because super receives a copy.
 */
package unnamed;

import java.util.Arrays;

/**
 * Allows remapping the UVs of an existing quad being baked.
 */
public class QuadUvRemapper extends BakedQuad {

    /**
     * Supplies getU and getV to turn the 0..16 face coordinates into the stored texture
     * coordinates.
     */
    private final Resource uvCurve;

    public QuadUvRemapper(BakedQuad quad, Resource uvCurve) {
        // The face is found from the original vertex data before remapping, so it reflects
        // positions, which remapping never changes.
        super(Arrays.copyOf(quad.getVertexData(), quad.getVertexData().length), quad.sprite, BlockModelBaker.findFace(quad.getVertexData()));
    	this.uvCurve = uvCurve;
        remapAllUvs();
    }
    
    private void remapAllUvs() {
        for (int i = 0; i < 4; i++) {
            remapUv(i);
            
            if (Config.configFlag != 0)
                break;
        }
    }

    private void remapUv(int vertexIndex) {
        // Each vertex spans 7 ints, with position at offsets 0-2 and u, v at 4 and 5; e.g. vertex
        // 2 starts at 14 and its u is at 18.
        int base = vertexIndex * (7);
        float x = Float.intBitsToFloat(vertexData[base]);
        float y = Float.intBitsToFloat(vertexData[base + 1]);
        float z = Float.intBitsToFloat(vertexData[base + 2]);

        float u, v;
        // With Config.configFlag zero, each case ends at its own break. u and v come from the two
        // axes lying in the face's plane, some flipped as 1 minus the value; e.g. a NORTH vertex
        // at x 0.25, y 1 gives u 12, v 0.
        switch (facing) {
            case UP:
                u = x * 16F;
                v = (1f - z) * 16F;
            
                if (Config.configFlag == 0)
                    break;
            case DOWN:
                u = x * 16F;
                v = z * 16F;
            
                if (Config.configFlag == 0)
                    break;
            case NORTH:
                u = (1 - x) * 16F;
                v = (1f - y) * 16F;
            
                if (Config.configFlag == 0)
                    break;
            case SOUTH:
                u = x * 16F;
                v = (1f - y) * 16F;
            
                if (Config.configFlag == 0)
                    break;
            case EAST:
                u = z * 16F;
                v = (1f - y) * 16F;
            
                if (Config.configFlag == 0)
                    break;
            case WEST:
                u = (1 - z) * 16F;
                v = (1f - y) * 16F;
                break;
            default:
                // Any other facing value gets u and v of 0.
                if (true) {
                    u = 0;
                    v = 0;
                    break;
                }
        }

        //apply new uvs
        vertexData[base + 4] = Float.floatToRawIntBits(uvCurve.getU(u));
        vertexData[base + 4 + 1] = Float.floatToRawIntBits(uvCurve.getV(v));
    }
}
