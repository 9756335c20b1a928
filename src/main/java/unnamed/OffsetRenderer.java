package unnamed;

import org.lwjgl.opengl.GL11;

public class OffsetRenderer extends VertexBufferBuilder {
   public float offset = 0.0F;

   public OffsetRenderer(int id) {
      super(id);
   }

   @Override
   public VertexBufferBuilder drawAs(int index) {
      GL11.glTranslatef(this.offset, this.offset, 0.0F);
      VertexBufferBuilder result = super.drawAs(index);
      GL11.glTranslatef(-this.offset, -this.offset, 0.0F);
      return result;
   }
}
