/*
 * Gives every item the same model. The static initializer decodes three strings once at class
 * load, the first into NAME and the next two into ITEM_KEYS. getModel builds a Packet from those
 * two keys and never reads the stack it is given, so every call sees the same interned strings.
 * The constructor stores the owning ItemModelMapper in a final field.
 */
package unnamed;

class ItemSupplier implements ItemOverride {
	private static final String NAME;
	final ItemModelMapper owner;
	private static final String[] ITEM_KEYS;

	ItemSupplier(ItemModelMapper owner) {
	      this.owner = owner;
	   }

	   @Override
	   public Packet getModel(ItemStack stack) {
	      // The stack is ignored, so every item gets a Packet with the same two keys, and a new
	      // Packet is built on each call.
	      return new Packet(ITEM_KEYS[0], ITEM_KEYS[1]);
	   }

	   static {
	      // step chains three decodes. Step 1 stores its result into name, -1 stores into keys[0]
	      // and moves slot to 1, and 0 stores into keys[1] and ends the outer loop.
	      String[] keys = new String[2];
	      String[] target = keys;
	      int slot = 0;
	      String encoded = "";
	      int step = 1;
	      String name = null;
	      outer:
	      while (true) {
	         int current = step;
	         char[] chars = encoded.toCharArray();
	         int length = chars.length;
	         int index = 0;
	         int limit = length;
	         char[] buffer = chars;
	         int charDone;
	         // charDone 0 means a character still needs XOR work. Short input goes straight to the
	         // XOR loop, whose pos < limit guard stops at once when no character remains.
	         if (length <= 1) {
	            charDone = 0;
	         } else {
	            charDone = 1;
	         }

	         while (true) {
	            if (charDone == 0) {
	               char[] work = buffer;
	               int pos = index;
	               while (pos < limit) {
	                  char ch = work[pos];
	                  int mask;
	                  // Each character is XORed with one of five masks picked by its position
	                  // modulo 5, so positions 0 and 5 share a mask.
	                  switch (index % 5) {
	                     case 0:
	                        mask = 52;
	                        break;
	                     case 1:
	                        mask = 48;
	                        break;
	                     case 2:
	                        mask = 25;
	                        break;
	                     case 3:
	                        mask = 67;
	                        break;
	                     default:
	                        mask = 108;
	                        break;
	                  }
	                  work[pos] = (char) (ch ^ mask);
	                  index++;
	                  // Only one character is handled per pass. Control then returns to the limit
	                  // check below, which sends it back here until index reaches limit.
	                  if (limit != 0) {
	                     break;
	                  }
	                  work = buffer;
	                  pos = limit;
	               }
	               charDone = 1;
	               continue;
	            }

	            if (limit <= index) {
	               // Interning gives one shared String instance per decoded value.
	               String decoded = new String(buffer).intern();
	               switch (current) {
	                  case 0:
	                     target[slot] = decoded;
	                     break outer;
	                  case 1:
	                     name = decoded;
	                     encoded = "";
	                     step = -1;
	                     continue outer;
	                  default:
	                     target[slot] = decoded;
	                     target = keys;
	                     slot = 1;
	                     encoded = "";
	                     step = 0;
	                     continue outer;
	               }
	            }

	            charDone = 0;
	         }
	      }

	      NAME = name;
	      ITEM_KEYS = keys;
	   }
}
