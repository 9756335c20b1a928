/*
 * Picks a random block position for a mob to move to by sampling ten nearby offsets and keeping
 * the one with the highest getFollowRangeFor weight. The three public entry points differ only in
 * the direction vector they pass to tryFindRandomTarget: none, toward a point, or away from a
 * point. That vector limits samples to its half-plane. A home range, when the entity has one,
 * nudges samples toward home; if the entity is already near home, samples outside the range are
 * dropped. Null is returned when no sample qualifies.
 */
package unnamed;

import java.util.Random;

public class PositionFinder
{

	/**
	 * Shared scratch vector, replaced by each findRandomTargetNear and findRandomTargetOffset call
	 * with the direction it computes.
	 */
	private static SpawnPos tmpVec = new SpawnPos(0.0, 0.0, 0.0);
	
    public static SpawnPos findRandomTarget(AbstractFollowingMob entity, int dx, int dy)
    {
        return tryFindRandomTarget(entity, dx, dy, null);
    }

    public static SpawnPos findRandomTargetNear(AbstractFollowingMob entity, int dx, int dy, SpawnPos vector)
    {
        // Target minus entity position, giving a direction that points toward vector.
        tmpVec = vector.subtract(entity.posX, entity.posY, entity.posZ);
        return tryFindRandomTarget(entity, dx, dy, tmpVec);
    }

    public static SpawnPos findRandomTargetOffset(AbstractFollowingMob entity, int dx, int dy, SpawnPos vector)
    {
        // Entity position minus vector, giving a direction that points away from vector.
        tmpVec = new SpawnPos(entity.posX, entity.posY, entity.posZ).subtract(vector);
        return tryFindRandomTarget(entity, dx, dy, tmpVec);
    }

    private static SpawnPos tryFindRandomTarget(AbstractFollowingMob entity, int dx, int dy, SpawnPos targetVec)
    {
        int flag = Config.controlFlag;

        Random random = entity.getRandom();
        boolean found = false;

        // Start with lowest possible value for highest path weight
        int targetX = 0;
        int targetY = 0;
        int targetZ = 0;
        // A sample becomes the best only if its weight is above this starting value.
        float maxWeight = -99999.0f;

        // Whether the entity is currently close enough to its home
        boolean inRadius = false;
        
        if (entity.hasHomeRange())
        {
            // Squared distance from home to the entity's block, plus 4, is compared with the
            // square of home range plus dx. For example, range 16 and dx 10 give 676, so an entity
            // 20 blocks away (400 + 4) counts as inside.
            double homeDelta = entity.getHomePosition().distanceSq(
            		(double)MathHelper.floor(entity.posX), 
            		(double)MathHelper.floor(entity.posY), 
            		(double)MathHelper.floor(entity.posZ)
            		) + 4.0D;
            double range = entity.getHomeRange() + dx;
            
            inRadius = homeDelta < range * range;
            
            if (flag != 0)
            {
            	inRadius = false;
            }
        }
        
        for (int i = 0; i < 10; ++i)
        {
            // Offsets fall in -dx..dx horizontally and -dy..dy vertically; dx 10 gives 21 possible
            // values per horizontal axis.
            int rx = random.nextInt(2 * dx + 1) - dx;
            int ry = random.nextInt(2 * dy + 1) - dy;
            int rz = random.nextInt(2 * dx + 1) - dx;

            if (flag != 0)
            {
                return targetVec;
            }

            // The dot product of the horizontal offset with the direction keeps only samples in
            // the half-plane facing it; a null direction accepts every sample.
            if (targetVec == null || (double)rx * targetVec.x + (double)rz * targetVec.z >= 0.0D)
            {
                // Shifts the offset toward home by 0 to dx/2 - 1 blocks on each horizontal axis;
                // dx > 1 keeps dx/2 at least 1, as nextInt requires a positive bound.
                if (entity.hasHomeRange() && dx > 1)
                {
                	BlockPos homePos = entity.getHomePosition();

                    if (entity.posX > (double)homePos.getX())
                    {
                    	rx -= random.nextInt(dx / 2);
                        if (flag != 0)
                        {
                        	rx += random.nextInt(dx / 2);
                        }
                    }
                    else
                    {
                    	rx += random.nextInt(dx / 2);
                    }

                    if (entity.posZ > (double)homePos.getZ())
                    {
                    	rz -= random.nextInt(dx / 2);
                        if (flag != 0)
                        {
                        	rz += random.nextInt(dx / 2);
                        }
                    }
                    else
                    {
                    	rz += random.nextInt(dx / 2);
                    }
                }

                float cost;
                
                int x = rx + MathHelper.floor(entity.posX);
                int y = ry + MathHelper.floor(entity.posY);
                int z = rz + MathHelper.floor(entity.posZ);
                BlockPos samplePos = new BlockPos(x, y, z);

				// Near home, samples outside the home range are skipped instead of weighed.
				if (inRadius && !entity.isWithinRangeOf(samplePos))
				{
				    continue;
				}

				cost = entity.getFollowRangeFor(samplePos);

				// The strict comparison keeps the earliest sample when several have equal weight.
				if (cost > maxWeight)
				{
				    maxWeight = cost;
				    targetX = x;
				    targetY = y;
				    targetZ = z;
				    found = true;
				}
            }

            if (flag != 0)
            {
                break;
            }
        }

        // Null when every sample was filtered out or none beat the starting weight.
        if (!found)
        {
            return null;
        }
        else
        {
            return new SpawnPos(targetX, targetY, targetZ);
        }
    }

    // XOR-decodes a string constant
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    private static final String unusedText = decode("");
}
