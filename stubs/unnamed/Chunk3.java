package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the base game's chunk column: 16 block sections of 16x16x16, a height map, the biome ids,
 * the entities in 16 vertical slices and the block entities by position. Several callers name one method
 * differently; those names pass on to one body.
 */
public class Chunk3 {
    private final World2 world;
    public final int chunkX;
    public final int chunkZ;
    public final int xPosition;
    public final int zPosition;
    public final int x;
    public final int z;
    private ChunkSection[] sections = new ChunkSection[16];
    private byte[] biomes = new byte[256];
    private int[] heightMap = new int[256];
    private final List[] entitySections = new List[16];
    private final Map blockEntities = Maps.newHashMap();
    private boolean loaded;
    private boolean terrainPopulated;
    private boolean lightPopulated;
    private boolean modified;
    private boolean hasEntities;
    private boolean timeExceeded;
    private long lastUpdate;
    private long inhabitedTime;

    public Chunk3(World2 world, int x, int z) {
        this.world = world;
        this.chunkX = this.xPosition = x;
        this.chunkZ = this.zPosition = z;
        this.x = x;
        this.z = z;
        for (int i = 0; i < this.entitySections.length; ++i) {
            this.entitySections[i] = new ArrayList();
        }
        java.util.Arrays.fill(this.biomes, (byte) -1);
    }

    /** Builds the chunk from a generation buffer; a dimension without sky keeps no sky light. */
    public Chunk3(World2 world, ChunkPrimer primer, int x, int z) {
        this(world, x, z);
        boolean sky = world == null || world.provider == null || world.provider.hasVisibleSky();
        for (int bx = 0; bx < 16; ++bx) {
            for (int bz = 0; bz < 16; ++bz) {
                for (int y = 0; y < 256; ++y) {
                    StateHolder state = primer.getBlockState(bx, y, bz);
                    if (state.getBlock() != Blocks.air) {
                        int s = y >> 4;
                        if (this.sections[s] == null) {
                            this.sections[s] = new ChunkSection(s << 4, sky);
                        }
                        this.sections[s].set(bx, y & 15, bz, state);
                    }
                }
            }
        }
    }

    /**
     * The stub answers true when no section holds a block, while the base game's chunk always
     * answers false and leaves true to its empty-chunk class.
     */
    public boolean isEmpty() {
        return this.isSurfaceWorld();
    }

    public boolean isModified() {
        return this.modified;
    }

    public ChunkSection[] getBlockStorageArray() {
        return this.sections;
    }

    public void generateSkylightMap() {
        this.tick();
    }

    public World2 getWorld() {
        return this.world;
    }

    public boolean isAt(int x, int z) {
        return x == this.chunkX && z == this.chunkZ;
    }

    public boolean isOrigin(int x, int z) {
        return this.isAt(x, z);
    }

    public PosKey getPos() {
        return new PosKey(this.chunkX, this.chunkZ);
    }

    // ---- blocks ----

    public StateHolder getBlockState(BlockPos pos) {
        return this.getBlockState(pos.getX() & 15, pos.getY(), pos.getZ() & 15);
    }

    public StateHolder getBlockState(int x, int y, int z) {
        if (y >= 0 && y >> 4 < this.sections.length) {
            ChunkSection section = this.sections[y >> 4];
            if (section != null) {
                return section.get(x, y & 15, z);
            }
        }
        return Blocks.air.getDefaultState();
    }

    public Config getBiome(BlockPos pos) {
        return this.getBlockState(pos).getBlock();
    }

    public Config getBlock(BlockPos pos) {
        return this.getBiome(pos);
    }

    /** Sets a state and returns the one it replaced, or null when nothing changed. */
    public StateHolder setBlockState(BlockPos pos, StateHolder state) {
        int x = pos.getX() & 15;
        int y = pos.getY();
        int z = pos.getZ() & 15;
        if (y < 0 || y >= 256) {
            return null;
        }
        StateHolder old = this.getBlockState(x, y, z);
        if (old == state) {
            return null;
        }
        ChunkSection section = this.sections[y >> 4];
        if (section == null) {
            if (state.getBlock() == Blocks.air) {
                return null;
            }
            section = this.sections[y >> 4] = new ChunkSection(y >> 4 << 4, this.world == null || this.world.provider == null || this.world.provider.hasVisibleSky());
        }
        // No break or placement callbacks run here, and no block entity is made or dropped, unlike
        // the base game's chunk.
        section.set(x, y & 15, z, state);
        this.heightMap[z << 4 | x] = 0;
        this.refreshColumn(x, z);
        this.modified = true;
        return old;
    }

    public int getLightValue(int x, int z) {
        return this.heightMap[z << 4 | x];
    }

    public int getHeight(BlockPos pos) {
        return this.getLightValue(pos.getX() & 15, pos.getZ() & 15);
    }

    private void refreshColumn(int x, int z) {
        int y = 255;
        // Any non-air block counts here, and sky light is just 15 above it and 0 below, while the
        // base game counts only blocks that stop light and spreads sky light by opacity.
        while (y >= 0 && this.getBlockState(x, y, z).getBlock() == Blocks.air) {
            --y;
        }
        this.heightMap[z << 4 | x] = y + 1;
        for (int ly = 255; ly >= 0; --ly) {
            ChunkSection section = this.sections[ly >> 4];
            if (section != null) {
                section.setLight(LightType.SKY, x, ly & 15, z, ly > y ? 15 : 0);
            }
        }
    }

    /** Works out the height map: the height above the top non-air block of each column. */
    public void tick() {
        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                this.refreshColumn(x, z);
            }
        }
        this.modified = true;
    }

    public void onUnload() {
        this.tick();
    }

    public void initLighting() {
        this.tick();
    }

    public void calculateHeightmap() {
        this.tick();
    }

    public void finish() {
        this.tick();
    }

    public void refresh() {
        this.tick();
    }

    public int getMaxHeight(BlockPos pos) {
        return this.getBlockState(pos).getBlock().getLightOpacity();
    }

    public int getLightOpacity(BlockPos pos) {
        StateHolder state = this.getBlockState(pos);
        return state.getBlock().getMetaFromState(state);
    }

    public int getItemMeta(LightType type, BlockPos pos) {
        int y = pos.getY();
        ChunkSection section = y >= 0 && y < 256 ? this.sections[y >> 4] : null;
        return section == null ? (this.canSpawnHere(pos) ? type.defaultValue : 0) : section.getLight(type, pos.getX() & 15, y & 15, pos.getZ() & 15);
    }

    public void setItemMeta(LightType type, BlockPos pos, int value) {
        int y = pos.getY();
        ChunkSection section = y >= 0 && y < 256 ? this.sections[y >> 4] : null;
        if (section != null) {
            section.setLight(type, pos.getX() & 15, y & 15, pos.getZ() & 15, value);
            this.modified = true;
        }
    }

    public int getStrongPower(BlockPos pos, int skyDarkening) {
        int sky = this.getItemMeta(LightType.SKY, pos) - skyDarkening;
        int block = this.getItemMeta(LightType.BLOCK, pos);
        return Math.max(sky, block);
    }

    public boolean canSpawnHere(BlockPos pos) {
        return pos.getY() >= this.heightMap[(pos.getZ() & 15) << 4 | pos.getX() & 15];
    }

    // ---- entities ----

    public void onEntityAdded(Entity3 entity) {
        this.hasEntities = true;
        int slice = MathHelper.floor(entity.posY / 16.0D);
        slice = slice < 0 ? 0 : (slice >= this.entitySections.length ? this.entitySections.length - 1 : slice);
        entity.addedToChunk = true;
        entity.chunkX = this.chunkX;
        entity.chunkY = slice;
        entity.chunkZ = this.chunkZ;
        this.entitySections[slice].add(entity);
    }

    public void addEntity(Entity3 entity) {
        this.onEntityAdded(entity);
    }

    public void onEntityRemoved(Entity3 entity) {
        this.onEntityUpdate(entity, entity.chunkY);
    }

    public void removeEntity(Entity3 entity) {
        this.onEntityRemoved(entity);
    }

    public void onEntityUpdate(Entity3 entity, int slice) {
        slice = slice < 0 ? 0 : (slice >= this.entitySections.length ? this.entitySections.length - 1 : slice);
        this.entitySections[slice].remove(entity);
    }

    public List[] getEntitySections() {
        return this.entitySections;
    }

    public void collectEntities(Entity3 except, BoundingBox box, List list, Predicate filter) {
        // The stub scans every slice, while the base game's chunk scans only the slices near the
        // box's height.
        for (List slice : this.entitySections) {
            for (Object o : slice) {
                Entity3 entity = (Entity3) o;
                if (entity != except && (box == null || entity.getEntityBoundingBox() == null || entity.getEntityBoundingBox().intersectsWith(box)) && (filter == null || filter.apply(entity))) {
                    list.add(entity);
                }
            }
        }
    }

    public void collectEntitiesOfClass(Class type, BoundingBox box, List list, Predicate filter) {
        for (List slice : this.entitySections) {
            for (Object o : slice) {
                Entity3 entity = (Entity3) o;
                if (type.isInstance(entity) && (box == null || entity.getEntityBoundingBox() == null || entity.getEntityBoundingBox().intersectsWith(box)) && (filter == null || filter.apply(entity))) {
                    list.add(entity);
                }
            }
        }
    }

    // ---- block entities ----

    public Map getBlockEntities() {
        return this.blockEntities;
    }

    public BlockEntity2 getChunkAt(BlockPos pos, EntityCreationType mode) {
        // The mode is ignored here, while the base game's chunk makes a missing block entity when
        // asked to create it at once.
        return (BlockEntity2) this.blockEntities.get(pos);
    }

    public BlockEntity2 getBlockEntity(BlockPos pos) {
        return this.getChunkAt(pos, EntityCreationType.CHECK);
    }

    public void onChunkLoad(BlockEntity2 blockEntity) {
        this.storeChunk(blockEntity.getPos(), blockEntity);
    }

    public void addBlockEntity(BlockEntity2 blockEntity) {
        this.onChunkLoad(blockEntity);
    }

    public void storeChunk(BlockPos pos, BlockEntity2 blockEntity) {
        blockEntity.setWorld(this.world);
        blockEntity.setPos(pos);
        this.blockEntities.put(pos, blockEntity);
    }

    public void updateChunk(BlockPos pos) {
        this.blockEntities.remove(pos);
    }

    // ---- state ----

    public void populate() {
        this.loaded = true;
    }

    public void onLoaded() {
        this.populate();
    }

    public void generate() {
        this.loaded = false;
    }

    public void unload() {
        this.generate();
    }

    public void recreate() {
        this.modified = true;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean canRespawn(boolean all) {
        // With all false the stub answers only the modified flag, while the base game's chunk also
        // asks for a save when it has entities and 600 ticks have passed since the last save.
        return all ? this.hasEntities && this.world != null && this.world.getTime() != this.lastUpdate || this.modified : this.modified;
    }

    public boolean canUnload(boolean all) {
        return this.canRespawn(all);
    }

    public boolean isDirty() {
        return this.modified;
    }

    public void save() {
        this.modified = false;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setUnsaved(boolean modified) {
        this.modified = modified;
    }

    public void setLastUpdate(long time) {
        this.lastUpdate = time;
    }

    public void setTimeExceeded(boolean exceeded) {
        this.timeExceeded = exceeded;
    }

    public boolean isPopulated() {
        return this.terrainPopulated;
    }

    public boolean isTerrainPopulated() {
        return this.terrainPopulated;
    }

    public void markPopulated() {
        this.terrainPopulated = true;
        this.modified = true;
    }

    public void setTerrainPopulated(boolean populated) {
        this.terrainPopulated = populated;
    }

    public boolean isLightPopulated() {
        return this.lightPopulated;
    }

    public void setLightPopulated(boolean populated) {
        this.lightPopulated = populated;
    }

    public long getInhabitedTime() {
        return this.inhabitedTime;
    }

    public void setInhabitedTime(long time) {
        this.inhabitedTime = time;
    }

    /** A chunk is populated once it and its +x, +z and +x+z neighbours are loaded: this one, or one it completes. */
    public void init(WorldView provider, WorldView generator, int x, int z) {
        for (int cx = x - 1; cx <= x; ++cx) for (int cz = z - 1; cz <= z; ++cz) {
            if (provider.isInBounds(cx, cz) && provider.isInBounds(cx + 1, cz + 1) && provider.isInBounds(cx, cz + 1) && provider.isInBounds(cx + 1, cz)) {
                provider.copyTo(generator, cx, cz); // the provider skips a chunk already populated
            }
        }
    }

    public Random getSeededRandom(long seed) {
        return new Random(this.world.getSeed() + (long) (this.chunkX * this.chunkX * 4987142) + (long) (this.chunkX * 5947611) + (long) (this.chunkZ * this.chunkZ) * 4392871L + (long) (this.chunkZ * 389711) ^ seed);
    }

    public boolean isSurfaceWorld() {
        for (ChunkSection section : this.sections) {
            if (section != null && !section.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public boolean isChunkValid(int minY, int maxY) {
        for (int y = Math.max(minY, 0); y <= Math.min(maxY, 255); y += 16) {
            ChunkSection section = this.sections[y >> 4];
            if (section != null && !section.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    // ---- raw data for saves and generators ----

    public ChunkSection[] getSections() {
        return this.sections;
    }

    public void setSections(ChunkSection[] sections) {
        this.sections = sections;
    }

    public byte[] getBiomes() {
        return this.biomes;
    }

    public void setBiomes(byte[] biomes) {
        if (biomes.length == this.biomes.length) {
            this.biomes = biomes;
        }
    }

    public int[] getHeightMap() {
        return this.heightMap;
    }

    public void setHeightMap(int[] heightMap) {
        if (heightMap.length == this.heightMap.length) {
            this.heightMap = heightMap;
        }
    }
    /** The block entity at a place (creation mode aside: this chunk makes none on read). */
    public BlockEntity2 getTileEntity(BlockPos pos, EntityCreationType mode) { return this.getBlockEntity(pos); }
}
