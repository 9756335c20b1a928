/*
 * Generates terrain chunks from seeded noise, then populates them with structures, lakes,
 * dungeons, biome decoration, creatures, ice and snow. getNodeAt builds one chunk in a fixed
 * order. sampleNoise fills a coarse density grid blended from nearby biomes, fillDensityBlocks
 * interpolates that grid into stone and fluid blocks, and buildSurface lets each column's biome
 * shape the top layer. Carvers and structure generators run next, and then the chunk is built with
 * its biome ids and lighting. copyTo runs the later population pass and reseeds the shared Random
 * from the world seed and chunk coordinates. The Random, the biome array and the noise buffers are
 * instance state that every call reuses.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class NoiseChunkGenerator implements WorldView {

	   /**
	    * Shared by noise construction, surface building and population; getNodeAt and copyTo each
	    * reseed it per chunk, so results depend on the chunk rather than on call history.
	    */
	   private Random random;
	   private OctaveNoise mainNoiseA;
	   private OctaveNoise mainNoiseB;
	   private OctaveNoise surfaceNoiseA;
	   private PerlinNoise heightNoise;
	   public OctaveNoise detailNoise;
	   public OctaveNoise depthNoise;
	   public OctaveNoise forestNoise;
	   private World2 world;
	   private final boolean generateStructures;
	   private DimensionType terrainType;
	   /**
	    * 825 entries = 5 x 5 columns x 33 levels, indexed ((x * 5) + z) * 33 + level by both
	    * sampleNoise and fillDensityBlocks.
	    */
	   private final double[] densities;
	   /**
	    * 5 x 5 distance kernel for blending the biomes around each density column.
	    */
	   private final float[] biomeWeights;
	   private RenderSettings settings;
	   /**
	    * Fluid placed in empty cells below the fluid level; water unless the parsed settings
	    * choose lava.
	    */
	   private Config defaultBlock = Blocks.water;
	   /**
	    * One surface-noise value per column of a 16 x 16 chunk, indexed z + x * 16.
	    */
	   private double[] heightMap = new double[256];
	   private ScatterGenerator caveGenerator = new CaveCarver();
	   private StrongholdGen strongholdGenerator = new StrongholdGen();
	   private MineshaftGen mineshaftGenerator = new MineshaftGen();
	   private ScatteredFeatureGen scatteredFeatureGenerator = new ScatteredFeatureGen();
	   private OceanMonumentGen oceanMonumentGenerator = new OceanMonumentGen();
	   private ScatterGenerator ravineGenerator = new CaveGenerator();
	   private WitchHutGen witchHutGenerator = new WitchHutGen();
	   /**
	    * Holds the 10 x 10 coarse biome grid while densities are sampled, and is then overwritten
	    * with the 16 x 16 per-block biomes in getNodeAt.
	    */
	   private Biome[] biomes;
	   /**
	    * These buffers are passed back into the noise generators and replaced by what they return,
	    * so arrays can be reused between chunks.
	    */
	   double[] depthNoiseBuffer;
	   double[] lowerNoiseBuffer;
	   double[] upperNoiseBuffer;
	   double[] mainNoiseBuffer;
	   private static final String internedKey;
	   private static final String[] lookupKeys;

	   public NoiseChunkGenerator(World2 world, long seed, boolean generateStructures, String worldJson) {
	      this.world = world;
	      this.generateStructures = generateStructures;
	      this.terrainType = world.getWorldInfo().getTerrainType();
	      // Each noise generator draws from this Random in turn, so the seed and the construction
	      // order together fix every generator; reordering these lines changes all terrain for a
	      // given seed.
	      this.random = new Random(seed);
	      this.mainNoiseA = new OctaveNoise(this.random, 16);
	      this.mainNoiseB = new OctaveNoise(this.random, 16);
	      this.surfaceNoiseA = new OctaveNoise(this.random, 8);
	      this.heightNoise = new PerlinNoise(this.random, 4);
	      this.detailNoise = new OctaveNoise(this.random, 10);
	      this.depthNoise = new OctaveNoise(this.random, 16);
	      this.forestNoise = new OctaveNoise(this.random, 8);
	      this.densities = new double[825];
	      this.biomeWeights = new float[25];

	      for(int j = -2; j <= 2; ++j) {
	         for(int k = -2; k <= 2; ++k) {
	            // Weight falls with distance from the centre: at (0,0) it is 10 / sqrt(0.2) ≈
	            // 22.4, at (2,2) it is 10 / sqrt(8.2) ≈ 3.5; the 0.2 keeps the centre from
	            // dividing by zero.
	            float f = 10.0F / MathHelper.sqrt((float)(j * j + k * k) + 0.2F);
	            // Offsets map to indices 0..24, e.g. (-2,-2) to 0 and (2,2) to 24.
	            this.biomeWeights[j + 2 + (k + 2) * 5] = f;
	         }
	      }

	      if (worldJson != null) {
	         this.settings = SettingsParser.parse(worldJson).build();
	         // Only reached with a JSON string; without one settings stays unset, although the
	         // generation methods read it.
	         this.defaultBlock = this.settings.booleanSettingK ? Blocks.lava : Blocks.water;
	      }

	   }

	   // Fills the primer by interpolating the coarse density grid down to single blocks.
	   public void fillDensityBlocks(int chunkX, int chunkZ, ChunkPrimer primerIn) {
	      // Coarse biomes are one per 4 blocks, so the chunk starts at chunkX * 4; starting 2
	      // cells earlier with a 10-wide grid gives the 5 density columns a 2-cell margin on each
	      // side for the radius-2 blend.
	      this.biomes = this.world.getBiomeProvider().getBiomesForGeneration(this.biomes, chunkX * 4 - 2, chunkZ * 4 - 2, 10, 10);
	      // Cell coordinates match the biome grid: 4 blocks per horizontal cell, starting at
	      // height 0.
	      this.sampleNoise(chunkX * 4, 0, chunkZ * 4);

	      for(int sectionX = 0; sectionX < 4; ++sectionX) {
	         // The grid's z dimension is 5, so an x index times 5 gives the start of that x row.
	         int rowStart = sectionX * 5;
	         int nextRowStart = (sectionX + 1) * 5;

	         for(int sectionZ = 0; sectionZ < 4; ++sectionZ) {
	            // Corner columns of one cell; e.g. sectionX 1, sectionZ 2 gives index00 = (5 + 2)
	            // * 33 = 231 and index11 = (10 + 3) * 33 = 429.
	            int index00 = (rowStart + sectionZ) * 33;
	            int index01 = (rowStart + sectionZ + 1) * 33;
	            int index10 = (nextRowStart + sectionZ) * 33;
	            int index11 = (nextRowStart + sectionZ + 1) * 33;

	            for(int sectionY = 0; sectionY < 32; ++sectionY) {
	               // Each vertical cell spans 8 blocks, so each block moves one eighth of the way
	               // to the next level.
	               double yStepScale = 0.125D;
	               double density00 = this.densities[index00 + sectionY];
	               double density01 = this.densities[index01 + sectionY];
	               double density10 = this.densities[index10 + sectionY];
	               double density11 = this.densities[index11 + sectionY];
	               // Per-block increments along y for the four corners, added after each of the 8
	               // sub-layers.
	               double step00 = (this.densities[index00 + sectionY + 1] - density00) * yStepScale;
	               double step01 = (this.densities[index01 + sectionY + 1] - density01) * yStepScale;
	               double step10 = (this.densities[index10 + sectionY + 1] - density10) * yStepScale;
	               double step11 = (this.densities[index11 + sectionY + 1] - density11) * yStepScale;

	               for(int subY = 0; subY < 8; ++subY) {
	                  double xStepScale = 0.25D;
	                  double edgeZ0 = density00;
	                  double edgeZ1 = density01;
	                  // Linear steps along x across the 4 blocks of the cell, for the two z edges.
	                  double edgeStepZ0 = (density10 - density00) * xStepScale;
	                  double edgeStepZ1 = (density11 - density01) * xStepScale;

	                  for(int subX = 0; subX < 4; ++subX) {
	                     double zStepScale = 0.25D;
	                     double zStep = (edgeZ1 - edgeZ0) * zStepScale;
	                     // Starts one step early because the inner loop adds zStep before testing,
	                     // so the first block gets exactly edgeZ0.
	                     double density = edgeZ0 - zStep;

	                     for(int subZ = 0; subZ < 4; ++subZ) {
	                        // Positive density becomes stone; otherwise cells below the fluid
	                        // level get the default fluid, and cells above it are not set.
	                        if ((density += zStep) > 0.0D) {
	                           // 32 sections of 8 blocks give y from 0 to 255 within the 16 x 16
	                           // chunk.
	                           primerIn.setBlockState(sectionX * 4 + subX, sectionY * 8 + subY, sectionZ * 4 + subZ, Blocks.stone.getDefaultState());
	                        } else if (sectionY * 8 + subY < this.settings.intSettingA) {
	                           primerIn.setBlockState(sectionX * 4 + subX, sectionY * 8 + subY, sectionZ * 4 + subZ, this.defaultBlock.getDefaultState());
	                        }
	                     }

	                     edgeZ0 += edgeStepZ0;
	                     edgeZ1 += edgeStepZ1;
	                  }

	                  density00 += step00;
	                  density01 += step01;
	                  density10 += step10;
	                  density11 += step11;
	               }
	            }
	         }
	      }

	   }

	   public void buildSurface(int chunkX, int chunkZ, ChunkPrimer primer, Biome[] biomesIn) {
	      double scale = 0.03125D;
	      // Samples one value per block column at frequency 0.0625 in x and z.
	      this.heightMap = this.heightNoise.generateRegion(this.heightMap, chunkX * 16, chunkZ * 16, 16, 16, scale * 2.0D, scale * 2.0D, 1.0D);

	      for(int i = 0; i < 16; ++i) {
	         for(int j = 0; j < 16; ++j) {
	            // Each column's biome finishes its own surface from the shared Random and that
	            // column's noise value.
	            biomesIn[j + i * 16].generateTerrain(this.world, this.random, primer, chunkX * 16 + i, chunkZ * 16 + j, this.heightMap[j + i * 16]);
	         }
	      }

	   }

	   @Override
	   public Chunk3 getNodeAt(int chunkX, int chunkZ) {
	      // The seed depends only on the chunk coordinates, so a chunk's surface randomness
	      // repeats whenever it is regenerated.
	      this.random.setSeed((long)chunkX * 341873128712L + (long)chunkZ * 132897987541L);
	      ChunkPrimer chunkPrimer = new ChunkPrimer();
	      this.fillDensityBlocks(chunkX, chunkZ, chunkPrimer);
	      // Must come after fillDensityBlocks, because sampleNoise reads the coarse 10 x 10 layout
	      // that this call replaces.
	      this.biomes = this.world.getBiomeProvider().getBiomes(this.biomes, chunkX * 16, chunkZ * 16, 16, 16);
	      this.buildSurface(chunkX, chunkZ, chunkPrimer, this.biomes);
	      // Cave and ravine carvers depend only on their settings; each structure generator also
	      // needs generateStructures.
	      if (this.settings.booleanSettingA) {
	         this.caveGenerator.generate(this, this.world, chunkX, chunkZ, chunkPrimer);
	      }

	      if (this.settings.booleanSettingH) {
	         this.ravineGenerator.generate(this, this.world, chunkX, chunkZ, chunkPrimer);
	      }

	      if (this.settings.booleanSettingF && this.generateStructures) {
	         this.scatteredFeatureGenerator.generate(this, this.world, chunkX, chunkZ, chunkPrimer);
	      }

	      if (this.settings.booleanSettingE && this.generateStructures) {
	         this.mineshaftGenerator.generate(this, this.world, chunkX, chunkZ, chunkPrimer);
	      }

	      if (this.settings.booleanSettingC && this.generateStructures) {
	         this.strongholdGenerator.generate(this, this.world, chunkX, chunkZ, chunkPrimer);
	      }

	      if (this.settings.booleanSettingG && this.generateStructures) {
	         this.oceanMonumentGenerator.generate(this, this.world, chunkX, chunkZ, chunkPrimer);
	      }

	      if (this.settings.booleanSettingD && this.generateStructures) {
	         this.witchHutGenerator.generate(this, this.world, chunkX, chunkZ, chunkPrimer);
	      }

	      Chunk3 result = new Chunk3(this.world, chunkPrimer, chunkX, chunkZ);
	      // Copies one biome id per block column into the chunk, which relies on the biome array
	      // holding at least as many entries as the chunk's id array.
	      byte[] biomeIds = result.getBiomes();

	      for(int i = 0; i < biomeIds.length; ++i) {
	         biomeIds[i] = (byte)this.biomes[i].biomeId;
	      }

	      // Lighting is initialised only after every block, carver and structure change is in the
	      // primer.
	      result.initLighting();
	      return result;
	   }

	   // Samples the coarse 5x33x5 density grid starting at the given cell origin.
	   private void sampleNoise(int x, int y, int z) {
	      // Two-dimensional depth noise, one value per column of the 5 x 5 grid.
	      this.depthNoiseBuffer = this.depthNoise.generateOctaves2D(this.depthNoiseBuffer, x, z, 5, 5, (double)this.settings.floatSettingE, (double)this.settings.floatSettingF, (double)this.settings.floatSettingG);
	      float horizontalScale = this.settings.floatSettingA;
	      float verticalScale = this.settings.floatSettingB;
	      // This noise acts as a selector between the two main noises; its scales are the main
	      // scales divided by further settings.
	      this.mainNoiseBuffer = this.surfaceNoiseA.generateOctaves(this.mainNoiseBuffer, x, y, z, 5, 33, 5, (double)(horizontalScale / this.settings.floatSettingH), (double)(verticalScale / this.settings.floatSettingI), (double)(horizontalScale / this.settings.floatSettingJ));
	      this.lowerNoiseBuffer = this.mainNoiseA.generateOctaves(this.lowerNoiseBuffer, x, y, z, 5, 33, 5, (double)horizontalScale, (double)verticalScale, (double)horizontalScale);
	      this.upperNoiseBuffer = this.mainNoiseB.generateOctaves(this.upperNoiseBuffer, x, y, z, 5, 33, 5, (double)horizontalScale, (double)verticalScale, (double)horizontalScale);
	      // noiseIndex walks 33 levels per column in the same order fillDensityBlocks reads them;
	      // depthIndex advances once per column.
	      int noiseIndex = 0;
	      int k = 0;
	      int depthIndex = 0;

	      for(int cellX = 0; cellX < 5; ++cellX) {
	         for(int cellZ = 0; cellZ < 5; ++cellZ) {
	            float variation = 0.0F;
	            float height = 0.0F;
	            float totalWeight = 0.0F;
	            int radius = 2;
	            // Offset by 2 because the biome grid starts 2 cells before the density grid.
	            Biome centerBiome = this.biomes[cellX + 2 + (cellZ + 2) * 10];

	            for(int dx = -radius; dx <= radius; ++dx) {
	               for(int dz = -radius; dz <= radius; ++dz) {
	                  Biome neighbor = this.biomes[cellX + dx + 2 + (cellZ + dz + 2) * 10];
	                  float neighborHeight = this.settings.floatSettingN + neighbor.baseHeight * this.settings.floatSettingM;
	                  float neighborVariation = this.settings.floatSettingP + neighbor.heightVariation * this.settings.floatSettingO;
	                  // Amplified terrain only stretches neighbours with positive height, leaving
	                  // oceans and lowlands as they are.
	                  if (this.terrainType == DimensionType.amplified && neighborHeight > 0.0F) {
	                     neighborHeight = 1.0F + neighborHeight * 2.0F;
	                     neighborVariation = 1.0F + neighborVariation * 4.0F;
	                  }

	                  // Dividing by height + 2 lets high neighbours count for less than low ones.
	                  float weight = this.biomeWeights[dx + 2 + (dz + 2) * 5] / (neighborHeight + 2.0F);
	                  // A neighbour higher than the centre counts half again, so mountains spill
	                  // less onto lower biomes.
	                  if (neighbor.baseHeight > centerBiome.baseHeight) {
	                     weight /= 2.0F;
	                  }

	                  variation += neighborVariation * weight;
	                  height += neighborHeight * weight;
	                  totalWeight += weight;
	               }
	            }

	            variation = variation / totalWeight;
	            height = height / totalWeight;
	            // Example: averaged height 0.125 becomes (0.5 - 1) / 8 = -0.0625, and averaged
	            // variation 0.2 becomes 0.28.
	            variation = variation * 0.9F + 0.1F;
	            height = (height * 4.0F - 1.0F) / 8.0F;
	            // Example: a raw value of 16000 gives 2, then 4, clamped to 1, then 0.125; a raw
	            // value of -8000 gives -1, then 0.3, then -1.1, then -0.55, then about -0.196.
	            double depth = this.depthNoiseBuffer[depthIndex] / 8000.0D;
	            if (depth < 0.0D) {
	               depth = -depth * 0.3D;
	            }

	            depth = depth * 3.0D - 2.0D;
	            if (depth < 0.0D) {
	               depth = depth / 2.0D;
	               if (depth < -1.0D) {
	                  depth = -1.0D;
	               }

	               depth = depth / 1.4D / 2.0D;
	            } else {
	               if (depth > 1.0D) {
	                  depth = 1.0D;
	               }

	               depth = depth / 8.0D;
	            }

	            ++depthIndex;
	            double baseHeight = (double)height;
	            double variationScale = (double)variation;
	            baseHeight = baseHeight + depth * 0.2D;
	            // The blended height and depth noise become a centre level around the level set by
	            // floatSettingK, 4 levels per unit.
	            baseHeight = baseHeight * (double)this.settings.floatSettingK / 8.0D;
	            double center = (double)this.settings.floatSettingK + baseHeight * 4.0D;

	            for(int level = 0; level < 33; ++level) {
	               // Distance from the centre level scaled by the variation; below the centre it
	               // is negative, so subtracting it adds density, and the factor 4 makes ground
	               // grow solid faster below than it thins above.
	               double falloff = ((double)level - center) * (double)this.settings.floatSettingL * 128.0D / 256.0D / variationScale;
	               if (falloff < 0.0D) {
	                  falloff *= 4.0D;
	               }

	               // The two main noises are scaled by their own settings and then mixed by the
	               // selector, which maps roughly -10..10 onto 0..1.
	               double lower = this.lowerNoiseBuffer[noiseIndex] / (double)this.settings.floatSettingD;
	               double upper = this.upperNoiseBuffer[noiseIndex] / (double)this.settings.floatSettingC;
	               double blend = (this.mainNoiseBuffer[noiseIndex] / 10.0D + 1.0D) / 2.0D;
	               double value = MathHelper.interpolate(lower, upper, blend) - falloff;
	               // fade the top levels towards a fixed negative density
	               if (level > 29) {
	                  // Levels 30, 31 and 32 get fade 1/3, 2/3 and 1, so the top level is exactly
	                  // -10 and stays empty.
	                  double fade = (double)((float)(level - 29) / 3.0F);
	                  value = value * (1.0D - fade) + -10.0D * fade;
	               }

	               this.densities[noiseIndex] = value;
	               ++noiseIndex;
	            }
	         }
	      }

	   }

	   @Override
	   public boolean isInBounds(int x, int z) {
	      // Every coordinate counts as in bounds.
	      return true;
	   }

	   @Override
	   public void copyTo(WorldView chunkSource, int chunkX, int chunkZ) {
	      // Raised while population runs and cleared at the end, so other code can tell population
	      // is in progress.
	      GenerationState.populating = true;
	      int i = chunkX * 16;
	      int j = chunkZ * 16;
	      BlockPos blockpos = new BlockPos(i, 0, j);
	      // The biome is read at block (i + 16, j + 16), not at the chunk origin.
	      Biome biome = this.world.getBiome(blockpos.offset(16, 0, 16));
	      this.random.setSeed(this.world.getSeed());
	      // Dividing by 2 and multiplying by 2 before adding 1 makes both multipliers odd.
	      long k = this.random.nextLong() / 2L * 2L + 1L;
	      long l = this.random.nextLong() / 2L * 2L + 1L;
	      // Mixing chunk coordinates with the world seed gives each chunk its own repeatable
	      // population sequence.
	      this.random.setSeed((long)chunkX * k + (long)chunkZ * l ^ this.world.getSeed());
	      boolean flag = false;
	      PosKey chunkpos = new PosKey(chunkX, chunkZ);
	      if (this.settings.booleanSettingF && this.generateStructures) {
	         this.scatteredFeatureGenerator.generateStructure(this.world, this.random, chunkpos);
	      }

	      if (this.settings.booleanSettingE && this.generateStructures) {
	         // A true result here blocks both lake kinds below.
	         flag = this.mineshaftGenerator.generateStructure(this.world, this.random, chunkpos);
	      }

	      if (this.settings.booleanSettingC && this.generateStructures) {
	         this.strongholdGenerator.generateStructure(this.world, this.random, chunkpos);
	      }

	      if (this.settings.booleanSettingG && this.generateStructures) {
	         this.oceanMonumentGenerator.generateStructure(this.world, this.random, chunkpos);
	      }

	      if (this.settings.booleanSettingD && this.generateStructures) {
	         this.witchHutGenerator.generateStructure(this.world, this.random, chunkpos);
	      }

	      // Water lakes need a non-desert biome, the setting, no mineshaft result and a
	      // 1-in-intSettingC roll; the +8 offsets place features in the 16 x 16 area centred on
	      // the chunk corner.
	      if (biome != Biome.desert && biome != Biome.desertHills && this.settings.booleanSettingI && !flag && this.random.nextInt(this.settings.intSettingC) == 0) {
	         int lakeX = this.random.nextInt(16) + 8;
	         int lakeY = this.random.nextInt(256);
	         int lakeZ = this.random.nextInt(16) + 8;
	         (new HollowBlobFeature(Blocks.water)).generate(this.world, this.random, blockpos.offset(lakeX, lakeY, lakeZ));
	      }

	      if (!flag && this.random.nextInt(this.settings.intSettingD / 10) == 0 && this.settings.booleanSettingJ) {
	         int lakeX = this.random.nextInt(16) + 8;
	         // The nested roll biases lava toward low heights: the bound is 8..255, then a value
	         // below that bound is drawn.
	         int lakeY = this.random.nextInt(this.random.nextInt(248) + 8);
	         int lakeZ = this.random.nextInt(16) + 8;
	         // Lava below height 63 is always placed; higher lava needs one more 1-in-(intSettingD
	         // / 8) roll.
	         if (lakeY < 63 || this.random.nextInt(this.settings.intSettingD / 8) == 0) {
	            (new HollowBlobFeature(Blocks.lava)).generate(this.world, this.random, blockpos.offset(lakeX, lakeY, lakeZ));
	         }
	      }

	      if (this.settings.booleanSettingB) {
	         // intSettingB placement attempts, each at a random spot in the offset area.
	         for(int n = 0; n < this.settings.intSettingB; ++n) {
	            int dungeonX = this.random.nextInt(16) + 8;
	            int dungeonY = this.random.nextInt(256);
	            int dungeonZ = this.random.nextInt(16) + 8;
	            (new DungeonFeature()).generate(this.world, this.random, blockpos.offset(dungeonX, dungeonY, dungeonZ));
	         }
	      }

	      biome.decorate(this.world, this.random, new BlockPos(i, 0, j));
	      CreatureSpawner.spawnInitialCreatures(this.world, biome, i + 8, j + 8, 16, 16, this.random);
	      // Shifting by 8 makes the ice and snow pass cover the same offset area as the features.
	      blockpos = blockpos.offset(8, 0, 8);

	      for(int x = 0; x < 16; ++x) {
	         for(int z = 0; z < 16; ++z) {
	            // The block under the top position may freeze to ice and the top position itself
	            // may take snow; both writes pass flag 2 to setBlockState.
	            BlockPos blockpos1 = this.world.getTopPosition(blockpos.offset(x, 0, z));
	            BlockPos blockpos2 = blockpos1.down();
	            if (this.world.canFreezeAt(blockpos2)) {
	               this.world.setBlockState(blockpos2, Blocks.ice.getDefaultState(), 2);
	            }

	            if (this.world.canSnowAt(blockpos1, true)) {
	               this.world.setBlockState(blockpos1, Blocks.snowLayer.getDefaultState(), 2);
	            }
	         }
	      }

	      GenerationState.populating = false;
	   }

	   @Override
	   public boolean canPlaceAt(WorldView chunkSource, Chunk3 chunk, int chunkX, int chunkZ) {
	      boolean flag = false;
	      // Witch huts are retried only for chunks inhabited for less than 3600 ticks; the result
	      // reports whether a structure was generated.
	      if (this.settings.booleanSettingD && this.generateStructures && chunk.getInhabitedTime() < 3600L) {
	         flag |= this.witchHutGenerator.generateStructure(this.world, this.random, new PosKey(chunkX, chunkZ));
	      }

	      return flag;
	   }

	   @Override
	   public boolean applyChange(boolean flag, GameType type) {
	      // Always accepts the change.
	      return true;
	   }

	   @Override
	   public void reset() {
	   }

	   @Override
	   public boolean isFinished() {
	      // Always reports unfinished, and isReady always reports ready.
	      return false;
	   }

	   @Override
	   public boolean isReady() {
	      return true;
	   }

	   @Override
	   public String getStatusText() {
	      // Returns the first decoded lookup key.
	      return lookupKeys[0];
	   }

	   @Override
	   public List collectMatches(CreatureType type, BlockPos pos) {
	      // Monster spawns inside an ocean monument or a witch hut use that structure's list;
	      // everything else falls back to the biome's list.
	      Biome biome = this.world.getBiome(pos);
	      if (this.generateStructures) {
	         if (type == CreatureType.monster && this.oceanMonumentGenerator.isSpawnPosition(pos)) {
	            return this.oceanMonumentGenerator.getSpawnList();
	         }

	         if (type == CreatureType.monster && this.settings.booleanSettingD && this.witchHutGenerator.isInsideStructure(this.world, pos)) {
	            return this.witchHutGenerator.getSpawnList();
	         }
	      }

	      return biome.getSpawnableList(type);
	   }

	   @Override
	   public BlockPos lookupEntry(World2 worldIn, String structureName, BlockPos position) {
	      // Only the second decoded key is answered, by the stronghold generator; any other name
	      // yields null.
	      return lookupKeys[1].equals(structureName) && this.strongholdGenerator != null ? this.strongholdGenerator.getNearestPosition(worldIn, position) : null;
	   }

	   @Override
	   public int getSize() {
	      // Always reports size zero.
	      return 0;
	   }

	   @Override
	   public void placeNode(Chunk3 chunkIn, int x, int z) {
	      // Re-runs each enabled structure generator with a null primer, so no blocks are written
	      // here, only structure data for the chunk.
	      if (this.settings.booleanSettingF && this.generateStructures) {
	         this.scatteredFeatureGenerator.generate(this, this.world, x, z, (ChunkPrimer)null);
	      }

	      if (this.settings.booleanSettingE && this.generateStructures) {
	         this.mineshaftGenerator.generate(this, this.world, x, z, (ChunkPrimer)null);
	      }

	      if (this.settings.booleanSettingC && this.generateStructures) {
	         this.strongholdGenerator.generate(this, this.world, x, z, (ChunkPrimer)null);
	      }

	      if (this.settings.booleanSettingG && this.generateStructures) {
	         this.oceanMonumentGenerator.generate(this, this.world, x, z, (ChunkPrimer)null);
	      }

	      if (this.settings.booleanSettingD && this.generateStructures) {
	         this.witchHutGenerator.generate(this, this.world, x, z, (ChunkPrimer)null);
	      }

	   }

	   @Override
	public Chunk3 getNodeFor(BlockPos blockPos) {
		// Shifting by 4 floors toward negative infinity, so block x -1 maps to chunk -1, not 0.
		return this.getNodeAt(blockPos.getX() >> 4, blockPos.getZ() >> 4);
	}

	// Decodes the XOR-masked lookup strings.
	static {
	      String[] encoded = {"", "", ""};
	      String[] decoded = new String[encoded.length];

	      // Each character is XORed with a mask chosen by its index modulo 5, so the masks repeat
	      // every five characters.
	      for(int n = 0; n < encoded.length; ++n) {
	         char[] chars = encoded[n].toCharArray();
	         int index = 0;

	         while (index < chars.length) {
	            byte mask;
	            switch(index % 5) {
	            case 0:
	               mask = 118;
	               break;
	            case 1:
	               mask = 30;
	               break;
	            case 2:
	               mask = 113;
	               break;
	            case 3:
	               mask = 31;
	               break;
	            default:
	               mask = 120;
	            }

	            chars[index] = (char)(chars[index] ^ mask);
	            ++index;
	         }

	         // Interned, so equal decoded strings share one instance.
	         decoded[n] = (new String(chars)).intern();
	      }

	      // The first decoded string is kept separately; the other two become lookupKeys used by
	      // getStatusText and lookupEntry.
	      internedKey = decoded[0];
	      lookupKeys = new String[]{decoded[1], decoded[2]};
	   }

}
