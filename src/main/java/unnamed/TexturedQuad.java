/*
 * A four-corner face that maps a pixel rectangle of a texture onto its corners and draws itself as
 * one batch with a computed normal.
 */
package unnamed;

public class TexturedQuad {
   public Vertex[] vertices;
   public int vertexCount;
   private boolean flipped;
   private static final String textKey;

   public TexturedQuad(Vertex[] vertices) {
      this.vertices = vertices;
      this.vertexCount = vertices.length;
   }

   public TexturedQuad(Vertex[] vertices, int u1, int v1, int u2, int v2, float textureWidth, float textureHeight) {
      this(vertices);
      // Both offsets are zero over any nonzero size, so they leave the coordinates unchanged.
      float uOffset = 0.0F / textureWidth;
      float vOffset = 0.0F / textureHeight;
      // Corners map in the order (u2,v1), (u1,v1), (u1,v2), (u2,v2). On a 64-wide texture, u1 = 0
      // and u2 = 16 become 0 and 0.25. The caller's array is stored and rewritten in place, and it
      // needs at least four entries.
      vertices[0] = vertices[0].remap((float)u2 / textureWidth - uOffset, (float)v1 / textureHeight + vOffset);
      vertices[1] = vertices[1].remap((float)u1 / textureWidth + uOffset, (float)v1 / textureHeight + vOffset);
      vertices[2] = vertices[2].remap((float)u1 / textureWidth + uOffset, (float)v2 / textureHeight - vOffset);
      vertices[3] = vertices[3].remap((float)u2 / textureWidth - uOffset, (float)v2 / textureHeight - vOffset);
   }

   public void reverseVertices() {
      // Builds a new reversed array, which flips the winding. vertexCount is unchanged.
      Vertex[] reversed = new Vertex[this.vertices.length];

      for(int i = 0; i < this.vertices.length; ++i) {
         reversed[i] = this.vertices[this.vertices.length - i - 1];
      }

      this.vertices = reversed;
   }

   public void draw(BufferBuilder renderer, float scale) {
      int flag = Config.flowFlag;
      SpawnPos edge = this.vertices[1].pos.crossProduct(this.vertices[0].pos);
      // Equals v1 x v2 - v1 x v0, that is v1 x (v2 - v0), normalized.
      SpawnPos normal = this.vertices[1].pos.crossProduct(this.vertices[2].pos).subtract(edge).normalize();
      renderer.begin();
      if (this.flipped) {
         // The normal is negated when the face is flipped.
         renderer.setNormal(-((float)normal.x), -((float)normal.y), -((float)normal.z));
         if (flag != 0) {
            renderer.setNormal((float)normal.x, (float)normal.y, (float)normal.z);
         }
      } else {
         renderer.setNormal((float)normal.x, (float)normal.y, (float)normal.z);
      }

      // Exactly four vertices are sent whatever vertexCount holds, each position multiplied by
      // scale.
      for(int i = 0; i < 4; ++i) {
         Vertex vertex = this.vertices[i];
         renderer.vertexTex(vertex.pos.x * scale, vertex.pos.y * scale, vertex.pos.z * scale, (double)vertex.u, (double)vertex.v);
         if (flag != 0) {
            return;
         }

         if (flag != 0) {
            break;
         }
      }

      // Each quad makes its own draw call.
      Tessellator.getInstance().draw();
   }

   /**
    * XORs each character with a mask picked by index mod 5 and interns the result. Applying it
    * twice restores the input.
    */
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      int index = 0;

      // the first character is masked before the length is checked
      while (index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 9;
            break;
         case 1:
            mask = 28;
            break;
         case 2:
            mask = 49;
            break;
         case 3:
            mask = 73;
            break;
         default:
            mask = 21;
            break;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      return (new String(chars)).intern();
   }

   static {
      textKey = decode("");
   }
}
