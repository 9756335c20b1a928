/*
 * Assigns edge and shore biomes across a grid of biome ids. It reads the parent layer's ids for
 * the requested area plus a one-cell border, then checks each cell's four neighbours (above,
 * right, left, below) to decide whether to keep the id or replace it. Mushroom islands,
 * jungle-class biomes, snowy biomes, mesa ids, water and swamp ids, and the extreme hills family
 * each follow their own rule. setEdgeBiome handles the snowy and extreme hills cases.
 */
package unnamed;

public class BiomeEdgeLayer extends Layer {
   public BiomeEdgeLayer(long seed, Layer parent) {
      super(seed);
      this.parent = parent;
   }

   /**
    * Returns one id per requested cell, stored row-major at index j + i * areaWidth, chosen from
    * the cell's parent id and its four direct neighbours.
    */
   @Override
   public int[] getInts(int areaX, int areaY, int areaWidth, int areaHeight) {
      int controlFlag = Config.controlFlag;
      // The one-cell border on every side makes each padded row areaWidth + 2 long, so even cells
      // at the area's edges have all four neighbours available.
      int[] ints = this.parent.getInts(areaX - 1, areaY - 1, areaWidth + 2, areaHeight + 2);
      int[] ints2 = IntArrays.getIntCache(areaWidth * areaHeight);

      for(int i = 0; i < areaHeight; ++i) {
         for(int j = 0; j < areaWidth; ++j) {
            this.initChunkSeed((long)(j + areaX), (long)(i + areaY));
            // This is the centre of the padded grid. With areaWidth 4 the padded row length is 6,
            // so cell (j 0, i 0) reads parent index 1 + 1 * 6 = 7.
            int meta = ints[j + 1 + (i + 1) * (areaWidth + 2)];
            Biome biome = Biome.getBiome(meta);
            if(controlFlag != 0) {
               return ints2;
            }

            // A mushroom island stays only if none of its four neighbours is exactly the ocean id;
            // any ocean neighbour turns it into mushroom island shore. Other ids such as deep
            // ocean are not checked here.
            if(meta == Biome.mushroomIsland.biomeId) {
               // neighbours above, right, left and below in the padded parent area
               int k = ints[j + 1 + (i + 1 - 1) * (areaWidth + 2)];
               int l = ints[j + 1 + 1 + (i + 1) * (areaWidth + 2)];
               int i1 = ints[j + 1 - 1 + (i + 1) * (areaWidth + 2)];
               int j1 = ints[j + 1 + (i + 1 + 1) * (areaWidth + 2)];
               if(k != Biome.ocean.biomeId && l != Biome.ocean.biomeId && i1 != Biome.ocean.biomeId && j1 != Biome.ocean.biomeId) {
                  ints2[j + i * areaWidth] = meta;
                  if(controlFlag == 0) {
                     continue;
                  }
               }

               ints2[j + i * areaWidth] = Biome.mushroomIslandShore.biomeId;
               if(controlFlag == 0) {
                  continue;
               }
            }

            // Compares the biome's class, so every biome whose getBiomeClass is JungleBiome
            // follows this rule, not only the jungle id.
            if(biome != null && biome.getBiomeClass() == JungleBiome.class) {
               int k = ints[j + 1 + (i + 1 - 1) * (areaWidth + 2)];
               int l = ints[j + 1 + 1 + (i + 1) * (areaWidth + 2)];
               int i1 = ints[j + 1 - 1 + (i + 1) * (areaWidth + 2)];
               int j1 = ints[j + 1 + (i + 1 + 1) * (areaWidth + 2)];
               // If every neighbour is jungle-compatible, the cell keeps its id, or becomes beach
               // when one of those neighbours is oceanic. Any incompatible neighbour makes it
               // jungle edge, whether or not water is near.
               if(this.isCompatibleBiome(k) && this.isCompatibleBiome(l) && this.isCompatibleBiome(i1) && this.isCompatibleBiome(j1)) {
                  if(!this.isOceanic(k) && !this.isOceanic(l) && !this.isOceanic(i1) && !this.isOceanic(j1)) {
                     ints2[j + i * areaWidth] = meta;
                     if(controlFlag == 0) {
                        continue;
                     }
                  }

                  ints2[j + i * areaWidth] = Biome.beach.biomeId;
                  if(controlFlag == 0) {
                     continue;
                  }
               }

               ints2[j + i * areaWidth] = Biome.jungleEdge.biomeId;
               if(controlFlag == 0) {
                  continue;
               }
            }

            // The extreme hills family skips every rule below and goes straight to setEdgeBiome
            // with stone beach.
            if(meta != Biome.extremeHills.biomeId && meta != Biome.extremeHillsPlus.biomeId && meta != Biome.extremeHillsEdge.biomeId) {
               if(biome != null && biome.isSnowyBiome()) {
                  this.setEdgeBiome(ints, ints2, j, i, areaWidth, meta, Biome.coldBeach.biomeId);
                  if(controlFlag == 0) {
                     continue;
                  }
               }

               if(meta != Biome.mesa.biomeId && meta != Biome.mesaPlateau.biomeId) {
                  // Ocean, deep ocean, river and swampland keep their id. Any other id becomes
                  // beach when at least one neighbour is oceanic.
                  if(meta != Biome.ocean.biomeId && meta != Biome.deepOcean.biomeId && meta != Biome.river.biomeId && meta != Biome.swampland.biomeId) {
                     int k = ints[j + 1 + (i + 1 - 1) * (areaWidth + 2)];
                     int l = ints[j + 1 + 1 + (i + 1) * (areaWidth + 2)];
                     int i1 = ints[j + 1 - 1 + (i + 1) * (areaWidth + 2)];
                     int j1 = ints[j + 1 + (i + 1 + 1) * (areaWidth + 2)];
                     if(this.isOceanic(k) || this.isOceanic(l) || this.isOceanic(i1) || this.isOceanic(j1)) {
                        ints2[j + i * areaWidth] = Biome.beach.biomeId;
                        if(controlFlag == 0) {
                           continue;
                        }
                     }

                     ints2[j + i * areaWidth] = meta;
                     if(controlFlag == 0) {
                        continue;
                     }
                  }

                  ints2[j + i * areaWidth] = meta;
                  if(controlFlag == 0) {
                     continue;
                  }
               }

               // For mesa and mesa plateau, the id is kept when a neighbour is oceanic. Otherwise
               // it is kept only when all four neighbours are MesaBiome instances, and becomes
               // desert if any is not.
               int k = ints[j + 1 + (i + 1 - 1) * (areaWidth + 2)];
               int l = ints[j + 1 + 1 + (i + 1) * (areaWidth + 2)];
               int i1 = ints[j + 1 - 1 + (i + 1) * (areaWidth + 2)];
               int j1 = ints[j + 1 + (i + 1 + 1) * (areaWidth + 2)];
               if(!this.isOceanic(k) && !this.isOceanic(l) && !this.isOceanic(i1) && !this.isOceanic(j1)) {
                  if(this.isSpecialBiome(k) && this.isSpecialBiome(l) && this.isSpecialBiome(i1) && this.isSpecialBiome(j1)) {
                     ints2[j + i * areaWidth] = meta;
                     if(controlFlag == 0) {
                        continue;
                     }
                  }

                  ints2[j + i * areaWidth] = Biome.desert.biomeId;
                  if(controlFlag == 0) {
                     continue;
                  }
               }

               ints2[j + i * areaWidth] = meta;
               if(controlFlag != 0) {
                  this.setEdgeBiome(ints, ints2, j, i, areaWidth, meta, Biome.stoneBeach.biomeId);
               }
            } else {
               this.setEdgeBiome(ints, ints2, j, i, areaWidth, meta, Biome.stoneBeach.biomeId);
            }
         }
      }

      return ints2;
   }

   /**
    * Writes biomeId at (x, z), or edgeBiomeId when a neighbour in the padded parent array is
    * oceanic. width is the unpadded width, so the neighbour reads use width + 2, the same layout
    * as getInts.
    */
   private void setEdgeBiome(int[] parentInts, int[] result, int x, int z, int width, int biomeId, int edgeBiomeId) {
      int controlFlag = Config.controlFlag;
      // An oceanic cell keeps its own id before any neighbour is examined.
      if(this.isOceanic(biomeId)) {
         result[x + z * width] = biomeId;
         if(controlFlag == 0) {
            return;
         }
      }

      int i = parentInts[x + 1 + (z + 1 - 1) * (width + 2)];
      int j = parentInts[x + 1 + 1 + (z + 1) * (width + 2)];
      int k = parentInts[x + 1 - 1 + (z + 1) * (width + 2)];
      int l = parentInts[x + 1 + (z + 1 + 1) * (width + 2)];
      if(!this.isOceanic(i) && !this.isOceanic(j) && !this.isOceanic(k) && !this.isOceanic(l)) {
         result[x + z * width] = biomeId;
         if(controlFlag == 0) {
            return;
         }
      }

      result[x + z * width] = edgeBiomeId;
   }

   /**
    * True for any id whose biome has the JungleBiome class; otherwise true only for jungle edge,
    * jungle, jungle hills, forest, taiga or an oceanic id. The null check stops an unknown id from
    * reaching getBiomeClass.
    */
   private boolean isCompatibleBiome(int biomeId) {
      return Biome.getBiome(biomeId) != null && Biome.getBiome(biomeId).getBiomeClass() == JungleBiome.class?true:biomeId == Biome.jungleEdge.biomeId || biomeId == Biome.jungle.biomeId || biomeId == Biome.jungleHills.biomeId || biomeId == Biome.forest.biomeId || biomeId == Biome.taiga.biomeId || this.isOceanic(biomeId);
   }

   /**
    * True only when the id maps to a MesaBiome. An unknown id yields null, which instanceof
    * rejects.
    */
   private boolean isSpecialBiome(int biomeId) {
      return Biome.getBiome(biomeId) instanceof MesaBiome;
   }

   private static final String text;

   static {
         char[] chars = "".toCharArray();
         int len = chars.length;
         int counter = 0;
         int _counter = len;
         char[] _chars = chars;
         boolean flag = len <= 1;
         if(!flag) {
            do {
               char[] chars_ = _chars;
               int index = counter;

               do {
                  char data = chars_[index];
                  int modifier = 0;
                  switch(counter % 5) {
                     case 0:
                        modifier = 123;
                        break;
                     case 1:
                        modifier = 48;
                        break;
                     case 2:
                        modifier = 61;
                        break;
                     case 3:
                        modifier = 51;
                        break;
                     default:
                        modifier = 71;
                  }

                  chars_[index] = (char)(data ^ modifier);
                  ++counter;
               } while((_counter = _counter) != 0);

               flag = true;
            } while(_counter <= 0);
         }

         text = (new String(_chars)).intern();
   }
}
