/*
 * Moves a mob that is in love toward the nearest mate of its own class and breeds the pair once it
 * is close. canUse picks the partner and stores it in target. tick steers toward the partner and
 * counts ticks. canContinueToUse ends the goal when the partner dies, stops being in love, or 60
 * ticks pass, and stop clears both fields. spawnBaby resets both parents and spawns the child,
 * with hearts and possibly experience.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class EffectTargetGoal extends Goal
{
    private AnimalEntity mob;
    World2 level;
    private AnimalEntity target;
    /**
     * Ticks spent on the current attempt; stop resets it to zero.
     */
    int ticks;
    double speed;
    
    public EffectTargetGoal(final AnimalEntity mob, final double speed) {
        this.mob = mob;
        this.level = mob.world;
        this.speed = speed;
        this.setMutexBits(3);
    }
    
    @Override
    public boolean canUse() {
        if (!this.mob.isInLove()) {
            return false;
        }
        this.target = this.findTarget();
        return this.target != null;
    }
    
    @Override
    public boolean canContinueToUse() {
        // Relies on canUse having set target. Because the limit is ticks < 60, the tick that
        // raises ticks to 60 is the only one that can breed. If the pair is not within reach then,
        // the goal stops at the next check.
        return this.target.isAlive() && this.target.isInLove() && this.ticks < 60;
    }
    
    @Override
    public void stop() {
        this.target = null;
        this.ticks = 0;
    }
    
    @Override
    public void tick() {
        this.mob.getLookHelper().lookAt(this.target, 10.0f, this.mob.getCooldown());
        this.mob.getNavigator().tryMoveToEntity(this.target, this.speed);
        ++this.ticks;
        // 9.0 is a squared distance, so breeding needs the partner within 3 blocks.
        if (this.ticks >= 60 && this.mob.getDistanceSqToEntity(this.target) < 9.0) {
            this.spawnBaby();
        }
    }
    
    private AnimalEntity findTarget() {
        int skip = Config.SKIP;
        float range = 8.0f;
        // Searches a box grown by 8 blocks on each axis around the mob, for entities of the mob's
        // exact runtime class.
        final List candidates = this.level.getEntitiesWithinAABB(this.mob.getClass(), this.mob.getBoundingBox().expand(range, range, range));
        double closest = Double.MAX_VALUE;
        AnimalEntity found = null;
        for (AnimalEntity candidate : (List<AnimalEntity>) candidates) {
            if (skip != 0) {
                return this.mob;
            }
            // Keeps the mateable candidate with the smallest squared distance; on a tie the first
            // one found wins, because the test is strict. Returns null when nothing qualifies,
            // which makes canUse fail.
            if (this.mob.canMateWith(candidate) && this.mob.getDistanceSqToEntity(candidate) < closest) {
                found = candidate;
                closest = this.mob.getDistanceSqToEntity(candidate);
            }
        }
        return found;
    }
    
    private void spawnBaby() {
        int skip = Config.SKIP;
        final AbstractPowerCart child = this.mob.createChild((AbstractPowerCart) this.target);
        // When createChild returns null, neither parent is reset and no child spawns.
        if (child != null) {
            PlayerEntity player = this.mob.getLoveCause();
            // Credit goes to the mob's love cause, and falls back to the partner's.
            if (player == null && this.target.getLoveCause() != null) {
                player = this.target.getLoveCause();
            }
            if (player != null) {
                player.triggerStat(Effects.ANIMALS_BRED);
                if (this.mob instanceof CowEntity) {
                    player.triggerStat(Achievements.BREED_BONUS);
                }
            }
            // Both parents get age 6000 and lose their love state; the child starts at -24000.
            this.mob.setGrowingAge(6000);
            this.target.setGrowingAge(6000);
            this.mob.resetInLove();
            this.target.resetInLove();
            child.setGrowingAge(-24000);
            child.setLocationAndAngles(this.mob.posX, this.mob.posY, this.mob.posZ, 0.0f, 0.0f);
            this.level.spawnEntity(child);
            final Random random = this.mob.getRandom();
            // Seven heart particles are spread within one width of the mob on each horizontal
            // axis. Vertically they run from 0.5 above its feet to 0.5 above its height. Each has
            // a small Gaussian motion with standard deviation 0.02.
            for (int i = 0; i < 7; ++i) {
                final double motionX = random.nextGaussian() * 0.02;
                final double motionY = random.nextGaussian() * 0.02;
                final double motionZ = random.nextGaussian() * 0.02;
                this.level.spawnParticle(EnumParticleTypes.HEART, this.mob.posX + random.nextFloat() * this.mob.width * 2.0f - this.mob.width, this.mob.posY + 0.5 + random.nextFloat() * this.mob.height, this.mob.posZ + random.nextFloat() * this.mob.width * 2.0f - this.mob.width, motionX, motionY, motionZ, new int[0]);
                if (skip != 0) {
                    return;
                }
            }
            // Drops an experience orb worth 1 to 7, but only when the game rule named by
            // lookupKeyB is on.
            if (this.level.getGameRules().getBoolean(EffectTargetGoal.lookupKeyB)) {
                this.level.spawnEntity(new ExperienceOrb(this.level, this.mob.posX, this.mob.posY, this.mob.posZ, random.nextInt(7) + 1));
            }
        }
    }
    
    private static final String lookupKeyA;
    private static final String lookupKeyB;
    
    static {
        lookupKeyB = decode("");
        lookupKeyA = decode("");
    }
    
    // XOR-decodes a string constant
    private static String decode(final String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Each character is XORed with one of five keys chosen by index mod 5, so index 7 uses
            // 54. Applying it twice returns the input.
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 62;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
