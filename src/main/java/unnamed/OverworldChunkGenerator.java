/*
 * Builds overworld-style chunks and then decorates them. getNodeAt reseeds the shared Random from
 * the chunk coordinates and runs a fixed pipeline on one ChunkPrimer: generateBlocks turns an
 * interpolated noise density field into baseStone and seaFluid, generateSurface reworks column
 * tops and adds bedrock bands, then biomeDecorator and, if enabled, structureGenerator run, and a
 * Chunk3 gets biome ids and a heightmap. copyTo later scatters features into the world with the
 * same Random while GenerationState.populating is set. The Random and every noise buffer are
 * fields reused across calls, so calls share state, and generateBlocks must run before
 * generateSurface, which reads its blocks.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class OverworldChunkGenerator implements WorldView {
	private final Random random;
	private final OctaveNoise minLimitNoise;
	private final OctaveNoise maxLimitNoise;
	private final OctaveNoise mainNoise;
	private final OctaveNoise sandGravelNoise;
	private final OctaveNoise depthNoiseGen;
	public final OctaveNoise biomeNoise;
	public final OctaveNoise detailNoise;
	private final FireFeature lakeGenerator = new FireFeature();
	private final ScatterBlockFeature caveGenerator = new ScatterBlockFeature();
	private final GlowstoneFeature plantGenerator = new GlowstoneFeature();
	private final Goal2 ironOreGenerator;
	private final LavaSpringFeature copperOreGenerator;
	private final LavaSpringFeature boulderGenerator;
	private final MushroomFeature mushroomGenerator;
	private final MushroomFeature pumpkinGenerator;
	private final RandomChunkFeature structureGenerator;
	private final World2 world;
	private final boolean generateStructures;
	private final ScatterGenerator biomeDecorator;
	/**
	 * Scratch arrays handed back into the noise generators so each call refills them; the surface
	 * ones hold 16x16 = 256 samples, indexed x + z * 16.
	 */
	private double[] sandNoise;
	private double[] gravelNoise;
	private double[] depthNoise;
	private double[] noiseField;
	double[] heightNoise;
	double[] minLimitPerlin;
	double[] maxLimitPerlin;
	double[] biomeNoiseArray;
	double[] detailNoiseArray;

	/**
	 * All seven OctaveNoise instances draw from one Random seeded with seed, so their creation
	 * order fixes each one's pattern; reordering them changes the terrain for the same seed.
	 */
	public OverworldChunkGenerator(World2 world, boolean structuresEnabled, long seed) {
		this.sandNoise = new double[256];
		this.gravelNoise = new double[256];
		this.depthNoise = new double[256];
		ironOreGenerator = new BlobFeature2(Blocks.oreBlock.getDefaultState(), 14, SameOwnerPredicate.of(Blocks.baseStone));
		copperOreGenerator = new LavaSpringFeature(Blocks.depositBlock, true);
		boulderGenerator = new LavaSpringFeature(Blocks.depositBlock, false);
		mushroomGenerator = new MushroomFeature(Blocks.mushroom);
		pumpkinGenerator = new MushroomFeature(Blocks.pumpkin);
		structureGenerator = new RandomChunkFeature();
		biomeDecorator = new CaveCarver();
		this.world = world;
		generateStructures = structuresEnabled;
		random = new Random(seed);
		minLimitNoise = new OctaveNoise(random, 16);
		maxLimitNoise = new OctaveNoise(random, 16);
		mainNoise = new OctaveNoise(random, 8);
		sandGravelNoise = new OctaveNoise(random, 4);
		depthNoiseGen = new OctaveNoise(random, 4);
		biomeNoise = new OctaveNoise(random, 10);
		detailNoise = new OctaveNoise(random, 16);
	}

	/**
	 * Samples density on a 5x17x5 lattice: 4 horizontal cells of 4 blocks and 16 vertical cells of
	 * 8 blocks, giving a 16x128x16 column set. It then fills blocks by trilinear interpolation.
	 */
	public void generateBlocks(int chunkX, int chunkZ, ChunkPrimer primer) {
		int horizontalCellCount = 4;
		int verticalCellCount = 32;
		int xSize = horizontalCellCount + 1;
		int ySize = 17;
		int zSize = horizontalCellCount + 1;
		// The lattice origin is in cell units, chunkX * 4. Samples are laid out as (x * zSize + z)
		// * ySize + y, the order generateNoise writes them.
		noiseField = generateNoise(noiseField, chunkX * horizontalCellCount, 0, chunkZ * horizontalCellCount, xSize, ySize, zSize);

		// Interpolate the coarse density field into single blocks
		for (int cellX = 0; cellX < horizontalCellCount; cellX++) {
			for (int cellZ = 0; cellZ < horizontalCellCount; cellZ++) {
				for (int cellY = 0; cellY < 16; cellY++) {
					// The four corners at the cell's lower y: (x0,z0), (x0,z1), (x1,z0) and
					// (x1,z1).
					double noiseX = noiseField[((cellX + 0) * zSize + cellZ + 0) * ySize + cellY + 0];
					double noiseZ = noiseField[((cellX + 0) * zSize + cellZ + 1) * ySize + cellY + 0];
					double noiseXZ = noiseField[((cellX + 1) * zSize + cellZ + 0) * ySize + cellY + 0];
					double noiseXZDiag = noiseField[((cellX + 1) * zSize + cellZ + 1) * ySize + cellY + 0];
					// The next four are per-block vertical steps: each corner's difference to the
					// row above, times 1/8 for the 8 blocks of a cell.
					double dX = (noiseField[((cellX + 0) * zSize + cellZ + 0) * ySize + cellY + 1] - noiseX) * 0.125;

					double dZ = (noiseField[((cellX + 0) * zSize + cellZ + 1) * ySize + cellY + 1] - noiseZ) * 0.125;
					double zX = (noiseField[((cellX + 1) * zSize + cellZ + 0) * ySize + cellY + 1] - noiseXZ) * 0.125;
					double zZ = (noiseField[((cellX + 1) * zSize + cellZ + 1) * ySize + cellY + 1] - noiseXZDiag) * 0.125;

					for (int subY = 0; subY < 8; subY++) {
						double slopeX = noiseX;
						double slopeZ = noiseZ;
						// Steps along x across the 4 blocks of the cell, one for the z0 edge and
						// one for the z1 edge.
						double deltaX = (noiseXZ - noiseX) * 0.25;
						double deltaZ = (noiseXZDiag - noiseZ) * 0.25;
						
						for (int subX = 0; subX < 4; subX++) {
							double slope = slopeX;
							// Step along z between the two x-interpolated edges, so slope is the
							// fully interpolated density at each block.
							double xDiff = (slopeZ - slopeX) * 0.25;
							
							for (int subZ = 0; subZ < 4; subZ++) {
								StateHolder blockState = null;
								// Blocks below y 32 default to seaFluid; for example, cellY 3 and
								// subY 7 give y 31, which is filled, while y 32 stays null unless
								// dense.
								if (cellY * 8 + subY < verticalCellCount) {
									blockState = Blocks.seaFluid.getDefaultState();
								}
								
								// Positive density wins over water, so stone replaces seaFluid
								// wherever the field is solid.
								if (slope > 0.0) {
									blockState = Blocks.baseStone.getDefaultState();
								}
								
								primer.setBlockState(subX + cellX * 4, subY + cellY * 8, subZ + cellZ * 4, blockState);
								slope += xDiff;
							}
							
							slopeX += deltaX;
							slopeZ += deltaZ;
						}
						
						noiseX += dX;
						noiseZ += dZ;
						noiseXZ += zX;
						noiseXZDiag += zZ;
					}
				}
			}
		}

	}

	/**
	 * Sand and depth noise use x and z as the first two axes of a 16x16x1 grid. Gravel noise uses
	 * x and z as the first and third axes at fixed height 109. Each column is then scanned from y
	 * 127 down.
	 */
	public void generateSurface(int chunkX, int chunkZ, ChunkPrimer primer) {
		int seaLevel = 64;
		double offsetX = 0.03125;
		sandNoise = sandGravelNoise.generate(sandNoise, chunkX * 16, chunkZ * 16, 0, 16, 16, 1, offsetX, offsetX, 1.0);
		gravelNoise = sandGravelNoise.generate(gravelNoise, chunkX * 16, 109, chunkZ * 16, 16, 1, 16, offsetX, 1.0, offsetX);
		depthNoise = depthNoiseGen.generate(depthNoise, chunkX * 16, chunkZ * 16, 0, 16, 16, 1, offsetX * 2.0, offsetX * 2.0, offsetX * 2.0);

		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) {
				// Jitter of up to 0.2 blurs the sand and gravel borders; each is on where the
				// jittered noise is positive.
				boolean shouldUseSand = sandNoise[x + z * 16] + random.nextDouble() * 0.2 > 0.0;
				boolean shouldUseGravel = gravelNoise[x + z * 16] + random.nextDouble() * 0.2 > 0.0;
				// Number of filler blocks under a surface; for example, noise 0 gives (int)(3.0 +
				// at most 0.25) = 3.
				int depthLevel = (int) (depthNoise[x + z * 16] / 3.0 + 3.0 + random.nextDouble() * 0.25);
				int surfaceDepth = -1;
				StateHolder topBlock = Blocks.baseStone.getDefaultState();
				StateHolder fillerBlock = Blocks.baseStone.getDefaultState();

				for (int y = 127; y >= 0; y--) {
					// Bedrock bands of ragged thickness: both bounds are redrawn for each y from
					// 0..4, so y 127 and y 0 always fail the test and become bedrock, while y 123
					// to 126 and 1 to 4 vary.
					if (y < 127 - random.nextInt(5) && y > random.nextInt(5)) {
						// The primer is indexed (z, y, x), so the loop's x is the primer's third
						// coordinate.
						StateHolder currentBlock = primer.getBlockState(z, y, x);
						// Null or air resets surfaceDepth to -1, so the next stone below an
						// opening starts a fresh surface.
						if (currentBlock.getBlock() != null && currentBlock.getBlock().getMaterial() != Material.air) {
							if (currentBlock.getBlock() == Blocks.baseStone) {
								// The first stone under open space picks the top and filler. With
								// depth 0 or less the top is null; between y 60 and 65 gravel or
								// sand may apply, and sand overrides gravel because it is checked
								// last. Elsewhere the previous choice, initially baseStone,
								// carries over.
								if (surfaceDepth == -1) {
									if (depthLevel <= 0) {
										topBlock = null;
										fillerBlock = Blocks.baseStone.getDefaultState();
									} else if (y >= seaLevel - 4 && y <= seaLevel + 1) {
										topBlock = Blocks.baseStone.getDefaultState();
										fillerBlock = Blocks.baseStone.getDefaultState();
										if (shouldUseGravel) {
											topBlock = Blocks.gravel.getDefaultState();
											fillerBlock = Blocks.baseStone.getDefaultState();
										}
										if (shouldUseSand) {
											topBlock = Blocks.sand.getDefaultState();
											fillerBlock = Blocks.sand.getDefaultState();
										}
									}
									
									// A null or air top below sea level becomes seaFluid.
									if (y < seaLevel && (topBlock == null || topBlock.getBlock().getMaterial() == Material.air)) {
										
										topBlock = Blocks.seaFluid.getDefaultState();
									}

									// Blocks at y 63 or above get the top block, lower ones the
									// filler, and the next depthLevel stones below also get
									// filler.
									surfaceDepth = depthLevel;
									if (y >= seaLevel - 1) {
										primer.setBlockState(z, y, x, topBlock);
									} else {
										primer.setBlockState(z, y, x, fillerBlock);
									}
								} else if (surfaceDepth > 0) {
									surfaceDepth--;
									primer.setBlockState(z, y, x, fillerBlock);
								}
							}
						} else {
							surfaceDepth = -1;
						}
					} else {
						primer.setBlockState(z, y, x, Blocks.bedrock.getDefaultState());
					}
				}
			}
		}

	}

	@Override
	public Chunk3 getNodeAt(int x, int z) {
		// Reseeding makes the surface jitter, bedrock and decoration of a chunk depend only on its
		// coordinates. The noise generators were built at construction and are unaffected.
		random.setSeed(x * 341873128712L + z * 132897987541L);
		ChunkPrimer primer = new ChunkPrimer();
		generateBlocks(x, z, primer);
		generateSurface(x, z, primer);
		biomeDecorator.generate(this, world, x, z, primer);
		if (generateStructures) {
			structureGenerator.generate(this, world, x, z, primer);
		}

		Chunk3 chunk = new Chunk3(world, primer, x, z);
		// Each biome's id is stored truncated to a byte in the chunk's biome array.
		Biome[] biomes = world.getBiomeProvider().getBiomes((Biome[])null, x * 16, z * 16, 16, 16);
		byte[] biomeArray = chunk.getBiomes();

		for (int i = 0; i < biomeArray.length; i++) {
			biomeArray[i] = (byte) biomes[i].id;
		}

		chunk.calculateHeightmap();
		return chunk;
	}
	
	/**
	 * The buffer is allocated only when null; otherwise the caller's array is overwritten in
	 * place.
	 */
	private double[] generateNoise(double[] buffer, int posX, int posY, int posZ, int width, int height, int depth) {
		if (buffer == null) {
			buffer = new double[width * height * depth];
		}
		double scaleX = 684.412;
		double scaleY = 2053.236;
		biomeNoiseArray = biomeNoise.generate(biomeNoiseArray, posX, posY, posZ, width, 1, depth, 1.0, 0.0, 1.0);
		detailNoiseArray = detailNoise.generate(detailNoiseArray, posX, posY, posZ, width, 1, depth, 100.0, 0.0, 100.0);
		heightNoise = mainNoise.generate(heightNoise, posX, posY, posZ, width, height, depth, scaleX / 80.0, scaleY / 60.0, scaleX / 80.0);
		minLimitPerlin = minLimitNoise.generate(minLimitPerlin, posX, posY, posZ, width, height, depth, scaleX, scaleY, scaleX);
		maxLimitPerlin = maxLimitNoise.generate(maxLimitPerlin, posX, posY, posZ, width, height, depth, scaleX, scaleY, scaleX);
		int index = 0;
		double[] verticalGradient = new double[height];
		
		// Density bias per height, pushing the top and bottom rows solid
		for (int y = 0; y < height; y++) {
			verticalGradient[y] = Math.cos(y * Math.PI * 6.0 / (double) height) * 2.0;
			double distance = (double)y;
			if (y > height / 2) {
				distance = (double)(height - 1 - y);
			}

			if (distance < 4.0) {
				distance = 4.0 - distance;
				verticalGradient[y] -= distance * distance * distance * 10.0;
			}
		}

		for (int x = 0; x < width; x++) {
			for (int z = 0; z < depth; z++) {
				double biomeX = 0.0;
				for (int y = 0; y < height; y++) {
					double gradient = 0.0;
					double verticalBias = verticalGradient[y];
					double minValue = minLimitPerlin[index] / 512.0;
					double maxValue = maxLimitPerlin[index] / 512.0;
					// Height noise blends between the two limits: noise 0 gives factor 0.5, the
					// midpoint; factors below 0 or above 1 use the min or max limit alone.
					double blendFactor = (heightNoise[index] / 10.0 + 1.0) / 2.0;
					if (blendFactor < 0.0) {
						gradient = minValue;
					} else {
						if (blendFactor > 1.0) {
							gradient = maxValue;
						} else {
							gradient = minValue + (maxValue - minValue) * blendFactor;
						}
					}

					gradient -= verticalBias;
					double bottom;
					// The top three rows fade toward -10; with height 17, y 14 is one third faded
					// and y 16 becomes exactly -10.
					if (y > height - 4) {
						bottom = (y - (height - 4)) / 3.0f;
						gradient = gradient * (1.0 - bottom) + -10.0 * bottom;
					}

					if (y < biomeX) {
						bottom = (biomeX - y) / 4.0;
						bottom = MathHelper.clamp(bottom, 0.0, 1.0);
						gradient = gradient * (1.0 - bottom) + -10.0 * bottom;
					}

					// Written in x, z, y order, matching the index layout read by generateBlocks.
					buffer[index++] = gradient;
				}
			}
		}

		return buffer;
	}

	@Override
	public boolean isInBounds(int x, int z) {
		return true;
	}

	@Override
	public void copyTo(WorldView world, int x, int z) {
		// The static flag is raised for the whole population pass and lowered at the end.
		GenerationState.populating = true;
		BlockPos origin = new BlockPos(x * 16, 0, z * 16);
		PosKey chunkKey = new PosKey(x, z);
		structureGenerator.placeStructures(this.world, random, chunkKey);
		int i;

		// Offsets of 8..23 put feature origins between this chunk and its +x/+z neighbors.
		for (i = 0; i < 8; i++) {
			boulderGenerator.generate(this.world, random, origin.offset(random.nextInt(16) + 8, random.nextInt(120) + 4, random.nextInt(16) + 8));
		}

		// The bound is redrawn on each check, so the count is not fixed ahead, but i = 0 always
		// passes, giving at least one lakeGenerator call; the caveGenerator loop below can run
		// zero times.
		for (i = 0; i < random.nextInt(random.nextInt(10) + 1) + 1; i++) {
			lakeGenerator.generate(this.world, random, origin.offset(random.nextInt(16) + 8, random.nextInt(120) + 4, random.nextInt(16) + 8));
		}

		for (i = 0; i < random.nextInt(random.nextInt(10) + 1); i++) {
			caveGenerator.generate(this.world, random, origin.offset(random.nextInt(16) + 8, random.nextInt(120) + 4, random.nextInt(16) + 8));
		}

		for (i = 0; i < 10; i++) {
			plantGenerator.generate(this.world, random, origin.offset(random.nextInt(16) + 8, random.nextInt(128), random.nextInt(16) + 8));
		}

		if (random.nextBoolean()) {
			mushroomGenerator.generate(this.world, random, origin.offset(random.nextInt(16) + 8, random.nextInt(128), random.nextInt(16) + 8));
		}

		if (random.nextBoolean()) {
			pumpkinGenerator.generate(this.world, random, origin.offset(random.nextInt(16) + 8, random.nextInt(128), random.nextInt(16) + 8));
		}

		// Both ore features run 16 times at y 10..117 within the chunk itself, with no +8 shift.
		for (i = 0; i < 16; i++) {
			ironOreGenerator.generate(this.world, random, origin.offset(random.nextInt(16), random.nextInt(108) + 10, random.nextInt(16)));
		}

		for (i = 0; i < 16; i++) {
			copperOreGenerator.generate(this.world, random, origin.offset(random.nextInt(16), random.nextInt(108) + 10, random.nextInt(16)));
		}

		GenerationState.populating = false;
	}

	@Override
	public boolean canPlaceAt(WorldView generator, Chunk3 chunk, int x, int z) {
		return false;
	}

	@Override
	public boolean applyChange(boolean flag, GameType listener) {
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
		return worldName;
	}

	/**
	 * Monsters inside a structure, or at a structure start on structureBrick, get the structure's
	 * spawn list; every other case uses the biome's list.
	 */
	@Override
	public List collectMatches(CreatureType type, BlockPos pos) {
		if (type == CreatureType.monster) {
			if (structureGenerator.isInStructure(pos)) {
				return structureGenerator.getSpawnEntries();
			}

			if (structureGenerator.hasStartAt(world, pos) && world.getBlockState(pos.down()).getBlock() == Blocks.structureBrick) {
				return structureGenerator.getSpawnEntries();
			}
		}

		return world.getBiome(pos).getSpawnableList(type);
	}

	@Override
	public BlockPos lookupEntry(World2 world, String entryId, BlockPos search) {
		return null;
	}

	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public void placeNode(Chunk3 chunk, int x, int z) {
		structureGenerator.generate(this, world, x, z, (ChunkPrimer) null);
	}

	@Override
	public Chunk3 getNodeFor(BlockPos pos) {
		// An arithmetic shift by 4 gives chunk coordinates, rounding down; x -1 maps to chunk -1.
		// Each call generates a new chunk.
		return getNodeAt(pos.getX() >> 4, pos.getZ() >> 4);
	}

	private static final String worldKey = "";

	private static final String worldName = "";

}
