package unnamed;

/** Stand-in for the base game's world border: a square around a center; positions inside it are in the world. */
public class Navigator {
    private double centerX;
    private double centerZ;
    private double size = 6.0E7D;

    public void setCenter(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public double getSize() {
        return this.size;
    }

    public boolean contains(BlockPos pos) {
        return pos.getX() + 1 > this.centerX - this.size / 2.0D && pos.getX() < this.centerX + this.size / 2.0D
                && pos.getZ() + 1 > this.centerZ - this.size / 2.0D && pos.getZ() < this.centerZ + this.size / 2.0D;
    }
}
