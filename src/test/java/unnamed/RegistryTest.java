/*
 * Checks that blocks, items, block entities and mobs come out of the game's registries as the
 * expected classes and keep those classes through saving. Several tests reuse the ground world and
 * GROUND from ItemUseTest and a player from ItemTestKit; others build bare worlds. The dispenser
 * and menu tests drive real placement and ticks rather than calling constructors. The last test
 * starts TestGame and switches client modules on the loop thread. Its finally block switches them
 * back off so other tests see default block behaviour.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import org.junit.jupiter.api.Test;

/** The project's blocks, items, block entities and mobs as the game's registries hand them out. */
class RegistryTest {
    /**
     * Shared with ItemUseTest so the positions here match the world that ItemUseTest.ground()
     * builds.
     */
    private static final BlockPos GROUND = ItemUseTest.GROUND;

    @Test
    void aSpawnEggSpawnsItsMob() {
        World2 world = ItemUseTest.ground();
        // A provider is set before anything is spawned in this world.
        world.provider = new OverworldProvider();
        PlayerEntity player = ItemTestKit.player(world);
        // The egg with damage 50 is used on GROUND's top face; the new mob is the last loaded
        // entity, a Creeper standing at y 65.
        assertTrue(new ItemStack(Items.SPAWN_EGG, 1, 50).useOn(player, world, GROUND, Direction2.UP, 0.5F, 1.0F, 0.5F));
        Entity3 creeper = (Entity3) world.loadedEntityList.get(world.loadedEntityList.size() - 1);
        assertTrue(creeper instanceof Creeper);
        assertEquals(65.0D, creeper.posY, 1.0E-6);
        // Every registered egg id must spawn an entity of its registered class, and that entity
        // must map back to the same id.
        for (Object id : EntityRegistry.spawnEggs.keySet()) {
            Entity3 mob = FluidItem.spawnEntity(world, (Integer) id, 0.5D, 65.0D, 0.5D);
            assertSame(EntityRegistry.getClassFromId((Integer) id), mob.getClass());
            assertEquals(id, EntityRegistry.getEntityId(mob));
        }
    }

    @Test
    void blocksMakeTheProjectsBlockEntitiesWhichSaveUnderTheirMappings() {
        World2 world = ItemUseTest.ground();
        PlayerEntity player = ItemTestKit.player(world);
        // The brewing stand goes on top of GROUND and the flower pot on its east face, matching
        // the first two entries of places below.
        assertTrue(new ItemStack(Items.BREWING_STAND).useOn(player, world, GROUND, Direction2.UP, 0.5F, 1.0F, 0.5F));
        assertTrue(new ItemStack(Items.FLOWER_POT).useOn(player, world, GROUND, Direction2.EAST, 1.0F, 0.5F, 0.5F));
        world.setBlockState(GROUND.west(), Blocks.JUKEBOX.getDefaultState());
        world.setBlockState(GROUND.north(), Blocks.DISPENSER.getDefaultState());
        BlockPos[] places = {GROUND.up(), GROUND.east(), GROUND.west(), GROUND.north()};
        // kinds runs parallel to places, index for index.
        Class[] kinds = {BrewingStand.class, BlockEntityTag.class, ItemHolder.class, DispenserBlockEntity.class};
        for (int i = 0; i < places.length; i++) {
            BlockEntity2 blockEntity = world.getBlockEntity(places[i]);
            assertSame(kinds[i], blockEntity.getClass());
            CompoundTag tag = new CompoundTag();
            blockEntity.writeToNBT(tag);
            // Rebuilding from the written tag gives back the same class, so each class and its
            // saved mapping agree in both directions.
            assertSame(kinds[i], BlockEntity2.createAndLoad(tag).getClass());
        }
    }

    @Test
    void aDispenserPutsOutOneStackOnEachRisingEdgeThroughItsItemsBehaviour() {
        World2 world = new World2();
        BlockPos at = new BlockPos(0, 64, 0);
        // The dispenser faces east with two TNT in slot 4, its centre slot.
        world.setBlockState(at, Blocks.DISPENSER.getDefaultState().withValue(DispenserBlock.FACING, Direction2.EAST));
        DispenserBlockEntity dispenser = (DispenserBlockEntity) world.getBlockEntity(at);
        dispenser.setInventorySlotContents(4, new ItemStack(Blocks.TNT, 2));
        world.setBlockState(at.west().down(), Blocks.STONE.getDefaultState(), 2); // the torch stands on a solid block
        world.setBlockState(at.west(), Blocks.REDSTONE_TORCH.getDefaultState());
        // Within ten ticks one TNT leaves as a primed fuse at x 1.5, the centre of the block east
        // of the dispenser.
        for (int i = 0; i < 10; i++) world.tick();
        assertEquals(1, dispenser.getStackInSlot(4).count);
        assertEquals(1, world.loadedEntityList.size(), "still powered: one dispense only");
        PrimedFuse fuse = (PrimedFuse) world.loadedEntityList.get(0);
        assertEquals(1.5D, fuse.posX, 1.0E-6);
        // Breaking and relighting the torch gives a new rising edge. The apple, which has no
        // behaviour of its own, is dropped as a pickup and its slot empties to null.
        world.setBlockToAir(at.west());
        world.setBlockState(at.west(), Blocks.REDSTONE_TORCH.getDefaultState());
        dispenser.setInventorySlotContents(4, new ItemStack(Items.APPLE));
        for (int i = 0; i < 10; i++) world.tick();
        assertNull(dispenser.getStackInSlot(4));
        assertTrue(world.loadedEntityList.get(1) instanceof ItemPickup, "an item without a behaviour of its own is dropped");
    }

    @Test
    void craftingTableAnvilAndEnchantingTableOpenTheirMenusAndTheFurnaceItsOwn() {
        World2 world = new World2();
        // The player stands at z 2.5, close to the three blocks placed along z 0.
        Vehicle player = new Vehicle(world, new GameProfile(UUID.nameUUIDFromBytes(new byte[]{2}), "tester"));
        player.setPosition(0.5D, 64.0D, 2.5D);
        BlockBreakController controller = new BlockBreakController(world);
        Config[] blocks = {Blocks.CRAFTING_TABLE, Blocks.ANVIL, Blocks.ENCHANTING_TABLE};
        Class[] menus = {WorkbenchContainer.class, AnvilMenu.class, EnchantmentTableContainer.class};
        for (int i = 0; i < blocks.length; i++) {
            BlockPos pos = new BlockPos(i, 64, 0);
            world.setBlockState(pos, blocks[i].getDefaultState());
            // Using an empty hand on each block opens its menu as the player's open container.
            assertTrue(controller.useItemOnBlock(player, world, null, pos, Direction2.UP, 0.5F, 1.0F, 0.5F));
            assertSame(menus[i], player.openContainer.getClass());
            assertTrue(player.openContainer.canInteractWith(player), "the menu knows its block");
        }
        world.setBlockState(GROUND.up(), Blocks.FURNACE.getDefaultState());
        // The furnace menu is built directly: slot 2 is the experience-giving output, and 39 slots
        // are the furnace's 3 plus the player's 36.
        Container furnace = ((FurnaceTileEntity) world.getBlockEntity(GROUND.up())).createContainer(player.inventory, player);
        assertTrue(furnace.getSlot(2) instanceof ExperienceSlot);
        assertEquals(39, furnace.inventorySlots.size());
    }

    @Test
    void aLeashKnotHoldsOnAFence() {
        World2 world = new World2();
        BlockPos fence = new BlockPos(0, 64, 0);
        world.setBlockState(fence, Blocks.OAK_FENCE.getDefaultState());
        // The knot must still be standing after 101 ticks on its fence.
        PlacedTrapEntity knot = PlacedTrapEntity.place(world, fence);
        for (int i = 0; i < 101; i++) world.updateEntities();
        assertFalse(knot.isDead);
    }

    @Test
    void aBedKeepsItsStateInAChunk() {
        // A chunk must hand back whole states, including the bed's facing and part and the sand's
        // variant.
        Chunk3 chunk = new Chunk3(new World2(), 0, 0);
        StateHolder foot = Blocks.BED.getDefaultState().withValue(BedBlock.FACING, Direction2.EAST).withValue(BedBlock.PART, BedPart.FOOT);
        chunk.setBlockState(new BlockPos(1, 64, 1), foot);
        assertEquals(foot, chunk.getBlockState(new BlockPos(1, 64, 1)));
        StateHolder redSand = Blocks.SAND.getDefaultState().withValue(SurfaceProps.VARIANT, SurfaceVariant.RED);
        chunk.setBlockState(new BlockPos(2, 64, 1), redSand);
        assertEquals(redSand, chunk.getBlockState(new BlockPos(2, 64, 1)));
    }

    @Test
    void soulSandAndCactusAnswerToTheModsModules() throws Exception {
        // The game must be started before the client's modules can be fetched.
        TestGame.start();
        CommandManager modules = Client.getInstance().modules;
        World2 world = new World2();
        BlockPos at = new BlockPos(0, 64, 0);
        ItemPickup entity = new ItemPickup(world, 0.5D, 64.0D, 0.5D, null);
        entity.motionX = 1.0D;
        Blocks.SOUL_SAND.onEntityCollidedWithBlock(world, at, Blocks.SOUL_SAND.getDefaultState(), entity);
        // Worked numbers: soul sand cuts motionX from 1.0 to 0.4, its box tops out 1/8 below the
        // block at 64.875, and the cactus box is inset by 1/16, or 0.0625.
        assertEquals(0.4D, entity.motionX, 1e-9);
        assertEquals(64.875D, Blocks.SOUL_SAND.getCollisionBoundingBox(world, at, Blocks.SOUL_SAND.getDefaultState()).maxY, 1e-6);
        assertEquals(0.0625D, Blocks.CACTUS.getCollisionBoundingBox(world, at, Blocks.CACTUS.getDefaultState()).minX, 1e-6);
        ListeningComponent noSlow = modules.get(FlightAbility.class), antiSpike = modules.get(AntiSpikeModule.class);
        GlRenderTest.onLoop(() -> { // the bus takes the modules' handlers on the loop's thread
            noSlow.setEnabled(true);
            antiSpike.setEnabled(true);
        });
        // The child at index 3 is switched on directly, outside the loop.
        antiSpike.getChild(AimModule.class, 3).enabled = true;
        try {
            Blocks.SOUL_SAND.onEntityCollidedWithBlock(world, at, Blocks.SOUL_SAND.getDefaultState(), entity);
            // With the modules on, a second contact leaves 0.4 unchanged, and the cactus box loses
            // its inset.
            assertEquals(0.4D, entity.motionX, 1e-9, "with the no-slowdown module on, soul sand does not slow");
            assertEquals(0.0D, Blocks.CACTUS.getCollisionBoundingBox(world, at, Blocks.CACTUS.getDefaultState()).minX, 1e-6);
        } finally {
            GlRenderTest.onLoop(() -> {
                noSlow.setEnabled(false);
                antiSpike.setEnabled(false);
            });
            antiSpike.getChild(AimModule.class, 3).enabled = false;
        }
    }
}
