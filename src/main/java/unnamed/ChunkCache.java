/*
 * Caches Chunk3 objects for a World3 under a long key packed from chunk x and z, holding them both
 * in a LongHashMap for lookup and in a list for iteration. getNodeAt serves hits from the cache
 * and loads misses through loadChunk, which tries the ChunkLoader first, then the parent
 * WorldView, then a fallback empty chunk. Unloading happens in two phases: markForUnload queues
 * keys in a concurrent set, and isFinished later drains up to 100 of them per call, saving and
 * evicting each chunk it finds cached. Loading a key clears it from that queue, so a chunk
 * requested again before the drain stays cached.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChunkCache implements WorldView {
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Keys waiting for eviction by isFinished; a chunk marked twice is stored once.
    */
   private Set pendingKeys = Collections.newSetFromMap(new ConcurrentHashMap());
   /**
    * Returned when neither loader nor parent supplies a chunk, and when getNodeAt refuses to load.
    */
   private Chunk3 emptyChunk;
   private WorldView parentProvider;
   private ChunkLoader chunkLoader;
   /**
    * When false on the server side, getNodeAt returns emptyChunk for uncached positions instead of
    * loading them.
    */
   public boolean allowLoading = true;
   /**
    * chunks and chunkList hold the same chunks; loadChunk adds to both and isFinished removes from
    * both.
    */
   private LongHashMap chunks = new LongHashMap();
   private List chunkList = Lists.newArrayList();
   private World3 world;
   private static final String extraString = decode("");
   private static final String[] strings = {
      decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode("")
   };

   // XOR-decodes an obfuscated string constant.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         // The key cycles through five values by character index, so index 7 uses the case 2 value
         // and index 10 the case 0 value.
         switch (i % 5) {
            case 0:
               key = 8;
               break;
            case 1:
               key = 59;
               break;
            case 2:
               key = 88;
               break;
            case 3:
               key = 49;
               break;
            default:
               key = 96;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public ChunkCache(World3 world, ChunkLoader loader, WorldView provider) {
      this.emptyChunk = new VoidDimension(world, 0, 0);
      this.world = world;
      this.chunkLoader = loader;
      this.parentProvider = provider;
   }

   @Override
   public boolean isInBounds(int x, int z) {
      // Looks only in the cache and never loads, so a position that isn't loaded reports false.
      return this.chunks.containsKey(PosKey.pack(x, z));
   }

   public List getChunkList() {
      return this.chunkList;
   }

   public void markForUnload(int x, int z) {
      try {
         // On a surface world, positions the world reports as protected are not queued; in any
         // other world every position is queued.
         if (this.world.provider.isSurfaceWorld()) {
            if (!this.world.isChunkProtected(x, z)) {
               this.pendingKeys.add(PosKey.pack(x, z));
            }
         } else {
            this.pendingKeys.add(PosKey.pack(x, z));
         }
      } catch (DataException e) {
         throw e;
      }
   }

   /**
    * Queues chunks from chunkList through markForUnload, so protected surface chunks are still
    * skipped.
    */
   public void markAllForUnload() {
      int i = Config.flag;
      Iterator<Chunk3> iterator = this.chunkList.iterator();

      while (iterator.hasNext()) {
         Chunk3 chunk = (Chunk3)iterator.next();
         this.markForUnload(chunk.chunkX, chunk.chunkZ);
         if (i != 0) {
            break;
         }
      }
   }

   public Chunk3 loadChunk(int chunkX, int chunkZ) {
      long key = PosKey.pack(chunkX, chunkZ);
      // The pending-unload mark is cleared even on a cache hit, so a queued chunk survives the
      // next drain.
      this.pendingKeys.remove(key);
      Chunk3 result = (Chunk3)this.chunks.get(key);
      if (result == null) {
         result = this.loadFromLoader(chunkX, chunkZ);
         if (result == null) {
            // Without a parent the fallback emptyChunk is used, and it is cached under this key
            // like any loaded chunk.
            if (this.parentProvider == null) {
               result = this.emptyChunk;
            } else {
               try {
                  result = this.parentProvider.getNodeAt(chunkX, chunkZ);
               } catch (Throwable e) {
                  // A failure in the parent becomes a crash report holding the coordinates, the
                  // packed key and the parent's status text, thrown as a DataException.
                  CrashReport crashReport = CrashReport.fromThrowable(e, strings[6]);
                  Coords category = crashReport.addCategory(strings[5]);
                  category.addDetail(strings[3],
                     String.format(strings[1],
                        chunkX, chunkZ));
                  category.addDetail(strings[4], key);
                  category.addDetail(strings[2],
                     this.parentProvider.getStatusText());
                  throw new DataException(crashReport);
               }
            }
         }

         // Whatever the source, the chunk goes into both collections, then gets onLoaded and init
         // with this cache passed as both views.
         this.chunks.put(key, result);
         this.chunkList.add(result);
         result.onLoaded();
         result.init(this, this, chunkX, chunkZ);
      }

      return result;
   }

   @Override
   public Chunk3 getNodeAt(int chunkX, int chunkZ) {
      Chunk3 result = (Chunk3)this.chunks.get(PosKey.pack(chunkX, chunkZ));
      try {
         if (result != null) {
            return result;
         } else if (this.world.isClientSide() || this.allowLoading) {
            result = this.loadChunk(chunkX, chunkZ);
            return result;
         } else {
            result = this.emptyChunk;
            return result;
         }
      } catch (DataException e) {
         throw e;
      }
   }

   /**
    * Returns null when there is no loader or when loading throws, which makes loadChunk fall back
    * to the parent. A loaded chunk is stamped with the world time and handed to the parent's
    * placeNode.
    */
   private Chunk3 loadFromLoader(int x, int z) {
      try {
         if (this.chunkLoader != null) {
            try {
               Chunk3 chunk = this.chunkLoader.loadChunk(this.world, x, z);
               if (chunk != null) {
                  chunk.setLastUpdate(this.world.getTime());
                  if (this.parentProvider != null) {
                     this.parentProvider.placeNode(chunk, x, z);
                  }
               }

               return chunk;
            } catch (Exception e) {
               LOGGER.error(strings[7], e);
               return null;
            }
         } else {
            return null;
         }
      } catch (Exception e) {
         throw e;
      }
   }

   /**
    * Any exception from the loader is logged and swallowed, so the caller's loop goes on to the
    * next chunk.
    */
   private void saveExtraData(Chunk3 chunk) {
      if (this.chunkLoader != null) {
         try {
            this.chunkLoader.onChunkLoaded(this.world, chunk);
         } catch (Exception e) {
            LOGGER.error(strings[0], e);
         }
      }
   }

   private void saveChunk(Chunk3 chunk) {
      try {
         if (this.chunkLoader != null) {
            try {
               // IOException and ResourceException are logged and swallowed; other exceptions
               // propagate.
               chunk.setLastUpdate(this.world.getTime());
               this.chunkLoader.saveChunk(this.world, chunk);
            } catch (IOException e) {
               LOGGER.error(strings[10], e);
            } catch (ResourceException e) {
               LOGGER.error(strings[11], e);
            }
         }
      } catch (DataException e) {
         throw e;
      }
   }

   @Override
   public void copyTo(WorldView view, int chunkX, int chunkZ) {
      Chunk3 chunk = this.getNodeAt(chunkX, chunkZ);

      try {
         // A chunk that is already populated returns at once. Without a parent, populate runs but
         // markPopulated is not called.
         if (chunk.isPopulated()) {
            return;
         }

         chunk.populate();
         if (this.parentProvider != null) {
            this.parentProvider.copyTo(view, chunkX, chunkZ);
            chunk.markPopulated();
         }
      } catch (DataException e) {
         throw e;
      }
   }

   @Override
   public boolean canPlaceAt(WorldView view, Chunk3 chunk, int chunkX, int chunkZ) {
      try {
         // Returns false without a parent. On success the chunk is fetched through getNodeAt,
         // which may load it, and then marked populated.
         if (this.parentProvider != null && this.parentProvider.canPlaceAt(view, chunk, chunkX, chunkZ)) {
            this.getNodeAt(chunkX, chunkZ).markPopulated();
            return true;
         } else {
            return false;
         }
      } catch (DataException e) {
         throw e;
      }
   }

   @Override
   public boolean applyChange(boolean saveAll, GameType mode) {
      int i = Config.flag;
      byte savedCount = 0;

      int k = 0;
      while (k < this.chunkList.size()) {
         Chunk3 chunk = (Chunk3)this.chunkList.get(k);

         try {
            if (saveAll) {
               this.saveExtraData(chunk);
            }

            if (chunk.canUnload(saveAll)) {
               this.saveChunk(chunk);
               chunk.setModified(false);
               if (++savedCount == 24 && !saveAll) {
                  return false;
               }
            }

            ++k;
            if (i != 0) {
               break;
            }
         } catch (DataException e) {
            throw e;
         }
      }

      return true;
   }

   @Override
   public void reset() {
      try {
         if (this.chunkLoader != null) {
            this.chunkLoader.flushAll();
         }
      } catch (DataException e) {
         throw e;
      }
   }

   @Override
   public boolean isFinished() {
      int v = Config.flag;
      boolean finished;
      // Nothing is drained while saving is disabled. The result always comes from the parent, so
      // parentProvider must be non-null here.
      if (!this.world.savingDisabled) {
         int i = 0;

         while (i < 100) {
            try {
               if (!this.pendingKeys.isEmpty()) {
                  // Keys come out in the set's iteration order, not in the order they were marked.
                  Long l = (Long)this.pendingKeys.iterator().next();
                  Chunk3 chunk3 = (Chunk3)this.chunks.get(l);

                  if (chunk3 != null) {
                     // The chunk is unloaded and saved before it leaves both collections; the key
                     // is dropped even when no chunk was cached for it.
                     chunk3.unload();
                     this.saveChunk(chunk3);
                     this.saveExtraData(chunk3);
                     this.chunks.remove(l);
                     this.chunkList.remove(chunk3);
                  }

                  this.pendingKeys.remove(l);
               }
            } catch (DataException e) {
               throw e;
            }

            ++i;
            if (v != 0) {
               break;
            }
         }

         try {
            if (this.chunkLoader != null) {
               this.chunkLoader.flush();
            }
         } catch (DataException e) {
            throw e;
         }
      }

      finished = this.parentProvider.isFinished();
      return finished;
   }

   @Override
   public boolean isReady() {
      try {
         return !this.world.savingDisabled;
      } catch (DataException e) {
         throw e;
      }
   }

   @Override
   public String getStatusText() {
      // Joins two fixed text pieces with the cached-chunk count and the pending-key count.
      return strings[8] + this.chunks.getSize() + strings[9] + this.pendingKeys.size();
   }

   @Override
   public List collectMatches(CreatureType creatureType, BlockPos blockPos) {
      // Delegates with no null check, so a parent is required.
      return this.parentProvider.collectMatches(creatureType, blockPos);
   }

   @Override
   public BlockPos lookupEntry(World2 world, String name, BlockPos pos) {
      return this.parentProvider.lookupEntry(world, name, pos);
   }

   @Override
   public int getSize() {
      return this.chunks.getSize();
   }

   @Override
   public void placeNode(Chunk3 chunk, int chunkX, int chunkZ) {
   }

   @Override
   public Chunk3 getNodeFor(BlockPos pos) {
      // The arithmetic shift floors block coordinates to chunk coordinates: block 35 gives chunk
      // 2, and block -1 gives chunk -1.
      return this.getNodeAt(pos.getX() >> 4, pos.getZ() >> 4);
   }
}
