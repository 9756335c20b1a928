/*
 * Holds one model element's box as min and max corners on a 16-unit grid, and on construction
 * writes a UV rectangle into each face listed in faceUvs. applyUvs walks the face map and asks
 * computeUv for each direction's rectangle, which projects the box onto one of the three axis
 * planes. The rectangle is written through each BlockFace's faceUv, so the BlockFace objects in
 * the given map are changed in place.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.vecmath.Vector3f;

public class FaceTextureMapper {

    public final Vector3f min;
    public final Vector3f max;
    public final Map faceUvs;
    public final ElementRotation sprite;
    public final boolean uvLock;
    private static final String LABEL;

    public FaceTextureMapper(Vector3f min, Vector3f max, Map faceUvs, ElementRotation sprite, boolean uvLock) {
        this.min = min;
        this.max = max;
        this.faceUvs = faceUvs;
        this.sprite = sprite;
        this.uvLock = uvLock;
        // Runs last so that min, max and faceUvs are assigned before any face is updated.
        applyUvs();
    }

    private void applyUvs() {
        for (Iterator it = faceUvs.entrySet().iterator(); it.hasNext();) {
            Entry e = (Entry) it.next();
            // Keys must be Direction2 and values BlockFace; any other type fails with a
            // ClassCastException at these casts.
            float uvs[] = computeUv((Direction2) e.getKey());
            ((BlockFace) e.getValue()).faceUv.setUvs(uvs);

            // A nonzero Config.flag stops the walk after the first entry.
            if (Config.flag != 0) {
                break;
            }
        }

    }

    private float[] computeUv(Direction2 face) {
        // DirectionSwitchMap turns the enum ordinal into case numbers 1 to 6; any other value
        // falls to default and ends in the NullPointerException below.
        switch (DirectionSwitchMap.ordinals[face.ordinal()]) {
            default:
                break;

            // while the flag is set, each case falls through to the next one
            case 1:
            case 2:
                // Cases 1 and 2 project onto the XZ plane: min (2,0,4) and max (14,8,12) give {2,
                // 4, 14, 12}.
                float uvs[] = {
                        min.x, min.z, max.x, max.z
                };
                if (Config.flag == 0) {
                    return uvs;
                }

            case 3:
            case 4:
                float uvs1[] = {
                        min.x, 16F - max.y, max.x, 16F - min.y
                };
                if (Config.flag == 0) {
                    return uvs1;
                }

            case 5:
            case 6:
                // Cases 5 and 6 use Z in place of X, with the same flipped Y.
                float uvs2[] = {
                        min.z, 16F - max.y, max.z, 16F - min.y
                };
                if (Config.flag == 0) {
                    return uvs2;
                }
        }
        // Reached when the ordinal maps to no case, or whenever Config.flag is nonzero, since
        // every case then falls through to the end.
        throw new NullPointerException();
    }

    static {
        // XOR-decodes the obfuscated constant; the first character is always read
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        LABEL = new String(chars).intern();
    }
}
