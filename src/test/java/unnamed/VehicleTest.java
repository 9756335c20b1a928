/*
 * Sets a boat over a small stone-bottomed pool in World2 and runs entity updates. It checks that
 * the boat floats near the surface and keeps most of its speed in the water. It also checks that a
 * boat with no water below falls, and that enough damage breaks a boat into a boat item entity.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VehicleTest {
    @Test
    void theBoatFloatsOnWaterAndBreaksIntoItsItem() {
        World2 world = new World2();
        for (int x = -3; x <= 3; ++x) for (int z = -3; z <= 3; ++z) {
            world.setBlockState(new BlockPos(x, 60, z), Blocks.STONE.getDefaultState());
            for (int y = 61; y <= 62; ++y) world.setBlockState(new BlockPos(x, y, z), Blocks.WATER.getDefaultState());
        }
        BoatEntity boat = new BoatEntity(world);
        boat.setPosition(0.5, 64.0, 0.5);
        world.spawnEntity(boat);
        // A hundred updates let the boat settle from y 64 onto the water, which fills y 61 and 62.
        for (int tick = 0; tick < 100; ++tick) world.updateEntities();
        assertTrue(boat.posY > 61.5 && boat.posY < 63.5, "floats at the surface: " + boat.posY);
        boat.setPosition(0.5, 61.0, 0.5);
        boat.motionX = 0.15; // under way in the water it keeps most of its speed
        // Three updates from a speed of 0.15 must leave more than 0.1.
        for (int tick = 0; tick < 3; ++tick) world.updateEntities();
        assertTrue(boat.motionX > 0.1, "still under way: " + boat.motionX);

        BoatEntity dry = new BoatEntity(world);
        dry.setPosition(10.5, 64.0, 10.5); // no water: it falls
        world.spawnEntity(dry);
        for (int tick = 0; tick < 20; ++tick) world.updateEntities();
        assertTrue(dry.posY < 63.0);

        assertTrue(boat.attackEntityFrom(DamageSource.GENERIC, 2.0F));
        assertTrue(boat.isAlive()); // 20 damage: holds
        boat.attackEntityFrom(DamageSource.GENERIC, 3.0F);
        assertFalse(boat.isAlive()); // over 40: breaks
        // Breaking must leave an item entity in the world's list whose stack holds the boat item.
        assertTrue(world.loadedEntityList.stream().anyMatch(e -> e instanceof ItemPickup && ((ItemPickup) e).getStack().getItem() == Items.BOAT));
    }
}
