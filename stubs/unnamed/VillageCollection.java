package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base game's village collection: the world's villages and the villager positions reported to it. */
public class VillageCollection {
    private final World2 world;
    private final List<Village> villages = new ArrayList<Village>();
    private final List<BlockPos> villagerPositions = new ArrayList<BlockPos>();

    public VillageCollection(World2 world) { this.world = world; }

    public void addVillage(Village village) { this.villages.add(village); }

    /**
     * Positions are only stored; nothing here turns them into doors or villages, unlike the base
     * game, whose tick does.
     */
    public void addVillagerPosition(BlockPos pos) {
        if (this.villagerPositions.size() <= 64 && !this.villagerPositions.contains(pos)) this.villagerPositions.add(pos);
    }

    public List<BlockPos> getVillagerPositions() { return this.villagerPositions; }

    /** The nearest village whose edge is within the radius of the position, or null. */
    public Village getNearestVillage(BlockPos pos, int radius) {
        Village best = null;
        double bestDist = Double.MAX_VALUE;
        for (Village village : this.villages) {
            double d = village.getCenter().distanceSq(pos.getX(), pos.getY(), pos.getZ());
            double reach = radius + village.getRadius();
            if (d < bestDist && d <= reach * reach) {
                best = village;
                bestDist = d;
            }
        }
        return best;
    }

    public Village getClosestVillage(BlockPos pos, int radius) { return this.getNearestVillage(pos, radius); }
}
