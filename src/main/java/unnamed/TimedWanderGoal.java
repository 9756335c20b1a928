/*
 * Walks a mob to a nearby block accepted by the subclass's isValidTarget and keeps it there for a
 * while. canUse limits how often the search runs by means of a cooldown. start requests the path.
 * tick re-requests it while counting idleTicks up when away from the target and down when at it.
 * canContinueToUse ends the goal based on that count, or when the target stops passing
 * isValidTarget.
 */
package unnamed;

public abstract class TimedWanderGoal extends Goal
{
    protected int cooldown;
    private final AbstractFollowingMob mob;
    protected BlockPos targetPos = BlockPos.ORIGIN;
    private final double speed;
    private int radius;
    private boolean reached;
    private int rangeTicks;
    private int idleTicks;

    public TimedWanderGoal(AbstractFollowingMob creature, double speed, int maxRange)
    {
        mob = creature;
        this.speed = speed;
        radius = maxRange;
        setMutexBits(5);
    }

    @Override
    public boolean canUse()
    {
        if (cooldown > 0)
        {
            --cooldown;
            return false;
        }
        else
        {
            // The cooldown is reset to 200..399 whether or not a target is found, so a failed
            // search also waits that long before the next try.
            cooldown = 200 + mob.getRandom().nextInt(200);
            return findTarget();
        }
    }

    @Override
    public boolean canContinueToUse()
    {
        // Time away counts up and time at the target counts down. The goal therefore ends after a
        // net 1200 ticks away, or once time at the target exceeds time away by more than
        // rangeTicks.
        return idleTicks >= -rangeTicks && idleTicks <= 1200 && isValidTarget(mob.world, targetPos);
    }

    @Override
    public void start()
    {
        mob.getNavigator().tryMoveTo((float)targetPos.getX() + 0.5, targetPos.getY() + 1, (float)targetPos.getZ() + 0.5, speed);
        idleTicks = 0;
        // rangeTicks lies in 1200..3598: the inner bound is 1200..2399, nextInt of that gives
        // 0..2398, and 1200 is added.
        rangeTicks = mob.getRandom().nextInt(mob.getRandom().nextInt(1200) + 1200) + 1200;
    }

    @Override
    public void stop() {}

    @Override
    public void tick()
    {
        if (mob.getDistanceSq(targetPos.up()) > 1f) // the mob stands on the block: the one above it is reached
        {
            reached = false;
            ++idleTicks;

            // While away from the target, the path is re-requested only every 40 ticks, not on
            // each tick.
            if (idleTicks % 40 != 0)
            {
                return;
            }

            mob.getNavigator().tryMoveTo((float)targetPos.getX() + 0.5, targetPos.getY() + 1, (float)targetPos.getZ() + 0.5, speed);
        }
        else
        {
            reached = true;
            --idleTicks;
        }
    }

    protected boolean isReached()
    {
        return reached;
    }

    private boolean findTarget()
    {
        BlockPos sourcePos = new BlockPos(mob);
        int dy = 1;
        // Vertical offsets are yStep - 1. yStep goes 0, 1, -1 and the loop exits at 2, so the
        // layers searched are -1, 0 and then -2 relative to the mob's block.
        int yStep = 0;

        // searches outward in rings, alternating sides, first on the mob's level and then one above and below
        while (yStep <= 1)
        {
            for (int ring = 0; ring < radius; ++ring)
            {
                // dx and dz step 0, 1, -1, 2, -2, and so on. Ring 0 is the mob's own column, and
                // ring k visits only the perimeter of the square of half-width k: dz is limited to
                // ±k unless dx is ±k. The first cell that is in range and passes isValidTarget is
                // taken.
                for (int dx = 0; dx <= ring; dx = dx > 0 ? -dx : 1 - dx)
                {
                    for (int dz = dx < ring && dx > -ring ? ring : 0; dz <= ring; dz = dz > 0 ? -dz : 1 - dz)
                    {
                        BlockPos target = sourcePos.offset(dx, yStep - 1, dz);

                        if (mob.isWithinRangeOf(target) && isValidTarget(mob.world, target))
                        {
                            targetPos = target;
                            return true;
                        }
                    }
                }
            }

            yStep = yStep > 0 ? -yStep : 1 - yStep;
        }

        return false;
    }

    protected abstract boolean isValidTarget(World2 world, BlockPos pos);
}
