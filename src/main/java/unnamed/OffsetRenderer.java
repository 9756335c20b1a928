/*
 * Draws through the parent builder with the GL matrix shifted by offset on x and y, then undoes
 * the shift so later drawing is unaffected.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class OffsetRenderer extends VertexBufferBuilder {
   public float offset = 0.0F;

   public OffsetRenderer(int mode) {
      super(mode);
   }

   @Override
   public VertexBufferBuilder drawAs(int mode) {
      GL11.glTranslatef(this.offset, this.offset, 0.0F);
      VertexBufferBuilder result = super.drawAs(mode);
      GL11.glTranslatef(-this.offset, -this.offset, 0.0F);
      return result;
   }
}
