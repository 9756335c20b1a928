/*
 * Layer that enlarges its parent four times in each direction using jittered nearest-point cells.
 * It asks the parent for an area moved back and padded by two values. For each square of four
 * neighbouring parent values it places one seeded, jittered point per corner, and each of the 4x4
 * output cells takes the value of the nearest point. The assembled grid is larger than requested,
 * so rows are copied out starting at the sub-cell offset of the start.
 */
package unnamed;

public class VoronoiNoiseMap extends Layer {
   public VoronoiNoiseMap(long seed, Layer originalLayer) {
      super(seed);
      this.parent = originalLayer;
   }

   @Override
   public int[] getInts(int horizontalStart, int verticalStart, int horizontalSize, int verticalSize) {
      horizontalStart -= 2;
      verticalStart -= 2;
      // An arithmetic shift floors, so negative starts map to the parent cell below: -5 shifted
      // gives -2.
      int parentX = horizontalStart >> 2;
      int parentZ = verticalStart >> 2;
      // Two extra parent values give every square its right and bottom corners; a width of 16 asks
      // for 6 parent columns, 5 squares, 20 cells.
      int parentWidth = (horizontalSize >> 2) + 2;
      int parentHeight = (verticalSize >> 2) + 2;
      int[] parentInts = this.parent.getInts(parentX, parentZ, parentWidth, parentHeight);
      // Subtraction binds tighter than the shift, so this is (parentWidth - 1) * 4, matching the 4
      // cells per square.
      int cellWidth = parentWidth - 1 << 2;
      int cellHeight = parentHeight - 1 << 2;
      int[] cells = IntArrays.getArray(cellWidth * cellHeight);

      for(int cellZ = 0; cellZ < parentHeight - 1; ++cellZ) {
         int cellX = 0;
         int topLeft = parentInts[cellX + 0 + (cellZ + 0) * parentWidth];

         for(int bottomLeft = parentInts[cellX + 0 + (cellZ + 1) * parentWidth]; cellX < parentWidth - 1; ++cellX) {
            double offsetRange = 3.6;
            // Each corner is seeded from its own position in output cells, so squares sharing a
            // corner place it at the same point and the output is repeatable for a seed.
            this.initChunkSeed((long)(cellX + parentX << 2), (long)(cellZ + parentZ << 2));
            // nextInt(1024) / 1024 - 0.5 lies in [-0.5, 0.5), so the jitter is within plus or
            // minus 1.8 cells; right and lower corners add 4 to sit on the far side.
            double x1 = ((double)this.nextInt(1024) / (double)1024.0F - (double)0.5F) * 3.6;
            double z1 = ((double)this.nextInt(1024) / (double)1024.0F - (double)0.5F) * 3.6;
            this.initChunkSeed((long)(cellX + parentX + 1 << 2), (long)(cellZ + parentZ << 2));
            double x2 = ((double)this.nextInt(1024) / (double)1024.0F - (double)0.5F) * 3.6 + (double) 4.0F;
            double z2 = ((double)this.nextInt(1024) / (double)1024.0F - (double)0.5F) * 3.6;
            this.initChunkSeed((long)(cellX + parentX << 2), (long)(cellZ + parentZ + 1 << 2));
            double x3 = ((double)this.nextInt(1024) / (double)1024.0F - (double)0.5F) * 3.6;
            double z3 = ((double)this.nextInt(1024) / (double)1024.0F - (double)0.5F) * 3.6 + (double) 4.0F;
            this.initChunkSeed((long)(cellX + parentX + 1 << 2), (long)(cellZ + parentZ + 1 << 2));
            double x4 = ((double)this.nextInt(1024) / (double)1024.0F - (double)0.5F) * 3.6 + (double) 4.0F;
            double z4 = ((double)this.nextInt(1024) / (double)1024.0F - (double)0.5F) * 3.6 + (double) 4.0F;
            // The right-hand values are masked to their low eight bits; after this square they
            // become the next square's left corners.
            int biome1 = parentInts[cellX + 1 + (cellZ + 0) * parentWidth] & 255;
            int biome2 = parentInts[cellX + 1 + (cellZ + 1) * parentWidth] & 255;

            for(int dz = 0; dz < 4; ++dz) {
               int index = ((cellZ << 2) + dz) * cellWidth + (cellX << 2);

               for(int dx = 0; dx < 4; ++dx) {
                  // Squared distances are enough because they are only compared.
                  double distToFirstCell = ((double)dz - z1) * ((double)dz - z1) + ((double)dx - x1) * ((double)dx - x1);
                  double distToSecondCell = ((double)dz - z2) * ((double)dz - z2) + ((double)dx - x2) * ((double)dx - x2);
                  double distToThirdCell = ((double)dz - z3) * ((double)dz - z3) + ((double)dx - x3) * ((double)dx - x3);
                  double distToFourthCell = ((double)dz - z4) * ((double)dz - z4) + ((double)dx - x4) * ((double)dx - x4);
                  // All comparisons are strict, so a tie for nearest falls through to the
                  // bottom-right value.
                  if (distToFirstCell < distToSecondCell && distToFirstCell < distToThirdCell && distToFirstCell < distToFourthCell) {
                     cells[index++] = topLeft;
                  } else if (distToSecondCell < distToFirstCell && distToSecondCell < distToThirdCell && distToSecondCell < distToFourthCell) {
                     cells[index++] = biome1;
                  } else if (distToThirdCell < distToFirstCell && distToThirdCell < distToSecondCell && distToThirdCell < distToFourthCell) {
                     cells[index++] = bottomLeft;
                  } else {
                     cells[index++] = biome2;
                  }
               }
            }

            topLeft = biome1;
            bottomLeft = biome2;
         }
      }

      int[] result = IntArrays.getArray(horizontalSize * verticalSize);

      for(int row = 0; row < verticalSize; ++row) {
         // The start was moved back by two, so a requested start of 11 becomes 9, parentX 2 begins
         // at cell 8, and each row is copied from offset 9 & 3 = 1.
         System.arraycopy(cells, (row + (verticalStart & 3)) * cellWidth + (horizontalStart & 3), result, row * horizontalSize, horizontalSize);
      }

      return result;
   }
}
