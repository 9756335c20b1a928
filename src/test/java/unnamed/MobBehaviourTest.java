package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Mobs of the sample in a stone field with a player: each does what its goals say. */
class MobBehaviourTest {

    /** A stone floor at y 63 from -12 to 12, a survival player standing at (0.5, 64, 0.5). */
    private static World2 field() {
        World2 world = new World2();
        world.getGameRules().setOrCreate("", "true"); // the files' rule names decode to ""
        ItemTestKit.fill(world, new BlockPos(-12, 63, -12), new BlockPos(12, 63, 12), Blocks.STONE);
        return world;
    }

    private static PlayerEntity player(World2 world) {
        PlayerEntity player = ItemTestKit.player(world);
        player.setLocationAndAngles(0.5, 64.0, 0.5, 0.0F, 0.0F);
        return player;
    }

    private static <T extends ArmedMob> T spawn(World2 world, T mob, double x, double z) {
        mob.setLocationAndAngles(x, 64.0, z, 0.0F, 0.0F);
        mob.enablePickUpLoot(); // keeps it: the mob base despawns others every 32 ticks
        world.spawnEntity(mob);
        return mob;
    }

    @Test
    void aZombieFindsChasesAndHitsThePlayer() {
        World2 world = field();
        PlayerEntity player = player(world);
        Zombie zombie = spawn(world, new Zombie(world), 8.5, 0.5);
        float health = player.getHealth();
        for (int tick = 0; tick < 200 && player.getHealth() == health; ++tick) zombie.updateAnimation();
        assertSame(player, zombie.getOwner());
        assertTrue(zombie.posX < 3.0, "walked up to the player: " + zombie.posX);
        assertTrue(player.getHealth() < health);
    }

    @Test
    void aCreeperNearThePlayerSwellsAndExplodes() {
        World2 world = field();
        PlayerEntity player = player(world);
        Creeper creeper = spawn(world, new Creeper(world), 2.5, 0.5);
        float health = player.getHealth();
        int tick = 0;
        for (; tick < 200 && creeper.isAlive(); ++tick) creeper.updateAnimation();
        assertFalse(creeper.isAlive()); // gone in its own explosion
        assertTrue(tick >= 30, "swelled for its fuse first: " + tick);
        assertTrue(player.getHealth() < health);
    }

    @Test
    void aGhastShootsAFireChargeAtItsTarget() {
        World2 world = field();
        PlayerEntity player = player(world);
        Ghast ghast = spawn(world, new Ghast(world), 0.5, 10.5);
        ghast.setOwner(player);
        for (int tick = 0; tick < 25; ++tick) ghast.updateAnimation();
        FireCharge charge = (FireCharge) world.loadedEntityList.stream().filter(e -> e instanceof FireCharge).findFirst().orElse(null);
        assertNotNull(charge);
        assertSame(ghast, charge.shooter);
        assertTrue(charge.accelZ < 0.0, "flies toward the player");
        assertEquals(1, charge.power);
    }
}
