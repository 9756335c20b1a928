/*
 * Checks how a living mob takes damage: plain hits, armour and resistance cuts, burning, fall
 * blame and an end crystal's blast. Each test builds its own World2 through world(), spawns Walker
 * mobs and calls attackEntityFrom directly. Between hits it clears hurtResistantTime so every hit
 * is judged on its own. Assertions follow health, the revenge and attack targets, the combat
 * tracker's message arguments and the loot left on death.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;
import org.junit.jupiter.api.Test;

class LivingDamageTest {
    /**
     * The smallest concrete Monster the tests need; its loot is rotten flesh, so a death drop can
     * be picked out by item alone.
     */
    static class Walker extends Monster {
        Walker(World2 world) { super(world); }
        @Override protected Item getLootTable() { return Items.ROTTEN_FLESH; }
    }

    /**
     * Sets one game rule to "true" before anything spawns, and gives each test a fresh world so no
     * entity or rule carries over between tests.
     */
    private static World2 world() {
        World2 world = new World2();
        world.getGameRules().setOrCreate("", "true"); // the files' rule names decode to ""
        return world;
    }

    @Test
    void armourAndResistanceCutDamageUntilTheMobDiesAndDropsItsLoot() {
        World2 world = world();
        Walker mob = new Walker(world);
        Walker attacker = new Walker(world);
        mob.setPosition(0.0, 64.0, 0.0);
        attacker.setPosition(2.0, 64.0, 0.0);
        world.spawnEntity(mob);
        assertEquals(20.0F, mob.getHealth());

        // A bare hit: 5 off 20 leaves 15, and the attacker is recorded as the one to hit back.
        assertTrue(mob.attackEntityFrom(DamageSource.causeMobDamage(attacker), 5.0F));
        assertEquals(15.0F, mob.getHealth(), 1e-4);
        assertSame(attacker, mob.getRevengeTarget());

        mob.setItemInSlot(3, new ItemStack(Items.DIAMOND_CHESTPLATE)); // 8 armour points: 17/25 of the damage
        // Cleared so the next hit is taken as a fresh one rather than inside the time left by the
        // hit before.
        mob.hurtResistantTime = 0;
        mob.attackEntityFrom(DamageSource.causeMobDamage(attacker), 5.0F);
        // Worked: 5 * 17 / 25 = 3.4, so health goes from 15 to 11.6.
        assertEquals(15.0F - 5.0F * 17 / 25, mob.getHealth(), 1e-4);

        mob.addPotionEffect(new StatusEffectInstance(StatusEffect.RESISTANCE.id, 600, 1)); // 10 of 25 more
        mob.hurtResistantTime = 0;
        float before = mob.getHealth();
        mob.attackEntityFrom(DamageSource.causeMobDamage(attacker), 5.0F);
        // Worked: the armour leaves 3.4, resistance keeps 15 / 25 of that, 2.04, so 11.6 falls to
        // 9.56.
        assertEquals(before - 5.0F * 17 / 25 * 15 / 25, mob.getHealth(), 1e-4);

        ChatComponent how = mob.getCombatTracker().buildMessage();
        // The last hit's message takes the victim's and then the attacker's display name as its
        // arguments.
        assertArrayEquals(new Object[] {mob.getDisplayName(), attacker.getDisplayName()}, ((BookText) how).getArgs());
        assertSame(attacker, mob.getAttackTarget());

        // A seeded Random makes the loot roll the same on every run.
        mob.rand = new Random(0);
        mob.hurtResistantTime = 0;
        mob.attackEntityFrom(DamageSource.OUT_OF_WORLD, 100.0F); // unblockable, not resisted
        assertEquals(0.0F, mob.getHealth());
        assertFalse(mob.isAlive());
        // Counts the rotten flesh pickups among the world's loaded entities; any count above zero
        // passes.
        long loot = world.loadedEntityList.stream().filter(e -> e instanceof ItemPickup
                && ((ItemPickup) e).getStack().getItem() == Items.ROTTEN_FLESH).count();
        assertTrue(loot > 0);
    }

    @Test
    void aMobSetOnFireKeepsBurningOnLandAndIsHurtByIt() {
        World2 world = world();
        Walker mob = new Walker(world);
        mob.setPosition(0.0, 64.0, 0.0);
        world.spawnEntity(mob);
        // Three of fire, then 25 updates: the mob must still be alight and have lost health to it.
        mob.setFire(3);
        for (int tick = 0; tick < 25; ++tick) mob.onUpdate();
        assertTrue(mob.isBurning());
        assertTrue(mob.getHealth() < 20.0F);
    }

    @Test
    void aSmallFallAfterAHeavyHitOnALadderIsBlamedOnTheAttacker() {
        World2 world = world();
        Walker mob = new Walker(world);
        Walker attacker = new Walker(world);
        mob.setPosition(0.0, 64.0, 0.0);
        world.spawnEntity(mob);
        // The ladder stands in the mob's own block while the heavy hit lands, and is removed
        // before the small fall.
        world.setBlockState(new BlockPos(0, 64, 0), Blocks.LADDER.getDefaultState(), 2);
        mob.attackEntityFrom(DamageSource.causeMobDamage(attacker), 8.0F);
        world.setBlockToAir(new BlockPos(0, 64, 0));
        mob.hurtResistantTime = 0;
        mob.attackEntityFrom(DamageSource.FALL, 1.0F);
        // the fall's message names who hit it hard on the ladder
        ChatComponent how = mob.getCombatTracker().buildMessage();
        assertArrayEquals(new Object[] {mob.getDisplayName(), attacker.getDisplayName()}, ((BookText) how).getArgs());
    }

    @Test
    void anEndCrystalHitOnceExplodesOnceAndHurtsWhatIsNear() {
        World2 world = world();
        Walker mob = new Walker(world);
        // The mob stands two blocks from where the crystal is placed, close enough for the blast
        // to reach it.
        mob.setPosition(2.0, 64.0, 0.0);
        world.spawnEntity(mob);
        EV crystal = new EV(world, 0.0, 64.0, 0.0);
        world.spawnEntity(crystal);
        assertTrue(crystal.attackEntityFrom(DamageSource.causeMobDamage(mob), 1.0F)); // its own blast hits it: it is dead already
        assertTrue(crystal.isDead);
        assertTrue(mob.getHealth() < 20.0F);
    }
}
