/*
 * Draws a small box near the right edge of the bound slot model, only while its progress is above
 * zero, with an inner highlight when the model is active. The mouse counts as over it unless the
 * model is locked, whatever the progress.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class SlotWidget extends AbstractWidget<SlotModel> {
   public SlotWidget() {
   }

   @Override
   public void render(int mouseX, int mouseY) {
      if (this.target.progress > 0.0F) {
         GlStateManager.color(0.3F, 0.3F, 0.3F, 0.75F);
         // The outer box spans from the right edge minus 17 to minus 3 across, and from +3 to +12
         // down. For example, a slot at x=10 of width 40 gives x from 33 to 47.
         SlotModel.rectRenderer
            .drawRect(
               GL11.GL_QUADS,
               this.target.getX() - 17 + this.target.getWidth(),
               this.target.getY() + 3,
               this.target.getX() + this.target.getWidth() - 3,
               this.target.getY() + 12
            );
         DrawHelper.buffer.draw();
         if (this.target.active) {
            GlStateManager.color(0.0F, 0.65F, 1.0F, 0.65F);
            // The highlight sits one pixel inside the outer box on every side.
            SlotModel.rectRenderer
               .drawRect(
                  GL11.GL_QUADS,
                  this.target.getX() - 16 + this.target.getWidth(),
                  this.target.getY() + 4,
                  this.target.getX() + this.target.getWidth() - 4,
                  this.target.getY() + 11
               );
            DrawHelper.buffer.draw();
         }
      }
   }

   @Override
   public boolean isOver(int mouseX, int mouseY) {
      // Shifts the mouse so the outer box's top-left corner becomes the origin before the isInside
      // test.
      return !this.target.locked
         && drawHelper.isInside(mouseX - this.target.getX() + 17 - this.target.getWidth(), mouseY - this.target.getY() - 3, 0, 0, 12, 9);
   }

   @Override
   public int getWidth() {
      return 0;
   }

   @Override
   public int getHeight() {
      return 0;
   }
}
