/*
 * Holds a 3D byte grid that is addressed by coordinates shifted by an offset, with every cell
 * reset to -1 when the grid is built and each time the offset changes. get stores the addressed
 * row and z index in the shared fields current and index, and set writes to that same cell, so a
 * set must follow a get of the target cell.
 */
package unnamed;

public class ByteGrid {

    /**
     * These defaults never take effect, because the only constructor overwrites all three sizes.
     */
    private int sizeX = 16+2;
    private int sizeY = 128;
    private int sizeZ = 16+2;

    private int offsetX = 0;
    private int offsetY = 0;
    private int offsetZ = 0;

    private byte[][][] data = null;
    private byte[] current = null;
    private int index = 0;

    public ByteGrid(int x, int y, int z) {
        sizeX = x;
        sizeY = y;
        sizeZ = z;
        data = new byte[x][y][z];

        fill();
    }

    public void fill(){
        for(int i = 0; i < sizeX; i++){
            for(int j = 0; j < sizeY; j++){
                for(int k = 0; k < sizeZ; k++){
                    data[i][j][k] = -1;
                }
            }
        }
    }

    public void setOffset(int x, int y, int z){
        offsetX = x;
        offsetY = y;
        offsetZ = z;

        fill();
    }

    /**
     * An out-of-range coordinate prints the stack trace and returns -1, the value fill writes, so
     * a miss looks the same as an unset cell.
     */
    public byte get(int x, int y, int z){

        try {
            current = data[x - offsetX][y - offsetY];
            index = z - offsetZ;

            return current[index];
        } catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return -1;
    }

    public void set(byte value){
        try {
            current[index] = value;
        } catch( Exception e) {
            e.printStackTrace();
        }
    }
}
