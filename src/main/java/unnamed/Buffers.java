/*
 * Static helpers for OpenGL display lists and direct NIO buffers. genLists, deleteLists,
 * deleteList and allocateBuffer are synchronized on the class, so those calls are serialized
 * across threads. genLists turns a failed allocation into an IllegalStateException whose message
 * is assembled from the labels array that the static initializer fills.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

public class Buffers {
	private static String label;
	private static final String[] labels;
	// XOR-decodes the class's string constants
	static {
		// Fill order: phase 3 sets label first, then phases -1, 0, 1 and 2 write slots 0, 1, 2 and
		// 3. labels is only assigned after slot 3 is written.
		String[] strings = new String[4];
		String[] target = strings;
		int index = 0;

		String chunk = "";
		int phase = 3;

		l1:
		while (true) {
			int currentPhase = phase;
			char[] chars = chunk.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] source = chars;
			int state;
			if (length == 1) {
				state = 0;
			} else {
				state = 1;
			}

			while (true) {
				if (state == 0) {
					char[] current = source;
					int cursor = pos;
					while (true) {
						char ch = current[cursor];
						int key;
						switch (pos % 5) {
						case 0:
							key = 11;
							break;
						case 1:
							key = 12;
							break;
						case 2:
							key = 35;
							break;
						case 3:
							key = 89;
							break;
						default:
							key = 116;
							break;
						}

						current[cursor] = (char) (ch ^ key);
						++pos;
						if ((limit = limit) != 0) break;
						current = source;
						cursor = limit;
					}

					state = 1;
				}

				if ((limit = limit) > pos) {
					state = 0;
				} else {
					String decoded = new String(source).intern();
					int cursor = limit;

					switch (currentPhase) {
					case 0:
						String[] slots = strings;
						int nextIndex = 2;
						slots[index] = decoded;
						target = strings;
						index = nextIndex;
						chunk = "";
						phase = 1;
						continue l1;
					case 1:
						target[index] = decoded;
						target = strings;
						index = 3;
						chunk = "";
						phase = 2;
						continue l1;
					case 2:
						target[index] = decoded;
						labels = strings;
						break l1;
					case 3:
						label = decoded;
						chunk = "";
						phase = -1;
						continue l1;
					default:
						target[index] = decoded;
						target = strings;
						index = 1;
						chunk = "";
						phase = 0;
						continue l1;
					}
				}
			}
		}
	}
   public static synchronized int genLists(int count) {
      int list = GL11.glGenLists(count);
      // glGenLists returns 0 when it cannot reserve the requested block of names, so zero is
      // treated as failure.
      if(list == 0) {
         int error = GL11.glGetError();
         // labels[1] is the fallback text kept when glGetError reports no error; otherwise GLU's
         // description of the error code replaces it.
         String message = labels[1];
         if(error != 0) {
            message = GLU.gluErrorString(error);
         }

         throw new IllegalStateException(labels[2] + count + labels[0] + error + labels[3] + message);
      } else {
         return list;
      }
   }

   /**
    * Frees range consecutive list names starting at list, mirroring a block obtained from
    * genLists.
    */
   public static synchronized void deleteLists(int list, int range) {
      GL11.glDeleteLists(list, range);
   }

   public static synchronized void deleteList(int list) {
      GL11.glDeleteLists(list, 1);
   }

   public static synchronized ByteBuffer allocateBuffer(int size) {
      // Direct and in native byte order, which is the layout LWJGL passes to GL; size is in bytes.
      return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
   }

   public static IntBuffer createIntBuffer(int count) {
      // Four bytes per int, so count << 2 is the byte size: 16 ints give 64 bytes. Counts above
      // 2^29 overflow the shift.
      return allocateBuffer(count << 2).asIntBuffer();
   }

   public static FloatBuffer createFloatBuffer(int count) {
      // Same sizing as createIntBuffer, since a float is also four bytes.
      return allocateBuffer(count << 2).asFloatBuffer();
   }
}
