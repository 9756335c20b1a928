package unnamed;

import java.io.IOException;

/**
 * A packet holding a single long, sent and received as eight bytes and dispatched to a TagVisitor.
 */
public class LongTag implements Packet2 {
   private long value;

   public LongTag() {
   }

   public LongTag(long longVal) {
      this.value = longVal;
   }

   @Override
   public void read(DataStream data) throws IOException {
      this.value = data.readLong();
   }

   @Override
   public void write(DataStream data) throws IOException {
      data.writeLong(this.value);
   }

   public void accept(TagVisitor visitor) {
      visitor.onPositionUpdate(this);
   }

   public long getValue() {
      return this.value;
   }

   @Override
   public void accept(PacketHandler3 visitor) {
      this.accept((TagVisitor)visitor);
   }
}
