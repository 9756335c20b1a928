/*
 * A chunk that holds nothing: it reports no light, opacity, power or spawning and no block
 * entities, and it ignores ticks, unloading, generation and entity changes. Reads of block data
 * return the given state's default value, and writes are dropped. Only isOrigin and
 * getSeededRandom use the chunk coordinates.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.List;
import java.util.Random;

public class VoidDimension extends Chunk3 {
	
	private static final String encodedTag;
	
	public VoidDimension(World2 world, int x, int z) {
		super(world, x, z);
		
	}
	
	@Override
	public boolean isOrigin(int x, int z){
		// True only for this chunk's own coordinates.
		return x == this.chunkX && z == this.chunkZ;
	}

	@Override
	public int getLightValue(int pos, int lightType){
		return 0;
	}

	@Override
	public void tick(){
		;;
	}

	@Override
	public void onUnload(){
		;;
	}

	@Override
	public Config getBiome(BlockPos pos){
		// Every position reports Blocks.air, whatever pos is.
		return Blocks.air;
	}

	@Override
	public int getMaxHeight(BlockPos pos){
		// A fixed 255 for every position.
		return 255;
	}

	@Override
	public int getLightOpacity(BlockPos blockpos){
		return 0;
	}

	@Override
	public int getItemMeta(LightType iblockstate, BlockPos blockpos){
		// No per-position data is stored, so the state's defaultValue comes back, and setItemMeta
		// below drops writes.
		return iblockstate.defaultValue;
	}

	@Override
	public void setItemMeta(LightType iblockstate, BlockPos blockpos, int meta){
		;;
	}

	@Override
	public int getStrongPower(BlockPos pos, int direction){
		return 0;
	}

	@Override
	public void onEntityAdded(Entity3 entity){
		;;
	}

	@Override
	public void onEntityRemoved(Entity3 entity){
		;;
	}

	@Override
	public void onEntityUpdate(Entity3 entity, int updateIndex){
		;;
	}

	@Override
	public boolean canSpawnHere(BlockPos blockpos){
		// No position allows spawning.
		return false;
	}

	@Override
	public BlockEntity2 getChunkAt(BlockPos blockpos, EntityCreationType enumcreateentityinchunk){
		// Returns null for every position, so callers must handle a missing entry.
		return null;
	}

	@Override
	public void onChunkLoad(BlockEntity2 tileentity){
		;;
	}

	@Override
	public void storeChunk(BlockPos blockpos, BlockEntity2 tileentity){
		;;
	}

	@Override
	public void updateChunk(BlockPos blockpos){
		;;
	}

	@Override
	public void populate(){
		;;
	}

	@Override
	public void generate(){
		;;
	}

	@Override
	public void recreate(){
		;;
	}

	/**
	 * Adds nothing, so the caller's list comes back as it was passed in.
	 */
	@Override
	public void collectEntities(Entity3 entityexcept, BoundingBox axisalignedbb, List list, Predicate p){
		;;
	}

	@Override
	public void collectEntitiesOfClass(Class entityType, BoundingBox bb, List listToFill, Predicate filter){
		;;
	}

	@Override
	public boolean canRespawn(boolean everything){
		return false;
	}

	@Override
	public Random getSeededRandom(long seed){
		// Because + binds tighter than ^, the world seed and all coordinate terms are summed
		// first, then XORed with seed; e.g. chunk (1, 0) adds 4987142 + 5947611. The chunkX terms
		// and chunkZ * 389711 are int products and wrap for large coordinates, while the chunkZ
		// squared term is computed in long.
		return new Random(this.getWorld().getSeed() + (this.chunkX * this.chunkX) * 4987142 + this.chunkX * 5947611 + this.chunkZ * this.chunkZ * 4392871L + this.chunkZ * 389711 ^ seed);
	}

	@Override
	public boolean isSurfaceWorld(){
		return true;
	}
	
	@Override
	public boolean isChunkValid(int i, int j){
		// Every coordinate pair is reported as valid.
		return true;
	}
	

	// decodes the stored string with a rotating five-character XOR key
	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		for (int index = 0, limit = length; limit > index ? true : false; limit = length) {
			chars[index] = (char) (chars[index] ^ (index % 5 == 0 ? '@' : (index % 5 == 1 ? 'e' : (index % 5 == 2 ? 'S' : (index % 5 == 3 ? 'n' : 'V')))));
			index++;
		}
		encodedTag = new String(chars).intern();
	}
}
