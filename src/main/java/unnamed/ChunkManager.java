/*
 * Keeps one BlockChangeTracker per chunk position and records which Vehicle entities watch which
 * chunks in a square of viewDistance chunks around them. Trackers are created lazily by getChunk
 * and stored in both chunkMap, under a packed long key, and the chunks list; lookups that pass
 * false never create one. addEntity registers an entity's square and records its managedPosX/Z.
 * updateEntityPosition shifts the square once the entity has moved far enough, and removeEntity
 * unregisters the square stored in managedPosX/Z. tick flushes block changes to watchers, and
 * setViewDistance grows or shrinks the squares of all registered entities.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChunkManager {
    static final Logger log = LogManager.getLogger();
    final World3 world;
    /**
     * Entities added by addEntity and dropped by removeEntity; setViewDistance walks a copy of
     * this list, and tick checks whether it is empty.
     */
    private final List watchers = Lists.newArrayList();
    /**
     * Maps the packed key built in hasChunk/getChunk to its BlockChangeTracker; it holds the same
     * trackers as chunks.
     */
    final LongHashMap chunkMap = new LongHashMap();
    /**
     * Trackers whose buffered changes tick flushes; tick clears the list at the end of each call.
     */
    final List pendingUpdates = Lists.newArrayList();
    /**
     * Every tracker getChunk has created, in creation order; the periodic cleanup in tick walks
     * this list.
     */
    final List chunks = Lists.newArrayList();
    /**
     * Radius in chunks; setViewDistance keeps it within 3..32. It starts at 0, so the
     * constructor's call always counts as a change and stores the setting.
     */
    private int viewDistance;
    private long lastCleanupTime;
    /**
     * Unit steps +x, +z, -x, -z; gatherNeighbors turns through them in this order to trace its
     * spiral.
     */
    private final int[][] directions = new int[][]{{1, 0}, {0, 1}, {-1, 0}, {0, -1}};
    private static final String decodedText = ("").intern();

    public ChunkManager(World3 worldIn) {
        this.world = worldIn;
        // No watchers exist yet, so this only stores the clamped distance.
        this.setViewDistance(worldIn.getWorldInfo().getSettings().getViewDistance());
    }

    public World3 getWorld() {
        return this.world;
    }

    /**
     * Flushes buffered block changes to watchers, refreshing every tracker when more than 8000 has
     * passed since the last such pass and otherwise flushing only pending ones.
     */
    public void tick() {
        int vc = Config.flag;
        long i = this.world.getTime();
        if(i - this.lastCleanupTime > 8000L) {
            this.lastCleanupTime = i;
            int j = 0;

            while(j < this.chunks.size()) {
                BlockChangeTracker ptpplayerinstance = (BlockChangeTracker)this.chunks.get(j);
                ptpplayerinstance.flush();
                // Only the periodic pass also refreshes the whole chunk, in addition to the flush.
                ptpplayerinstance.refreshChunk();
                ++j;
                if(vc != 0) {
                    break;
                }

                if(vc != 0) {
                    break;
                }
            }
        } else {
            for(int k = 0; k < this.pendingUpdates.size(); ++k) {
                BlockChangeTracker ptpplayerinstance1 = (BlockChangeTracker)this.pendingUpdates.get(k);
                ptpplayerinstance1.flush();
                if(vc != 0) {
                    break;
                }
            }
        }

        // Cleared after either branch, so a tracker queued during this tick is not flushed again
        // next tick unless queued again.
        this.pendingUpdates.clear();
        // With no watching entities but chunks still loaded, the save handler is flushed instead.
        if(this.watchers.isEmpty()) {
            if(!this.world.chunkProvider.getChunkList().isEmpty()) {
                this.world.saveHandler.flush();
            }
        }
    }

    /**
     * Looks a tracker up without creating one, unlike getChunk with createChunk true.
     */
    public boolean hasChunk(int x, int z) {
        // chunk coordinates packed into a single long key
        long i = (long)x + 2147483647L | (long)z + 2147483647L << 32;
        return this.chunkMap.get(i) != null;
    }

    /**
     * Returns the tracker for chunk (x, z); when none exists and createChunk is true, it builds
     * one and registers it in both chunkMap and chunks, otherwise it returns null.
     */
    private BlockChangeTracker getChunk(int x, int z, boolean createChunk) {
        long i = (long)x + 2147483647L | (long)z + 2147483647L << 32;
        BlockChangeTracker ptpplayerinstance = (BlockChangeTracker)this.chunkMap.get(i);
        if(ptpplayerinstance == null && createChunk) {
            ptpplayerinstance = new BlockChangeTracker(this, x, z);
            this.chunkMap.put(i, ptpplayerinstance);
            this.chunks.add(ptpplayerinstance);
        }

        return ptpplayerinstance;
    }

    public void setBlock(BlockPos pos) {
        // Block to chunk by arithmetic shift: block x = -1 gives chunk -1 and, via & 15, local x
        // 15.
        int i = pos.getX() >> 4;
        int j = pos.getZ() >> 4;
        // Changes in chunks that have no tracker are dropped, because the lookup does not create
        // one.
        BlockChangeTracker ptpplayerinstance = this.getChunk(i, j, false);
        if(ptpplayerinstance != null) {
            ptpplayerinstance.recordBlockChange(pos.getX() & 15, pos.getY(), pos.getZ() & 15);
        }
    }

    /**
     * Records the current position as the managed one, then adds the entity as watcher to the
     * (2d+1) by (2d+1) chunks around it, creating trackers, e.g. 441 chunks for d = 10.
     */
    public void addEntity(Vehicle entityIn) {
        int vc = Config.flag;
        int i = (int)entityIn.posX >> 4;
        int j = (int)entityIn.posZ >> 4;
        entityIn.managedPosX = entityIn.posX;
        entityIn.managedPosZ = entityIn.posZ;
        int k = i - this.viewDistance;

        while(k <= i + this.viewDistance) {
            int l = j - this.viewDistance;
            if(vc != 0) {
                break;
            }

            // The continue repeats this loop while l is in range; once past it, k advances and the
            // break returns to the outer column loop.
            while(true) {
                if(l <= j + this.viewDistance) {
                    this.getChunk(k, l, true).addWatcher(entityIn);
                    ++l;
                    if(vc != 0) {
                        break;
                    }

                    if(vc == 0) {
                        continue;
                    }
                }

                ++k;
                break;
            }

            if(vc != 0) {
                break;
            }
        }

        this.watchers.add(entityIn);
        this.gatherNeighbors(entityIn);
    }

    /**
     * Rebuilds watchedChunks as the subset of its previous entries, ordered nearest first by a
     * spiral walk out from the entity's chunk. Every visited position gets a tracker created.
     */
    public void gatherNeighbors(Vehicle entityIn) {
        int vc = Config.flag;
        // A copy is needed because watchedChunks is cleared below, and membership is tested
        // against the old contents.
        ArrayList list = Lists.newArrayList(entityIn.watchedChunks);
        int i = 0;
        int j = this.viewDistance;
        int k = (int)entityIn.posX >> 4;
        int l = (int)entityIn.posZ >> 4;
        int i1 = 0;
        int j1 = 0;
        BlockChangeTracker ptpplayerinstance = this.getChunk(k, l, true);
        PosKey chunkcoordintpair = BlockChangeTracker.getChunkPos(ptpplayerinstance);
        entityIn.watchedChunks.clear();
        if(list.contains(chunkcoordintpair)) {
            entityIn.watchedChunks.add(chunkcoordintpair);
        }

        // walk outward from the entity's chunk in a spiral, keeping chunks that were already watched
        int legLength;
        int side;
        int dir;
        int dx;
        int dz;
        int step;
        if(vc == 0) {
            // Legs of length 1, 1, 2, 2, ... 2d, 2d, turning after each, then the final 2d-step
            // leg below, total 4d² + 4d = (2d+1)² − 1 steps, the whole square minus the centre.
            // For d = 1 the offsets are (1,0), (1,1), (0,1), (-1,1), (-1,0), (-1,-1), (0,-1),
            // (1,-1).
            for(legLength = 1; legLength <= j * 2; ++legLength) {
                for(side = 0; side < 2; ++side) {
                    dir = i++ % 4;
                    dx = this.directions[dir][0];
                    dz = this.directions[dir][1];

                    for(step = 0; step < legLength; ++step) {
                        i1 += dx;
                        j1 += dz;
                        ptpplayerinstance = this.getChunk(k + i1, l + j1, true);
                        chunkcoordintpair = BlockChangeTracker.getChunkPos(ptpplayerinstance);
                        if(list.contains(chunkcoordintpair)) {
                            entityIn.watchedChunks.add(chunkcoordintpair);
                        }

                        if(vc != 0) {
                            break;
                        }
                    }

                    if(vc != 0) {
                        break;
                    }
                }

                if(vc != 0) {
                    break;
                }
            }
        }

        // The next direction in turn, which is the direction of the closing leg.
        i %= 4;

        for(legLength = 0; legLength < j * 2; ++legLength) {
            i1 += this.directions[i][0];
            j1 += this.directions[i][1];
            ptpplayerinstance = this.getChunk(k + i1, l + j1, true);
            chunkcoordintpair = BlockChangeTracker.getChunkPos(ptpplayerinstance);
            if(list.contains(chunkcoordintpair)) {
                entityIn.watchedChunks.add(chunkcoordintpair);
            }

            if(vc != 0) {
                break;
            }
        }

    }

    /**
     * Uses the managed position, not the current one, so it clears the same square that addEntity
     * or updateEntityPosition last registered.
     */
    public void removeEntity(Vehicle entityIn) {
        int vc = Config.flag;
        int i = (int)entityIn.managedPosX >> 4;
        int j = (int)entityIn.managedPosZ >> 4;
        int k = i - this.viewDistance;

        while(k <= i + this.viewDistance) {
            int l = j - this.viewDistance;
            if(vc != 0) {
                return;
            }

            while(true) {
                if(l <= j + this.viewDistance) {
                    // No create here: chunks without a tracker are skipped rather than built just
                    // to be emptied.
                    BlockChangeTracker ptpplayerinstance = this.getChunk(k, l, false);
                    if(vc != 0) {
                        break;
                    }

                    if(ptpplayerinstance != null) {
                        ptpplayerinstance.removeWatcher(entityIn);
                    }

                    ++l;
                    if(vc == 0) {
                        continue;
                    }
                }

                ++k;
                break;
            }

            if(vc != 0) {
                break;
            }
        }

        this.watchers.remove(entityIn);
    }

    /**
     * True when both axis offsets lie within ±viewDistIn (a square, not a circle): x = 5, oldX =
     * 2, distance 3 is inside, while x = 6 is not.
     */
    private boolean isInRange(int x, int z, int oldX, int oldZ, int viewDistIn) {
        int i = x - oldX;
        int j = z - oldZ;
        return i >= -viewDistIn && i <= viewDistIn?j >= -viewDistIn && j <= viewDistIn:false;
    }

    /**
     * Acts only after at least 8 blocks of horizontal movement since the managed position (squared
     * distance 64), and only if the chunk changed. Otherwise the managed position stays put, so
     * the distance keeps growing until the chunk changes.
     */
    public void updateEntityPosition(Vehicle entityIn) {
        int vc = Config.flag;
        int i = (int)entityIn.posX >> 4;
        int j = (int)entityIn.posZ >> 4;
        double d0 = entityIn.managedPosX - entityIn.posX;
        double d1 = entityIn.managedPosZ - entityIn.posZ;
        double d2 = d0 * d0 + d1 * d1;
        if(d2 >= 64.0D) {
            int k = (int)entityIn.managedPosX >> 4;
            int l = (int)entityIn.managedPosZ >> 4;
            int i1 = this.viewDistance;
            int j1 = i - k;
            int k1 = j - l;
            if(j1 != 0 || k1 != 0) {
                int l1 = i - i1;

                label123:
                while(l1 <= i + i1) {
                    int i2 = j - i1;

                    while(true) {
                        if(i2 > j + i1) {
                            ++l1;
                            break;
                        }

                        if(!this.isInRange(l1, i2, k, l, i1)) {
                            this.getChunk(l1, i2, true).addWatcher(entityIn);
                        }

                        if(!this.isInRange(l1 - j1, i2 - k1, i, j, i1)) {
                            BlockChangeTracker ptpplayerinstance = this.getChunk(l1 - j1, i2 - k1, false);
                            if(ptpplayerinstance != null) {
                                ptpplayerinstance.removeWatcher(entityIn);
                            }
                        }

                        ++i2;
                        if(vc != 0) {
                            break label123;
                        }

                        if(vc != 0) {
                            break;
                        }
                    }

                    if(vc != 0) {
                        break;
                    }
                }

                // Re-sorts watchedChunks before the managed position advances, so the next
                // comparison starts from this chunk.
                this.gatherNeighbors(entityIn);
                entityIn.managedPosX = entityIn.posX;
                entityIn.managedPosZ = entityIn.posZ;
            }
        }

    }

    /**
     * True only when a tracker exists, lists the entity as a watcher, and its position is absent
     * from the entity's watchedChunks.
     */
    public boolean isVisibleTo(Vehicle entityIn, int x, int z) {
        BlockChangeTracker ptpplayerinstance = this.getChunk(x, z, false);
        return ptpplayerinstance != null && BlockChangeTracker.getWatchers(ptpplayerinstance).contains(entityIn) && !entityIn.watchedChunks.contains(BlockChangeTracker.getChunkPos(ptpplayerinstance));
    }

    public void setViewDistance(int viewDistanceIn) {
        int vc = Config.flag;
        // Out-of-range input is clamped, e.g. 40 becomes 32 and 1 becomes 3.
        int i = MathHelper.clamp(viewDistanceIn, 3, 32);
        if(i != this.viewDistance) {
            int j = i - this.viewDistance;
            Iterator iterator = Lists.newArrayList(this.watchers).iterator();

            label262:
            while(iterator.hasNext()) {
                Vehicle entityplayermp = (Vehicle)iterator.next();
                int k = (int)entityplayermp.posX >> 4;
                int l = (int)entityplayermp.posZ >> 4;
                if(vc != 0) {
                    return;
                }

                int i1;
                label260: {
                    // Growing: every chunk in the new square gains the watcher unless it already
                    // has it, which keeps watchers from being listed twice. The continue then
                    // skips the shrinking loop.
                    if(j > 0) {
                        for(i1 = k - i; i1 <= k + i; ++i1) {
                            for(int j1 = l - i; j1 <= l + i; ++j1) {
                                BlockChangeTracker ptpplayerinstance = this.getChunk(i1, j1, true);
                                if(!BlockChangeTracker.getWatchers(ptpplayerinstance).contains(entityplayermp)) {
                                    ptpplayerinstance.addWatcher(entityplayermp);
                                }

                                if(vc != 0) {
                                    break label262;
                                }
                            }

                            if(vc != 0) {
                                break label260;
                            }
                        }

                        if(vc == 0) {
                            continue;
                        }
                    }

                    // Shrinking: walks the old square around the current position and removes the
                    // watcher from chunks outside the new radius i.
                    for(i1 = k - this.viewDistance; i1 <= k + this.viewDistance; ++i1) {
                        for(int k1 = l - this.viewDistance; k1 <= l + this.viewDistance; ++k1) {
                            if(!this.isInRange(i1, k1, k, l, i)) {
                                this.getChunk(i1, k1, true).removeWatcher(entityplayermp);
                            }

                            if(vc != 0) {
                                break label262;
                            }
                        }

                        if(vc != 0) {
                            break;
                        }
                    }
                }

                if(vc != 0) {
                    break;
                }
            }

            this.viewDistance = i;
        }

    }

    public static int chunkToBlockMin(int chunk) {
        // Block coordinate one chunk below the chunk's first block: chunk 2 gives 16, chunk 0
        // gives -16.
        return chunk * 16 - 16;
    }
}
