/*
 * Builds a grid of integer cell values from a parent layer, using 0 for water and other values for
 * land. For each output cell it reads the parent's centre cell and its four diagonal neighbours
 * from a region one cell larger on every side. It then applies random spreading of land into water
 * and erosion of land at water's edge. A seed taken from each cell's absolute coordinates is set
 * before that cell's random draws. Results go into an array from IntArrays.obtain, stored row by
 * row with width entries per row.
 */
package unnamed;

public class IslandLayer extends Layer {
   private static final String unusedKey;

   static {
      // Decodes the masked string constant.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int position = 0;
      int remaining = length;
      char[] buffer = chars;
      int mode;
      if(length <= 1) {
         mode = 0;
      } else {
         mode = 1;
      }

      while(true) {
         if(mode == 0 && position < remaining) {
            char[] work = buffer;
            int cursor = position;

            while(true) {
               char current = work[cursor];
               int mask;
               // The mask repeats every five characters, chosen by position % 5, and each
               // character is XORed with it in place.
               switch(position % 5) {
               case 0:
                  mask = 100;
                  break;
               case 1:
                  mask = 81;
                  break;
               case 2:
                  mask = 14;
                  break;
               case 3:
                  mask = 25;
                  break;
               default:
                  mask = 87;
               }

               work[cursor] = (char)(current ^ mask);
               ++position;
               if(remaining != 0) {
                  break;
               }

               work = buffer;
               cursor = remaining;
            }

            mode = 1;
         } else {
            if(remaining <= position) {
               unusedKey = (new String(buffer)).intern();
               break;
            }

            mode = 0;
         }
      }
   }

   /**
    * The seed goes to Layer. getInts reads from the parent on every call, so the parent must be
    * set here.
    */
   public IslandLayer(long seed, Layer parent) {
      super(seed);
      this.parent = parent;
   }

   @Override
   public int[] getInts(int x, int z, int width, int depth) {
      int flag = Config.controlFlag;
      int parentX = x - 1;
      int parentZ = z - 1;
      int parentWidth = width + 2;
      // Requests a region shifted by one and two cells wider and deeper, so output cell (column,
      // row) has its centre at parent (column+1, row+1) and its diagonals at offsets 0 and 2. For
      // width 4 and depth 3 the parent region is 6 by 5, which is 30 values.
      int[] parentValues = this.parent.getInts(parentX, parentZ, parentWidth, depth + 2);
      int[] result = IntArrays.obtain(width * depth);
      int row = 0;

      rows:
      while(true) {
         int guard = row;

         while(guard < depth) {
            int column = 0;

            while(true) {
               if(column < width) {
                  // Parent indices use parentWidth as the row stride. For output cell (0,0),
                  // northWest is index 0, northEast is 2, southWest is 2*parentWidth, southEast is
                  // 2*parentWidth+2 and the centre is parentWidth+1.
                  int northWest = parentValues[column + 0 + (row + 0) * parentWidth];
                  int northEast = parentValues[column + 2 + (row + 0) * parentWidth];
                  int southWest = parentValues[column + 0 + (row + 2) * parentWidth];
                  int southEast = parentValues[column + 2 + (row + 2) * parentWidth];
                  int center = parentValues[column + 1 + (row + 1) * parentWidth];
                  // The seed uses absolute coordinates (column + x, row + z), not window-relative
                  // ones, and is set before any nextInt call for this cell.
                  this.initPositionSeed((long)(column + x), (long)(row + z));
                  guard = center;
                  if(flag != 0) {
                     break;
                  }

                  cell: {
                     // Water next to land may turn into one of the neighbouring values.
                     if(center == 0 && (northWest != 0 || northEast != 0 || southWest != 0 || southEast != 0)) {
                        // Each non-zero neighbour in turn replaces the pick when nextInt(chance)
                        // returns 0, with chance counting 1, 2, 3, 4. If nextInt(n) returns values
                        // in 0..n-1, the first non-zero neighbour is always taken and later ones
                        // may override it.
                        int chance = 1;
                        int chosen = 1;
                        if(northWest != 0 && this.nextInt(chance++) == 0) {
                           chosen = northWest;
                        }

                        if(northEast != 0 && this.nextInt(chance++) == 0) {
                           chosen = northEast;
                        }

                        if(southWest != 0 && this.nextInt(chance++) == 0) {
                           chosen = southWest;
                        }

                        if(southEast != 0 && this.nextInt(chance++) == 0) {
                           chosen = southEast;
                        }

                        choice: {
                           // On one draw in three the chosen neighbour value is copied onto the
                           // water cell. Otherwise the cell stays 0, unless the chosen value is 4,
                           // which is kept.
                           if(this.nextInt(3) == 0) {
                              result[column + row * width] = chosen;
                              if(flag == 0) {
                                 break choice;
                              }
                           }

                           if(chosen == 4) {
                              result[column + row * width] = 4;
                              if(flag != 0) {
                                 result[column + row * width] = 0;
                              }
                           } else {
                              result[column + row * width] = 0;
                           }
                        }

                        if(flag == 0) {
                           break cell;
                        }
                     }

                     // Land next to water may be eroded.
                     if(center > 0 && (northWest == 0 || northEast == 0 || southWest == 0 || southEast == 0)) {
                        // Land with at least one zero diagonal becomes 0 on a one-in-five draw,
                        // except value 4, which stays 4. On the other four draws the centre value
                        // is copied unchanged.
                        if(this.nextInt(5) == 0) {
                           if(center == 4) {
                              result[column + row * width] = 4;
                              if(flag == 0) {
                                 break cell;
                              }
                           }

                           result[column + row * width] = 0;
                           if(flag == 0) {
                              break cell;
                           }
                        }

                        result[column + row * width] = center;
                        if(flag != 0) {
                           result[column + row * width] = center;
                        }
                     } else {
                        // All other cells pass the parent's centre value through unchanged. This
                        // covers water with no land at its corners and negative centre values.
                        result[column + row * width] = center;
                     }
                  }

                  ++column;
                  if(flag == 0) {
                     continue;
                  }
               }

               // After the last column the row advances, and the outer loop checks row against
               // depth again before starting the next row.
               ++row;
               if(flag != 0) {
                  return result;
               }

               continue rows;
            }
         }

         return result;
      }
   }
}
