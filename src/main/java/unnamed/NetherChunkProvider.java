/*
 * Generates flat chunks on demand: every column gets a floor block at height 60, and at height 70
 * a block state picked from a grid holding every valid state of the configs in Config.registry.
 * The static initializer fills chunkPieces and maxChunkIndex once, and getPieceAt reads both to
 * map world coordinates to a grid cell. getNodeAt and getNodeFor build a fresh chunk on each call.
 * Spawn lists come from the world's biome at the position, and the other WorldView methods return
 * fixed answers.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class NetherChunkProvider implements WorldView {
   private final World2 world;
   private static final List chunkPieces;
   private static final int maxChunkIndex;
   private static final String stringKeyA;
   private static final String statusText;

   public NetherChunkProvider(World2 world) {
      this.world = world;
   }

   @Override
   public Chunk3 getNodeAt(int x, int z) {
      // A nonzero Config.flowFlag cuts generation short. Only column (0,0) gets its floor and no
      // piece is set, and only the first biome byte is copied before the chunk is returned without
      // its second refresh.
      int flag = Config.flowFlag;
      ChunkPrimer data = new ChunkPrimer();

      for(int localX = 0; localX < 16; ++localX) {
         for(int localZ = 0; localZ < 16; ++localZ) {
            int worldX = x * 16 + localX;
            int worldZ = z * 16 + localZ;
            data.setBlockState(localX, 60, localZ, Blocks.floorBlock.getDefaultState());
            StateHolder state = getPieceAt(worldX, worldZ);
            if (flag == 0) {
               if (state != null) {
                  data.setBlockState(localX, 70, localZ, state);
               }

               if (flag == 0) {
                  continue;
               }
            }
            break;
         }
         if (flag != 0) {
            break;
         }
      }

      Chunk3 chunk = new Chunk3(this.world, data, x, z);
      chunk.refresh();
      // Biomes are fetched for the chunk's 16 by 16 block area starting at x*16, z*16. The copy
      // below assumes the returned array is at least as long as the chunk's biome byte array.
      Biome[] biomes = this.world.getBiomeProvider().getBiomes((Biome[])null, x * 16, z * 16, 16, 16);
      byte[] biomeBytes = chunk.getBiomes();

      for(int k = 0; k < biomeBytes.length; ++k) {
         biomeBytes[k] = (byte)biomes[k].id;
         if (flag != 0) {
            return chunk;
         }

         if (flag != 0) {
            break;
         }
      }

      chunk.refresh();
      return chunk;
   }

   /**
    * Example: with 10 pieces, maxChunkIndex is 4. World (3,1) halves to (1,0), giving index 1*4+0
    * = 4, so piece 4 is returned. World (5,7) halves to (2,3), giving index 11, which is past the
    * list, so the result is null.
    */
   public static StateHolder getPieceAt(int x, int z) {
      StateHolder state = null;
      // pieces sit on a square grid made of the odd positive coordinates
      if (x > 0 && z > 0 && x % 2 != 0 && z % 2 != 0) {
         x /= 2;
         z /= 2;
         if (x <= maxChunkIndex && z <= maxChunkIndex) {
            int index = MathHelper.abs(x * maxChunkIndex + z);
            if (index < chunkPieces.size()) {
               state = (StateHolder)chunkPieces.get(index);
            }
         }
      }

      return state;
   }

   @Override
   public boolean isInBounds(int x, int z) {
      return true;
   }

   @Override
   public void copyTo(WorldView provider, int x, int z) {
   }

   @Override
   public boolean canPlaceAt(WorldView provider, Chunk3 chunk, int x, int z) {
      return false;
   }

   @Override
   public boolean applyChange(boolean force, GameType listener) {
      return true;
   }

   @Override
   public void reset() {
   }

   @Override
   public boolean isFinished() {
      return false;
   }

   @Override
   public boolean isReady() {
      return true;
   }

   @Override
   public String getStatusText() {
      return statusText;
   }

   @Override
   public List collectMatches(CreatureType filter, BlockPos pos) {
      return this.world.getBiome(pos).getSpawnableList(filter);
   }

   @Override
   public BlockPos lookupEntry(World2 level, String name, BlockPos pos) {
      return null;
   }

   @Override
   public int getSize() {
      return 0;
   }

   @Override
   public void placeNode(Chunk3 chunk, int x, int z) {
   }

   @Override
   public Chunk3 getNodeFor(BlockPos pos) {
      // Shifting by 4 floors block coordinates to chunk coordinates, negatives included: x 35
      // gives 2 and x -1 gives -1.
      return this.getNodeAt(pos.getX() >> 4, pos.getZ() >> 4);
   }

   static {
      // Runs two decode passes, each XOR-ing the chars with a key picked by index modulo 5 and
      // interning the result; the first result goes to statusText and the second to stringKeyA.
      // Only then are the valid states of every Config in Config.registry gathered into
      // chunkPieces. maxChunkIndex is set to the ceiling of the square root of their count, so its
      // square is never smaller than the list.
      String encoded = "";
      int stage = -1;
      String firstDecoded = null;

      decode:
      while(true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int index = 0;

         while(true) {
            char[] target = chars;
            int position = index;

            while(true) {
               char current = index < length ? chars[index] : 0;
               byte key;
               switch (index % 5) {
                  case 0:
                     key = 8;
                     break;
                  case 1:
                     key = 118;
                     break;
                  case 2:
                     key = 2;
                     break;
                  case 3:
                     key = 2;
                     break;
                  default:
                     key = 74;
               }

               if (index < length) target[position] = (char)(current ^ key);
               ++index;
               if (length >= 0) {
                  if (length <= index) {
                     String decoded = new String(chars).intern();
                     switch (stage) {
                        case 0:
                           statusText = firstDecoded;
                           stringKeyA = decoded;
                           chunkPieces = Lists.newArrayList();
                           for(Config config : (Iterable<Config>)(Iterable)Config.registry.values()) {
                              chunkPieces.addAll(config.getStateContainer().getValidStates());
                           }
                           maxChunkIndex = MathHelper.ceil(MathHelper.sqrt((float)chunkPieces.size()));
                           break decode;
                        default:
                           firstDecoded = decoded;
                           encoded = "";
                           stage = 0;
                           continue decode;
                     }
                  }
                  break;
               }

               target = chars;
               position = length;
            }
         }
      }
   }
}
