package unnamed;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * A generator which implements the deferred structure generation logic required
 * for structures which cross chunk boundaries.
 *
 * <p>Extend this class and override at least {@link #getDataName()}, {@link
 * #shouldStartAt(int, int)} and {@link #createStart(int, int)} to use it.</p>
 */
public abstract class AbstractStructureGenerator extends ScatterGenerator {
	private TintHolder savedData;
	protected Map structures = Maps.newHashMap();
	private LongHashMap structureIndex = new LongHashMap();
	private static final String[] STRINGS;

	// Decodes the obfuscated string constants.
	static {
		String[] strings = new String[9];
		String[] target = strings;
		int slot = 0;
		String encoded = "";
		int step = -1;
		decode: while (true) {
			int current = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int index = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length == 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] out = buffer;
					int position = index;
					while (true) {
						char c = out[position];
						int key;
						switch (index % 5) {
							case 0:
								key = 30;
								break;
							case 1:
								key = 53;
								break;
							case 2:
								key = 101;
								break;
							case 3:
								key = 43;
								break;
							default:
								key = 44;
								break;
						}
						out[position] = (char) (c ^ key);
						index++;
						if (limit != 0) {
							break;
						}
						out = buffer;
						position = limit;
					}
					state = 1;
					continue;
				}
				if (limit <= index) {
					String decoded = new String(buffer).intern();
					switch (current) {
						case 0:
							target[slot] = decoded;
							target = strings;
							slot = 2;
							encoded = "";
							step = 1;
							continue decode;
						case 1:
							target[slot] = decoded;
							target = strings;
							slot = 3;
							encoded = "";
							step = 2;
							continue decode;
						case 2:
							target[slot] = decoded;
							target = strings;
							slot = 4;
							encoded = "";
							step = 3;
							continue decode;
						case 3:
							target[slot] = decoded;
							target = strings;
							slot = 5;
							encoded = "";
							step = 4;
							continue decode;
						case 4:
							target[slot] = decoded;
							target = strings;
							slot = 6;
							encoded = "";
							step = 5;
							continue decode;
						case 5:
							target[slot] = decoded;
							target = strings;
							slot = 7;
							encoded = "";
							step = 6;
							continue decode;
						case 6:
							target[slot] = decoded;
							target = strings;
							slot = 8;
							encoded = "";
							step = 7;
							continue decode;
						case 7:
							target[slot] = decoded;
							STRINGS = strings;
							break decode;
						default:
							target[slot] = decoded;
							target = strings;
							slot = 1;
							encoded = "";
							step = 0;
							continue decode;
					}
				}
				state = 0;
			}
		}
	}

	/**
	 * Gets the name of this structure's data. This should be unique per
	 * structure type and should not be changed after a structure is in use.
	 *
	 * <p>This requirement is due to the fact that structures are saved and
	 * loaded by their data names.</p>
	 *
	 * @return The unique data name of this structure
	 */
	public abstract String getDataName();

	/**
	 * Prepares and saves the structure start for the given chunk if none has
	 * been prepared there yet and the chunk is chosen as a start.
	 */
	@Override
	protected final void generateChunk(World2 world, int chunkX, int chunkZ, int i, int j, ChunkPrimer protoChunk) {
		loadSavedData(world);
		if (!this.structureIndex.containsKey(PosKey.of(chunkX, chunkZ))) {

			random.nextInt();
			try {
				if (this.shouldStartAt(chunkX, chunkZ)) {
					Structure start = createStart(chunkX, chunkZ);
					structures.put(PosKey.of(chunkX, chunkZ), start);
					structureIndex.put(PosKey.of(chunkX, chunkZ), start);
					saveStart(chunkX, chunkZ, start);
				}
			} catch (Throwable throwable) {
				CrashReport crashReport = CrashReport.fromThrowable(throwable, STRINGS[6]);
				Coords crashReportCategory = crashReport.addCategory(STRINGS[8]);
				crashReportCategory.addDetail(STRINGS[5], new ChunkDetail(this, chunkX, chunkZ));
				crashReportCategory.addDetail(STRINGS[7], String.format(STRINGS[4], chunkX, chunkZ));
				crashReportCategory.addDetail(STRINGS[2], new GeneratorDetail(this, chunkX, chunkZ));
				crashReportCategory.addDetail(STRINGS[3], new GeneratorNameDetail(this));
				throw new DataException(crashReport);
			}
		}
	}

	/**
	 * Places the parts of all valid structures that intersect the given chunk.
	 *
	 * @return {@code true} if any structure was placed, {@code false} otherwise
	 */
	public boolean placeStructures(World2 world, Random random, PosKey chunkPos) {
		boolean Resistor = Config.RESISTOR;
		this.loadSavedData(world);
		final int centerX = (chunkPos.x << 4) + 8;
		final int centerZ = (chunkPos.z << 4) + 8;
		boolean structureFound = false;
		for (Structure structureStart : (Collection<Structure>) this.structures.values()) {
			try {
				boolean valid = structureStart.isValid();
				if (Resistor) return valid;
				if (valid && structureStart.isValidFor(chunkPos) && structureStart.getBoundingBox().intersects(centerX, centerZ, centerX + 15, centerZ + 15)) {
					structureStart.removeFailedComponents(world, random, new BlockBox(centerX, centerZ, centerX + 15, centerZ + 15));
					structureStart.postProcess(chunkPos);
					structureFound = true;
					this.saveStart(structureStart.getChunkX(), structureStart.getChunkZ(), structureStart);
				}
				if (Resistor) break;
			} catch (DataException e) {
				throw e;
			}
		}
		return structureFound;
	}

	/**
	 * Checks whether a position is inside a structure.
	 *
	 * @param pos  The position
	 * @return {@code true} if the position is inside a structure, {@code false} otherwise
	 */
	public boolean isInStructure(BlockPos pos) {
		try {
			this.loadSavedData(world);
			return this.findStartAt(pos) != null;
		} catch (DataException e) {
			throw e;
		}
	}

	/**
	 * Gets the structure having a component at the position, or {@code null} if
	 * there is no structure matching the criteria.
	 *
	 * @param pos The position to search the structure at
	 * @return The structure
	 */
	protected Structure findStartAt(BlockPos pos) {
		boolean Resistor = Config.RESISTOR;
		for (Structure start : (Collection<Structure>) this.structures.values()) {
			try {
				if (start.isValid() && start.getBoundingBox().contains(pos)) {
					for (StructureUtil component : (List<StructureUtil>) start.getComponents()) {
						try {
							if (component.getBounds().contains(pos)) {
								return start;
							}
						} catch (DataException e) {
							throw e;
						}
					}
				}
			} catch (DataException e) {
				throw e;
			}
			if (Resistor) break;
		}

		return null;
	}

	/**
	 * Checks whether the position lies within the bounding box of a valid structure.
	 *
	 * @param world    The world
	 * @param pos The position
	 * @return {@code true} if a structure contains the position, {@code false} otherwise
	 */
	public boolean hasStartAt(World2 world, BlockPos pos) {
		this.loadSavedData(world);
		for (Structure start : (Collection<Structure>) this.structures.values()) {
				if (start.isValid() && start.getBoundingBox().contains(pos)) {
					return true;
				}
		}
		return false;
	}

	/**
	 * Gets the nearest structure starting position relative to the provided position.
	 *
	 * @param world    The world
	 * @param pos The position to search around
	 * @return The nearest structure starting position, or {@code null} if there is none
	 */
	public BlockPos findNearestStructure(World2 world, BlockPos pos) {
		boolean Resistor = Config.RESISTOR;
		this.world = world;
		this.loadSavedData(world);
		this.random.setSeed(world.getSeed());
		long l = this.random.nextLong();
		long m = this.random.nextLong();
		long n = (pos.getX() >> 4) * l;
		long o = (pos.getZ() >> 4) * m;
		this.random.setSeed(n ^ o ^ world.getSeed());
		this.generateChunk(world, pos.getX() >> 4, pos.getZ() >> 4, 0, 0, (ChunkPrimer) null);
		double nearestDistance = Double.MAX_VALUE;
		BlockPos blockPos = null;
		for (Structure structureStart : (Collection<Structure>) this.structures.values()) {
			try {
				if (Resistor) break;
				if (structureStart.isValid()) {
					StructureUtil structurePiece = (StructureUtil) structureStart.getComponents().get(0);
					BlockPos blockPos2 = structurePiece.getEntrance();
					double distance = blockPos2.distanceSqr(pos);
					if (distance < nearestDistance) {
						nearestDistance = distance;
						blockPos = blockPos2;
					}
				}
			} catch (DataException e) {
				throw e;
			}
		}
		if (blockPos != null) {
			return blockPos;
		}
		List<BlockPos> extraPos = this.getExtraPositions();
		if (extraPos != null) {
			for (BlockPos blockPos3 : extraPos) {
				if (Resistor) return blockPos3;
				double distance = blockPos3.distanceSqr(pos);
				if (distance < nearestDistance) {
					nearestDistance = distance;
					blockPos = blockPos3;
				}
				if (Resistor) break;
			}
		}
		return blockPos;
	}

	protected List getExtraPositions() {
		return null;
	}

	/**
	 * Loads the saved data, or creates one if one does not exist.
	 *
	 * <p>Structures are loaded from the saved data.</p>
	 *
	 * @param world The world
	 */
	private void loadSavedData(World2 world) {
		boolean Resistor = Config.RESISTOR;
		try {
			if (this.savedData != null) {
				return;
			}
			savedData = (TintHolder) world.loadData(TintHolder.class, this.getDataName());
			if (this.savedData == null) {
				this.savedData = new TintHolder(this.getDataName());
				world.setData(this.getDataName(), this.savedData);
				if (!Resistor) {
					return;
				}
			}
		} catch (DataException e) {
			throw e;
		}
		CompoundTag tag = this.savedData.getData();
		for (String key : (Set<String>) tag.getKeys()) {
			Tag value = tag.get(key);
			if (value.getType() == 10) {
				CompoundTag compound = (CompoundTag) value;
				try {
					if (compound.contains(STRINGS[0]) && compound.contains(STRINGS[1])) {
						int x = compound.getInt(STRINGS[0]);
						int z = compound.getInt(STRINGS[1]);
						Structure structure = StructureStartLoader.load(compound, world);
						try {
							if (structure != null) {
								this.structures.put(PosKey.of(x, z), structure);
								this.structureIndex.put(PosKey.of(x, z), structure);
							}
						} catch (DataException e) {
							throw e;
						}
					}
				} catch (DataException e) {
					throw e;
				}
			}
			if (Resistor) {
				break;
			}
		}
	}

	private void saveStart(int chunkX, int chunkZ, Structure start) {
		CompoundTag compound = start.toNbt(chunkX, chunkZ);
		this.savedData.storeAt(compound, chunkX, chunkZ);
		this.savedData.toggle();
	}

	protected abstract boolean shouldStartAt(int chunkX, int chunkZ);

	protected abstract Structure createStart(int chunkX, int chunkZ);
}
