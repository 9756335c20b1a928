/*
 * Carries a centre point, a size, a list of block positions and a three-part offset as a network
 * packet, and converts them to and from a DataStream. Each position travels as one signed byte per
 * axis, relative to the truncated centre. write() and read() must therefore keep the same field
 * order: three centre floats, size, count, the byte triples, then the offset floats. A handler
 * receives the packet through accept(), which passes it to Visitor.visit.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class BlockStructurePiece implements Packet2
{
   private double x;
   private double y;
   private double z;
   private float size;
   /**
    * Holds BlockPos entries; the constructor copies the given list, and read() replaces it with a
    * fresh one.
    */
   private List positions;
   private float offsetX;
   private float offsetY;
   private float offsetZ;
   private static final String TOKEN;

   public BlockStructurePiece() {}

   /**
    * A null vec leaves the three offsets at 0.0.
    */
   public BlockStructurePiece(double x, double y, double z, float size, List list, SpawnPos vec) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.size = size;
      this.positions = Lists.newArrayList(list);
      if(vec != null) {
         this.offsetX = (float)vec.x;
         this.offsetY = (float)vec.y;
         this.offsetZ = (float)vec.z;
      }

   }

   @Override
   public void read(DataStream paramPacketBuffer)
      throws IOException
   {
      int flag = Config.flag;

      // The centre is sent as floats, so a double centre loses precision in transit.
      this.x = paramPacketBuffer.readFloat();
      this.y = paramPacketBuffer.readFloat();
      this.z = paramPacketBuffer.readFloat();
      this.size = paramPacketBuffer.readFloat();
      int i = paramPacketBuffer.readInt();
      this.positions = Lists.newArrayList();
      // Decoding adds each signed byte (-128..127) to these truncated centre values; for x=10.7,
      // j=10, so a stored 3 gives 13.
      int j = (int)this.x;
      int k = (int)this.y;
      int m = (int)this.z;

      for (int n = 0; n < i; ++n)
      {
         int i1 = paramPacketBuffer.readByte() + j;
         int i2 = paramPacketBuffer.readByte() + k;
         int i3 = paramPacketBuffer.readByte() + m;
         this.positions.add(new BlockPos(i1, i2, i3));
         // When Config.flag is nonzero, reading stops after the first position and the offset
         // floats are left unread.
         if(flag != 0) {
            return;
         }
      }

      this.offsetX = paramPacketBuffer.readFloat();
      this.offsetY = paramPacketBuffer.readFloat();
      this.offsetZ = paramPacketBuffer.readFloat();
   }

   @Override
   public void write(DataStream paramPacketBuffer)
      throws IOException
   {
      int j = Config.flag;
      paramPacketBuffer.writeFloat((float)this.x);
      paramPacketBuffer.writeFloat((float)this.y);
      paramPacketBuffer.writeFloat((float)this.z);
      paramPacketBuffer.writeFloat(this.size);
      paramPacketBuffer.writeInt(this.positions.size());
      // Each coordinate is written as its difference from the truncated centre; writeByte keeps
      // only the low eight bits, so a difference outside -128..127 comes back as a different
      // position.
      int i = (int)this.x;
      int k = (int)this.y;
      int m = (int)this.z;
      Iterator iterator = this.positions.iterator();

      while (iterator.hasNext())
      {
         BlockPos pos = (BlockPos)iterator.next();
         int n = pos.getX() - i;
         int i1 = pos.getY() - k;
         int i2 = pos.getZ() - m;
         paramPacketBuffer.writeByte(n);
         paramPacketBuffer.writeByte(i1);
         paramPacketBuffer.writeByte(i2);
         if(j != 0) {
            return;
         }
      }

      paramPacketBuffer.writeFloat(this.offsetX);
      paramPacketBuffer.writeFloat(this.offsetY);
      paramPacketBuffer.writeFloat(this.offsetZ);
   }

   public void accept(Visitor paramIClientPlayNetHandler)
   {
      paramIClientPlayNetHandler.visit(this);
   }

   public float getOffsetX()
   {
      return this.offsetX;
   }

   public float getOffsetY()
   {
      return this.offsetY;
   }

   public float getOffsetZ()
   {
      return this.offsetZ;
   }

   public double getX() {
      return this.x;
   }

   public double getY() {
      return this.y;
   }

   public double getZ() {
      return this.z;
   }

   public float getSize() {
      return this.size;
   }

   public List getPositions() {
      return this.positions;
   }

   @Override
   public void accept(PacketHandler3 handler)
   {
      this.accept((Visitor)handler);
   }

   static
   {
      byte i = 0;

      char[] c;
      // XORs each character with a key chosen by its index modulo 5, then interns the result into
      // TOKEN.
      int length = (c = "".toCharArray()).length;

      for(int index = i; length > index; ++index) {
         char c0 = c[index];
         switch(index % 5) {
         case 0:
            c0 = (char)(c0 ^ 7);
            break;
         case 1:
            c0 = (char)(c0 ^ 75);
            break;
         case 2:
            c0 = (char)(c0 ^ 48);
            break;
         case 3:
            c0 = (char)(c0 ^ 55);
            break;
         default:
            c0 = (char)(c0 ^ 83);
         }

         c[index] = c0;
      }

      TOKEN = (new String(c)).intern();
   }
}
