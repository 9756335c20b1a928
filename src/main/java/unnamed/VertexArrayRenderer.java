/*
 * Draws the queued chunk renderers for one block layer through fixed-function client vertex arrays
 * over 28-byte interleaved vertices. renderLayer does nothing until ready. After processing the
 * chunks it unbinds the array buffer, resets GL state and empties the chunk list, so each call
 * consumes the queue.
 */
package unnamed;

import java.util.Iterator;

import org.lwjgl.opengl.GL11;

public class VertexArrayRenderer extends Renderer {
   private static final String spareText;

   public VertexArrayRenderer() {
   }

   @Override
   public void renderLayer(Event blockLayer) {
      if (this.ready) {
         Iterator iterator = this.chunks.iterator();

         while (true) {
            if (iterator.hasNext()) {
               ChunkRenderer chunk = (ChunkRenderer)iterator.next();
               RenderState renderState = chunk.getRenderQueue(blockLayer.ordinal());
               // Each chunk draws between a push and a pop, so the state changes made by
               // prepareChunk and restoreFog do not carry over to the next chunk.
               GlStateManager.pushState();
               this.prepareChunk(chunk);
               chunk.restoreFog();
               renderState.bind();
               // The pointers are set after renderState.bind because their offsets are read
               // relative to the array buffer that is bound at that moment.
               this.setupVertexArrays();
               renderState.draw(GL11.GL_QUADS);
               GlStateManager.popState();
               if (Config.flowFlag != 0) {
                  break;
               }

               continue;
            }

            // Unbinding here keeps later client-array calls from reading the last chunk's buffer.
            GlState2.bindBuffer(GlState2.arrayBufferTarget, 0);
            GlStateManager.resetState();
            break;
         }

         this.chunks.clear();
      }
   }

   private void setupVertexArrays() {
      // Per 28-byte vertex: 3 position floats at offset 0, 4 colour bytes at 12, 2 texture floats
      // at 16 and 2 second-unit shorts at 24, so 12+4+8+4=28.
      GL11.glVertexPointer(3, GL11.GL_FLOAT, 28, 0L);
      GL11.glColorPointer(4, GL11.GL_UNSIGNED_BYTE, 28, 12L);
      GL11.glTexCoordPointer(2, GL11.GL_FLOAT, 28, 16L);
      GlState2.clientActiveTexture(GlState2.textureUnit1);
      GL11.glTexCoordPointer(2, GL11.GL_SHORT, 28, 24L);
      // Switches back to unit 0 so that later client-state calls address the first texture unit
      // again.
      GlState2.clientActiveTexture(GlState2.textureUnit0);
   }

   // XOR-decodes an embedded string
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 5) {
            case 0:
               mask = 53;
               break;
            case 1:
               mask = 113;
               break;
            case 2:
               mask = 118;
               break;
            case 3:
               mask = 76;
               break;
            default:
               mask = 2;
         }
         chars[i] = (char)(chars[i] ^ mask);
      }
      return new String(chars).intern();
   }

   static {
      spareText = decode("");
   }
}
