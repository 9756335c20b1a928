/*
 * Derives the six view-frustum planes from the current OpenGL projection and modelview matrices
 * and stores them in the arrays inherited from ClippingHelper. getInstance refreshes one shared
 * instance on every call, so callers always get planes for the matrices set at that moment and all
 * share the same arrays. update reads both matrices through direct buffers and copies them into
 * float arrays. It then multiplies them into the clipping matrix and forms each plane by adding or
 * subtracting one set of entries from entries 3, 7, 11 and 15, normalizing each result. Because it
 * queries GL state, it has to run where the GL context is current.
 */
package unnamed;

import java.nio.FloatBuffer;

import org.lwjgl.opengl.GL11;

public class Frustum extends ClippingHelper {
   /**
    * Created at the end of the static block, so getInstance never sees it null.
    */
   private static Frustum instance;
   /**
    * Sixteen floats each, one 4x4 matrix as returned by a GL float query.
    */
   private FloatBuffer projectionBuffer = Buffers.createFloatBuffer(16);
   private FloatBuffer modelviewBuffer = Buffers.createFloatBuffer(16);
   private FloatBuffer clippingBuffer = Buffers.createFloatBuffer(16);
   private static final String decodedString;

   static {
      char[] chars = "".toCharArray();
      int i = 0;

      // XOR-decodes the string constant with a five-value key
      while (i < chars.length) {
         int key;
         switch(i % 5) {
         case 0:
            key = 30;
            break;
         case 1:
            key = 71;
            break;
         case 2:
            key = 38;
            break;
         case 3:
            key = 101;
            break;
         default:
            key = 105;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }

      decodedString = new String(chars).intern();
      instance = new Frustum();
   }

   /**
    * Recomputes the planes before returning, so every call costs two matrix reads and a 4x4
    * multiply.
    */
   public static ClippingHelper getInstance() {
      instance.update();
      return instance;
   }

   /**
    * Dividing all four coefficients by the length of the normal (a, b, c) makes a*x + b*y + c*z +
    * d the true signed distance to the plane. For example, (0, 0, 2, 4) becomes (0, 0, 1, 2). A
    * zero-length normal turns every coefficient into NaN or infinity.
    */
   private void normalize(float[] plane) {
      float length = MathHelper.sqrtFloat(plane[0] * plane[0] + plane[1] * plane[1] + plane[2] * plane[2]);
      plane[0] /= length;
      plane[1] /= length;
      plane[2] /= length;
      plane[3] /= length;
   }

   public void update() {
      // clear resets the position to 0 and the limit to the capacity, so each GL read starts
      // writing at the buffer's beginning.
      this.projectionBuffer.clear();
      this.modelviewBuffer.clear();
      this.clippingBuffer.clear();
      GlStateManager.getFloat(GL11.GL_PROJECTION_MATRIX, this.projectionBuffer);
      GlStateManager.getFloat(GL11.GL_MODELVIEW_MATRIX, this.modelviewBuffer);
      float[] projection = this.projectionMatrix;
      float[] modelview = super.modelviewMatrix;
      // flip rewinds the position to 0. limit(16) then makes all 16 floats readable, whatever
      // position the GL call left, so get copies a full matrix into the array.
      this.projectionBuffer.flip().limit(16);
      this.projectionBuffer.get(projection);
      this.modelviewBuffer.flip().limit(16);
      this.modelviewBuffer.get(modelview);
      // clipping matrix = modelview * projection
      super.clippingMatrix[0] = modelview[0] * projection[0] + modelview[1] * projection[4] + modelview[2] * projection[8] + modelview[3] * projection[12];
      super.clippingMatrix[1] = modelview[0] * projection[1] + modelview[1] * projection[5] + modelview[2] * projection[9] + modelview[3] * projection[13];
      super.clippingMatrix[2] = modelview[0] * projection[2] + modelview[1] * projection[6] + modelview[2] * projection[10] + modelview[3] * projection[14];
      super.clippingMatrix[3] = modelview[0] * projection[3] + modelview[1] * projection[7] + modelview[2] * projection[11] + modelview[3] * projection[15];
      super.clippingMatrix[4] = modelview[4] * projection[0] + modelview[5] * projection[4] + modelview[6] * projection[8] + modelview[7] * projection[12];
      super.clippingMatrix[5] = modelview[4] * projection[1] + modelview[5] * projection[5] + modelview[6] * projection[9] + modelview[7] * projection[13];
      super.clippingMatrix[6] = modelview[4] * projection[2] + modelview[5] * projection[6] + modelview[6] * projection[10] + modelview[7] * projection[14];
      super.clippingMatrix[7] = modelview[4] * projection[3] + modelview[5] * projection[7] + modelview[6] * projection[11] + modelview[7] * projection[15];
      super.clippingMatrix[8] = modelview[8] * projection[0] + modelview[9] * projection[4] + modelview[10] * projection[8] + modelview[11] * projection[12];
      super.clippingMatrix[9] = modelview[8] * projection[1] + modelview[9] * projection[5] + modelview[10] * projection[9] + modelview[11] * projection[13];
      super.clippingMatrix[10] = modelview[8] * projection[2] + modelview[9] * projection[6] + modelview[10] * projection[10] + modelview[11] * projection[14];
      super.clippingMatrix[11] = modelview[8] * projection[3] + modelview[9] * projection[7] + modelview[10] * projection[11] + modelview[11] * projection[15];
      super.clippingMatrix[12] = modelview[12] * projection[0] + modelview[13] * projection[4] + modelview[14] * projection[8] + modelview[15] * projection[12];
      super.clippingMatrix[13] = modelview[12] * projection[1] + modelview[13] * projection[5] + modelview[14] * projection[9] + modelview[15] * projection[13];
      super.clippingMatrix[14] = modelview[12] * projection[2] + modelview[13] * projection[6] + modelview[14] * projection[10] + modelview[15] * projection[14];
      super.clippingMatrix[15] = modelview[12] * projection[3] + modelview[13] * projection[7] + modelview[14] * projection[11] + modelview[15] * projection[15];
      // Entries 3, 7, 11 and 15 form the w terms. Subtracting entries 0, 4, 8 and 12 gives the
      // plane where clip x equals w, and adding them gives the plane where x equals -w. A point at
      // non-negative distance lies on the inner side.
      float[] rightPlane = super.frustum[0];
      rightPlane[0] = super.clippingMatrix[3] - super.clippingMatrix[0];
      rightPlane[1] = super.clippingMatrix[7] - super.clippingMatrix[4];
      rightPlane[2] = super.clippingMatrix[11] - super.clippingMatrix[8];
      rightPlane[3] = super.clippingMatrix[15] - super.clippingMatrix[12];
      this.normalize(rightPlane);
      float[] leftPlane = super.frustum[1];
      leftPlane[0] = super.clippingMatrix[3] + super.clippingMatrix[0];
      leftPlane[1] = super.clippingMatrix[7] + super.clippingMatrix[4];
      leftPlane[2] = super.clippingMatrix[11] + super.clippingMatrix[8];
      leftPlane[3] = super.clippingMatrix[15] + super.clippingMatrix[12];
      this.normalize(leftPlane);
      // Planes 2 and 3 use entries 1, 5, 9 and 13, the clip y terms, bounding the view vertically.
      float[] bottomPlane = super.frustum[2];
      bottomPlane[0] = super.clippingMatrix[3] + super.clippingMatrix[1];
      bottomPlane[1] = super.clippingMatrix[7] + super.clippingMatrix[5];
      bottomPlane[2] = super.clippingMatrix[11] + super.clippingMatrix[9];
      bottomPlane[3] = super.clippingMatrix[15] + super.clippingMatrix[13];
      this.normalize(bottomPlane);
      float[] topPlane = super.frustum[3];
      topPlane[0] = super.clippingMatrix[3] - super.clippingMatrix[1];
      topPlane[1] = super.clippingMatrix[7] - super.clippingMatrix[5];
      topPlane[2] = super.clippingMatrix[11] - super.clippingMatrix[9];
      topPlane[3] = super.clippingMatrix[15] - super.clippingMatrix[13];
      this.normalize(topPlane);
      // Planes 4 and 5 use entries 2, 6, 10 and 14, the clip z terms, bounding the view in depth.
      float[] farPlane = super.frustum[4];
      farPlane[0] = super.clippingMatrix[3] - super.clippingMatrix[2];
      farPlane[1] = super.clippingMatrix[7] - super.clippingMatrix[6];
      farPlane[2] = super.clippingMatrix[11] - super.clippingMatrix[10];
      farPlane[3] = super.clippingMatrix[15] - super.clippingMatrix[14];
      this.normalize(farPlane);
      float[] nearPlane = super.frustum[5];
      nearPlane[0] = super.clippingMatrix[3] + super.clippingMatrix[2];
      nearPlane[1] = super.clippingMatrix[7] + super.clippingMatrix[6];
      nearPlane[2] = super.clippingMatrix[11] + super.clippingMatrix[10];
      nearPlane[3] = super.clippingMatrix[15] + super.clippingMatrix[14];
      this.normalize(nearPlane);
   }
}
