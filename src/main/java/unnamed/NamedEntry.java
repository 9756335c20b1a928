/*
 * Carries one named entry (title, category, count and a visibility kind) as a packet that reads
 * and writes itself on a DataStream and dispatches itself to a Visitor. Title, visibility and
 * category are always sent, and the count follows only when visibility is not NAME_ONLY. read must
 * consume fields in exactly the order write emits them. An instance is built either by the
 * no-argument constructor followed by read, or by one of the three constructors that fill the
 * fields directly.
 */
package unnamed;

import java.io.IOException;

public class NamedEntry implements Packet2 {
   private String title = "";
   private String category = "";
   private int count;
   /**
    * Stays null after the no-argument constructor until read fills it.
    */
   private EntryKind visibility;
   private static final String textKey;

   static {
      // the constant is stored XOR-masked with a repeating five-value key
      char[] chars = "".toCharArray();
      int index = 0;
      while (index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 46;
            break;
         case 1:
            key = 8;
            break;
         case 2:
            key = 32;
            break;
         case 3:
            key = 58;
            break;
         default:
            key = 84;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      textKey = (new String(chars)).intern();
   }


   public NamedEntry() {
   }
    @Override
    public void read(DataStream r) throws IOException {
        this.title = r.readString(40);
        this.visibility = (EntryKind)r.readEnum(EntryKind.class);
        this.category = r.readString(16);
       // Visibility is read before the count so that this check can decide whether a count
       // follows. NAME_ONLY entries keep count at its current value, which is 0 for a fresh
       // instance.
       if(this.visibility != EntryKind.NAME_ONLY) {
          this.count = r.readInt();
       }

    }

    @Override
    public void write(DataStream w) throws IOException {
        w.writeString(this.title);
        w.writeEnum(this.visibility);
        w.writeString(this.category);
       // Mirrors read: skipping the int here for NAME_ONLY keeps both sides aligned on the stream.
       if(this.visibility != EntryKind.NAME_ONLY) {
          w.writeInt(this.count);
       }

    }

   public NamedEntry(Score score) {
      this.title = score.getTitle();
      this.category = score.getSlotEntry().getCategory();
      this.count = score.getCount();
      // Only this constructor sets FULL, so only entries built from a Score send their count.
      this.visibility = EntryKind.FULL;
   }

   public NamedEntry(String title) {
      this.title = title;
      this.category = "";
      this.count = 0;
      this.visibility = EntryKind.NAME_ONLY;
   }

   /**
    * Unlike the title-only constructor, this one keeps the holder's category while still sending
    * no count.
    */
   public NamedEntry(String entryId, ScoreHolder definition) {
      this.title = entryId;
      this.category = definition.getCategory();
      this.count = 0;
      this.visibility = EntryKind.NAME_ONLY;
   }

   public void acceptVisitor(Visitor handler) {
      handler.handleNamedEntry(this);
   }



   public String getTitle() {
      return this.title;
   }

   public String getCategory() {
      return this.category;
   }

   public int getCount() {
      return this.count;
   }

   public EntryKind getVisibility() {
      return this.visibility;
   }

   @Override
   public void accept(PacketHandler3 listener) {
      // The cast throws ClassCastException if the listener is not a Visitor.
      this.acceptVisitor((Visitor)listener);
   }


}
