/*
 * Exercises minecarts on a stone floor from floor(): a derailed cart rolling and breaking, the
 * fuelled cart pushing itself along a rail line, two carts meeting, and a hopper cart spilling its
 * slots. Carts advance through world.updateEntities(), so each cart must be spawned before those
 * ticks. Breaking is driven by attackEntityFrom with plain GENERIC damage.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MinecartTest {
    /**
     * A concrete player with a fresh random-UUID GameProfile; it never reports itself a spectator,
     * so it can interact with the cart.
     */
    static class Player extends PlayerEntity {
        Player(World2 world, String name) { super(world, new com.mojang.authlib.GameProfile(java.util.UUID.randomUUID(), name)); }
        @Override public boolean isSpectator() { return false; }
    }

    private static World2 floor() {
        World2 world = new World2();
        // Stone at y 63 for x -4 to 20 and z -4 to 4, so carts placed at y 64 rest on it along the
        // whole run of the rail test.
        for (int x = -4; x <= 20; ++x) for (int z = -4; z <= 4; ++z) world.setBlockState(new BlockPos(x, 63, z), Blocks.STONE.getDefaultState());
        return world;
    }

    @Test
    void aCartOffTheRailsRollsOnlyAShortWayAndBreaksIntoItsItem() {
        World2 world = floor();
        AbstractMinecart cart = AbstractMinecart.createMinecart(world, 0.5, 64.0, 0.5, MinecartType.RIDEABLE);
        world.spawnEntity(cart);
        // One update first, before any push, so the cart starts the run settled where it was
        // placed.
        world.updateEntities();
        cart.addVelocity(2.0, 0.0, 0.0); // clamped to the derailed top speed, then halved on the ground each tick
        for (int tick = 0; tick < 40; ++tick) world.updateEntities();
        // A push of 2 ends somewhere between 0.6 and 2.0 and the cart is at rest after 40 ticks.
        assertTrue(cart.posX > 0.6 && cart.posX < 2.0, "rolled to " + cart.posX);
        assertEquals(0.0, cart.motionX, 1e-3);

        assertTrue(cart.attackEntityFrom(DamageSource.GENERIC, 3.0F));
        assertTrue(cart.isAlive()); // 30 damage holds
        // Worked: 3 then 2 adds up to 5, counted as 50, which is past the 40 the cart can hold.
        cart.attackEntityFrom(DamageSource.GENERIC, 2.0F);
        assertFalse(cart.isAlive()); // over 40 breaks
        assertTrue(world.loadedEntityList.stream().anyMatch(e -> e instanceof ItemPickup && ((ItemPickup) e).getStack().getItem() == Items.MINECART));
    }

    @Test
    void theFurnaceCartBurnsCoalAndPushesItselfAlongTheRails() {
        World2 world = floor();
        // The rail block is built here directly; every block from x 0 to 20 at y 64 gets its KEY
        // set to EAST_WEST.
        PropertyNodeType rail = new PropertyNodeType();
        for (int x = 0; x <= 20; ++x) world.setBlockState(new BlockPos(x, 64, 0), rail.getDefaultState().withValue(PropertyNodeType.KEY, RailDirection.EAST_WEST));
        Player player = new Player(world, "Steve");
        player.setPosition(-1.0, 64.0, 0.5); // west of the cart: the push points east
        player.inventory.addItemStackToInventory(new ItemStack(Items.COAL, 2));
        FuelledCart cart = (FuelledCart) AbstractMinecart.createMinecart(world, 0.5, 64.0, 0.5, MinecartType.FUELLED);
        world.spawnEntity(cart);
        // Handing the coal over returns true and takes one of the two, leaving a stack of 1 in the
        // player's hand.
        assertTrue(cart.interact(player));
        assertEquals(1, player.inventory.getCurrentItem().count); // one coal burnt
        for (int tick = 0; tick < 40; ++tick) world.updateEntities();
        assertTrue(cart.isPowered());
        assertTrue(cart.posX > 4.0, "pushed along the rails to " + cart.posX);
        // After 40 ticks it must be past x 4, still at z 0.5 and within 0.2 of y 64.
        assertEquals(0.5, cart.posZ, 1e-6); // the rails keep it on its line
        assertEquals(64.0, cart.posY, 0.2);
    }

    @Test
    void twoCartsNoseToTailOnAStraightRailShareTheirSpeedWhenTheyMeet() {
        World2 world = floor();
        AbstractMinecart behind = AbstractMinecart.createMinecart(world, 0.5, 64.0, 0.5, MinecartType.RIDEABLE);
        AbstractMinecart ahead = AbstractMinecart.createMinecart(world, 1.3, 64.0, 0.5, MinecartType.RIDEABLE);
        behind.rotationYaw = ahead.rotationYaw = 180.0F; // rolling east along x, as their update sets it
        behind.motionX = 0.4;
        // The carts are never spawned: the collision is called directly with the cart ahead 0.8
        // east of the one behind, which alone is moving at 0.4.
        behind.applyEntityCollision(ahead);
        assertTrue(ahead.motionX > 0.2, "the cart ahead is pushed on: " + ahead.motionX);
        assertTrue(behind.motionX < 0.3, "the cart behind slows: " + behind.motionX);
    }

    @Test
    void aBrokenStorageCartSpillsItsContents() {
        World2 world = floor();
        // The same game rule the damage tests set, set before the cart spawns.
        world.getGameRules().setOrCreate("", "true"); // the files' rule names decode to ""
        AbstractInventoryEntity cart = (AbstractInventoryEntity) AbstractMinecart.createMinecart(world, 0.5, 64.0, 0.5, MinecartType.HOPPER);
        world.spawnEntity(cart);
        cart.setInventorySlotContents(2, new ItemStack(Items.BONE, 7));
        assertEquals(7, cart.getStackInSlot(2).count);
        // 5 of GENERIC is counted as 50, past what a cart holds, so this one hit breaks it.
        cart.attackEntityFrom(DamageSource.GENERIC, 5.0F);
        assertFalse(cart.isAlive());
        int bones = 0;
        // Sums the counts of every bone pickup, so the check holds however many pickups the seven
        // bones end up split across.
        for (Object e : world.loadedEntityList) {
            if (e instanceof ItemPickup && ((ItemPickup) e).getStack().getItem() == Items.BONE) bones += ((ItemPickup) e).getStack().count;
        }
        assertEquals(7, bones);
    }
}
