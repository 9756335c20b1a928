/*
 * Steers a mob along a path. findPathTo and findPathToEntity ask the PathFinder, created once by
 * the subclass, for a route inside a cube around the mob sized from its follow-range attribute.
 * setPath installs the route, and tick moves the index forward and hands the current point to the
 * mob's move helper. Subclasses supply the mob's reference position, whether updates are allowed
 * now, and whether a straight run between two points is valid. pruneNodes skips points already
 * reached or directly reachable, and trackPosition drops the path when the mob barely moves over
 * more than 100 ticks.
 */
package unnamed;

public abstract class PathNavigation
{
    protected ArmedMob level;
    protected World2 host;
    protected PathCursor path;
    protected double speed;
    /**
     * getSpeed returns this attribute's current value. That value sizes the search cube and is
     * passed to the path finder.
     */
    private final AttributeInstance followRange;
    /**
     * Incremented once per tick call. Together with lastUpdateTick and lastPos it measures
     * progress for trackPosition.
     */
    private int tickCount;
    private int lastUpdateTick;
    private SpawnPos lastPos;
    /**
     * Scales the squared reach threshold in pruneNodes and defaults to 1.
     */
    private float speedModifier;
    private final PathFinder pathFinder;
    
    private static final String stringKeyA;
    private static String stringKeyB;

	// decodes the class's string constants
	static
	{
		int state = -1;
		String in = "";
		l1:
		while (true)
		{
			int state1 = state;
			char[] chars = in.toCharArray();
			int cLen = chars.length;
			int idx = 0;
			int idx1 = cLen;
			char[] chars1 = chars;
			int state2;
			
			state2 = cLen <= 1 ? 0 : 1;
			
			while (true)
			{
				if (state2 == 0 && idx < cLen)
				{
					char[] chars2 = chars1;
					int idx2 = idx;
					
					while (true)
					{
						char c1 = chars2[idx2];
						char c2;
						
						switch (idx % 5)
						{
							case 0:
								c2 = 116;
							break;
							case 1:
								c2 = 73;
							break;
							case 2:
								c2 = 100;
							break;
							case 3:
								c2 = 26;
							break;
							default:
								c2 = 20;
						}
						
						chars2[idx2] = (char)(c1 ^ c2);
						++idx;
						
						if ((idx1 = idx1) != 0)
						{
							break;
						}
						
						chars2 = chars1;
						idx2 = idx1;
					}
					
					state2 = 1;
					continue;
				}
				
				if ((idx1 = idx1) <= idx)
				{
					String in1 = new String(chars1).intern();
					int idx3 = idx1;
					
					switch (state1)
					{
						case 0:
							stringKeyA = in1;
							break l1;
						default:
							stringKeyB = in1;
							in = "";
							state = 0;
							continue l1;
					}
				}
				
				state2 = 0;
			}
		}
	}
    
    public PathNavigation(ArmedMob mob, World2 world)
    {
        lastPos = new SpawnPos(0.0D, 0.0D, 0.0D);
        speedModifier = 1.0F;
        level = mob;
        host = world;
        followRange = mob.getAttributeInstance(Attributes.FOLLOW_RANGE);
        // This runs before any subclass field initialisers, so an override must not depend on
        // them.
        pathFinder = createPathFinder();
    }
    
    protected abstract PathFinder createPathFinder();

    public void setSpeed(double d)
    {
        speed = d;
    }
    
    public float getSpeed()
    {
        return (float)followRange.getValue();
    }
    
    public final PathCursor findPath(double d, double d1, double d2)
    {
    	// y is truncated rather than floored, so -0.5 becomes 0 while floor would give -1.
    	BlockPos blockpos = new BlockPos(MathHelper.floor(d), (int)d1, MathHelper.floor(d2));
        return findPathTo(blockpos);
    }

    public PathCursor findPathTo(BlockPos pos)
    {
        if (!canUpdatePath())
        {
            return null;
        }
        else
        {
            float f = getSpeed();
            host.profiler.startSection(stringKeyB);
            BlockPos blockpos = new BlockPos(level);
            // The radius is the follow range plus 8. A range of 16 gives i=24, a cube 49 blocks
            // wide centred on the mob's block.
            int i = (int)(f + 8.0F);
            PathFinderRegion region = new PathFinderRegion(host, blockpos.offset(-i, -i, -i), blockpos.offset(i, i, i), 0);
            PathCursor PathCursor = pathFinder.createPathToPos(region, level, pos, f);
            host.profiler.endSection();
            return PathCursor;
        }
    }
    
    public boolean tryMoveTo(double x, double y, double z, double speed)
    {
        // Flooring here and again in findPath changes nothing, because the floor of an integer
        // value is itself.
        PathCursor PathCursor = findPath(MathHelper.floor(x), (int)y, MathHelper.floor(z));
        return setPath(PathCursor, speed);
    }

    public void setSpeedModifier(float speedModifier)
    {
        this.speedModifier = speedModifier;
    }
    
    public PathCursor findPathToEntity(Entity3 entity)
    {
        if (!canUpdatePath())
        {
            return null;
        }
        float f = getSpeed();
        host.profiler.startSection(stringKeyB);
        // This search is centred one block below the mob and uses a radius of follow range plus
        // 16.
        BlockPos blockpos = (new BlockPos(level)).down();
        int i = (int)(f + 16.0F);
        PathFinderRegion region = new PathFinderRegion(host, blockpos.offset(-i, -i, -i), blockpos.offset(i, i, i), 0);
        PathCursor PathCursor = pathFinder.createPathToEntity(region, level, entity, f);
        host.profiler.endSection();
        return PathCursor;
    }

    public boolean tryMoveToEntity(Entity3 entity, double speed)
    {
        PathCursor PathCursor = findPathToEntity(entity);
        // A null result returns false and leaves any current path in place. tryMoveTo instead
        // passes null to setPath, which clears the path.
        return PathCursor != null ? setPath(PathCursor, speed) : false;
    }

    
    public boolean setPath(PathCursor PathCursor, double f)
    {
        if (PathCursor == null)
        {
            path = null;
            return false;
        }

        // When the new path matches the current one, the old object and its progress index are
        // kept.
        if (!PathCursor.matchesPath(path))
        {
        	path = PathCursor;
        }

        // The hook runs before the emptiness check, even for an empty path.
        onPathUpdate();

        // An empty path stays installed, but speed and the stuck-detection baseline are not
        // updated.
        if (path.size() == 0)
        {
            return false;
        }
        else
        {
            speed = f;
            SpawnPos vec3 = createPos();
            // This restarts the stuck check from the current tick and position.
            lastUpdateTick = tickCount;
            lastPos = vec3;
            return true;
        }
    }

    public PathCursor getPath()
    {
        return path;
    }

    public void tick()
    {
        // Counted even when there is nothing to follow.
        ++tickCount;

        if (isDone())
        {
        	return;
        }

        boolean pruned = false;

        if (canUpdatePath())
        {
        	pruneNodes();
        	// with Config.mode set, the step below runs as well
        	pruned = Config.mode == 0;
        }

        // When updates are not allowed, the index still advances if the mob is above the current
        // point, in the same block column and off the ground.
        if (!pruned && path != null && path.getIndex() < path.size())
        {
            SpawnPos vec3 = createPos();
            SpawnPos vec31 = path.pointAt(level, path.getIndex());

            if (vec3.y > vec31.y && !level.onGround && MathHelper.floor(vec3.x) == MathHelper.floor(vec31.x) && MathHelper.floor(vec3.z) == MathHelper.floor(vec31.z))
            {
                path.setIndex(path.getIndex() + 1);
            }
        }

        // Checked again because pruneNodes or trackPosition may have finished or cleared the path.
        if (!isDone())
        {
            SpawnPos vec32 = path.currentPoint(level);

            if (vec32 != null)
            {
                level.getMoveHelper().setMoveTo(vec32.x, vec32.y, vec32.z, speed);
            }
        }
    }

    protected void pruneNodes()
    {
    	int i = Config.mode;
    	SpawnPos vec3 = createPos();
        // j ends at the first point from the current index whose y differs from the mob's
        // truncated y. For example, with points at y 64, 64, 65 from index 2 and the mob at y
        // 64.7, j becomes 4.
        int j = path.size();

        for (int k = path.getIndex(); k < path.size(); ++k)
        {
            if (i != 0) break;

            if (path.getPoint(k).y != (int)vec3.y)
            {
                j = k;
                break;
            }
        }

        // This is compared with squared distances. A width of 0.6 and a modifier of 1 give 0.36,
        // so points within 0.6 blocks count as reached.
        float f = level.width * level.width * speedModifier;
        int i1 = 0;
        int j1 = 0;
        boolean stoppedEarly = false;

        for (int l = path.getIndex(); l < j; ++l)
        {
            double d0 = vec3.squareDistanceTo(path.pointAt(level, l));

            if (i != 0)
            {
                // with Config.mode set, the scan's index and comparison result are used below
                i1 = l;
                j1 = d0 < (double)f ? -1 : d0 == (double)f ? 0 : 1;
                stoppedEarly = true;
                break;
            }

            // Every reached point moves the index past itself, so the index ends after the last
            // reached point on this level.
            if (d0 < (double)f)
            {
                path.setIndex(l + 1);
            }
        }

        // The sizes passed to isPathValid are ceil(width), truncated height plus one, and
        // ceil(width) again. Width 0.6 and height 1.95 give 1, 2 and 1.
        if (!stoppedEarly)
        {
            i1 = MathHelper.ceil(level.width);
            j1 = (int)level.height + 1;
        }

        int k1 = i1;

        // Scanning back from the last same-level point means the first valid point found is the
        // furthest one that can be reached directly.
        for (int l1 = j - 1; l1 >= path.getIndex(); --l1)
        {
            if (i != 0) break;

            if (isPathValid(vec3, path.pointAt(level, l1), i1, j1, k1))
            {
                path.setIndex(l1);
                break;
            }
        }

        trackPosition(vec3);
    }

    protected void trackPosition(SpawnPos vec3)
    {
        // Progress is sampled only after more than 100 ticks. Moving less than 1.5 blocks (2.25
        // squared) in that time clears the path.
        if (tickCount - lastUpdateTick > 100)
        {
            if (vec3.squareDistanceTo(lastPos) < 2.25D)
            {
                stop();
            }

            lastUpdateTick = tickCount;
            lastPos = vec3;
        }
    }

    public boolean isDone()
    {
        // True when no path is set or the current one is finished.
        return path == null || path.isFinished();
    }

    public void stop()
    {
        path = null;
    }


    protected abstract SpawnPos createPos();

    protected abstract boolean canUpdatePath();

    /**
     * True while the mob is in water or lava.
     */
    protected boolean canNavigate()
    {
        return level.isInWater() || level.isInLava();
    }

    /**
     * A hook that setPath calls after choosing the path and before the emptiness check. By default
     * it does nothing.
     */
    protected void onPathUpdate() {}

    /**
     * Receives the start and end positions plus the three sizes computed in pruneNodes.
     */
    protected abstract boolean isPathValid(SpawnPos vec3, SpawnPos vec31, int i, int j, int k);
}
