package unnamed;

/** Stand-in for the base game's ghast: a flying mob that steers with its homing move helper and shoots fire charges at the nearest player (the wolf will not attack one). */
public class GhastEntity extends ArmedMob {
    private boolean attacking;
    private int explosionStrength = 1;

    public GhastEntity(World2 world) {
        super(world);
        this.setSize(4.0F, 4.0F);
        this.moveHelper = new HomingMotionController(this);
        this.tasks.add(7, new FireAttackGoal(this));
        this.targetTasks.add(1, new NearestTargetGoal(this));
    }

    public LivingEntity getTarget() { return this.getOwner(); }
    public boolean isAttacking() { return this.attacking; }
    public void setAttacking(boolean attacking) { this.attacking = attacking; }
    public int getAttackRange() { return this.explosionStrength; }
}
