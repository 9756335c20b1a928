/*
 * Turns one face of a block model element into a quad of four vertices packed into a 28-int array,
 * with seven ints per vertex: x, y, z as raw float bits at offsets 0 to 2, a packed color at
 * offset 3, and u, v as raw float bits at offsets 4 and 5. bakeQuad drives the work. It scales the
 * element box to block units, builds each vertex through the element rotation and the model
 * rotation, and works out the facing from the finished geometry. It can then recompute UVs from
 * positions and, when there is no element rotation, snap the corners back to the quad's bounding
 * box.
 */
package unnamed;

import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * Bakes a face of a block model element into quad vertex data.
 * 
 * <p>Each of the four vertices takes 7 ints: the position (x, y, z), the color
 * and the texture coordinates (u, v).</p>
 */
public class BlockModelBaker {

    /**
     * These give the extra stretch, 1/cos(angle) - 1, used by rescaled element rotations: scale22
     * for a 22.5-degree angle and scale45 for every other angle, since the check in applyRotation
     * only singles out 22.5.
     */
    private final static double scale22 = 1 / Math.cos(0.39269908169872414) - 1;
    private final static double scale45 = 1 / Math.cos(0.7853981633974483) - 1;

    public BlockModelBaker() {

    }

    /**
     * Creates a {@link BakedQuad}.
     * 
     * @param from the starting point
     * @param to the end point
     * @param element the element face
     * @param resource the texture used for this model
     * @param face the face this is painted on
     * @param rotation the {@link ModelRotation}
     * @param elementRotation the {@link ElementRotation}, may be null
     * @param uvLocked if enabled, the UV map is recomputed from the face
     * @param shade whether to use direction lighting
     * @return the baked result
     */
    public BakedQuad bakeQuad(Vector3f from, Vector3f to,
                              BlockFace element,
                              Resource resource,
                              Direction2 face,
                              ModelRotation rotation,
                              ElementRotation elementRotation,
                              boolean uvLocked, boolean shade) {
        // Vertex positions must exist before findFace runs, because the facing comes from their
        // cross product and not from the face argument.
        int[] aint = this.buildVertexData(element, resource, face, this.faceBounds(from, to), rotation, elementRotation, uvLocked, shade);
        Direction2 enumfacing = findFace(aint);
        // With UV lock on, the UVs written by writeVertex are replaced by ones projected from the
        // final positions onto the detected face.
        if(uvLocked) this.bakeVertices(aint, enumfacing, element.faceUv, resource);
        // Snapping to the bounding box only runs for unrotated elements; a rotated quad's corners
        // are no longer box corners.
        if (elementRotation == null)
        {
            this.clampFaceBounds(aint, enumfacing);
        }

        return new BakedQuad(aint, element.tintIndex, enumfacing, resource);
    }

    private int[] buildVertexData(BlockFace element, Resource resource, Direction2 face, float[] bounds, ModelRotation rotation, ElementRotation elementRotation, boolean isLocked, boolean shade) {
        int[] aint = new int[28]; //4*7
        int indx = 0;

        while (indx < 4) {
            this.bakeVertex(aint, indx, face, element, bounds, resource, rotation, elementRotation, isLocked, shade);
            ++indx;
        }

        return aint;
    }

    /**
     * Get the brightness level for a face.
     */
    private int brightnessFor(Direction2 value) {
        float f = this.shadeFactor(value);
        int i = MathHelper.clamp((int)(f * 255.0F), 0, 255);
        return -16777216 | i << 16 | i << 8 | i;
    }

    /**
     * Get the shading percentage for a face.
     */
    private float shadeFactor(Direction2 value) {
        // The default branch only catches values not listed below it, so a value outside the six
        // named faces gets full brightness.
        switch (value){
            case UP:
                return 1.0F;
            case DOWN:
                return 0.5F;
            default:
                return 1.0F;
            case NORTH:
                return 0.8F;
            case SOUTH:
                return 0.8F;
            case WEST:
                return 0.6F;
            case EAST:
                return 0.6F;
        }
    }

    /**
     * Divides element coordinates by 16 to get block units, so from.x = 4 becomes 0.25. The
     * minimum corner goes into the slots named variantIdF/E/D and the maximum corner into
     * variantIdC/B/A; FaceMapping later picks its corners by these slot indices.
     */
    private float[] faceBounds(Vector3f from, Vector3f to)
    {
        float[] afloat = new float[Direction2.values().length];
        afloat[ColorIds.variantIdF] = from.x / 16.0F;
        afloat[ColorIds.variantIdE] = from.y / 16.0F;
        afloat[ColorIds.variantIdD] = from.z / 16.0F;
        afloat[ColorIds.variantIdC] = to.x / 16.0F;
        afloat[ColorIds.variantIdB] = to.y / 16.0F;
        afloat[ColorIds.variantIdA] = to.z / 16.0F;
        return afloat;
    }

    /**
     * Bake a single vertex of a face
     */
    private void bakeVertex(int[] vertexData, int vertexIndex, Direction2 face, BlockFace element, float[] bounds, Resource resource, ModelRotation rotation, ElementRotation elementRotation, boolean uvLocked, boolean shade) {
        // Lighting uses the facing after the model rotation, while the corner choice below still
        // uses the unrotated face. A shade of -1 sets every bit, meaning white at full alpha.
        Direction2 enumfacing = rotation.rotate(face);
        int i = shade ? this.brightnessFor(enumfacing) : -1;
        VertexIndices blockfaceuv$vertexindices = FaceMapping.forDirection(face).getVertex(vertexIndex);
        Vector3d vector3d = new Vector3d((double)bounds[blockfaceuv$vertexindices.xIndex], (double)bounds[blockfaceuv$vertexindices.yIndex], (double)bounds[blockfaceuv$vertexindices.zIndex]);
        this.applyRotation(vector3d, elementRotation);
        // The returned index is the slot the vertex is stored in. A model rotation can move a
        // vertex to a different slot of the quad.
        int j = this.applyUvLock(vector3d, face, vertexIndex, rotation, uvLocked);
        this.writeVertex(vertexData, j, vertexIndex, vector3d, i, resource, element.faceUv);
    }

    private void writeVertex(int[] vertexData, int storeIndex, int vertexIndex, Vector3d position, int color, Resource resource, FaceUv faceUv) {
        // Position and color go to the store slot, but the UV is read at the original vertexIndex,
        // so each texture corner stays with its vertex when the slots are reordered.
        int i = storeIndex * 7; //SIZE
        vertexData[i] = Float.floatToRawIntBits((float)position.x);
        vertexData[i + 1] = Float.floatToRawIntBits((float)position.y);
        vertexData[i + 2] = Float.floatToRawIntBits((float)position.z);
        vertexData[i + 3] = color;
        vertexData[i + 4] = Float.floatToRawIntBits(resource.getU((double)faceUv.getU(vertexIndex)));
        vertexData[i + 4 + 1] = Float.floatToRawIntBits(resource.getV((double)faceUv.getV(vertexIndex)));
    }

    /**
     * Apply rotation on a face
     */
    private void applyRotation(Vector3d vector, ElementRotation elementRotation) {
        if(elementRotation == null) return;
        Matrix4d matrix4d = this.identityMatrix();
        Vector3d vector3d = new Vector3d(0.0D, 0.0D, 0.0D);
        // The scale vector is zero on the rotation axis and one on the two axes in the plane of
        // rotation. Rescaling turns those into 1 and 1/cos(angle); for 45 degrees the plane axes
        // are stretched by about 1.414 about the origin. The degree angle is multiplied by pi/180
        // to get radians.
        switch(elementRotation.axis){
            case X:
                matrix4d.mul(this.rotationMatrix(new AxisAngle4d(1.0D, 0.0D, 0.0D, (double)elementRotation.angle * 0.017453292519943295D)));
                vector3d.set(0.0D, 1.0D, 1.0D);
                break;
            case Y:
                matrix4d.mul(this.rotationMatrix(new AxisAngle4d(0.0D, 1.0D, 0.0D, (double)elementRotation.angle * 0.017453292519943295)));
                vector3d.set(1.0D, 0.0D, 1.0D);
                break;
            case Z:
                matrix4d.mul(this.rotationMatrix(new AxisAngle4d(0.0D, 0.0D, 1.0D, (double)elementRotation.angle * 0.017453292519943295D)));
                vector3d.set(1.0D, 1.0D, 0.0D);
                break;
        }

        if(elementRotation.rescale) {
            if (Math.abs(elementRotation.angle) == 22.5F) {
                vector3d.scale(scale22);
            } else {
                vector3d.scale(scale45);
            }

            vector3d.add(new Vector3d(1.0D, 1.0D, 1.0D));

        } else {
            // Without rescale the rotation keeps its size, so the axis mask from the switch is
            // discarded.
            vector3d.set(new Vector3d(1.0D, 1.0D, 1.0D));
        }
        this.transformPoint(vector, new Vector3d(elementRotation.origin), matrix4d, vector3d);
    }

    public int applyUvLock(Vector3d vector, Direction2 face, int vertexIndex, ModelRotation rotation, boolean shaded) {
        // The identity rotation skips the transform and keeps the slot order. Any other rotation
        // turns the point about the block center (0.5, 0.5, 0.5) and asks the rotation for the new
        // slot.
        if (rotation == ModelRotation.IDENTITY) {
            return vertexIndex;
        } else {
            this.transformPoint(vector, new Vector3d(0.5D, 0.5D, 0.5D), rotation.getMatrix(), new Vector3d(1.0D, 1.0D, 1.0D));
            return rotation.rotate(face, vertexIndex);
        }
    }

    /**
     * Create a transformation and apply it to the vertex data
     */
    private void transformPoint(Vector3d to, Vector3d origin, Matrix4d matrix, Vector3d scale) {
        // The point is moved so the origin becomes zero, then rotated, then scaled per axis, then
        // moved back. Scaling after rotation stretches along the world axes, not the element's own
        // axes.
        to.sub(origin);
        matrix.transform(to);
        to.x *= scale.x;
        to.y *= scale.y;
        to.z *= scale.z;
        to.add(origin);
    }

    /**
     * Create a matrix for transformation using a rotation axis
     */
    private Matrix4d rotationMatrix(AxisAngle4d angle) {
        Matrix4d matrix4d = this.identityMatrix();
        matrix4d.setRotation(angle);
        return matrix4d;
    }

    /**
     * A simple matrix4D that doesn't transform the position
     */
    private Matrix4d identityMatrix() {
        Matrix4d matrix4d = new Matrix4d();
        matrix4d.setIdentity();
        return matrix4d;
    }

    /**
     * Find the face that this quad represents using its normal
     */
    public static Direction2 findFace(int[] vertexData) {
        // Only vertices 0, 1 and 2 are read. The normal is (v2 - v1) x (v0 - v1), so it depends on
        // the winding order of the vertices.
        Vector3f vector3f = new Vector3f(Float.intBitsToFloat(vertexData[0]), Float.intBitsToFloat(vertexData[1]), Float.intBitsToFloat(vertexData[2]));
        Vector3f vector3f1 = new Vector3f(Float.intBitsToFloat(vertexData[7]), Float.intBitsToFloat(vertexData[8]), Float.intBitsToFloat(vertexData[9]));
        Vector3f vector3f2 = new Vector3f(Float.intBitsToFloat(vertexData[14]), Float.intBitsToFloat(vertexData[15]), Float.intBitsToFloat(vertexData[16]));
        Vector3f vector3f3 = new Vector3f();
        Vector3f vector3f4 = new Vector3f();
        Vector3f vector3f5 = new Vector3f();
        vector3f3.sub(vector3f, vector3f1);
        vector3f4.sub(vector3f2, vector3f1);
        vector3f5.cross(vector3f4, vector3f3);
        vector3f5.normalize();
        Direction2 enumfacing = null;
        float f = 0.0F;
        for (Direction2 enumfacing1 : Direction2.values())
        {
            IntVector vec3i = enumfacing1.getDirectionVec();
            Vector3f vector3f6 = new Vector3f((float)vec3i.getX(), (float)vec3i.getY(), (float)vec3i.getZ());
            float f1 = vector3f5.dot(vector3f6);

            // Since f starts at 0, only a strictly positive dot product can win, and the direction
            // closest to the normal is chosen. When no direction scores above zero, UP is
            // returned.
            if (f1 >= 0.0F && f1 > f)
            {
                f = f1;
                enumfacing = enumfacing1;
            }
        }

        return enumfacing == null ? Direction2.UP : enumfacing;
    }

    public void bakeVertices(int[] vertices, Direction2 face, FaceUv faceUv, Resource resource) {
        for (int i = 0; i < 4; ++i) {
            this.bakeVertexUv(i, vertices, face, faceUv, resource);
        }
    }

    private void clampFaceBounds(int[] vertexData, Direction2 facing) {
        // A snapshot is needed because positions are overwritten below while the old positions are
        // still compared for UV matching.
        int[] oldData = new int[vertexData.length];
        System.arraycopy(vertexData, 0, oldData, 0, vertexData.length);
        float[] afloat = new float[Direction2.values().length];
        // The min slots start at 999 and the max slots at -999, so the first vertex always
        // replaces them, as long as coordinates lie within that range.
        afloat[ColorIds.variantIdF] = 999.0F;
        afloat[ColorIds.variantIdE] = 999.0F;
        afloat[ColorIds.variantIdD] = 999.0F;
        afloat[ColorIds.variantIdC] = -999.0F;
        afloat[ColorIds.variantIdB] = -999.0F;
        afloat[ColorIds.variantIdA] = -999.0F;

        for (int i = 0; i < 4; ++i) {
            int j = 7 * i; //SIZE
            float f = Float.intBitsToFloat(oldData[j]);
            float f1 = Float.intBitsToFloat(oldData[j + 1]);
            float f2 = Float.intBitsToFloat(oldData[j + 2]);

            if (f < afloat[ColorIds.variantIdF])
            {
                afloat[ColorIds.variantIdF] = f;
            }

            if (f1 < afloat[ColorIds.variantIdE])
            {
                afloat[ColorIds.variantIdE] = f1;
            }

            if (f2 < afloat[ColorIds.variantIdD])
            {
                afloat[ColorIds.variantIdD] = f2;
            }

            if (f > afloat[ColorIds.variantIdC])
            {
                afloat[ColorIds.variantIdC] = f;
            }

            if (f1 > afloat[ColorIds.variantIdB])
            {
                afloat[ColorIds.variantIdB] = f1;
            }

            if (f2 > afloat[ColorIds.variantIdA])
            {
                afloat[ColorIds.variantIdA] = f2;
            }
        }

        FaceMapping blockfaceuv = FaceMapping.forDirection(facing);

        for (int k = 0; k < 4; ++k) {
            int i1 = 7 * k;
            VertexIndices blockfaceuv$vertexindices = blockfaceuv.getVertex(k);
            float f4 = afloat[blockfaceuv$vertexindices.xIndex];
            float f5 = afloat[blockfaceuv$vertexindices.yIndex];
            float f3 = afloat[blockfaceuv$vertexindices.zIndex];
            vertexData[i1] = Float.floatToRawIntBits(f4);
            vertexData[i1 + 1] = Float.floatToRawIntBits(f5);
            vertexData[i1 + 2] = Float.floatToRawIntBits(f3);

            for (int l = 0; l < 4; ++l) {
                int j1 = 7 * l;
                float f6 = Float.intBitsToFloat(oldData[j1]);
                float f7 = Float.intBitsToFloat(oldData[j1 + 1]);
                float f8 = Float.intBitsToFloat(oldData[j1 + 2]);

                // The UVs come from whichever old vertex sits at this corner, compared
                // approximately. If none matches, the slot keeps the UVs it already had.
                if (MathHelper.approxEqual(f4, f6) && MathHelper.approxEqual(f5, f7) && MathHelper.approxEqual(f3, f8)) {
                    vertexData[i1 + 4] = oldData[j1 + 4];
                    vertexData[i1 + 4 + 1] = oldData[j1 + 4 + 1];
                }
            }
        }
    }

    private void bakeVertexUv(int vertexId, int[] vertices, Direction2 direction, FaceUv faceUv, Resource resource) {
        int idx = 7 * vertexId; //SIZE
        float f = Float.intBitsToFloat(vertices[idx]);
        float f1 = Float.intBitsToFloat(vertices[idx + 1]);
        float f2 = Float.intBitsToFloat(vertices[idx + 2]);

        // Values outside [-0.1, 1.1) are wrapped into [0, 1) by dropping the integer part: 1.25
        // becomes 0.25 and -0.5 becomes 0.5. Values slightly outside the unit block are kept as
        // they are.
        if (f < -0.1F || f >= 1.1F)
        {
            f -= (float)MathHelper.floor(f);
        }

        if (f1 < -0.1F || f1 >= 1.1F)
        {
            f1 -= (float)MathHelper.floor(f1);
        }

        if (f2 < -0.1F || f2 >= 1.1F)
        {
            f2 -= (float)MathHelper.floor(f2);
        }

        float f4 = 0.0F;
        float f3 = 0.0F;

        // Projects the position onto the face plane in 0..16 texture units, flipping axes so the
        // texture faces outward. For example a NORTH vertex at x = 0.25, y = 1 gets u = 12, v = 0.
        switch (direction)
        {
            case DOWN:
                f4 = f * 16.0F;
                f3 = (1.0F - f2) * 16.0F;
                break;
            case UP:
                f4 = f * 16.0F;
                f3 = f2 * 16.0F;
                break;
            case NORTH:
                f4 = (1.0F - f) * 16.0F;
                f3 = (1.0F - f1) * 16.0F;
                break;
            case SOUTH:
                f4 = f * 16.0F;
                f3 = (1.0F - f1) * 16.0F;
                break;
            case WEST:
                f4 = f2 * 16.0F;
                f3 = (1.0F - f1) * 16.0F;
                break;
            case EAST:
                f4 = (1.0F - f2) * 16.0F;
                f3 = (1.0F - f1) * 16.0F;
        }

        // The UV is written to the slot that faceUv maps this vertex to, which can differ from the
        // vertex's own slot.
        int j = faceUv.getIndex(vertexId);
        int k = j * 7;
        vertices[k + 4] = Float.floatToRawIntBits(resource.getU((double)f4));
        vertices[k + 4 + 1] = Float.floatToRawIntBits(resource.getV((double)f3));
    }
}
