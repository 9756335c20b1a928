/*
 * Puts mobs in a small stone field with a survival player and checks that each behaves as its
 * goals say. field or serverField builds the world, player places the player and spawn adds each
 * mob. The mobs are then driven by calling updateAnimation, or world.updateEntities in the server
 * world, inside loops with a tick cap that usually stop early once the awaited event happens.
 * Afterwards the tests check positions, health, targets, spawned entities and blocks. Each test
 * builds its own world, and random seeds are fixed wherever an outcome hangs on chance.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import org.junit.jupiter.api.Test;

/** Mobs of the sample in a stone field with a player: each does what its goals say. */
class MobBehaviourTest {

    /** A stone floor at y 63 from -12 to 12, a survival player standing at (0.5, 64, 0.5). */
    static World2 field() {
        // A fresh world gets its game rule set to true before anything is placed; the silverfish
        // test depends on it, since woken infested blocks there break.
        World2 world = new World2();
        world.getGameRules().setOrCreate("", "true"); // the files' rule names decode to ""
        // Blocks -12 to 12 inclusive make a 25 by 25 floor whose top is y 64, which is where
        // player and spawn put feet; positions past about ±12.5 have nothing under them.
        ItemTestKit.fill(world, new BlockPos(-12, 63, -12), new BlockPos(12, 63, 12), Blocks.STONE);
        return world;
    }

    /**
     * Takes the kit's player and moves it onto the centre block of the floor, facing yaw 0 and
     * pitch 0.
     */
    static PlayerEntity player(World2 world) {
        PlayerEntity player = ItemTestKit.player(world);
        player.setLocationAndAngles(0.5, 64.0, 0.5, 0.0F, 0.0F);
        return player;
    }

    /**
     * Returns the mob with the caller's own type so tests can use subtype methods without casts;
     * the position is set before spawnEntity so the world registers the mob where it stands.
     */
    static <T extends ArmedMob> T spawn(World2 world, T mob, double x, double z) {
        mob.setLocationAndAngles(x, 64.0, z, 0.0F, 0.0F);
        mob.enablePersistence(); // keeps it: the mob base despawns others every 32 ticks
        world.spawnEntity(mob);
        return mob;
    }

    @Test
    void aZombieFindsChasesAndHitsThePlayer() {
        World2 world = field();
        PlayerEntity player = player(world);
        Zombie zombie = spawn(world, new Zombie(world), 8.5, 0.5);
        float health = player.getHealth();
        // its target goal looks one time in ten: ticks enough for the slowest look
        for (int tick = 0; tick < 600 && player.getHealth() == health; ++tick) zombie.updateAnimation();
        // getOwner is the accessor the test checks as the zombie's chosen target.
        assertSame(player, zombie.getOwner());
        // The zombie started at x 8.5 and the player is at 0.5, so x below 3.0 means it closed at
        // least 5.5 blocks.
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
        // tick is declared outside the loop so the count of updates until death is still readable
        // afterwards.
        for (; tick < 600 && creeper.isAlive(); ++tick) creeper.updateAnimation(); // its target goal looks one time in ten
        assertFalse(creeper.isAlive()); // gone in its own explosion
        // The creeper starts 2 blocks from the player; dying no sooner than the 30th update shows
        // the fuse ran before the blast.
        assertTrue(tick >= 30, "swelled for its fuse first: " + tick);
        assertTrue(player.getHealth() < health);
    }

    @Test
    void aGhastTargetsTheNearestPlayerAndShootsAFireChargeAtIt() {
        World2 world = field();
        PlayerEntity player = player(world);
        // The ghast is 10 blocks from the player along +z, so a charge aimed at the player must
        // accelerate toward negative z, as asserted below.
        GhastEntity ghast = spawn(world, new GhastEntity(world), 0.5, 10.5);
        // A fixed 25 ticks with no early stop: both the target and the fired charge must exist by
        // then.
        for (int tick = 0; tick < 25; ++tick) ghast.updateAnimation();
        assertSame(player, ghast.getTarget());
        // Takes the first FireCharge in the loaded list, or null so that assertNotNull reports the
        // miss.
        FireCharge charge = (FireCharge) world.loadedEntityList.stream().filter(e -> e instanceof FireCharge).findFirst().orElse(null);
        assertNotNull(charge);
        assertSame(ghast, charge.shooter);
        assertTrue(charge.accelZ < 0.0, "flies toward the player");
        assertEquals(1, charge.power);
        float health = player.getHealth();
        // After firing only the charge is ticked; the loop ends when it dies in its explosion.
        for (int tick = 0; tick < 100 && charge.isAlive(); ++tick) charge.updateAnimation();
        assertTrue(player.getHealth() < health, "exploded at the player");
    }

    @Test
    void aWolfIsTamedWithBonesSitsStandsAtItsOwnersClickAndJoinsItsFight() {
        World2 world = field();
        PlayerEntity player = player(world);
        Wolf wolf = spawn(world, new Wolf(world), 3.5, 0.5);
        // The held slot gets 64 bones; each interact below uses one, which the count check at 64 -
        // bones confirms.
        player.inventory.setInventorySlotContents(player.inventory.currentItem, new ItemStack(Items.BONE, 64));
        int bones = 0;
        // bones counts the feeding clicks, capped at 60.
        while (!wolf.isTamed() && bones < 60) { wolf.interact(player); ++bones; } // one in three bones tames
        assertTrue(wolf.isTamed());
        assertEquals(64 - bones, player.inventory.getCurrentItem().count);
        assertSame(player, wolf.getOwnerEntity());
        // The owner steps 8 blocks away; a wolf that follows would leave x 3.5.
        player.setPosition(11.5, 64.0, 0.5);
        for (int tick = 0; tick < 100; ++tick) wolf.updateAnimation();
        assertEquals(3.5, wolf.posX, 0.5); // its sit goal keeps a newly tamed wolf where it is
        // The player is never ticked, so it stays at x 16.5 even though that is past the floor's
        // edge.
        player.setPosition(16.5, 64.0, 0.5);
        wolf.interact(player); // its owner's click stands it up
        for (int tick = 0; tick < 200; ++tick) wolf.updateAnimation();
        assertTrue(wolf.posX > 6.0, "follows its owner: " + wolf.posX);

        Zombie zombie = spawn(world, new Zombie(world), 9.5, 4.5);
        player.ticksExisted = 100;
        player.attackTargetEntity(zombie); // it attacks what its owner attacks
        // Three updates are enough for the wolf's target goal to take the zombie its owner just
        // hit.
        for (int tick = 0; tick < 3; ++tick) wolf.updateAnimation();
        assertSame(zombie, wolf.getOwner());
    }

    @Test
    void aTamedWolfDefendsItsOwnerFromAStrangersWolfButSparesItsPackMate() {
        World2 world = field();
        PlayerEntity player = player(world);
        // Three wolves: the first two will belong to the player and the third to a different owner
        // id.
        Wolf[] wolves = {spawn(world, new Wolf(world), 3.5, 0.5), spawn(world, new Wolf(world), 5.5, 0.5), spawn(world, new Wolf(world), 5.5, 3.5)};
        for (Wolf wolf : wolves) wolf.setTamed(true);
        // The owner id used is the player's entity string.
        wolves[0].setOwnerId(player.getEntityString());
        wolves[1].setOwnerId(player.getEntityString());
        wolves[2].setOwnerId("another player");
        player.ticksExisted = 100;
        // The first hurt comes from the player's own second wolf.
        player.attackEntityFrom(DamageSource.causeMobDamage(wolves[1]), 1.0F);
        for (int tick = 0; tick < 3; ++tick) wolves[0].updateAnimation();
        assertNull(wolves[0].getOwner(), "its pack-mate is spared");
        player.ticksExisted = 200;
        // Zeroing hurtResistantTime lets a second 1.0 damage count so soon after the first.
        player.hurtResistantTime = 0;
        // The second hurt comes from the wolf with the other owner, which the first wolf should
        // then target.
        player.attackEntityFrom(DamageSource.causeMobDamage(wolves[2]), 1.0F);
        for (int tick = 0; tick < 3; ++tick) wolves[0].updateAnimation();
        assertSame(wolves[2], wolves[0].getOwner());
    }

    @Test
    void twoSheepFedWheatBreedALamb() {
        World2 world = field();
        PlayerEntity player = player(world);
        // Two Creatures 2 blocks apart along z.
        Creature[] sheep = {spawn(world, new Creature(world), 3.5, 0.5), spawn(world, new Creature(world), 3.5, 2.5)};
        for (Creature one : sheep) {
            // One wheat per sheep, so after the feeding the held slot ends up empty.
            player.inventory.setInventorySlotContents(player.inventory.currentItem, new ItemStack(Items.WHEAT, 1));
            assertTrue(one.interact(player));
            assertTrue(one.isInLove());
        }
        assertNull(player.inventory.getCurrentItem()); // each ate its wheat
        // Both parents are ticked each round until a third Creature exists, or 200 rounds pass.
        for (int tick = 0; tick < 200 && world.loadedEntityList.stream().filter(e -> e instanceof Creature).count() < 3; ++tick)
            for (Creature one : sheep) one.updateAnimation();
        // The lamb is any Creature that is neither parent, or null.
        Creature lamb = (Creature) world.loadedEntityList.stream().filter(e -> e instanceof Creature && e != sheep[0] && e != sheep[1]).findFirst().orElse(null);
        assertNotNull(lamb);
        assertTrue(lamb.isBaby());
        // Only the first parent's love flag is checked as cleared after breeding.
        assertFalse(sheep[0].isInLove());
    }

    @Test
    void aHorseIsTamedByRidingThenSaddledAndRidden() {
        World2 world = field();
        // A one-element array lets the anonymous player record the opened inventory despite the
        // lambda-style capture rule for locals.
        final Base[] opened = new Base[1];
        // A name-based UUID built from one fixed byte, so the profile is the same on every run.
        PlayerEntity player = new PlayerEntity(world, new GameProfile(UUID.nameUUIDFromBytes(new byte[] {2}), "rider")) {
            @Override public boolean isSpectator() { return false; }
            // Records the inventory instead of opening any screen, so the test can fill its slots
            // itself.
            @Override public void displayMountInventory(TamableMount mount, Base inventory) { opened[0] = inventory; }
        };
        world.spawnEntity(player);
        player.setLocationAndAngles(0.5, 64.0, 0.5, 0.0F, 0.0F);
        TamableMount horse = spawn(world, new TamableMount(world), 2.5, 0.5);
        int throwsOff = 0;
        // Every tick the horse is out of a rider, the player climbs back on; up to 20000 ticks
        // until the tamed flag is set.
        for (int tick = 0; tick < 20000 && !horse.isSaddled(); ++tick) {
            if (horse.rider == null) { horse.interact(player); ++throwsOff; } // climbs on (again)
            horse.updateAnimation();
        }
        assertTrue(horse.isSaddled()); // the file's name for the tamed flag: set by its temper check while ridden
        // throwsOff also counts the first climb, so it is above zero whenever the player mounted
        // at least once.
        assertTrue(throwsOff > 0);
        assertTrue(horse.getTemper() > 0);

        player.inventory.setInventorySlotContents(player.inventory.currentItem, new ItemStack(Items.saddle));
        // The rider gets off first, so the saddle click below opens the inventory instead of
        // mounting.
        horse.rider.mountEntity(null);
        horse.interact(player); // a saddle in hand opens the horse's inventory
        assertNotNull(opened[0]);
        ((AnimalInventory) opened[0]).setInventorySlotContents(0, new ItemStack(Items.saddle));
        assertTrue(horse.isEatingHaystack()); // the file's name for the saddled flag

        // An empty hand makes the next click mount the horse.
        player.inventory.setInventorySlotContents(player.inventory.currentItem, null);
        horse.interact(player);
        assertSame(player, horse.rider);
        for (int tick = 0; tick < 3; ++tick) horse.updateAnimation(); // settle
        double x = horse.posX;
        player.moveForward = 1.0F; // the rider steers
        // Stops once the horse has moved more than 1 block in x plus z from where it settled, or
        // after 200 ticks.
        for (int tick = 0; tick < 200 && Math.abs(horse.posX - x) + Math.abs(horse.posZ - 0.5) <= 1.0; ++tick) horse.updateAnimation();
        assertTrue(Math.abs(horse.posX - x) + Math.abs(horse.posZ - 0.5) > 1.0, "moved under its rider");
    }

    @Test
    void aKilledHorseDropsLeather() {
        World2 world = field();
        // Ten horses in a row from x -4.5 to 4.5 at z 4.5, each killed at once by 100 out-of-world
        // damage; ten deaths give the random drop several chances.
        for (int i = 0; i < 10; ++i) spawn(world, new TamableMount(world), i - 4.5, 4.5).attackEntityFrom(DamageSource.OUT_OF_WORLD, 100.0F);
        assertTrue(world.loadedEntityList.stream().anyMatch(e -> e instanceof ItemPickup));
        // At least one pickup exists, and every pickup in the world must hold leather.
        assertTrue(world.loadedEntityList.stream().allMatch(e -> !(e instanceof ItemPickup) || ((ItemPickup) e).getStack().getItem() == Items.LEATHER));
    }

    @Test
    void aChickenLaysAnEggWhenItsTimerRunsOut() {
        World2 world = field();
        ChickenEntity chicken = spawn(world, new ChickenEntity(world), 4.5, 4.5);
        // With the timer at 2, the first update leaves no egg and the second lays one, so the egg
        // falls on the update that brings it to zero.
        chicken.eggTime = 2;
        chicken.updateAnimation();
        assertTrue(world.loadedEntityList.stream().noneMatch(e -> e instanceof ItemPickup));
        chicken.updateAnimation();
        ItemPickup egg = (ItemPickup) world.loadedEntityList.stream().filter(e -> e instanceof ItemPickup).findFirst().get();
        assertSame(Items.EGG, egg.getStack().getItem());
        // After laying, the timer is reset to somewhere from 6000 up to, but not including, 12000.
        assertTrue(chicken.eggTime >= 6000 && chicken.eggTime < 12000); // the next one in five to ten minutes
    }

    @Test
    void aSavedCreeperCollapsesOntoOneHiddenKey() {
        World2 world = field();
        Creeper creeper = spawn(world, new Creeper(world), 4.5, 4.5);
        // Ignited before writing, so the flag being written is true.
        creeper.ignite();
        CompoundTag tag = new CompoundTag();
        creeper.writeToNbt(tag);
        // every key of the file decodes to "": each value overwrites the last, the ignited flag is left
        assertEquals(1, tag.getKeySet().size());
        assertTrue(tag.getBoolean(""));
        Creeper read = new Creeper(world);
        read.readFromNbt(tag);
        assertTrue(read.isIgnited());
        assertTrue(read.isPowered()); // read back from the same entry: no round trip is possible
    }

    @Test
    void everyMobOfTheSampleSavesAndReadsItselfBack() throws Exception {
        World2 world = field();
        // Seventeen sample mobs, each written with its default state.
        ArmedMob[] mobs = {new Zombie(world), new ES(world), new AngerableMob(world), new World(world), new AgingMob(world), new LightningEntity(world),
                new SittingCreature(world), new Blaze(world), new DragonBoss(world), new ChickenEntity(world), new Creature(world), new TamableMount(world),
                new Squid(world), new PerchingFlyer(world), new Wolf(world), new RangedMob(world), new RaiderEntity(world)};
        for (ArmedMob mob : mobs) {
            CompoundTag tag = new CompoundTag();
            mob.writeToNbt(tag);
            assertTrue(tag.getKeySet().size() <= 2, mob.getClass().getSimpleName()); // the hidden keys are all ""
            // Each class must have a public constructor taking World2, since getConstructor finds
            // only public ones; the test passes as long as reading throws nothing.
            mob.getClass().getConstructor(World2.class).newInstance(world).readFromNbt(tag);
        }
    }

    @Test
    void aSquidSwimsAboutInWaterAndSinksOutOfIt() {
        World2 world = field();
        // Water from y 64 to 70 over -8..8 fills the space above the floor.
        ItemTestKit.fill(world, new BlockPos(-8, 64, -8), new BlockPos(8, 70, 8), Blocks.WATER);
        Squid squid = spawn(world, new Squid(world), 0.5, 0.5);
        // Moved to y 66 so the squid is well inside the water.
        squid.setPosition(0.5, 66.0, 0.5);
        assertTrue(squid.isInWater());
        // Stops once the squid has moved more than 0.5 summed over x, y and z from its start, or
        // after 400 ticks.
        for (int tick = 0; tick < 400 && Math.abs(squid.posX - 0.5) + Math.abs(squid.posY - 66.0) + Math.abs(squid.posZ - 0.5) <= 0.5; ++tick) squid.updateAnimation();
        assertTrue(squid.hasMovementVector()); // its swim goal picked a direction
        assertTrue(Math.abs(squid.posX - 0.5) + Math.abs(squid.posY - 66.0) + Math.abs(squid.posZ - 0.5) > 0.5, "swam");
        assertNotEquals(0.0F, squid.tentacleAngle);
    }

    @Test
    void aMiteDiesOfAgeAfterTwoMinutesUnlessKept() {
        World2 world = field();
        AgingMob kept = spawn(world, new AgingMob(world), 6.5, 0.5);
        // Only this mite may pick up loot; it must outlive the other.
        kept.setCanPickUpLoot(true);
        AgingMob mite = spawn(world, new AgingMob(world), -6.5, 0.5);
        int tick = 0;
        for (; tick < 3000 && mite.isAlive(); ++tick) {
            mite.updateAnimation();
            kept.updateAnimation();
        }
        // The loop counter becomes 2400 when the mite dies during its 2400th update, which at 20
        // ticks a second is two minutes.
        assertEquals(2400, tick);
        assertTrue(kept.isAlive());
    }

    @Test
    void aSnowGolemThrowsSnowballsAtAHostileMob() {
        World2 world = field();
        // Golem at x 0.5 and zombie at 6.5, with no player in the world.
        RangedMob golem = spawn(world, new RangedMob(world), 0.5, 0.5);
        Zombie zombie = spawn(world, new Zombie(world), 6.5, 0.5);
        for (int tick = 0; tick < 400 && world.loadedEntityList.stream().noneMatch(e -> e instanceof ThrownProjectile); ++tick) golem.updateAnimation();
        assertSame(zombie, golem.getOwner());
        ThrownProjectile ball = (ThrownProjectile) world.loadedEntityList.stream().filter(e -> e instanceof ThrownProjectile).findFirst().get();
        // The product is positive only when the ball's x speed points toward the side where the
        // zombie is, wherever the ball started.
        assertTrue((zombie.posX - ball.posX) * ball.motionX > 0.0, "thrown toward the zombie (from where the golem had wandered)");
    }

    @Test
    void aSnowGolemWalkingToItsTargetStopsWhenTheTargetGoes() {
        World2 world = field();
        // Golem and zombie are 14 blocks apart, so the golem must walk before it can throw.
        RangedMob golem = spawn(world, new RangedMob(world), -9.5, 0.5);
        Zombie zombie = spawn(world, new Zombie(world), 4.5, 0.5);
        // Stops once a target is held and the navigator has a path under way.
        for (int tick = 0; tick < 600 && (golem.getOwner() == null || golem.getNavigator().isDone()); ++tick) golem.updateAnimation(); // it looks one time in ten
        assertFalse(golem.getNavigator().isDone(), "walking into range of the zombie");
        zombie.setDead();
        // Twenty updates after the zombie is removed are enough to clear the target.
        for (int tick = 0; tick < 20; ++tick) golem.updateAnimation();
        assertNull(golem.getOwner());
    }

    /** Ticks the mob until an entity of the kind is in the world; returns it. */
    private static Entity3 shotBy(World2 world, ArmedMob mob, Class<?> kind) {
        // Ticks only this mob for up to 400 updates; returns null if no entity of the class ever
        // appears.
        for (int tick = 0; tick < 400 && world.loadedEntityList.stream().noneMatch(kind::isInstance); ++tick) mob.updateAnimation();
        return (Entity3) world.loadedEntityList.stream().filter(kind::isInstance).findFirst().orElse(null);
    }

    /** The field in a server world (its tracker sends changed hand items, a mob's fall raises its dust) over the debug grid: air up to the grid at 70. */
    static World2 serverField() {
        // A World3 with seed 1, survival mode, the debug dimension type and a TickHost; it is
        // floored and given the rule exactly as field is.
        World2 world = new World3(new PlayerDataFile(), new LevelInfo(new LevelSettings(1L, InteractionMode.SURVIVAL, false, false, DimensionType.DEBUG), ""), 0, new TickHost());
        world.getGameRules().setOrCreate("", "true");
        ItemTestKit.fill(world, new BlockPos(-12, 63, -12), new BlockPos(12, 63, 12), Blocks.STONE);
        return world;
    }

    @Test
    void theBlazeShootsFireballsAtThePlayer() {
        World2 world = serverField();
        PlayerEntity player = player(world);
        // The blaze is 7 blocks on the player's negative x side, so a shot at the player has
        // positive x acceleration.
        SittingCreature blaze = spawn(world, new SittingCreature(world), -6.5, 0.5);
        blaze.rand.setSeed(0L); // its shots spread: seeded, one soon hits
        world.rand.setSeed(1L);
        // shotBy ticks only the blaze; from here on world.updateEntities moves the fireball and
        // every other entity.
        ThrownProjectile2 fireball = (ThrownProjectile2) shotBy(world, blaze, ThrownProjectile2.class);
        assertNotNull(fireball);
        assertSame(blaze, fireball.shooter);
        assertTrue(fireball.accelX > 0.0, "toward the player");
        double x = fireball.posX;
        world.updateEntities();
        assertTrue(fireball.posX > x, "flies");
        // Up to 200 world ticks until the player is set on fire.
        for (int tick = 0; tick < 200 && !player.isBurning(); ++tick) world.updateEntities();
        assertTrue(player.isBurning(), "a fireball hit the player");
    }

    @Test
    void theSkeletonWithABowAndTheWitchShootAtThePlayer() {
        World2 world = serverField();
        PlayerEntity player = player(world);
        ES skeleton = spawn(world, new ES(world), -6.5, 0.5);
        // Slot 0 of the skeleton is given a bow.
        skeleton.setItemInSlot(0, new ItemStack(Items.BOW));
        skeleton.rand.setSeed(0L); // seeded: it soon shoots, from where it stands
        world.rand.setSeed(1L);
        EntityArrow arrow = (EntityArrow) shotBy(world, skeleton, EntityArrow.class);
        assertNotNull(arrow);
        assertSame(skeleton, arrow.shooter);
        assertTrue(arrow.motionX > 0.0, "toward the player");
        float health = player.getHealth();
        for (int tick = 0; tick < 200 && player.getHealth() == health; ++tick) world.updateEntities();
        assertTrue(player.getHealth() < health, "an arrow hit the player");
        // A fresh server world for the witch, so nothing left from the skeleton part can
        // interfere.
        world = serverField();
        player = player(world);
        // The witch is on the player's positive x side, so its throw has negative x motion.
        LightningEntity witch = spawn(world, new LightningEntity(world), 4.5, 0.5);
        witch.rand.setSeed(0L); // it wanders before it throws: seeded, it stays near by
        world.rand.setSeed(1L);
        PotionProjectile potion = (PotionProjectile) shotBy(world, witch, PotionProjectile.class);
        assertNotNull(potion);
        assertSame(witch, potion.thrower);
        assertEquals(32660, potion.getPotionId()); // a healthy player near by
        assertTrue(potion.motionX < 0.0, "toward the player");
        // Only the potion is ticked now, for up to 40 updates until it breaks.
        for (int tick = 0; tick < 40 && potion.isAlive(); ++tick) potion.updateAnimation();
        assertFalse(potion.isAlive()); // broke where it landed (its effects come from hidden strings: none)
        assertTrue(potion.posX < 4.0, "flew toward the player");
    }

    @Test
    void anInstantHealingHurtsTheUndeadSkeleton() {
        World2 world = field();
        ES skeleton = spawn(world, new ES(world), 2.5, 0.5);
        float health = skeleton.getHealth();
        // No source entities, amplifier 0 and a factor of 1.0; the skeleton should lose exactly
        // 6.0 health.
        StatusEffect.EFFECT_7.applyInstantEffect(null, null, skeleton, 0, 1.0D); // instant health
        assertEquals(health - 6.0F, skeleton.getHealth());
    }

    @Test
    void aBatHangsUntilThePlayerComesNearThenFlies() {
        World2 world = field();
        PlayerEntity player = player(world);
        PerchingFlyer bat = spawn(world, new PerchingFlyer(world), 0.5, 0.5);
        // Raised to y 72, with the stone at 73 directly above it.
        bat.setPosition(0.5, 72.0, 0.5);
        world.setBlockState(new BlockPos(0, 73, 0), Blocks.STONE.getDefaultState(), 2); // a solid block above it: it stays hanging
        bat.rand.setSeed(7L);
        world.rand.setSeed(1L);
        for (int tick = 0; tick < 20; ++tick) bat.updateAnimation();
        assertTrue(bat.isPerching());
        // The player stands 2 blocks below the bat; a single update must wake it.
        player.setPosition(0.5, 70.0, 0.5);
        bat.updateAnimation();
        assertFalse(bat.isPerching());
        // The player is moved 40 blocks off, and the bat must then travel more than 1 block summed
        // over x, y and z within 40 updates.
        player.setPosition(40.5, 64.0, 0.5);
        for (int tick = 0; tick < 40; ++tick) bat.updateAnimation();
        assertTrue(Math.abs(bat.posX - 0.5) + Math.abs(bat.posY - 72.0) + Math.abs(bat.posZ - 0.5) > 1.0, "flew off");
    }

    @Test
    void theSilverfishBitesHidesInStoneAndWakesItsKin() {
        World2 world = field();
        PlayerEntity player = player(world);
        World biter = spawn(world, new World(world), 4.5, 0.5); // World.java is the silverfish
        float health = player.getHealth();
        for (int tick = 0; tick < 200 && player.getHealth() == health; ++tick) biter.updateAnimation();
        assertTrue(player.getHealth() < health);

        // hurt, it wakes the infested blocks around it (the rule read is on here: they break)
        BlockPos egg = new BlockPos(6, 64, 3);
        // The infested block sits about 3 blocks from where the silverfish stands after its bite.
        world.setBlockState(egg, Blocks.MONSTER_EGG.getDefaultState(), 2);
        biter.attackEntityFrom(DamageSource.causeMobDamage(player), 1.0F);
        for (int tick = 0; tick < 30; ++tick) biter.updateAnimation();
        assertSame(Blocks.AIR, world.getBlockState(egg).getBlock());

        // alone beside stone, it slips into a block and is gone
        player.setPosition(0.5, 64.0, 40.5);
        World hider = spawn(world, new World(world), -8.5, -8.5);
        // These four fills build 2-high walls at x -10, z -10, x -7 and z -7, closing a 2 by 2 pen
        // from x -9 to -8 and z -9 to -8 around the silverfish.
        ItemTestKit.fill(world, new BlockPos(-10, 64, -10), new BlockPos(-10, 65, -6), Blocks.STONE);
        ItemTestKit.fill(world, new BlockPos(-10, 64, -10), new BlockPos(-6, 65, -10), Blocks.STONE);
        ItemTestKit.fill(world, new BlockPos(-7, 64, -9), new BlockPos(-7, 65, -7), Blocks.STONE);
        ItemTestKit.fill(world, new BlockPos(-9, 64, -7), new BlockPos(-8, 65, -7), Blocks.STONE);
        for (int tick = 0; tick < 2000 && hider.isAlive(); ++tick) hider.updateAnimation();
        assertFalse(hider.isAlive());
        long eggs = 0;
        // Counts infested blocks in the 5 by 5 box round the pen from the floor up to y 65;
        // exactly one means it went into one stone block.
        for (int x = -10; x <= -6; ++x) for (int z = -10; z <= -6; ++z) for (int y = 63; y <= 65; ++y)
            if (world.getBlockState(new BlockPos(x, y, z)).getBlock() == Blocks.MONSTER_EGG) ++eggs;
        assertEquals(1, eggs);
    }

    @Test
    void anAngryMobTargetsThePlayerOnlyWhileAngry() {
        World2 world = field();
        PlayerEntity player = player(world);
        TargetingMob mob = spawn(world, new TargetingMob(world), 4.5, 0.5);
        // While not angry, 200 updates must pass without a target.
        for (int tick = 0; tick < 200; ++tick) mob.updateAnimation();
        assertNull(mob.getOwner());
        mob.becomeAngry();
        for (int tick = 0; tick < 600 && mob.getOwner() == null; ++tick) mob.updateAnimation(); // it looks one time in ten
        assertSame(player, mob.getOwner());
    }

    @Test
    void aShearedSheepEatsGrassAndGrowsItsWoolBack() {
        World2 world = field();
        // The stone floor is replaced with grass over the same 25 by 25 area.
        ItemTestKit.fill(world, new BlockPos(-12, 63, -12), new BlockPos(12, 63, 12), Blocks.GRASS);
        Creature sheep = spawn(world, new Creature(world), 0.5, 0.5); // Creature.java is the sheep
        sheep.setSheared(true);
        // Up to 30000 updates until the wool is back.
        for (int tick = 0; tick < 30000 && sheep.isSheared(); ++tick) sheep.updateAnimation();
        assertFalse(sheep.isSheared());
        int dirt = 0;
        for (int x = -12; x <= 12; ++x) for (int z = -12; z <= 12; ++z)
            if (world.getBlockState(new BlockPos(x, 63, z)).getBlock() == Blocks.DIRT) ++dirt;
        // Exactly one floor block turned to dirt across the whole 25 by 25 area.
        assertEquals(1, dirt); // the grass it ate
    }
}
