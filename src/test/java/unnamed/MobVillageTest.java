package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Villages of the world's village collection, and the golem that defends them. */
class MobVillageTest {

    /** Wooden doors in a line centred on (0, 64, 0) on a stone floor, each with a stone block before it. */
    private static World2 doors(int count) {
        return doors(new World2(), count);
    }

    private static World2 doors(World2 world, int count) {
        for (int x = -16; x <= 16; ++x) for (int z = -16; z <= 16; ++z) world.setBlockState(new BlockPos(x, 63, z), Blocks.STONE.getDefaultState());
        world.setBlockState(new BlockPos(0, 64, 0), Blocks.OAK_DOOR.getDefaultState(), 2);
        Direction2 facing = TripwireHookBlock.getFacingAt(world, new BlockPos(0, 64, 0));
        for (int i = 0; i < count; ++i) {
            BlockPos door = new BlockPos(0, 64, 0).offsetDirection(facing.rotateCounterClockwise(), i - count / 2);
            world.setBlockState(door, Blocks.OAK_DOOR.getDefaultState(), 2);
            // its upper half too: a lower half alone falls at the first update next to it (a villager at the door), the line with it
            world.setBlockState(door.up(), Blocks.OAK_DOOR.getDefaultState().withValue(TripwireHookBlock.halfProperty, BlockPart.EXTENSION), 2);
            world.setBlockState(door.offsetDirection(facing, 1), Blocks.STONE.getDefaultState(), 2);
        }
        return world;
    }

    private static RaiderEntity villager(World2 world, double x) {
        RaiderEntity villager = new RaiderEntity(world);
        villager.setLocationAndAngles(x, 64.0, 2.0, 0.0F, 0.0F);
        world.spawnEntity(villager);
        return villager;
    }

    @Test
    void theCollectionFindsDoorsCountsVillagersAndTracksAggressors() {
        World2 world = doors(3);
        NodeClusterManager villages = world.getVillageCollection();
        villages.enqueue(new BlockPos(0, 64, 0)); // what a villager reports each few seconds
        world.tick();
        assertEquals(1, villages.getNodes().size());
        Village village = villages.findNearestNode(new BlockPos(0, 64, 0), 0);
        assertNotNull(village);
        assertEquals(3, village.getDoorCount());
        assertEquals(32, village.getRadius());

        for (int i = 0; i < 4; ++i) villager(world, -3 + i);
        villager(world, 60.0); // outside the village
        for (int i = 0; i < 20; ++i) world.tick();
        assertEquals(4, village.getVillagerCount());

        // an attacker of the village is remembered; its golem targets the nearest one
        Zombie near = new Zombie(world);
        near.setLocationAndAngles(3.0, 64.0, 3.0, 0.0F, 0.0F);
        Zombie far = new Zombie(world);
        far.setLocationAndAngles(10.0, 64.0, 3.0, 0.0F, 0.0F);
        world.spawnEntity(near);
        world.spawnEntity(far);
        village.addAggressor(far);
        village.addAggressor(near);
        IronGolem golem = new IronGolem(world);
        golem.setLocationAndAngles(1.0, 64.0, 2.0, 0.0F, 0.0F);
        world.spawnEntity(golem);
        assertSame(near, village.getNearestAggressor(golem));
        golem.updateAnimation(); // looks up its village, then its target goal picks the aggressor
        assertSame(village, golem.getVillage());
        for (int i = 0; i < 3 && golem.getOwner() == null; ++i) golem.updateAnimation();
        assertSame(near, golem.getOwner());

        // without the doors the village goes: a door not seen again for 1200 ticks is dropped
        for (int i = 0; i < 1300; ++i) world.tick();
        assertTrue(villages.getNodes().isEmpty());
    }

    @Test
    void aBigVillageSpawnsAGolemNowAndThen() {
        World2 world = doors(21);
        NodeClusterManager villages = world.getVillageCollection();
        for (int i = 0; i < 10; ++i) villager(world, -5 + i);
        int golems = 0;
        for (int tick = 0; tick < 100000 && golems == 0; ++tick) {
            if (tick % 600 == 0) villages.enqueue(new BlockPos(0, 64, 0)); // the villagers keep reporting
            world.tick();
            golems = world.getEntitiesOfClass(IronGolem.class, new BoundingBox(-40, 0, -40, 40, 256, 40)).size();
        }
        assertEquals(1, golems);
        Village village = villages.findNearestNode(new BlockPos(0, 64, 0), 0);
        assertEquals(21, village.getDoorCount());
        assertEquals(10, village.getVillagerCount());
    }

    @Test
    void aBigVillageIsBesiegedByZombiesAtMidnight() {
        // the server world (over the debug grid: air above its floor) ticks the siege
        World2 world = doors(new World3(new PlayerDataFile(), new LevelInfo(new LevelSettings(1L, InteractionMode.SURVIVAL, false, false, DimensionType.DEBUG), ""), 0, new TickHost()), 10);
        for (int i = 0; i < 20; ++i) villager(world, -10 + i);
        ItemTestKit.player(world).setLocationAndAngles(0.5, 64.0, 5.5, 0.0F, 0.0F);
        int zombies = 0;
        for (int night = 0; night < 400 && zombies == 0; ++night) { // a siege comes about one night in fifteen: 400 nights leave no room for chance
            world.getVillageCollection().enqueue(new BlockPos(0, 64, 0));
            world.setDayTime(6000L);
            for (int i = 0; i < 25; ++i) world.tick();
            world.setDayTime(18000L); // midnight: one night in ten the zombies come
            for (int i = 0; i < 60; ++i) world.tick();
            zombies = world.getEntitiesOfClass(Zombie.class, new BoundingBox(-40, 0, -40, 40, 256, 40)).size();
        }
        assertTrue(zombies > 0);
        assertEquals(20, world.getVillageCollection().findNearestNode(new BlockPos(0, 64, 0), 0).getVillagerCount());
    }

    @Test
    void aFarmerPlantsItsSeedsOnTheFarmlandBesideIt() {
        World2 world = MobBehaviourTest.field();
        BlockPos soil = new BlockPos(3, 63, 2);
        world.setBlockState(soil, Blocks.FARMLAND.getDefaultState());
        RaiderEntity farmer = villager(world, 0.5);
        farmer.setVariant(0);
        farmer.onGrowingAdult(); // a farmer that grows up takes up farming
        farmer.getInventory().addItem(new ItemStack(Items.WHEAT_SEEDS, 4));
        for (int tick = 0; tick < 400 && world.getBlockState(soil.up()).getBlock() != Blocks.WHEAT; ++tick) farmer.updateAnimation();
        assertSame(Blocks.WHEAT, world.getBlockState(soil.up()).getBlock());
        assertEquals(3, farmer.getInventory().getStack(0).count);
    }

    @Test
    void aVillagerTradesWithThePlayerAndIsRefreshedAfterItsFirstTrade() {
        World2 world = MobBehaviourTest.field();
        PlayerEntity player = MobBehaviourTest.player(world);
        RaiderEntity villager = MobBehaviourTest.spawn(world, new RaiderEntity(world), 2.5, 0.5);
        assertTrue(villager.interactSpecial(player));
        assertSame(player, villager.getEntries());
        WaveEvent offer = (WaveEvent) villager.getEntry(player).get(0);
        FurnaceContainer menu = new FurnaceContainer(player.inventory, villager, world);
        menu.getSlot(0).putStack(offer.getFirst().copy());
        if (offer.getSecond() != null) menu.getSlot(1).putStack(offer.getSecond().copy());
        Node2 result = menu.getSlot(2);
        assertTrue(ItemStack.areStacksEqual(offer.getResult(), result.getStack()));
        result.onTake(player, result.takeStack(offer.getResult().count));
        assertEquals(1, offer.getUses());
        assertEquals(1, world.getEntitiesOfClass(ExperienceOrb.class, new BoundingBox(-8, 60, -8, 8, 70, 8)).size());
        villager.removeEntry(null); // the player leaves the menu; 40 ticks later the villager is refreshed
        for (int tick = 0; tick < 41; ++tick) villager.updateAnimation();
        assertTrue(villager.hasPotion(StatusEffect.EFFECT_11));
    }

    @Test
    void villagersWithBreadBreedWhileTheirVillageHasRoom() {
        World2 world = doors(10); // room for 10 * 0.35 = 3 villagers
        world.getVillageCollection().enqueue(new BlockPos(0, 64, 0));
        // a stone pen away from the doors keeps the pair together
        ItemTestKit.fill(world, new BlockPos(-4, 64, 6), new BlockPos(5, 65, 12), Blocks.STONE);
        ItemTestKit.fill(world, new BlockPos(-3, 64, 7), new BlockPos(4, 65, 11), Blocks.AIR);
        RaiderEntity a = villager(world, 0.5);
        RaiderEntity b = villager(world, 1.5);
        a.setPosition(0.5, 64.0, 9.5);
        b.setPosition(1.5, 64.0, 9.5);
        a.getInventory().setInventorySlotContents(0, new ItemStack(Items.BREAD, 3));
        b.getInventory().setInventorySlotContents(0, new ItemStack(Items.BREAD, 3));
        a.enablePersistence();
        b.enablePersistence();
        world.rand.setSeed(1);
        a.rand.setSeed(2);
        b.rand.setSeed(3);
        int count = 2;
        for (int tick = 0; tick < 20000 && count == 2; ++tick) {
            world.tick();
            a.updateAnimation();
            b.updateAnimation();
            count = world.getEntitiesOfClass(RaiderEntity.class, new BoundingBox(-40, 0, -40, 40, 256, 40)).size();
        }
        assertEquals(3, count);
        assertNull(a.getInventory().getStackInSlot(0)); // the willing parent ate its bread
    }
}
