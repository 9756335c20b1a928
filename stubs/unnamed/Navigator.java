package unnamed;

/**
 * Stand-in for the base game's world border: a square around a center that can grow or shrink over time; outside
 * it (beyond a buffer) entities take damage, and players are warned near it.
 */
public class Navigator {
    private double centerX;
    private double centerZ;
    private double startSize = 6.0E7D;
    private double endSize = this.startSize;
    private long endTime;
    private long startTime;
    private double damageBuffer = 5.0D;
    private double damageAmount = 0.2D;
    private int warningDistance = 5;
    private int warningTime = 15;

    public void setCenter(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
        for (StatListener l : this.listeners) l.onFall(this, x, z);
    }

    public double getCenterX() { return this.centerX; }

    /** How far the entity is from the border's nearest edge. */
    public double getClosestDistance(Entity3 entity) {
        // Uses the unclamped size, so near the world limit this can differ from the base game's
        // border, which measures to its clamped edges.
        double half = this.getSize() / 2.0D;
        double toX = Math.min(entity.posX - (this.centerX - half), this.centerX + half - entity.posX);
        double toZ = Math.min(entity.posZ - (this.centerZ - half), this.centerZ + half - entity.posZ);
        return Math.min(toX, toZ);
    }
    public double getCenterZ() { return this.centerZ; }

    /** The current size: moving from the old size to the target size until the end time. */
    public double getSize() {
        long now = System.currentTimeMillis();
        if (now >= this.endTime) {
            return this.endSize;
        }
        double done = (double) (now - this.startTime) / (double) (this.endTime - this.startTime);
        return this.startSize + (this.endSize - this.startSize) * done;
    }

    public void setSize(double size) {
        this.startSize = this.endSize = size;
        this.endTime = this.startTime = System.currentTimeMillis();
        for (StatListener l : this.listeners) l.onHealthChanged(this, size);
    }

    public void setTransition(double from, double to, long millis) {
        this.startSize = from;
        this.endSize = to;
        this.startTime = System.currentTimeMillis();
        this.endTime = this.startTime + millis;
        for (StatListener l : this.listeners) l.onMove(this, from, to, millis);
    }

    public double getTargetSize() { return this.endSize; }
    public long getTimeRemaining() { return Math.max(0L, this.endTime - System.currentTimeMillis()); }
    public double getMinX() { return Math.max(this.centerX - this.getSize() / 2.0D, -2.9999984E7D); }
    public double getMinZ() { return Math.max(this.centerZ - this.getSize() / 2.0D, -2.9999984E7D); }
    public double getMaxX() { return Math.min(this.centerX + this.getSize() / 2.0D, 2.9999984E7D); }
    public double getMaxZ() { return Math.min(this.centerZ + this.getSize() / 2.0D, 2.9999984E7D); }

    public boolean contains(BlockPos pos) {
        return pos.getX() + 1 > this.getMinX() && pos.getX() < this.getMaxX() && pos.getZ() + 1 > this.getMinZ() && pos.getZ() < this.getMaxZ();
    }

    public boolean isWithinBorder(BoundingBox box) {
        return box.maxX > this.getMinX() && box.minX < this.getMaxX() && box.maxZ > this.getMinZ() && box.minZ < this.getMaxZ();
    }

    /** Distance from the entity to the nearest border side (negative outside). */
    public double getDistanceToBorder(Entity3 entity) {
        double west = entity.posX - this.getMinX();
        double east = this.getMaxX() - entity.posX;
        double north = entity.posZ - this.getMinZ();
        double south = this.getMaxZ() - entity.posZ;
        return Math.min(Math.min(west, east), Math.min(north, south));
    }

    public double getDamageBuffer() { return this.damageBuffer; }
    /**
     * Tells no listener here, unlike the base game's border, which reports a new damage buffer to
     * its listeners.
     */
    public void setDamageBuffer(double buffer) { this.damageBuffer = buffer; }
    public double getDamageAmount() { return this.damageAmount; }
    /**
     * Likewise no listener hears of a new damage amount here, unlike the base game.
     */
    public void setDamageAmount(double amount) { this.damageAmount = amount; }
    public int getWarningDistance() { return this.warningDistance; }
    public void setWarningDistance(int distance) { this.warningDistance = distance; for (StatListener l : this.listeners) l.onAchievementTaken(this, distance); }
    public int getWarningTime() { return this.warningTime; }
    public void setWarningTime(int time) { this.warningTime = time; for (StatListener l : this.listeners) l.onLevelUp(this, time); }

    private final java.util.List<StatListener> listeners = new java.util.ArrayList<StatListener>();

    /** Listeners told of size, centre and warning changes. */
    public void addListener(StatListener listener) { this.listeners.add(listener); }

    public java.util.List<StatListener> getListeners() { return this.listeners; }
}
