/*
 * Keeps a world in step with a PacketSender host and the shared Game instance, whose player,
 * settings, sound handler and particle manager it uses. Entities live in two sets: trackedEntities
 * holds every entity the world was told about, and pendingEntities holds those waiting to be added
 * again. Each tick moves at most ten pending entities into the world, then processes at most ten
 * chunks from pendingChunks, so successive ticks rotate through them. The constructor must call
 * createChunkProvider, because it stores the ChunkCache2 that tick and updateChunk use.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Random;
import java.util.Set;

public class ServerWorld extends World2 {
	private PacketSender host;
	/** The chunk cache created for this world */
	private ChunkCache2 chunkProvider;
	/** Entities this world has been told about */
	final Set trackedEntities = Sets.newHashSet();
	/**
	 * Filled when an add fails or when a tracked entity is removed while still alive; tick retries
	 * these, and unloadEntity drops them.
	 */
	final Set pendingEntities = Sets.newHashSet();
	final Game client = Game.getInstance();
	/**
	 * Chunks already handled in the current pass over pendingChunks; tickChunks empties it once it
	 * covers every pending chunk.
	 */
	private final Set processedChunks = Sets.newHashSet();
	private static final String[] strings;

	// Decodes the string table
	static {
		String[] decoded = new String[13];
		for (int index = 0; index < decoded.length; index++) {
			char[] chars = "".toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int mask;
				// The XOR mask cycles through five values by position mod 5, and each character is
				// changed in place.
				switch (pos % 5) {
				case 0:
					mask = 17;
					break;
				case 1:
					mask = 117;
					break;
				case 2:
					mask = 77;
					break;
				case 3:
					mask = 42;
					break;
				default:
					mask = 54;
				}

				chars[pos] = (char)(chars[pos] ^ mask);
				++pos;
			}

			decoded[index] = new String(chars).intern();
		}

		strings = decoded;
	}

	/**
	 * The dimension provider is bound to this world before the chunk source is created, and spawn
	 * is set to block (8, 64, 8).
	 */
	public ServerWorld(PacketSender host, LevelSettings settings, int dimension, Difficulty borderOptions, TickHost tickHost) {
		super(new PlayerDataFile(), new LevelInfo(settings, strings[0]), WorldProvider.forDimension(dimension), tickHost, true);
		this.host = host;
		this.getWorldInfo().setDifficulty(borderOptions);
		this.setSpawnPosition(new BlockPos(8, 64, 8));
		this.provider.setWorld(this);
		this.chunkSource = this.createChunkProvider();
		this.scoreboard = new ItemStackDataStore();
		this.initWorldData();
		this.initGameRules();
	}

	@Override
	public void tick() {
		int flag = Config.flagValue;
		super.tick();
		this.setWorldTime(this.getWorldTime() + 1L);
		if (this.getLevelInfo().getBoolean(strings[5])) {
			this.setDayTime(this.getDayTime() + 1L);
		}

		this.profiler.push(strings[4]);
		int count = 0;

		// Drains at most ten entities per tick, taking each out of pendingEntities before the add.
		// If the add fails, addEntity queues the entity again, so it is retried on a later tick;
		// for example, 25 pending entities take three ticks: 10, 10, then 5.
		while (true) {
			if (count < 10) {
				boolean empty = this.pendingEntities.isEmpty();
				if (flag != 0) {
					break;
				}

				if (!empty) {
					Entity3 entity = (Entity3)this.pendingEntities.iterator().next();
					this.pendingEntities.remove(entity);
					if (!this.loadedEntities.contains(entity)) {
						this.addEntity(entity);
					}

					++count;
					if (flag == 0) {
						continue;
					}
				}
			}

			this.profiler.swap(strings[6]);
			this.chunkProvider.isFinished();
			break;
		}

		this.profiler.swap(strings[3]);
		this.tickChunks();
		this.profiler.pop();
	}

	/**
	 * Has an empty body; setBlockState calls it with a one-block range.
	 */
	public void notifyBlockChanged(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
	}

	@Override
	protected WorldView createChunkProvider() {
		this.chunkProvider = new ChunkCache2(this);
		return this.chunkProvider;
	}

	@Override
	protected void tickChunks() {
		int flag = Config.flagValue;
		// retainAll drops processed entries that are no longer pending. Equal sizes then mean the
		// pass is complete and a new one starts. With 25 pending chunks, calls handle 10, 10 and
		// 5, and the fourth call clears the set and starts again; with none pending, both sizes
		// are 0 and nothing runs.
		super.tickChunks();
		this.processedChunks.retainAll(this.pendingChunks);
		if (this.processedChunks.size() == this.pendingChunks.size()) {
			this.processedChunks.clear();
		}

		int count = 0;

		for (PosKey pos : (Set<PosKey>)this.pendingChunks) {
			if (!this.processedChunks.contains(pos)) {
				// Converts chunk coordinates to the chunk's block origin, so chunk (2, -3) starts
				// at block (32, -48).
				int x = pos.x * 16;
				int z = pos.z * 16;
				this.profiler.push(strings[2]);
				this.processChunk(x, z, this.getChunk(pos.x, pos.z));
				this.profiler.pop();
				this.processedChunks.add(pos);
				if (++count >= 10) {
					return;
				}
			}

			if (flag != 0) {
				break;
			}
		}
	}

	/**
	 * On unload, marks the whole column dirty from y 0 to 256. For chunk (1, 2) that spans x
	 * 16..31 and z 32..47.
	 */
	public void updateChunk(int chunkX, int chunkZ, boolean load) {
		if (load) {
			this.chunkProvider.loadChunk(chunkX, chunkZ);
			if (Config.flagValue != 0) {
				this.chunkProvider.unloadChunk(chunkX, chunkZ);
			}
		} else {
			this.chunkProvider.unloadChunk(chunkX, chunkZ);
		}

		if (!load) {
			this.markBlockRangeDirty(chunkX * 16, 0, chunkZ * 16, chunkX * 16 + 15, 256, chunkZ * 16 + 15);
		}

	}

	@Override
	public boolean addEntity(Entity3 entity) {
		// The entity is tracked whether or not the add succeeds. A failed add is queued for tick
		// to retry, and only a successful add of a minecart registers a sound listener for it.
		boolean added = super.addEntity(entity);
		this.trackedEntities.add(entity);
		label47: {
			if (!added) {
				this.pendingEntities.add(entity);
				if (Config.flagValue == 0) {
					break label47;
				}
			}

			if (entity instanceof AbstractMinecart) {
				this.client.getSoundHandler().addListener(new LimbAnimation((AbstractMinecart)entity));
			}
		}

		return added;
	}

	@Override
	public void removeEntity(Entity3 entity) {
		super.removeEntity(entity);
		this.trackedEntities.remove(entity);
	}

	@Override
	protected void unloadEntity(Entity3 entity) {
		super.unloadEntity(entity);
		if (this.pendingEntities.contains(entity)) {
			this.pendingEntities.remove(entity);
		}

	}

	@Override
	protected void onEntityRemoved(Entity3 entity) {
		super.onEntityRemoved(entity);
		if (this.trackedEntities.contains(entity)) {
			if (entity.isAlive()) {
				this.pendingEntities.add(entity);
				if (Config.flagValue == 0) {
					return;
				}
			}

			this.trackedEntities.remove(entity);
		}
	}

	public void setEntityAt(int id, Entity3 entity) {
		// Any entity already found under this id is removed first. The new entity is then
		// registered in entitiesById whether or not the add succeeded.
		Entity3 previous = this.getEntityById(id);
		if (previous != null) {
			this.removeEntity(previous);
		}

		this.trackedEntities.add(entity);
		entity.setEntityId(id);
		if (!this.addEntity(entity)) {
			this.pendingEntities.add(entity);
		}

		this.entitiesById.put(id, entity);
	}

	@Override
	public Entity3 getEntityById(int id) {
		// The local player's id is answered directly, without the lookup in the superclass.
		return (Entity3)(id == this.client.player.getEntityId() ? this.client.player : super.getEntityById(id));
	}

	public Entity3 removeEntityAt(int id) {
		// Looks only in entitiesById and returns null when the id is absent.
		Entity3 entity = (Entity3)this.entitiesById.get(id);
		if (entity != null) {
			this.trackedEntities.remove(entity);
			this.removeEntity(entity);
		}

		return entity;
	}

	public boolean setBlockState(BlockPos pos, StateHolder state) {
		int x = pos.getX();
		int y = pos.getY();
		int z = pos.getZ();
		this.notifyBlockChanged(x, y, z, x, y, z);
		// Passes flag value 3 to the superclass write.
		return super.setBlockStateWithFlags(pos, state, 3);
	}

	@Override
	public void sendStatusMessage() {
		// Closes the host connection with a message built from the string table.
		this.host.getConnection().disconnect(new RefNode(strings[1]));
	}

	@Override
	protected void onWorldStop() {
	}

	@Override
	protected int getViewDistance() {
		return this.client.gameSettings.renderDistance;
	}

	/**
	 * Makes up to 1000 samples around (x, y, z). Each axis offset is the difference of two
	 * nextInt(16) draws, giving -15..15 with values near 0 most likely; for example, draws of 12
	 * and 3 give +9. A separate Random is passed to randomTick. Barrier particles appear at block
	 * centres only in creative mode while a barrier item is held.
	 */
	public void tickRandomBlocks(int x, int y, int z) {
		int flag = Config.flagValue;
		int range = 16;
		Random random = new Random();
		ItemStack heldItem = this.client.player.getHeldItem();
		boolean showBarriers = this.client.gameMode.getGameType() == InteractionMode.CREATIVE && heldItem != null && Config.getBlockFromItem(heldItem.getItem()) == Blocks.barrier;
		CachedVec3 pos = new CachedVec3(0, 0, 0);

		int attempt = 0;
		while (attempt < 1000) {
			int blockX = x + this.rng.nextInt(range) - this.rng.nextInt(range);
			int blockY = y + this.rng.nextInt(range) - this.rng.nextInt(range);
			int blockZ = z + this.rng.nextInt(range) - this.rng.nextInt(range);
			pos.setPosition(blockX, blockY, blockZ);
			StateHolder state = this.getBlockState(pos);
			state.getBlock().randomTick(this, pos, state, random);
			if (showBarriers && state.getBlock() == Blocks.barrier) {
				this.spawnParticle(EnumParticleTypes.BARRIER, blockX + 0.5F, blockY + 0.5F, blockZ + 0.5F, 0.0, 0.0, 0.0, new int[0]);
			}

			++attempt;
			if (flag != 0) {
				break;
			}
		}

	}

	public void flushEntityQueues() {
		int flag = Config.flagValue;
		// Removed entities are first dropped from the loaded list, detached from any available
		// chunk, reported to onEntityRemoved, and then cleared.
		this.loadedEntities.removeAll(this.removedEntities);
		int index = 0;
		int added;

		while (true) {
			if (index < this.removedEntities.size()) {
				Entity3 entity = (Entity3)this.removedEntities.get(index);
				int chunkX = entity.chunkX;
				int chunkZ = entity.chunkZ;
				added = entity.addedToChunk ? 1 : 0;
				if (flag != 0) {
					break;
				}

				if (added != 0 && this.isChunkAvailable(chunkX, chunkZ, true)) {
					this.getChunk(chunkX, chunkZ).removeEntity(entity);
				}

				++index;
				if (flag == 0) {
					continue;
				}
			}

			added = 0;
			break;
		}

		// added is reset to 0 when the first loop finishes, so this pass starts at the first
		// removed entity.
		int removedIndex = added;

		while (true) {
			if (removedIndex < this.removedEntities.size()) {
				this.onEntityRemoved((Entity3)this.removedEntities.get(removedIndex));
				++removedIndex;
				if (flag != 0) {
					break;
				}

				if (flag == 0) {
					continue;
				}
			}

			this.removedEntities.clear();
			break;
		}

		int loadedIndex = 0;

		while (loadedIndex < this.loadedEntities.size()) {
			Entity3 entity = (Entity3)this.loadedEntities.get(loadedIndex);
			check: {
				if (entity.ridingEntity != null) {
					// The rider link is kept only when the mount is alive and points back to this
					// entity; otherwise both ends are cleared.
					if (!entity.ridingEntity.isDead && entity.ridingEntity.rider == entity && flag == 0) {
						break check;
					}

					entity.ridingEntity.rider = null;
					entity.ridingEntity = null;
				}

				if (entity.isDead) {
					int x = entity.chunkX;
					int z = entity.chunkZ;
					if (entity.addedToChunk && this.isChunkAvailable(x, z, true)) {
						this.getChunk(x, z).removeEntity(entity);
					}

					// The index is stepped back so that the element shifted into this slot is not
					// skipped.
					this.loadedEntities.remove(loadedIndex--);
					this.onEntityRemoved(entity);
				}
			}

			++loadedIndex;
			if (flag != 0) {
				break;
			}
		}

	}

	@Override
	public Coords addInfoToCrashReport(CrashReport report) {
		Coords category = super.addInfoToCrashReport(report);
		category.addDetail(strings[7], new ChunkProviderDetail(this));
		category.addDetail(strings[9], new EntityCountDetail(this));
		category.addDetail(strings[10], new BlockEntityDetail(this));
		category.addDetail(strings[8], new LevelDetail(this));
		return category;
	}

	public void playSound(BlockPos pos, String sound, float volume, float pitch, boolean delayed) {
		// Aims the sound at the centre of the block by adding 0.5 on each axis.
		this.playSound((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, sound, volume, pitch, delayed);
	}

	@Override
	public void playSound(double x, double y, double z, String sound, float volume, float pitch, boolean delayed) {
		double distanceSq = this.client.getPlayer().getDistanceSq(x, y, z);
		ParticleEffect2 effect = new ParticleEffect2(new ResourceLocation(sound), volume, pitch, (float)x, (float)y, (float)z);
		// Delay applies only beyond 10 blocks (squared distance over 100). Its length in ticks is
		// distance / 40 * 20: at 40 blocks the squared distance is 1600, giving 1.0 and so 20
		// ticks. Nearer or undelayed sounds play at once.
		if (delayed && distanceSq > 100.0D) {
			double delay = Math.sqrt(distanceSq) / 40.0D;
			this.client.getSoundHandler().addListener(effect, (int)(delay * 20.0D));
			if (Config.flagValue == 0) {
				return;
			}
		}

		this.client.getSoundHandler().addListener(effect);
	}

	@Override
	public void spawnFirework(double x, double y, double z, double motionX, double motionY, double motionZ, CompoundTag tag) {
		this.client.particleManager.addParticle(new FireworkBurst(this, x, y, z, motionX, motionY, motionZ, this.client.particleManager, tag));
	}

	public void setWorldRenderer(ItemStackDataStore worldRenderer) {
		this.worldRenderer = worldRenderer;
	}

	@Override
	public void setDayTime(long time) {
		// A negative time is stored as its absolute value and sets the strings[5] rule to
		// strings[12]; a non-negative time sets it to strings[11]. For example, -6000 becomes
		// 6000.
		if (time < 0L) {
			time = -time;
			this.getLevelInfo().setGameRule(strings[5], strings[12]);
			if (Config.flagValue != 0) {
				this.getLevelInfo().setGameRule(strings[5], strings[11]);
			}
		} else {
			this.getLevelInfo().setGameRule(strings[5], strings[11]);
		}

		super.setDayTime(time);
	}
}
