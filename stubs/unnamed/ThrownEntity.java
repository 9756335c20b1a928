package unnamed;

// Stand-in for the base game's thrown experience bottle: the project's throwable base, thrown from the thrower's eyes; it breaks into experience.
public class ThrownEntity extends EntityArrow2 {
    public LivingEntity thrower;

    public ThrownEntity(World2 world) {
        super(world);
    }

    public ThrownEntity(World2 world, LivingEntity thrower) {
        super(world, thrower);
        this.thrower = thrower;
    }

    @Override
    protected void onHit(HitResult hit) {
        if (this.world.isRemote) return;
        // One orb here; the base game splits the experience over several orbs.
        this.world.spawnEntity(new ExperienceOrb(this.world, this.posX, this.posY, this.posZ, 3 + this.rand.nextInt(5) + this.rand.nextInt(5)));
        this.setDead();
    }
}
