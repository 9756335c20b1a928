package unnamed;

import org.lwjgl.opengl.GL11;

public class OffsetRenderer extends Renderer {
   public float offset = 0.0F;

   public OffsetRenderer(int id) {
      super(id);
   }

   @Override
   public VertexBufferBuilder renderWithOffset(int index) {
      GL11.glTranslatef(this.offset, this.offset, 0.0F);
      VertexBufferBuilder result = super.renderWithOffset(index);
      GL11.glTranslatef(-this.offset, -this.offset, 0.0F);
      return result;
   }
}
