/*
 * Draws and hit-tests a dropdown selector for a ModeOption target, reading the target's binding
 * for its name, value labels and selected variant index. render draws the name label, then, while
 * the target is expanded, a list to the right with one 15-pixel row per value, the selected row
 * shaded and the hovered row brightened. After that it draws the collapsed selector box with the
 * current label and an arrow. isOver tests the same rectangle render uses for that box. Each text
 * draw is wrapped in pushState/popState with the texture-coordinate array enabled, and that state
 * is disabled again before shapes are drawn.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class Dropdown extends AbstractWidget<ModeOption> {
   private static final String ellipsis;

   static {
      // XORs each character of the literal with a key cycling by index modulo 5 and interns the
      // result as the suffix for trimmed labels.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] buffer = chars;
      int state;
      if (length == 1) {
         state = 0;
      } else {
         state = 1;
      }

      while (true) {
         if (state == 0) {
            char[] work = buffer;
            int position = index;
            while (true) {
               char ch = work[position];
               int key;
               switch (index % 5) {
               case 0:
                  key = 57;
                  break;
               case 1:
                  key = 4;
                  break;
               case 2:
                  key = 6;
                  break;
               case 3:
                  key = 81;
                  break;
               default:
                  key = 93;
                  break;
               }
               work[position] = (char)(ch ^ key);
               ++index;
               if (limit != 0) {
                  break;
               }
               work = buffer;
               position = limit;
            }
            state = 1;
            continue;
         }

         if (limit <= index) {
            String decoded = (new String(buffer)).intern();
            ellipsis = decoded;
            break;
         }
         state = 0;
      }
   }

   public Dropdown() {
   }

   @Override
   public void render(int mouseX, int mouseY) {
      int guard = Config.guard;
      boolean hovered = this.isOver(mouseX, mouseY);
      GlStateManager.pushState();
      drawHelper.enableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
      Client.getInstance().clickGui.font.drawString(this.target.binding.name, this.target.getX() + 9, this.target.getY() + 11, this.target.isNested() ? -1711276033 : -3355444);
      GlStateManager.popState();
      drawHelper.disableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
      int highlightOffset = -1;
      boolean nested;
      outer: {
         if (this.target.isExpanded()) {
            // The panel spans the column x+111 to x+170 and one 15-pixel row per value, so three
            // values give a 45-pixel-tall panel.
            int listHeight = this.target.binding.values.size() * 15;
            GlStateManager.color(0.1F, 0.1F, 0.1F, 1.0F);
            drawHelper.drawRect(GL11.GL_QUADS, this.target.getX() + 111, this.target.getY(), this.target.getX() + 170, this.target.getY() + listHeight);
            GlStateManager.color(1.0F, 1.0F, 1.0F, 0.3F);
            DrawHelper.buffer.setMode(GL11.GL_LINE_LOOP).draw();
            GlStateManager.color(1.0F, 1.0F, 1.0F, 0.1F);
            // Shades the selected variant's row; variant 2, for example, covers y+30 to y+45.
            drawHelper.drawRect(GL11.GL_QUADS, this.target.getX() + 111, this.target.getY() + this.target.binding.getVariant() * 15, this.target.getX() + 170, this.target.getY() + this.target.binding.getVariant() * 15 + 15);
            GlStateManager.color(1.0F, 1.0F, 1.0F, 0.5F);
            DrawHelper.buffer.setMode(GL11.GL_LINE_LOOP).draw();
            GlStateManager.pushState();
            drawHelper.enableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
            boolean inColumn = mouseX >= this.target.getX() + 111 && mouseX <= this.target.getX() + 170;
            int row = 0;

            while (row < this.target.binding.values.size()) {
               nested = inColumn;
               if (guard != 0) {
                  break outer;
               }

               // A row is hovered when the mouse is inside the column and its y falls in the
               // half-open band from y + row*15 to y + row*15 + 15, so a boundary pixel belongs to
               // only one row; that row's offset is kept for the arrow.
               int rowHovered = nested && mouseY >= this.target.getY() + row * 15 && mouseY < this.target.getY() + 15 + row * 15 ? 1 : 0;
               if (rowHovered != 0) {
                  highlightOffset = row * 15;
               }

               // Adding 855638016 to -855638017 gives -1, so a hovered label is drawn with the
               // colour value -1 and the others with -855638017.
               Client.getInstance().clickGui.font.drawString(this.target.binding.values.get(row).label, this.target.getX() + 120, this.target.getY() + 10 + row * 15, -855638017 + (rowHovered != 0 ? 855638016 : 0));
               ++row;
               if (guard != 0) {
                  break;
               }
            }

            GlStateManager.popState();
            drawHelper.disableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
         }

         nested = this.target.isNested();
      }

      // When nested, the target's x is moved 15 to the left through setX before the selector box
      // is drawn.
      if (nested) {
         this.target.setX(this.target.getX() - 15);
      }

      float depth = 0.0F;
      // The box fill is opaque while hovered or expanded and fully transparent otherwise; in the
      // same cases the outline alpha rises from 0.3 to 0.5.
      GlStateManager.color(0.1F, 0.1F, 0.1F, hovered || this.target.isExpanded() ? 1.0F : 0.0F);
      drawHelper.drawRect(GL11.GL_QUADS, this.target.getX() + 60, this.target.getY(), this.target.getX() + 105, this.target.getY() + 13);
      GlStateManager.color(1.0F, 1.0F, 1.0F, hovered || this.target.isExpanded() ? 0.5F : 0.3F);
      GL11.glLineWidth(1.0F);
      // The buffer offset is set only for this outline and reset to 0 straight after, so later
      // shapes drawn from the shared buffer use no offset.
      DrawHelper.buffer.offset = 0.25F;
      DrawHelper.buffer.setMode(GL11.GL_LINE_LOOP).draw();
      DrawHelper.buffer.offset = 0.0F;
      GlStateManager.pushState();
      drawHelper.enableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
      String selected = this.target.binding.values.get(this.target.binding.getVariant()).label;
      // trimLength gives how many leading characters fit in width 20; a longer label is cut to
      // that count and the ellipsis is appended, e.g. a fit of 6 on a 10-character label shows 6
      // characters plus the ellipsis.
      int fitLength = Client.getInstance().clickGui.font.trimLength(selected, 20);
      if (fitLength < selected.length()) {
         selected = selected.substring(0, fitLength) + ellipsis;
      }

      Client.getInstance().clickGui.font.drawString(selected, this.target.getX() + 65, this.target.getY() + 10, -1778384897);
      GlStateManager.popState();
      drawHelper.disableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
      // While expanded, a right-pointing triangle marks the hovered row: highlightOffset moves it
      // down to that row and arrowShift pushes it right by 15, or by 30 when nested; with no row
      // hovered, both stay at 0.
      if (this.target.isExpanded()) {
         int arrowShift;
         if (highlightOffset == -1) {
            arrowShift = 0;
         } else if (this.target.isNested()) {
            arrowShift = 30;
         } else {
            arrowShift = 15;
         }

         DrawHelper.buffer.vertex(this.target.getX() + 100 + arrowShift, this.target.getY() + 4 + highlightOffset, depth).vertex(this.target.getX() + 100 + arrowShift, this.target.getY() + 10 + highlightOffset, depth).vertex(this.target.getX() + 103 + arrowShift, this.target.getY() + 7 + highlightOffset, depth).drawAs(GL11.GL_TRIANGLES);
         if (guard == 0) {
            return;
         }
      }

      // Otherwise a downward triangle, with its apex at y+9 and its base at y+5.5, sits near the
      // right edge of the box.
      DrawHelper.buffer.vertex((float)this.target.getX() + 100.25F, (float)this.target.getY() + 9.0F, depth).vertex((float)this.target.getX() + 102.5F, (float)this.target.getY() + 5.5F, depth).vertex((float)this.target.getX() + 98.0F, (float)this.target.getY() + 5.5F, depth).drawAs(GL11.GL_TRIANGLES);
   }

   @Override
   public boolean isOver(int mouseX, int mouseY) {
      // Uses the same box render draws, x+60 to x+105 and y to y+13, edges included.
      return mouseX >= this.target.getX() + 60 && mouseX <= this.target.getX() + 105 && mouseY >= this.target.getY() && mouseY <= this.target.getY() + 13;
   }

   @Override
   public int getWidth() {
      return 100;
   }

   @Override
   public int getHeight() {
      return 18;
   }
}
