/*
 * Drives thrown projectiles, a primed fuse, hanging entities and a fishing hook tick by tick over
 * a stone floor at y 63. floor() switches on the shared game rule and lays stone from x -6 to 6
 * and z -6 to 12, so everything that flies, explodes or drops does so over solid ground. Walker
 * places a persistent mob facing +z and spawns it from its own constructor. Time moves only
 * through updateEntities. The asserts then look at which entities are alive, where they are, which
 * blocks changed and which items were dropped.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ProjectileTest {
    /**
     * Spawning from the constructor means that creating a Walker is enough for it to be ticked
     * with the world.
     */
    static class Walker extends Monster {
        Walker(World2 world, double x, double z) {
            super(world);
            this.setLocationAndAngles(x, 64.0, z, 0.0F, 0.0F); // yaw 0 looks toward +z
            this.enablePersistence(); // keeps it: the mob base despawns others every 32 ticks
            world.spawnEntity(this);
        }
    }

    private static World2 floor() {
        World2 world = new World2();
        world.getGameRules().setOrCreate("", "true"); // the files' rule names decode to ""
        for (int x = -6; x <= 6; ++x) for (int z = -6; z <= 12; ++z) world.setBlockState(new BlockPos(x, 63, z), Blocks.STONE.getDefaultState());
        return world;
    }

    /** Throws a snowball from the thrower along +z without spread (so the hit does not depend on chance); ticks until it breaks. */
    private static ThrownProjectile throwSnowball(World2 world, Walker thrower) {
        ThrownProjectile ball = new ThrownProjectile(world, thrower);
        ball.onMove(0.0, 0.0, 1.0, 1.5F, 0.0F);
        world.spawnEntity(ball);
        // The start is read after spawning, so the single updateEntities below shows movement that
        // comes from the ball's own motion.
        double startZ = ball.posZ;
        world.updateEntities();
        assertTrue(ball.posZ > startZ); // flies forward
        // The loop stops as soon as the ball is gone; 60 ticks is only an upper bound, after which
        // the next assertion fails.
        for (int tick = 0; tick < 60 && ball.isAlive(); ++tick) world.updateEntities();
        assertFalse(ball.isAlive()); // broke on impact
        return ball;
    }

    @Test
    void aThrownSnowballHitsTheMobInItsWayElseKnocksAnItemFrameOffItsWall() {
        World2 world = floor();
        Walker thrower = new Walker(world, 0.5, 0.5);
        // The mob stands four blocks ahead on the thrower's line, between the thrower and the wall
        // at z 10, so the first snowball meets the mob before it can reach the frame.
        Walker mob = new Walker(world, 0.5, 4.5);
        BlockPos wall = new BlockPos(0, 65, 10);
        world.setBlockState(wall, Blocks.STONE.getDefaultState());
        ItemFrame frame = new ItemFrame(world, wall.north(), Direction2.NORTH); // on the wall, facing the thrower
        world.spawnEntity(frame);
        throwSnowball(world, thrower);
        // Being hit makes the mob take its thrower as revenge target; the frame behind it is
        // untouched.
        assertSame(thrower, mob.getRevengeTarget()); // a living mob is hit
        assertTrue(frame.isAlive());
        // Only liveness changes here; the dead mob still stands in the path, yet the second ball
        // passes on to the frame.
        mob.setDead(); // a dead one is not
        throwSnowball(world, thrower);
        assertFalse(frame.isAlive()); // the frame it hit broke off
    }

    @Test
    void thePrimedFuseExplodesBreakingBlocksAndHurtingMobs() {
        World2 world = floor();
        Walker bystander = new Walker(world, 2.5, 0.5);
        // The fuse sits directly over floor block (0, 63, 0) and has no igniter.
        PrimedFuse fuse = new PrimedFuse(world, 0.5, 64.0, 0.5, null);
        world.spawnEntity(fuse);
        // The fuse is still alive after 79 ticks and gone by tick 82, so the explosion falls on
        // tick 80, 81 or 82.
        for (int tick = 0; tick < 79; ++tick) world.updateEntities();
        assertTrue(fuse.isAlive());
        assertEquals(Blocks.STONE, world.getBlockState(new BlockPos(0, 63, 0)).getBlock());
        for (int tick = 0; tick < 3; ++tick) world.updateEntities();
        assertFalse(fuse.isAlive());
        assertEquals(Blocks.AIR, world.getBlockState(new BlockPos(0, 63, 0)).getBlock());
        assertEquals(Blocks.STONE, world.getBlockState(new BlockPos(6, 63, 12)).getBlock()); // out of reach
        // The bystander stands two blocks east of the blast and must drop below full health of 20.
        assertTrue(bystander.getHealth() < 20.0F);
    }

    @Test
    void anItemFrameHangsOnItsWallAndDropsWhenTheWallGoes() {
        World2 world = floor();
        BlockPos wall = new BlockPos(0, 64, 0);
        world.setBlockState(wall, Blocks.STONE.getDefaultState());
        ItemFrame frame = new ItemFrame(world, wall.south(), Direction2.SOUTH); // hangs in front of the wall, facing away
        // Survival is checked before spawning; it needs only the wall behind the frame.
        assertTrue(frame.canSurvive());
        world.spawnEntity(frame);
        frame.setItem(new ItemStack(Items.BONE));
        // With the wall present, 120 ticks of the frame's own survival checks must leave it
        // hanging.
        for (int tick = 0; tick < 120; ++tick) world.updateEntities();
        assertTrue(frame.isAlive());

        // Once the wall is gone the frame breaks within 120 ticks and drops two items: the frame
        // itself and the bone it held.
        world.setBlockToAir(wall);
        assertFalse(frame.canSurvive());
        for (int tick = 0; tick < 120; ++tick) world.updateEntities();
        assertFalse(frame.isAlive());
        // Pickups are counted by their item, so only the frame and the bone count toward the
        // expected two.
        long drops = world.loadedEntityList.stream().filter(e -> e instanceof ItemPickup).map(e -> ((ItemPickup) e).getStack().getItem())
                .filter(i -> i == Items.ITEM_FRAME || i == Items.BONE).count();
        assertEquals(2, drops);
    }

    @Test
    void aPaintingHangsAgainstItsWall() {
        World2 world = floor();
        BlockPos wall = new BlockPos(0, 64, 0);
        world.setBlockState(wall, Blocks.STONE.getDefaultState());
        TileEntity2 painting = new TileEntity2(world, wall.south(), Direction2.SOUTH, TileEntity2.Art.KEBAB); // the painting
        // x 0.5 and y 64.5 are the centre of the block face; z 1.03125 is 1 + 1/32, just in front
        // of the wall's south face at z 1.
        assertEquals(0.5, painting.posX, 1.0E-6);
        assertEquals(64.5, painting.posY, 1.0E-6);
        assertEquals(1.03125, painting.posZ, 1.0E-6); // on the wall's south face
        // The box must reach into a thin slab from z 1.0 to 1.1 that lies against the wall face.
        assertTrue(painting.getBoundingBox().intersectsWith(new BoundingBox(0.0, 64.0, 1.0, 1.0, 65.0, 1.1)));
        assertTrue(painting.canSurvive());
    }

    @Test
    void theFishingHookFliesLandsAndIsReeledIn() {
        World2 world = floor();
        PlayerTest.Player angler = new PlayerTest.Player(world, "Steve");
        // A pitch of 10 tilts the look a little downward, so the hook arcs onto the floor in front
        // of the angler.
        angler.setLocationAndAngles(0.5, 64.0, 0.5, 0.0F, 10.0F); // looks along +z, a little down
        angler.inventory.addItemStackToInventory(new ItemStack(Items.FISHING_ROD));
        FishHook hook = new FishHook(world, angler);
        world.spawnEntity(hook);
        // 20 ticks are enough for the hook to land; it stays alive and remains linked as the
        // angler's fishEntity.
        for (int tick = 0; tick < 20; ++tick) world.updateEntities();
        assertTrue(hook.isAlive());
        assertSame(hook, angler.fishEntity);
        assertTrue(hook.posZ > 5.0 && hook.posY < 64.1, "flew out and lies on the floor: " + hook.posY + ", " + hook.posZ);
        // its stuck flag clears again on every tick after a hit (the block it lies in is never recorded): 2 or 0
        int reel = hook.getFishLootAndReel();
        assertTrue(reel == 2 || reel == 0);
        assertFalse(hook.isAlive());
        assertNull(angler.fishEntity);

        FishHook cast = new FishHook(world, angler);
        world.spawnEntity(cast);
        // Emptying the held slot takes the rod away, and the very next entity tick kills the new
        // cast and clears the link.
        angler.inventory.setInventorySlotContents(angler.inventory.currentItem, null); // the rod is put away
        world.updateEntities();
        assertFalse(cast.isAlive());
        assertNull(angler.fishEntity);
    }
}
