/*
 * Re-checks its village every 70 to 119 updates and homes within 60 percent of its radius.
 */
package unnamed;

/** Stand-in for the base game's iron golem: keeps to the nearest village and defends it from its aggressors. */
public class IronGolem extends AbstractEntity {
    private Village village;
    private int homeCheckTimer;

    public IronGolem(World2 world) {
        super(world);
        this.setSize(1.4F, 2.9F);
        this.targetTasks.add(1, new SeekTargetTask(this));
    }

    public Village getVillage() { return this.village; }

    /** Every few seconds looks up the village it stands in and keeps near its centre. */
    @Override
    protected void updateSubclassAI() {
        if (--this.homeCheckTimer <= 0) {
            this.homeCheckTimer = 70 + this.rand.nextInt(50);
            this.village = this.world.getVillageCollection().findNearestNode(new BlockPos(this), 32);
            if (this.village == null) this.clearHomeRange();
            else this.setHomePosition(this.village.getCenter(), (int) (this.village.getRadius() * 0.6F));
        }
        super.updateSubclassAI();
    }
}
