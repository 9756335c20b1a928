/*
 * Spills each slot's stack in random clumps of 10 to 30 from one random point in the cell, so 64
 * items make at least three entities.
 */
package unnamed;

import java.util.Random;

// Stand-in for the base game's inventory dropper: spills every stack of an inventory as item entities.
public class InventoryDrops {
    private static final Random RANDOM = new Random();

    public static void dropContents(World2 world, BlockPos pos, Base inventory) {
        dropInventory(world, pos.getX(), pos.getY(), pos.getZ(), inventory);
    }

    public static void dropInventory(World2 world, Entity3 entity, Base inventory) {
        dropInventory(world, entity.posX, entity.posY, entity.posZ, inventory);
    }

    private static void dropInventory(World2 world, double x, double y, double z, Base inventory) {
        for (int i = 0; i < inventory.getSize(); ++i) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack != null) {
                float dx = RANDOM.nextFloat() * 0.8F + 0.1F;
                float dy = RANDOM.nextFloat() * 0.8F + 0.1F;
                float dz = RANDOM.nextFloat() * 0.8F + 0.1F;
                while (stack.count > 0) {
                    int part = Math.min(RANDOM.nextInt(21) + 10, stack.count);
                    ItemStack drop = stack.split(part);
                    ItemPickup item = new ItemPickup(world, x + dx, y + dy, z + dz, drop);
                    item.motionX = RANDOM.nextGaussian() * 0.05D;
                    item.motionY = RANDOM.nextGaussian() * 0.05D + 0.2D;
                    item.motionZ = RANDOM.nextGaussian() * 0.05D;
                    world.spawnEntity(item);
                }
            }
        }
    }
}
