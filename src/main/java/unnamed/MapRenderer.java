/*
 * Keeps a 128 by 128 dynamic texture in step with a map's colour bytes and draws it as a textured
 * square, then draws small icons for the map's decorations on top. The constructor registers the
 * texture under mapKey joined with the map's name. updateColors rewrites every pixel from the
 * map's colours and refreshes the texture. renderDecorations binds that texture, draws it, then
 * switches to the tracker atlas for the icons. Code outside the class reaches the private methods
 * through the static updateColorsOf, renderDecorationsOf and getTextureOf helpers.
 */
package unnamed;

import java.util.Collection;

import org.lwjgl.opengl.GL11;

class MapRenderer {
   private final ChunkBuffer mapData;
   private final DynamicTexture pixelBuffer;
   private final ResourceLocation texture;
   /**
    * Obtained from pixelBuffer.getPixels(). updateColors writes packed colour ints into it before
    * calling refreshTexture.
    */
   private final int[] colorBuffer;
   private static final String unusedKey;
   final TrackerManager owner;
   /**
    * Set by the static initializer, then joined with a map's name to form the texture registration
    * key.
    */
   private static String mapKey;

   static {
      // Decodes the masked string constants.
      String encoded = "";
      int step = -1;

      decode:
      while(true) {
         int currentStep = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int position = 0;
         int remaining = length;
         char[] buffer = chars;
         int mode;
         if(length == 1) {
            mode = 0;
         } else {
            mode = 1;
         }

         while(true) {
            if(mode == 0) {
               char[] work = buffer;
               int cursor = position;

               while(true) {
                  char current = work[cursor];
                  int mask;
                  // The mask repeats every five characters, chosen by position % 5, and each
                  // character is XORed with it in place.
                  switch(position % 5) {
                  case 0:
                     mask = 29;
                     break;
                  case 1:
                     mask = 9;
                     break;
                  case 2:
                     mask = 118;
                     break;
                  case 3:
                     mask = 77;
                     break;
                  default:
                     mask = 41;
                  }

                  work[cursor] = (char)(current ^ mask);
                  ++position;
                  if(remaining != 0) {
                     break;
                  }

                  work = buffer;
                  cursor = remaining;
               }

               mode = 1;
            } else {
               if(remaining <= position) {
                  String decoded = (new String(buffer)).intern();
                  // The first pass (step -1) stores mapKey and restarts with step 0. The second
                  // pass stores unusedKey and leaves the loop.
                  switch(currentStep) {
                  case 0:
                     unusedKey = decoded;
                     break decode;
                  default:
                     mapKey = decoded;
                     encoded = "";
                     step = 0;
                     continue decode;
                  }
               }

               mode = 0;
            }
         }
      }
   }

   private MapRenderer(TrackerManager owner, ChunkBuffer mapData) {
      int flag = Config.controlFlag;
      this.owner = owner;
      this.mapData = mapData;
      this.pixelBuffer = new DynamicTexture(128, 128);
      this.colorBuffer = this.pixelBuffer.getPixels();
      // pixelBuffer must exist before registration. The returned location is what
      // renderDecorations binds and getTextureOf hands out.
      this.texture = owner.owner.registerTexture(mapKey + mapData.name, this.pixelBuffer);

      // Sets every pixel to 0, with all channels zero, until the first updateColors call.
      for(int i = 0; i < this.colorBuffer.length; ++i) {
         this.colorBuffer[i] = 0;
         if(flag != 0) {
            break;
         }
      }

   }

   private void updateColors() {
      int flag = Config.controlFlag;

      // 16384 is 128 * 128, one colour byte per pixel. Masking with 255 reads the byte as 0..255.
      // colorIndex / 4 selects a ColorTable.colors entry, and colorIndex & 3 selects the shade
      // passed to getColor.
      for(int i = 0; i < 16384; ++i) {
         int colorIndex = this.mapData.colors[i] & 255;
         if(flag != 0) {
            return;
         }

         if(colorIndex / 4 == 0) {
            // Entry 0 draws a checkerboard instead of a palette colour. (i + i / 128) & 1 flips
            // with each column and each row, giving 16 or 24 in the top byte with zero in the low
            // bytes. For example, i = 0 gives 16 << 24 and i = 1 gives 24 << 24.
            this.colorBuffer[i] = (i + i / 128 & 1) * 8 + 16 << 24;
            if(flag != 0) {
               this.colorBuffer[i] = ColorTable.colors[colorIndex / 4].getColor(colorIndex & 3);
            }
         } else {
            this.colorBuffer[i] = ColorTable.colors[colorIndex / 4].getColor(colorIndex & 3);
         }

         if(flag != 0) {
            break;
         }
      }

      // Called once after the whole array is written, not once per pixel.
      this.pixelBuffer.refreshTexture();
   }

   private void renderDecorations(boolean restricted) {
      int flag = Config.controlFlag;
      int left = 0;
      int top = 0;
      Tessellator tessellator = Tessellator.getInstance();
      BufferBuilder buffer = tessellator.getBuffer();
      float inset = 0.0F;
      this.owner.owner.bindTexture(this.texture);
      GlStateManager.enableBlend();
      // The colour channels add the source as is and scale the destination by one minus source
      // alpha, while the destination's alpha is kept. The alpha test is off so the faint
      // checkerboard pixels are still drawn.
      GlStateManager.blendFuncSeparate(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ZERO, GL11.GL_ONE);
      GlStateManager.disableAlpha();
      buffer.begin();
      // The square spans 0..128 on both axes at a small negative depth, with UVs covering the
      // whole texture. inset is 0, so nothing is trimmed.
      buffer.vertexUv(left + 0 + inset, top + 128 - inset, -0.009999999776482582D, 0.0D, 1.0D);
      buffer.vertexUv(left + 128 - inset, top + 128 - inset, -0.009999999776482582D, 1.0D, 1.0D);
      buffer.vertexUv(left + 128 - inset, top + 0 + inset, -0.009999999776482582D, 1.0D, 0.0D);
      buffer.vertexUv(left + 0 + inset, top + 0 + inset, -0.009999999776482582D, 0.0D, 0.0D);
      tessellator.draw();
      GlStateManager.enableAlpha();
      GlStateManager.disableBlend();
      this.owner.owner.bindTexture(TrackerManager.trackerLocation);
      int depth = 0;

      // When restricted is true, only decorations whose first byte is 1 are drawn.
      for(ByteQuad decoration : (Collection<ByteQuad>)this.mapData.decorations.values()) {
         if(flag != 0) {
            return;
         }

         if(!restricted || decoration.getFirst() == 1) {
            GlStateManager.pushMatrix();
            // Each icon is placed at half its second and third bytes plus 64, which centres the
            // range on the 128-unit map. It is then rotated by the fourth byte in sixteenths of a
            // full turn. For bytes 20, -10 and 4, the icon sits at (74, 59) and turns 90 degrees.
            GlStateManager.translate(left + decoration.getSecond() / 2.0F + 64.0F, top + decoration.getThird() / 2.0F + 64.0F, -0.02F);
            GlStateManager.rotate(decoration.getFourth() * 360 / 16.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.scale(4.0F, 4.0F, 3.0F);
            GlStateManager.translate(-0.125F, 0.125F, 0.0F);
            byte type = decoration.getFirst();
            // The first byte selects a cell of a 4 by 4 atlas: column type % 4, row type / 4. For
            // example, type 6 gives U from 0.5 to 0.75 and V from 0.25 to 0.5.
            float minU = (type % 4 + 0) / 4.0F;
            float minV = (type / 4 + 0) / 4.0F;
            float maxU = (type % 4 + 1) / 4.0F;
            float maxV = (type / 4 + 1) / 4.0F;
            buffer.begin();
            buffer.vertexUv(-1.0D, 1.0D, depth * 0.001F, minU, minV);
            buffer.vertexUv(1.0D, 1.0D, depth * 0.001F, maxU, minV);
            buffer.vertexUv(1.0D, -1.0D, depth * 0.001F, maxU, maxV);
            buffer.vertexUv(-1.0D, -1.0D, depth * 0.001F, minU, maxV);
            tessellator.draw();
            GlStateManager.popMatrix();
            // Each later icon sits 0.001 further along z than the one before it.
            ++depth;
         }

         if(flag != 0) {
            break;
         }
      }

      GlStateManager.pushMatrix();
      GlStateManager.translate(0.0F, 0.0F, -0.04F);
      GlStateManager.scale(1.0F, 1.0F, 1.0F);
      GlStateManager.popMatrix();
   }

   /**
    * Entry point used outside the class. The third argument is ignored.
    */
   MapRenderer(TrackerManager owner, ChunkBuffer mapData, Object unused) {
      this(owner, mapData);
   }

   static void updateColorsOf(MapRenderer renderer) {
      renderer.updateColors();
   }

   static void renderDecorationsOf(MapRenderer renderer, boolean restricted) {
      renderer.renderDecorations(restricted);
   }

   static ResourceLocation getTextureOf(MapRenderer renderer) {
      return renderer.texture;
   }
}
