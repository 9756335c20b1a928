/*
 * Keeps chunks in memory keyed by chunk coordinates. loadChunk creates and registers a Chunk3,
 * getNodeAt and getNodeFor look chunks up and fall back to one shared empty chunk, and unloadChunk
 * saves a dirty chunk before dropping it. The map serves lookups while the list serves iteration
 * and counting, so both must change together. Most of the other interface methods return fixed
 * values, and isFinished only flags chunks against a time budget and logs slow passes.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChunkCache2 implements WorldView
{
    private static final Logger LOGGER;
    /**
     * Built once per cache as a VoidDimension at 0,0 and returned for every coordinate with no
     * loaded chunk, so getNodeAt never returns null.
     */
    private Chunk3 emptyChunk;
    /**
     * Lookup by PosKey.of(x, z). loadedChunks holds the same chunks in load order, and loadChunk
     * and unloadChunk update both collections together.
     */
    private LongHashMap chunkMap = new LongHashMap();
    private List loadedChunks = Lists.newArrayList();
    private World2 world;
    private static final String label;
    private static final String[] messages;
    
    public ChunkCache2(final World2 world) {
        this.emptyChunk = new VoidDimension(world, 0, 0);
        this.world = world;
    }
    
    @Override
    public boolean isInBounds(final int x, final int z) {
        return true;
    }
    
    /**
     * For coordinates with nothing loaded, getNodeAt yields the shared empty chunk, so the dirty
     * check and save act on that chunk and both removals change nothing.
     */
    public void unloadChunk(final int x, final int z) {
        final Chunk3 chunk = this.getNodeAt(x, z);
        if (chunk.isDirty()) {
            chunk.save();
        }
        this.chunkMap.remove(PosKey.of(x, z));
        this.loadedChunks.remove(chunk);
    }
    
    /**
     * Creates a new Chunk3, registers it in both collections, then marks it loaded before
     * returning it.
     */
    public Chunk3 loadChunk(final int x, final int z) {
        final Chunk3 chunk = new Chunk3(this.world, x, z);
        this.chunkMap.put(PosKey.of(x, z), chunk);
        this.loadedChunks.add(chunk);
        chunk.setLoaded(true);
        return chunk;
    }
    
    @Override
    public Chunk3 getNodeAt(final int x, final int z) {
        final Chunk3 chunk = (Chunk3)this.chunkMap.get(PosKey.of(x, z));
        return (chunk == null) ? this.emptyChunk : chunk;
    }
    
    @Override
    public boolean applyChange(final boolean saveAll, final GameType mode) {
        return true;
    }
    
    @Override
    public void reset() {
    }
    
    /**
     * Times one pass over the loaded chunks, telling each chunk whether more than 5 ms have passed
     * since the pass began; in a slow pass, the later chunks in the list are flagged true. A pass
     * over 100 ms is logged with messages[0] and the elapsed milliseconds, and the method returns
     * false on every path.
     */
    @Override
    public boolean isFinished() {
        final int guard = Config.GUARD;
        final long currentTimeMillis = System.currentTimeMillis();
        for (final Chunk3 chunk : (List<Chunk3>)this.loadedChunks) {
            if (guard != 0) {
                return false;
            }
            chunk.setTimeExceeded(System.currentTimeMillis() - currentTimeMillis > 5L);
            if (guard != 0) {
                break;
            }
        }
        if (System.currentTimeMillis() - currentTimeMillis > 100L) {
            ChunkCache2.LOGGER.info(ChunkCache2.messages[0], new Object[] { System.currentTimeMillis() - currentTimeMillis });
        }
        return false;
    }
    
    @Override
    public boolean isReady() {
        return false;
    }
    
    @Override
    public void copyTo(final WorldView other, final int x, final int z) {
    }
    
    @Override
    public boolean canPlaceAt(final WorldView other, final Chunk3 chunk, final int x, final int z) {
        return false;
    }
    
    @Override
    public String getStatusText() {
        // Concatenates messages[2], the number of map entries, messages[1] and the number of
        // loaded chunks.
        return ChunkCache2.messages[2] + this.chunkMap.getSize() + ChunkCache2.messages[1] + this.loadedChunks.size();
    }
    
    @Override
    public List collectMatches(final CreatureType filter, final BlockPos pos) {
        return null;
    }
    
    @Override
    public BlockPos lookupEntry(final World2 world, final String s, final BlockPos pos) {
        return null;
    }
    
    @Override
    public int getSize() {
        return this.loadedChunks.size();
    }
    
    @Override
    public void placeNode(final Chunk3 chunk, final int x, final int z) {
    }
    
    @Override
    public Chunk3 getNodeFor(final BlockPos pos) {
        // Shifting right by 4 turns block coordinates into chunk coordinates, rounding toward
        // negative infinity: x 35 gives 2, x -1 gives -1, x -16 gives -1 and x -17 gives -2.
        return this.getNodeAt(pos.getX() >> 4, pos.getZ() >> 4);
    }
    
    static {
        label = decode("");
        final String[] strings = new String[3];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        messages = strings;
        LOGGER = LogManager.getLogger();
    }
    
    // Decodes an XOR-obfuscated string constant.
    private static String decode(final String s) {
        // Each character is XORed with one of five keys chosen by index modulo 5, so applying it
        // twice restores the input; the output is interned.
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 95;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
