/*
 * Packs a chunk column's coordinates, a full-chunk flag and selected section data into one byte
 * buffer, and serializes them in a fixed field order. buildChunkData picks sections by bitmask and
 * lays out block ids, then block light, then optional sky light, then biomes for full chunks. read
 * restores the fields in the same order that write sends them.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;

public class ChunkDataPacket implements Packet2<Visitor> {

   private int chunkX;
   private int chunkZ;
   /**
    * Its length field carries the bitmask of included sections (bit i for section i), not a byte
    * count; getBitmask returns it.
    */
   private ByteChunk data;
   private boolean fullChunk;
   
   public ChunkDataPacket() {
   }

   public ChunkDataPacket(Chunk3 chunkIn, boolean fullChunk, int sectionMask) {
      this.chunkX = chunkIn.chunkX;
      this.chunkZ = chunkIn.chunkZ;
      this.fullChunk = fullChunk;
      this.data = buildChunkData(chunkIn, fullChunk, !chunkIn.getWorld().dimension.hasNoSky(), sectionMask);
   }

   @Override
   public void read(DataStream input) throws IOException {
      this.chunkX = input.readInt();
      this.chunkZ = input.readInt();
      this.fullChunk = input.readBoolean();
      this.data = new ByteChunk();
      this.data.length = input.readShort();
      this.data.data = input.readBytes();
   }

   @Override
   public void write(DataStream output) throws IOException {
      output.writeInt(this.chunkX);
      output.writeInt(this.chunkZ);
      output.writeBoolean(this.fullChunk);
      // Only the low 16 bits of the mask are written, matching the short that read expects.
      output.writeShort((short)(this.data.length & '\uffff'));
      output.writeBytes(this.data.data);

   }

   @Override
   public void accept(Visitor handler) {
      handler.visit(this);
   }

   public byte[] getBytes() {
      return this.data.data;
   }

   protected static int computeSize(int sections, boolean includeSkyLight, boolean includeBiomes) {
      // Each section takes 4096 entries at two bytes (8192), plus 2048 block-light bytes and 2048
      // sky-light bytes; biomes add 256. For example, 3 sections with sky and biomes give 24576 +
      // 6144 + 6144 + 256 = 37120.
      return sections * 2 * 16 * 16 * 16 + sections * 16 * 16 * 16 / 2 + (includeSkyLight ? sections * 16 * 16 * 16 / 2 : 0) + (includeBiomes ? 256 : 0);
   }

   public static ByteChunk buildChunkData(Chunk3 chunkIn, boolean fullChunk, boolean includeSkyLight, int sectionMask) {
      int flag = Config.FLAG;
      ChunkSection[] achunksection = chunkIn.getSections();
      ByteChunk ret = new ByteChunk();
      ArrayList<ChunkSection> list = Lists.newArrayList();

      for(int i = 0; i < achunksection.length; ++i) {
         ChunkSection chunksection = achunksection[i];

         if (flag != 0) {
            break;
         }

         // A section is included when it is present and its bit is set in sectionMask. Full chunks
         // also skip empty sections, while partial updates send requested sections even when they
         // are empty.
         if (chunksection != null && (!fullChunk || !chunksection.isEmpty()) && (sectionMask & 1 << i) != 0) {
            ret.length |= 1 << i;
            list.add(chunksection);
         }
      }

      // The buffer must fit every array copied below, or System.arraycopy throws
      // IndexOutOfBoundsException.
      ret.data = new byte[computeSize(Integer.bitCount(ret.length), includeSkyLight, fullChunk)];
      int j = 0;

      for(ChunkSection chunksection1 : list) {
         char[] achar = chunksection1.getBlocks();

         for(char c0 : achar) {
            // Low byte first: a char 0x1234 is stored as 0x34, 0x12.
            ret.data[j++] = (byte)(c0 & 255);
            ret.data[j++] = (byte)(c0 >> 8 & 255);
         }
      }

      for(ChunkSection chunksection2 : list) {
         NibbleArray nibblearray = chunksection2.getBlockLight();
         j = copyBytes(nibblearray.getData(), ret.data, j);
      }

      if (includeSkyLight) {
         for(ChunkSection chunksection3 : list) {
            NibbleArray nibblearray1 = chunksection3.getSkyLight();
            j = copyBytes(nibblearray1.getData(), ret.data, j);
         }
      }

      if (fullChunk) {
         copyBytes(chunkIn.getBiomes(), ret.data, j);
      }

      return ret;
   }

   private static int copyBytes(byte[] source, byte[] target, int offset) {
      System.arraycopy(source, 0, target, offset, source.length);
      return offset + source.length;
   }

   public int getChunkX() {
      return this.chunkX;
   }

   public int getChunkZ() {
      return this.chunkZ;
   }

   public int getBitmask() {
      return this.data.length;
   }

   public boolean isFullChunk() {
      return this.fullChunk;
   }

   private static final String LOOKUP_KEY;

   // Decodes the string constant with a rolling five-value XOR key.
   static {
      char[] buf = "".toCharArray();
      int pos = 0;

      while (pos < buf.length) {
         int key;
         switch(pos % 5) {
            case 0: key = 116; break;
            case 1: key = 3; break;
            case 2: key = 113; break;
            case 3: key = 87; break;
            default: key = 48;
         }
         buf[pos] = (char)(buf[pos] ^ key);
         ++pos;
      }

      LOOKUP_KEY = new String(buf).intern();
   }

}
