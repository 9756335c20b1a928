/*
 * Drives mobs in the field() world with the player from MobBehaviourTest, mostly by calling
 * updateAnimation tick by tick until an expected event or a tick cap. Each mob's rand is seeded
 * first so every run takes the same path. The tests check whom a mob targets through getOwner, how
 * much the player loses, the carrier's block lifting and teleporting, the fish's beam and its
 * sound, the wither's and dragon's boss rules, and what a writeToNbt and readFromNbt round trip
 * keeps.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.MobBehaviourTest.field;
import static unnamed.MobBehaviourTest.player;
import static unnamed.MobBehaviourTest.spawn;

import org.junit.jupiter.api.Test;

/** More mobs of the sample in the stone field with a player of MobBehaviourTest: hostile ones find, chase and attack it. */
class MobAttacksTest {

    @Test
    void aSpiderFindsChasesAndBitesThePlayer() {
        World2 world = field();
        PlayerEntity player = player(world);
        AngerableMob spider = spawn(world, new AngerableMob(world), 8.5, 0.5); // AngerableMob.java is the spider
        spider.rand.setSeed(3L);
        float health = player.getHealth();
        // The loop stops at the first change to the player's health, or after 200 ticks, so the
        // spider's position is read right after its bite.
        for (int tick = 0; tick < 200 && player.getHealth() == health; ++tick) spider.updateAnimation();
        assertSame(player, spider.getOwner());
        assertTrue(spider.posX < 4.0, "ran up to the player: " + spider.posX);
        assertTrue(player.getHealth() < health);
    }

    @Test
    void theNearestPlayerGoalTargetsTheClosestPlayerInRange() {
        World2 world = field();
        PlayerEntity near = player(world);
        // A second player from ItemTestKit is moved to x -10.5, 15 blocks west of the mob at 4.5.
        PlayerEntity far = ItemTestKit.player(world);
        far.setLocationAndAngles(-10.5, 64.0, 0.5, 0.0F, 0.0F);
        Zombie mob = spawn(world, new Zombie(world), 4.5, 0.5);
        NearestTargetGoal goal = new NearestTargetGoal(mob);
        assertTrue(goal.canUse());
        goal.start();
        assertSame(near, mob.getOwner());
        // Once the near player is invulnerable, canUse still holds and the next start settles on
        // the far one.
        near.abilities.invulnerable = true; // a player that cannot be hurt is no candidate
        assertTrue(goal.canUse());
        goal.start();
        assertSame(far, mob.getOwner());
    }

    /** Turns the player's eyes on the middle of the mob. */
    private static void stare(PlayerEntity player, Entity3 mob) {
        // dx and dz are the flat offsets to the mob; dy runs from the player's eyes to the middle
        // of the mob's box, its bottom plus half its height.
        double dx = mob.posX - player.posX, dz = mob.posZ - player.posZ;
        double dy = mob.getBoundingBox().minY + mob.height / 2.0F - (player.posY + player.getEyeHeight());
        // Yaw is atan2(-dx, dz) in degrees: a mob 8 blocks due east (dx 8, dz 0) gives -90; pitch
        // is the negated climb angle, so looking up gives a negative pitch.
        player.rotationYaw = player.rotationYawHead = (float) Math.toDegrees(Math.atan2(-dx, dz));
        player.rotationPitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }

    @Test
    void theBlockCarrierLiftsABlockAndSetsItDownAgain() {
        World2 world = field();
        world.setDayTime(18000L); // night: no daylight teleports
        // Dirt on every second x and z from -12 to 12 at y 64: 13 by 13, 169 blocks, with flag 2.
        for (int x = -12; x <= 12; x += 2) for (int z = -12; z <= 12; z += 2) world.setBlockState(new BlockPos(x, 64, z), Blocks.DIRT.getDefaultState(), 2);
        WanderingTeleporter carrier = spawn(world, new WanderingTeleporter(world), 1.5, 0.5); // the enderman
        carrier.rand.setSeed(7L);
        int tick = 0;
        // Ticks until the carried block is anything but air, at most 20000 ticks.
        for (; tick < 20000 && carrier.getCarriedBlock().getBlock() == Blocks.AIR; ++tick) carrier.updateAnimation();
        assertSame(Blocks.DIRT, carrier.getCarriedBlock().getBlock());
        // One block lifted from the 169 leaves 168.
        assertEquals(168, dirtAt64(world));
        // The counter is reused: now ticks until it holds air again, at most 40000.
        for (tick = 0; tick < 40000 && carrier.getCarriedBlock().getBlock() != Blocks.AIR; ++tick) carrier.updateAnimation();
        assertSame(Blocks.AIR, carrier.getCarriedBlock().getBlock());
        assertEquals(169, dirtAt64(world) + dirtAt(world, 65)); // set down on a full block
    }

    private static int dirtAt64(World2 world) { return dirtAt(world, 64); }

    /**
     * Counts dirt in every column from -12 to 12 at height y, so it covers the step-2 grid and any
     * block set down between its points.
     */
    private static int dirtAt(World2 world, int y) {
        int n = 0;
        for (int x = -12; x <= 12; ++x) for (int z = -12; z <= 12; ++z) if (world.getBlockState(new BlockPos(x, y, z)).getBlock() == Blocks.DIRT) ++n;
        return n;
    }

    @Test
    void theBlockCarrierGoesForAPlayerWhoStaresAtItAndTeleportsFromShots() {
        World2 world = field();
        // A stone floor 49 by 49 at y 63, so wherever the carrier teleports it lands on stone, as
        // checked at the end.
        ItemTestKit.fill(world, new BlockPos(-24, 63, -24), new BlockPos(24, 63, 24), Blocks.STONE);
        world.setDayTime(18000L);
        PlayerEntity player = player(world);
        WanderingTeleporter carrier = spawn(world, new WanderingTeleporter(world), 8.5, 0.5);
        carrier.rand.setSeed(5L);
        // Re-aims the stare before each tick because the carrier moves; stops as soon as it has a
        // target.
        for (int tick = 0; tick < 20 && carrier.getOwner() == null; ++tick) {
            stare(player, carrier);
            carrier.updateAnimation();
        }
        assertSame(player, carrier.getOwner()); // stared at, it goes for the player (stared at close by, it would teleport)
        assertTrue(carrier.isAggressive());
        // The player's head is turned half a turn away, so the next ticks have no stare in them.
        player.rotationYawHead = player.rotationYaw + 180.0F;
        float health = player.getHealth();
        for (int tick = 0; tick < 200 && player.getHealth() == health; ++tick) carrier.updateAnimation();
        assertTrue(player.getHealth() < health, "hit the player");

        double x = carrier.posX, z = carrier.posZ;
        Entity3 arrow = new ThrownProjectile(world);
        // Indirect damage from a projectile owned by the player; the call still returns true
        // though the health is left at its maximum.
        assertTrue(carrier.attackEntityFrom(DamageSource.causeIndirectDamage(arrow, player), 4.0F));
        assertEquals(carrier.getMaxHealth(), carrier.getHealth()); // not hurt: it teleported away instead
        assertTrue(Math.abs(carrier.posX - x) + Math.abs(carrier.posZ - z) > 0.5, "teleported");
        assertSame(Blocks.STONE, world.getBlockState(new BlockPos(carrier.posX, carrier.posY - 1.0, carrier.posZ)).getBlock());
    }

    @Test
    void aSavedCarrierReadsItsBlockBackFromOneHiddenKey() {
        World2 world = field();
        WanderingTeleporter carrier = spawn(world, new WanderingTeleporter(world), 1.5, 0.5);
        carrier.setCarriedBlock(Blocks.CLAY.getDefaultState());
        CompoundTag tag = new CompoundTag();
        carrier.writeToNbt(tag);
        // both keys decode to "": the block id is overwritten by the metadata 0 (and so is every key of the bases)
        assertEquals(0, tag.getShort(""));
        WanderingTeleporter read = new WanderingTeleporter(world);
        read.readFromNbt(tag);
        assertSame(Blocks.AIR, read.getCarriedBlock().getBlock()); // block 0 with metadata 0: the clay is lost
    }

    @Test
    void theGuardianFishLocksItsBeamOnThePlayerAndHurtsIt() {
        World2 world = field();
        // Water fills x and z from -12 to 12 and y 64 to 68, so the fish, lifted to y 65, is
        // inside it.
        ItemTestKit.fill(world, new BlockPos(-12, 64, -12), new BlockPos(12, 68, 12), Blocks.WATER);
        PlayerEntity player = player(world);
        Blaze fish = spawn(world, new Blaze(world), 7.5, 0.5); // Blaze.java is the guardian-type fish
        fish.setPosition(7.5, 65.0, 0.5);
        fish.rand.setSeed(11L);
        float health = player.getHealth();
        boolean locked = false;
        int tick = 0;
        for (; tick < 400 && player.getHealth() == health; ++tick) {
            fish.updateAnimation();
            // Recorded over every tick, since after the hit the fish lets the target go and a
            // check at the end would miss it.
            locked |= fish.hasTarget() && fish.getTarget() == player;
        }
        assertTrue(locked, "the beam's target id named the player");
        assertEquals(health - 6.0F, player.getHealth()); // magic 1, then its attack damage 6 counted over it in the same hurt time
        assertNull(fish.getOwner()); // the hit lets the target go
    }

    @Test
    void theFishsBeamSoundStartsWithItsBeamAndFollowsItUntilItDies() throws Exception {
        // The sound work runs inside GlRenderTest.onLoop, which hands back the float array built
        // in the block.
        float[] heard = GlRenderTest.onLoop(() -> {
            ResourceReloader2 sounds = Game.getInstance().getSoundHandler();
            // Registers an event under the name the beam sound plays with, its one layer pointing
            // at "test", "beam", so there is something to play.
            Texture event = new Texture(new ResourceLocation(""), 1.0D, 1.0D, TextureType.MOBS); // its hidden sound name is ""
            event.addLayer(new TextureLayer(new TextureInfo(new ResourceLocation("test", "beam"), 1.0D, 1.0D, false), 1));
            sounds.cache.register(event);
            World2 world = field();
            ItemTestKit.fill(world, new BlockPos(-12, 64, -12), new BlockPos(12, 68, 12), Blocks.WATER);
            PlayerEntity player = player(world);
            Blaze fish = spawn(world, new Blaze(world), 7.5, 0.5);
            fish.setPosition(7.5, 65.0, 0.5);
            fish.rand.setSeed(11L);
            for (int tick = 0; tick < 400 && !fish.hasTarget(); ++tick) fish.updateAnimation();
            // Reflection reaches the handler's private renderer and its playing map, to find the
            // PulseEffect that is playing.
            java.lang.reflect.Field system = ResourceReloader2.class.getDeclaredField("renderer");
            system.setAccessible(true);
            java.lang.reflect.Field playing = ResourceRenderer.class.getDeclaredField("playing");
            playing.setAccessible(true);
            PulseEffect beam = null;
            for (Object sound : ((java.util.Map<?, ?>) playing.get(system.get(sounds))).keySet()) {
                if (sound instanceof PulseEffect) beam = (PulseEffect) sound;
            }
            // With no beam sound the empty array fails the length check below with its message.
            if (beam == null) return new float[0];
            // The fish moves to x 5 and one tick later the sound's x must have followed it.
            fish.posX = 5.0;
            sounds.tick();
            float x = beam.getXPosF(), volume = beam.getVolume(), pitch = beam.getPitch();
            // Marking the fish dead and ticking once more must leave the sound handler no longer
            // listening to the beam.
            fish.isDead = true;
            sounds.tick();
            return new float[] {x, volume, pitch, sounds.hasListener(beam) ? 1 : 0};
        });
        assertEquals(4, heard.length, "the beam's start played the beam sound");
        assertEquals(5.0F, heard[0], "it follows the fish");
        // Worked: a pitch of 0.95 gives progress 0.5, so the volume must be 0.25.
        float progress = (heard[2] - 0.7F) / 0.5F; // the pitch rises with the beam's charge, the volume with its square
        assertEquals(progress * progress, heard[1], 1.0E-4F, java.util.Arrays.toString(heard));
        assertEquals(0, heard[3], "and stops when the fish dies");
    }

    @Test
    void aSavedElderFishReadsBackElder() {
        World2 world = field();
        Blaze fish = spawn(world, new Blaze(world), 0.5, 0.5);
        fish.setCharged(true); // the elder: bigger, stronger, kept
        // Being charged raises the base maximum health to 80.
        assertEquals(80.0, fish.getAttributeInstance(Attributes.MAX_HEALTH).getBaseValue());
        CompoundTag tag = new CompoundTag();
        fish.writeToNbt(tag);
        // The boolean under that key must read back true, and the read copy must be charged and
        // 1.9975 wide.
        assertTrue(tag.getBoolean("")); // its flag is the last value under the one hidden key
        Blaze read = new Blaze(world);
        read.readFromNbt(tag);
        assertTrue(read.isCharged());
        assertEquals(1.9975F, read.width);
    }

    @Test
    void theWitherShootsSkullsFromItsSideHeadsAtThePlayer() {
        World2 world = field();
        WitherBoss wither = spawn(world, new WitherBoss(world), 0.5, 8.5);
        // The wither hovers at y 67, eight blocks south of the field's middle; the player is
        // spawned after it.
        wither.setPosition(0.5, 67.0, 8.5);
        PlayerEntity player = player(world); // (an entity id of 0 would be no head target)
        wither.rand.setSeed(13L);
        for (int tick = 0; tick < 40; ++tick) wither.updateAnimation();
        java.util.List<TileEntityChest> skulls = new java.util.ArrayList<>();
        // Every TileEntityChest entity in the world is one of the wither's skulls.
        for (Object e : world.loadedEntityList) if (e instanceof TileEntityChest) skulls.add((TileEntityChest) e); // the wither skull
        assertFalse(skulls.isEmpty());
        assertTrue(skulls.stream().allMatch(s -> s.shooter == wither && s.accelZ < 0.0), "shot toward the player");
        // Either side head, 1 or 2, must hold the player's entity id.
        assertTrue(wither.getHeadTarget(1) == player.getEntityId() || wither.getHeadTarget(2) == player.getEntityId());
        float health = player.getHealth();
        // Only the first skull is ticked, until it dies or 100 ticks pass.
        for (int tick = 0; tick < 100 && skulls.get(0).isAlive(); ++tick) skulls.get(0).updateAnimation();
        assertTrue(player.getHealth() < health, "a skull hit the player");
    }

    @Test
    void aRevivedWitherWaitsInvulnerableAndItsTimeIsSaved() {
        World2 world = field();
        WitherBoss wither = spawn(world, new WitherBoss(world), 0.5, 0.5);
        wither.reviveBoss(); // as built from soul sand and skulls
        assertEquals(100.0F, wither.getHealth());
        assertFalse(wither.attackEntityFrom(DamageSource.GENERIC, 5.0F)); // no harm while it charges
        for (int tick = 0; tick < 20; ++tick) wither.updateAnimation();
        // After 20 ticks the invulnerable time reads 200, and the health has climbed past 100.
        assertEquals(200, wither.getInvulnTime());
        assertTrue(wither.getHealth() > 100.0F, "heals while charging");
        CompoundTag tag = new CompoundTag();
        wither.writeToNbt(tag);
        assertEquals(200, tag.getInt("")); // the last value under the one hidden key
        WitherBoss read = new WitherBoss(world);
        read.readFromNbt(tag);
        assertEquals(200, read.getInvulnTime());
    }

    @Test
    void theDragonFliesAtThePlayerAndItsHeadHitsIt() {
        World2 world = field();
        PlayerEntity player = player(world);
        DragonBoss dragon = spawn(world, new DragonBoss(world), 0.5, 30.5);
        dragon.setPosition(0.5, 72.0, 30.5);
        dragon.rand.setSeed(17L);
        float health = player.getHealth();
        int tick = 0;
        // Ticks until the player is first hurt, at most 1200.
        for (; tick < 1200 && player.getHealth() == health; ++tick) dragon.updateAnimation();
        assertEquals(health - 10.0F, player.getHealth()); // its head: 10, as a mob's hit
        assertTrue(dragon.getDistanceToEntity(player) < 12.0F, "flew up to the player");
        assertEquals(7, dragon.getParts().length); // head, body, three tail parts, two wings
    }

    @Test
    void theDragonIsHurtOnlyThroughItsParts() {
        World2 world = field();
        PlayerEntity player = player(world);
        DragonBoss dragon = spawn(world, new DragonBoss(world), 0.5, 30.5);
        assertFalse(dragon.attackEntityFrom(DamageSource.causePlayerDamage(player), 20.0F)); // not on its own box
        assertEquals(200.0F, dragon.getHealth());
        // 20 to the head counts in full: 200 falls to 180.
        assertTrue(dragon.head.attackEntityFrom(DamageSource.causePlayerDamage(player), 20.0F));
        assertEquals(180.0F, dragon.getHealth()); // the head takes it whole
        // Cleared so the wing's hit is not judged inside the head hit's hurt time.
        dragon.hurtResistantTime = 0;
        dragon.wingLeft.attackEntityFrom(DamageSource.causePlayerDamage(player), 20.0F);
        // Worked: 20 / 4 + 1 = 6, so 180 falls to 174.
        assertEquals(174.0F, dragon.getHealth()); // other parts a quarter and one
    }

    @Test
    void theDeadDragonLeavesTheExitPortalWithTheEggOnTopOfItsPillar() {
        World2 world = field();
        DragonBoss dragon = spawn(world, new DragonBoss(world), 0.5, 30.5);
        // At 199, one more death update reaches the last step, which builds the exit portal.
        dragon.deathTicks = 199;
        dragon.onDeathUpdate();
        // The centre is the dragon's own column at y 64: portal one block east, a wall torch two
        // up and one west, the egg four up.
        BlockPos centre = new BlockPos(0, 64, 30);
        assertSame(Blocks.END_PORTAL, world.getBlockState(centre.east()).getBlock());
        assertSame(Blocks.WALL_TORCH, world.getBlockState(centre.up(2).west()).getBlock());
        assertSame(Blocks.DRAGON_EGG, world.getBlockState(centre.up(4)).getBlock());
    }

    @Test
    void theDragonBreaksTheBlocksItsBodyFliesIntoButNotObsidian() {
        World2 world = field();
        DragonBoss dragon = spawn(world, new DragonBoss(world), 0.5, 30.5);
        // Dirt and obsidian side by side at y 65 where the dragon was placed; one update must
        // clear the dirt and keep the obsidian.
        BlockPos dirt = new BlockPos(0, 65, 30);
        BlockPos obsidian = new BlockPos(1, 65, 30);
        world.setBlockState(dirt, Blocks.DIRT.getDefaultState());
        world.setBlockState(obsidian, Blocks.OBSIDIAN.getDefaultState());
        dragon.updateAnimation();
        assertTrue(world.isAirBlock(dirt));
        assertSame(Blocks.OBSIDIAN, world.getBlockState(obsidian).getBlock());
    }

    @Test
    void aRabbitHopsAfterAPlayerHoldingACarrot() {
        World2 world = field();
        PlayerEntity player = player(world);
        // The carrot goes in the player's selected slot, the item the rabbit follows.
        player.inventory.setInventorySlotContents(player.inventory.currentItem, new ItemStack(Items.CARROT));
        ChestedHorseEntity rabbit = spawn(world, new ChestedHorseEntity(world), 7.5, 0.5); // ChestedHorseEntity.java is the rabbit
        rabbit.rand.setSeed(19L);
        boolean hopped = false;
        for (int tick = 0; tick < 200; ++tick) {
            rabbit.updateAnimation();
            // Counts any tick where the rabbit is mid-jump and off the ground.
            hopped |= rabbit.isInJump() && !rabbit.onGround;
        }
        assertTrue(hopped);
        assertTrue(rabbit.posX < 4.0, "came to the carrot: " + rabbit.posX);
    }

    @Test
    void theKillerRabbitBitesThePlayerAndASaveLosesItsKind() {
        World2 world = field();
        PlayerEntity player = player(world);
        ChestedHorseEntity rabbit = spawn(world, new ChestedHorseEntity(world), 5.5, 0.5);
        // Variant 99 makes it the killer kind.
        rabbit.setVariant(99); // the killer: it hunts players and wolves
        rabbit.rand.setSeed(23L);
        float health = player.getHealth();
        for (int tick = 0; tick < 300 && player.getHealth() == health; ++tick) rabbit.updateAnimation();
        assertSame(player, rabbit.getOwner());
        // One bite takes exactly 8.
        assertEquals(health - 8.0F, player.getHealth());
        CompoundTag tag = new CompoundTag();
        rabbit.writeToNbt(tag);
        ChestedHorseEntity read = new ChestedHorseEntity(world);
        read.readFromNbt(tag);
        assertEquals(0, read.getVariant()); // variant and the raid timer share the hidden key: the timer, 0, is read as the kind
    }

    @Test
    void aTamedCatGoesToSitOnALitFurnace() {
        World2 world = field();
        PlayerEntity player = player(world);
        // A lit furnace at 4, 64, 3, set with flag 2.
        world.setBlockState(new BlockPos(4, 64, 3), Blocks.LIT_FURNACE.getDefaultState(), 2);
        VariantEntity cat = spawn(world, new VariantEntity(world), -1.5, -1.5); // the ocelot stand-in runs AutomatedMachine
        cat.setTamed(true);
        // Tamed, and owned by the player through the player's entity string.
        cat.setOwnerId(player.getEntityString());
        cat.rand.setSeed(29L);
        for (int tick = 0; tick < 400 && !cat.isSitting(); ++tick) cat.updateAnimation();
        assertTrue(cat.isSitting()); // reached: it sits down as it gets up there
        // Twenty more ticks must keep it sitting, in the block above the furnace.
        for (int tick = 0; tick < 20; ++tick) cat.updateAnimation();
        assertTrue(cat.isSitting());
        assertEquals(new BlockPos(4, 65, 3), new BlockPos(cat)); // on top of the furnace
    }
}
