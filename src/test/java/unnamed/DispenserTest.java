/*
 * Exercises dispenser behaviours. Most tests apply a behaviour to a dispenser stub from
 * ItemTestKit in a bare World2, then inspect the shrunken stack and the newest entry of the
 * world's loaded entity list. The armour test checks the predicate that picks a wearer. The last
 * test runs on the started game's integrated server instead: it builds two dispensers and a torch
 * next to the player and waits on the server loop for a thrown snowball and a worn helmet. The
 * shared game is started and its world loaded once before all tests, and cleared after them.
 */
package unnamed;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DispenserTest {
    /**
     * Set once in join and read by the last test to find the server-side player through the
     * session's username.
     */
    static Game game;

    @BeforeAll
    static void join() throws Exception {
        game = TestGame.start();
        // Loads a world with seed 42 on the server loop, so the server has a world and a player
        // before any test needs them.
        IntegratedServerTest.onLoop(() -> game.loadWorld(42L));
    }

    /** Leaves the world as the other tests that load one do: no world, no player. */
    @AfterAll
    static void leave() throws Exception {
        IntegratedServerTest.onLoop(() -> {
            game.player = null;
            game.loadWorld(null, null);
            return null;
        });
    }

    /**
     * A minimal projectile that records the aim it is given instead of moving, so a test can read
     * the heading, speed and inaccuracy exactly as they were passed.
     */
    static class Dart extends Entity3 implements ProjectileAim {
        double[] heading;

        Dart(World2 world) {
            super(world);
        }

        @Override
        protected void entityInit() {
        }

        @Override
        public void onMove(double x, double y, double z, float speed, float inaccuracy) {
            // The values are kept in the order x, y, z, speed, inaccuracy, which is the layout the
            // arrow assertion compares against.
            this.heading = new double[]{x, y, z, speed, inaccuracy};
        }
    }

    /**
     * The tests rely on the entity a behaviour just spawned being the last entry. With an empty
     * list, get(-1) throws an IndexOutOfBoundsException.
     */
    private static Object lastEntity(World2 world) {
        return world.loadedEntityList.get(world.loadedEntityList.size() - 1);
    }

    @Test
    void defaultBehaviourDropsOneItemOutOfTheFrontFace() {
        World2 world = new World2();
        BlockContext source = ItemTestKit.dispenser(world, new BlockPos(0, 64, 0), Direction2.EAST);
        ItemStack stack = new ItemStack(Items.APPLE, 5);
        // The behaviour returns the very stack it was given, shrunk in place from 5 to 4, and the
        // pickup it drops holds a single item.
        assertSame(stack, new ParticleSpawner().apply(source, stack));
        assertEquals(4, stack.count);
        ItemPickup drop = (ItemPickup) lastEntity(world);
        assertEquals(1, drop.getEntityItem().count);
        // With the dispenser at block 0 facing east, the drop spawns at x 1.2 and moves further
        // east.
        assertEquals(1.2D, drop.posX, 1.0E-6);
        assertTrue(drop.motionX > 0.0D);
    }

    @Test
    void eachBehaviourSpawnsWhatItDispenses() {
        World2 world = new World2();
        BlockPos at = new BlockPos(0, 64, 0);
        BlockContext source = ItemTestKit.dispenser(world, at, Direction2.NORTH);
        // TNT: a primed fuse in the block in front
        ItemStack tnt = new ItemStack(Blocks.TNT, 2);
        new ItemLightningStrike().apply(source, tnt);
        assertEquals(1, tnt.count);
        PrimedFuse fuse = (PrimedFuse) lastEntity(world);
        // Facing north from block 0, 64, 0, the fuse is centred in the block in front, at x 0.5
        // and z -0.5.
        assertEquals(0.5D, fuse.posX, 1.0E-6);
        assertEquals(-0.5D, fuse.posZ, 1.0E-6);
        // fire charge: a small fireball
        ItemStack charge = new ItemStack(Items.FIRE_CHARGE, 2);
        new SmokeEffect().apply(source, charge);
        assertEquals(1, charge.count);
        assertTrue(lastEntity(world) instanceof ThrownProjectile2);
        // firework: a rocket
        ItemStack rocket = new ItemStack(Items.FIREWORKS, 2);
        new ProjectileDispenseBehavior().apply(source, rocket);
        assertEquals(1, rocket.count);
        assertTrue(lastEntity(world) instanceof ProjectileEntity);
        // a projectile behaviour aims its projectile along the facing
        ThrowableItem thrower = new ThrowableItem() {
            @Override
            protected ProjectileAim createProjectile(World2 w, EntityType position) {
                Dart dart = new Dart(w);
                dart.setPosition(position.getX(), position.getY(), position.getZ());
                return dart;
            }
        };
        ItemStack darts = new ItemStack(Items.ARROW, 3);
        thrower.apply(source, darts);
        assertEquals(2, darts.count);
        Dart dart = (Dart) lastEntity(world);
        // Expected aim: the north facing (0, 0, -1) with 0.1 added to y, speed 1.1 and inaccuracy
        // 6.0.
        assertArrayEquals(new double[]{0.0D, 0.1D, -1.0D, 1.1D, 6.0D}, dart.heading, 1.0E-6);
        // The position handed to createProjectile puts the dart at z -0.2, just past the
        // dispenser's north face at z 0.
        assertEquals(-0.2D, dart.posZ, 1.0E-6);
    }

    @Test
    void boatGoesOnWaterElseItIsDropped() {
        World2 world = new World2();
        BlockPos at = new BlockPos(0, 64, 0);
        BlockContext source = ItemTestKit.dispenser(world, at, Direction2.SOUTH);
        ItemStack boats = new ItemStack(Items.BOAT, 2);
        // With no water in front, the boat behaviour falls back to dropping the boat as an item
        // pickup, and it still uses up one boat.
        new FlowBehavior().apply(source, boats);
        assertEquals(1, boats.count);
        assertTrue(lastEntity(world) instanceof ItemPickup);
        // Water in the block to the south switches the same behaviour to spawning a boat entity.
        world.setBlockState(at.south(), Blocks.WATER.getDefaultState(), 2);
        new FlowBehavior().apply(source, boats);
        assertEquals(0, boats.count);
        BoatEntity boat = (BoatEntity) lastEntity(world);
        // The second boat empties the stack to 0. Its entity sits at y 65.5 and z 1.625, over the
        // water block at z 1.
        assertEquals(65.5D, boat.posY, 1.0E-6);
        assertEquals(1.625D, boat.posZ, 1.0E-6);
    }

    @Test
    void armourGoesOnlyOnLivingEntitiesWithThatSlotFree() {
        World2 world = new World2();
        PlayerEntity player = ItemTestKit.player(world);
        TargetablePredicate helmetTarget = new TargetablePredicate(new ItemStack(Items.IRON_HELMET));
        // A living entity whose head slot is free accepts the helmet. Filling armour index 3 makes
        // it refuse a second helmet, while the chest slot still accepts a chestplate.
        assertTrue(helmetTarget.apply(player));
        player.inventory.armorInventory[3] = new ItemStack(Items.LEATHER_HELMET);
        assertFalse(helmetTarget.apply(player));
        assertTrue(new TargetablePredicate(new ItemStack(Items.IRON_CHESTPLATE)).apply(player));
        // A primed fuse has no armour slots, so it is never a target for the helmet.
        assertFalse(helmetTarget.apply(new PrimedFuse(world)));
    }

    @Test
    void onlySplashPotionsAreThrownAndArmourWithNoWearerInFrontIsDropped() {
        World2 world = new World2();
        BlockContext source = ItemTestKit.dispenser(world, new BlockPos(0, 64, 0), Direction2.EAST);
        // Both calls use the behaviour the dispenser block has registered for potions, and only
        // the stack's damage value differs. The test asserts that the first stack is dropped and
        // the second is thrown with its value kept.
        DispenserBlock.getBehaviour(Items.POTION).apply(source, new ItemStack(Items.POTION, 1, 8197));
        assertTrue(lastEntity(world) instanceof ItemPickup);
        DispenserBlock.getBehaviour(Items.POTION).apply(source, new ItemStack(Items.POTION, 1, 16389));
        assertEquals(16389, ((PotionProjectile) lastEntity(world)).getPotionId());
        // Boots with nobody in front fall back to the default drop.
        DispenserBlock.getBehaviour(Items.IRON_BOOTS).apply(source, new ItemStack(Items.IRON_BOOTS));
        assertTrue(lastEntity(world) instanceof ItemPickup);
    }

    @Test
    void poweredDispensersInTheStartedWorldThrowASnowballAndPutAHelmetOnThePlayerInFront() throws Exception {
        // The server's first world and the server-side player that matches the client session's
        // name. All block edits below run on the server loop.
        World3 server = Game.getServer().worldServers[0];
        Vehicle player = Game.getServer().getServerPlayerList().getPlayerByName(game.getSession().getUsername());
        IntegratedServerTest.onLoop(() -> {
            // west of the player: a dispenser facing it, a torch on stone, a dispenser facing the open sky
            BlockPos feet = new BlockPos(player);
            // Clears four blocks above the spot of the upward-facing dispenser so the snowball has
            // open air.
            for (int y = 1; y < 5; ++y) server.setBlockToAir(feet.west(3).up(y));
            server.setBlockState(feet.west(2).down(), Blocks.STONE.getDefaultState());
            server.setBlockState(feet.west(), Blocks.DISPENSER.getDefaultState().withValue(DispenserBlock.FACING, Direction2.EAST));
            server.setBlockState(feet.west(3), Blocks.DISPENSER.getDefaultState().withValue(DispenserBlock.FACING, Direction2.UP));
            ((DispenserBlockEntity) server.getBlockEntity(feet.west())).setInventorySlotContents(0, new ItemStack(Items.IRON_HELMET));
            ((DispenserBlockEntity) server.getBlockEntity(feet.west(3))).setInventorySlotContents(0, new ItemStack(Items.SNOWBALL));
            // The torch goes between the two dispensers and is placed last, after both have been
            // filled, so neither is powered while it is still empty.
            server.setBlockState(feet.west(2), Blocks.REDSTONE_TORCH.getDefaultState());
            return null;
        });
        IntegratedServerTest.await(() -> server.loadedEntityList.stream().anyMatch(e -> e instanceof ThrownProjectile), "a snowball is thrown");
        // Both waits poll until their condition holds. Equipment slot 4 is checked, and then
        // armour index 3 is read; both are the helmet position here.
        IntegratedServerTest.await(() -> player.getEquipmentInSlot(4) != null, "the helmet is put on");
        assertSame(Items.IRON_HELMET, player.inventory.armorInventory[3].getItem());
    }
}
