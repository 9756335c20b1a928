package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** More mobs of the sample in a stone field with a player: hostile ones find, chase and attack it. */
class MobAttacksTest {

    /** A stone floor at y 63 from -12 to 12. */
    private static World2 field() {
        World2 world = new World2();
        world.getGameRules().setOrCreate("", "true"); // the files' rule names decode to ""
        ItemTestKit.fill(world, new BlockPos(-12, 63, -12), new BlockPos(12, 63, 12), Blocks.STONE);
        return world;
    }

    /** A survival player standing at (0.5, 64, 0.5). */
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
    void aSpiderFindsChasesAndBitesThePlayer() {
        World2 world = field();
        PlayerEntity player = player(world);
        AngerableMob spider = spawn(world, new AngerableMob(world), 8.5, 0.5); // AngerableMob.java is the spider
        float health = player.getHealth();
        for (int tick = 0; tick < 200 && player.getHealth() == health; ++tick) spider.updateAnimation();
        assertSame(player, spider.getOwner());
        assertTrue(spider.posX < 4.0, "ran up to the player: " + spider.posX);
        assertTrue(player.getHealth() < health);
    }

    @Test
    void theNearestPlayerGoalTargetsTheClosestPlayerInRange() {
        World2 world = field();
        PlayerEntity near = player(world);
        PlayerEntity far = ItemTestKit.player(world);
        far.setLocationAndAngles(-10.5, 64.0, 0.5, 0.0F, 0.0F);
        Zombie mob = spawn(world, new Zombie(world), 4.5, 0.5);
        NearestTargetGoal goal = new NearestTargetGoal(mob);
        assertTrue(goal.canUse());
        goal.start();
        assertSame(near, mob.getOwner());
        near.abilities.invulnerable = true; // a player that cannot be hurt is no candidate
        assertTrue(goal.canUse());
        goal.start();
        assertSame(far, mob.getOwner());
    }
}
