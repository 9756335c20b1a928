package unnamed;

/**
 * Maps int keys to objects using a table of singly linked KeyedNode chains. A key is spread by
 * hash and then masked with the table length to pick its bucket. The length stays a power of two,
 * so the mask works. put replaces the value of an existing key or prepends a new node, and
 * addEntry doubles the table once the size passes the threshold. get, getEntry and removeEntry
 * each walk one chain, comparing keys.
 */
public class IntHashMap {
   /**
    * The length starts at 16 and only ever doubles, so it stays a power of two.
    */
   private transient KeyedNode[] table = new KeyedNode[16];
   private transient int size;
   /**
    * This is 0.75 of the initial 16 slots.
    */
   private int threshold = 12;
   private final float loadFactor = 0.75F;
   private static final String NAME;

   /**
    * Folds high bits into the low ones, so keys that differ only above the mask can still land in
    * different buckets.
    */
   static int hash(int key) {
      key ^= key >>> 20 ^ key >>> 12;
      return key ^ key >>> 7 ^ key >>> 4;
   }

   private static int indexFor(int hashed, int length) {
      // Example: a hashed value of 37 with length 16 gives 37 & 15 = 5.
      return hashed & length - 1;
   }

   public Object get(final int key) {
      int guard = Config.guard;
      int hashed = hash(key);

      for(KeyedNode entry = this.table[indexFor(hashed, this.table.length)];; entry = entry.next) {
         if (entry == null) {
            return null;
         }

         if (entry.key == key) {
            return entry.value;
         }

         if (guard != 0) {
            return null;
         }
      }
   }

   public boolean containsKey(final int key) {
      return this.getEntry(key) != null;
   }

   final KeyedNode getEntry(final int key) {
      int guard = Config.guard;
      int hashed = hash(key);

      for(KeyedNode entry = this.table[indexFor(hashed, this.table.length)];; entry = entry.next) {
         if (entry == null) {
            return null;
         }

         if (entry.key == key) {
            return entry;
         }

         if (guard != 0) {
            return null;
         }
      }
   }

   public void put(final int key, Object value) {
      int guard = Config.guard;
      int hashed = hash(key);
      int index = indexFor(hashed, this.table.length);

      KeyedNode entry;
      for(entry = this.table[index]; entry != null; entry = entry.next) {
         if (guard != 0) {
            return;
         }

         if (entry.key == key) {
            entry.value = value;
            return;
         }
      }

      // This is reached when no node in the chain has this key, which keeps keys unique.
      this.addEntry(hashed, key, value, index);
   }

   private void resize(int newCapacity) {
      // 1073741824 is 2 to the 30th. At that length the threshold becomes Integer.MAX_VALUE, so
      // the table stops growing.
      if (this.table.length == 1073741824) {
         this.threshold = Integer.MAX_VALUE;
         if (Config.guard == 0) {
            return;
         }
      }

      KeyedNode[] newTable = new KeyedNode[newCapacity];
      this.transfer(newTable);
      this.table = newTable;
      // Example: growing to 32 slots sets the threshold to 24.
      this.threshold = (int)((float)newCapacity * this.loadFactor);
   }

   private void transfer(final KeyedNode[] newTable) {
      int guard = Config.guard;
      KeyedNode[] oldTable = this.table;
      int newLength = newTable.length;
      int i = 0;

      do {
         if (i >= oldTable.length) {
            return;
         }

         KeyedNode entry = oldTable[i];
         if (entry != null) {
            // The old slot is emptied as its chain is moved out.
            oldTable[i] = null;

            KeyedNode following;
            do {
               KeyedNode next = entry.next;
               // The stored hash is reused, so keys are not hashed again. Each node is pushed onto
               // the front of its new bucket, which reverses the order of nodes that end up
               // sharing a bucket.
               int index = indexFor(entry.hash, newLength);
               entry.next = newTable[index];
               newTable[index] = entry;
               following = next;
               entry = next;
            } while(following != null);
         }

         ++i;
      } while(guard == 0);

   }

   public Object remove(final int key) {
      KeyedNode entry = this.removeEntry(key);
      return entry == null ? null : entry.value;
   }

   final KeyedNode removeEntry(final int key) {
      int guard = Config.guard;
      int hashed = hash(key);
      int index = indexFor(hashed, this.table.length);
      KeyedNode previous = this.table[index];
      KeyedNode entry = previous;
      KeyedNode current = previous;

      while(entry != null) {
         KeyedNode next = entry.next;
         if (guard != 0) {
            break;
         }

         if (current.key == key) {
            --this.size;
            // When the match is the chain head, the bucket slot is relinked; otherwise the
            // predecessor skips over the match.
            if (previous == entry) {
               this.table[index] = next;
            } else {
               previous.next = next;
            }

            return entry;
         }

         previous = entry;
         current = next;
         entry = next;
         if (guard != 0) {
            break;
         }
      }

      // When the chain runs out with no match, current is null, so the caller sees null.
      return current;
   }

   public void clear() {
      int guard = Config.guard;
      KeyedNode[] entries = this.table;
      int i = 0;

      do {
         if (i >= entries.length) {
            this.size = 0;
            return;
         }

         // Only the slots are nulled; the table keeps its length and its threshold.
         entries[i] = null;
         ++i;
      } while(guard == 0);

   }

   private void addEntry(int hashed, int key, Object value, int index) {
      KeyedNode head = this.table[index];
      this.table[index] = new KeyedNode(hashed, key, value, head);
      // The size is compared before it is incremented, so with a threshold of 12 the table doubles
      // on the thirteenth distinct key.
      if (this.size++ >= this.threshold) {
         this.resize(2 * this.table.length);
      }

   }

   static {
      // Decodes the obfuscated string constant.
      char[] chars = "".toCharArray();
      int i = 0;
      while(i < chars.length) {
         int key;
         switch (i % 5) {
            case 0:
               key = 123;
               break;
            case 1:
               key = 16;
               break;
            case 2:
               key = 85;
               break;
            case 3:
               key = 65;
               break;
            default:
               key = 93;
               break;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }

      NAME = (new String(chars)).intern();
   }
}
