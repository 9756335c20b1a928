package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PathFindingTest {
    static class Walker extends Monster {
        Walker(World2 world) { super(world); }
    }

    /** A stone floor at y 63 from x -3..14, z -8..8, with stone walls two blocks high at x 6 over the given z range. */
    private static World2 field(int wallFromZ, int wallToZ) {
        World2 world = new World2();
        for (int x = -3; x <= 14; ++x) for (int z = -8; z <= 8; ++z) world.setBlockState(new BlockPos(x, 63, z), Blocks.STONE.getDefaultState());
        for (int z = wallFromZ; z <= wallToZ; ++z) for (int y = 64; y <= 66; ++y) world.setBlockState(new BlockPos(6, y, z), Blocks.STONE.getDefaultState());
        return world;
    }

    private static Walker walker(World2 world) {
        Walker mob = new Walker(world);
        mob.setLocationAndAngles(0.5, 64.0, 0.5, 0.0F, 0.0F);
        mob.enablePersistence(); // keeps it: the mob base despawns others every 32 ticks
        world.spawnEntity(mob);
        mob.updateAnimation();
        mob.updateAnimation(); // falls onto the floor: a navigator only plans from the ground
        assertTrue(mob.onGround);
        return mob;
    }

    @Test
    void aPathGoesAroundAnObstacleAndTheNavigatorWalksItUnderARoof() {
        World2 world = field(-2, 2);
        for (int x = -3; x <= 14; ++x) for (int z = -8; z <= 8; ++z) world.setBlockState(new BlockPos(x, 67, z), Blocks.STONE.getDefaultState());
        Walker mob = walker(world);
        ((PathingMob) mob.getNavigator()).setPathFlagA(true); // a swimmer's navigator, as a wolf's or a villager's
        PathCursor path = mob.getNavigator().findPath(10.5, 64.0, 0.5);
        assertNotNull(path);
        assertEquals(10, path.getLast().x);
        assertEquals(0, path.getLast().z);
        boolean around = false;
        for (int i = 0; i < path.size(); ++i) {
            Node p = path.getPoint(i);
            assertFalse(p.x == 6 && p.z >= -2 && p.z <= 2, "the path crosses the wall");
            around |= p.x == 6;
        }
        assertTrue(around);

        assertTrue(mob.getNavigator().tryMoveTo(10.5, 64.0, 0.5, 1.0));
        for (int tick = 0; tick < 400 && !mob.getNavigator().isDone(); ++tick) mob.updateAnimation();
        assertTrue(mob.getNavigator().isDone());
        assertEquals(10.5, mob.posX, 1.0);
        assertEquals(0.5, mob.posZ, 1.0);
        assertEquals(64.0, mob.posY, 1e-6);
    }

    @Test
    void noPathLeadsThroughAWall() {
        World2 world = field(-8, 8);
        Walker mob = walker(world);
        PathCursor path = mob.getNavigator().findPath(10.5, 64.0, 0.5);
        // the finder keeps the point nearest the target, which stays on this side of the wall
        assertTrue(path == null || path.getLast().x < 6);
        mob.getNavigator().tryMoveTo(10.5, 64.0, 0.5, 1.0);
        for (int tick = 0; tick < 200; ++tick) mob.updateAnimation();
        assertTrue(mob.posX < 6.0);
        // nor does a mob on land take a straight cut across water
        World2 pond = field(9, 9);
        for (int x = 3; x <= 5; ++x) for (int z = -2; z <= 2; ++z) pond.setBlockState(new BlockPos(x, 63, z), Blocks.WATER.getDefaultState());
        PathingMob navigator = (PathingMob) walker(pond).getNavigator();
        assertFalse(navigator.isPathValid(new SpawnPos(0.5, 64.0, 0.5), new SpawnPos(10.5, 64.0, 0.5), 1, 2, 1));
        assertTrue(navigator.isPathValid(new SpawnPos(0.5, 64.0, 4.5), new SpawnPos(10.5, 64.0, 4.5), 1, 2, 1));
    }
}
