/*
 * Fixed-size 3D int grid addressed in world coordinates minus an offset, with -1 marking empty
 * cells. get looks a cell up and remembers its row and index, so a following set(value) writes to
 * that same cell; setOffset clears the grid because stored values belong to the old position.
 */
package unnamed;

public class IntGrid3D {
    private int sizeX = 18;
    private int sizeY = 128;
    private int sizeZ = 18;
    private int offsetX = 0;
    private int offsetY = 0;
    private int offsetZ = 0;
    private int[][][] data = null;
    private int[] row = null;
    private int index = 0;
    
    public IntGrid3D(int sizeX, int sizeY, int sizeZ) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        data = new int[sizeX][sizeY][sizeZ];
        // New int arrays start at 0, so every cell is filled with -1 here.
        reset();
    }
    
    public void reset() {
        for (int x = 0; x < sizeX; x++) {
            int[][] layer = data[x];
            
            for (int y = 0; y < sizeY; y++) {
                int[] row = layer[y];
                
                for (int z = 0; z < sizeZ; z++) {
                    try {
						row[z] = -1;
					} catch (ArrayIndexOutOfBoundsException e) {
						throw e;
					}
                }
            }
        }
    }
    
    public void setOffset(int offsetX, int offsetY, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        reset();
    }
    
    public int get(int x, int y, int z) {
        int result = -1;
        // Clearing row first means a failed lookup leaves no stale cell, and a set that follows
        // throws inside its own catch instead of writing elsewhere.
        row = null;
        
        try {
            row = data[x - offsetX][y - offsetY];
            // With offset (16, 0, 16), get(18, 5, 20) reads data[2][5][4]; out-of-range
            // coordinates print the exception and return -1.
            index = z - offsetZ;
            result = row[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * Must follow get, because it writes into the row and index that get left behind.
     */
    public void set(int value) {
        try {
            row[index] = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
