/*
 * Dispenses one item from a stack as a moving item entity and plays two world events at the
 * source. apply runs createEffect, which splits one item off and spawns it along the facing read
 * from the source metadata, then plays event 1000 and then event 2000 with a direction code. apply
 * returns the stack that was passed in, after split(1) has been called on it.
 */
package unnamed;

public class ParticleSpawner implements ModelTransformer {

    private static final String TAG = "";

    @Override
    public final ItemStack apply(BlockContext source, ItemStack stack) {
        ItemStack result = this.createEffect(source, stack);
        this.playEffect(source);
        this.playEffectWithData(source, ItemHelper.getFacing(source.getMetadata()));

        return result;
    }

    protected ItemStack createEffect(BlockContext  source, ItemStack stack) {
        Direction2 facing = ItemHelper.getFacing(source.getMetadata());
        EntityType position  = ItemHelper.getDispensePosition(source);
        ItemStack      item;
        item = stack.split(1);
        spawnItemEntity(source.getWorld(), item, 6, facing, position);

        return stack;
    }

    public static void spawnItemEntity(World2 worldIn, ItemStack                                 stack, int speed, Direction2 facing, EntityType position) {
        double x       = position.getX();
        double y       = position.getY();
        double z       = position.getZ();

        // The spawn point is lowered by 0.125 for a vertical facing and by 0.15625 for a
        // horizontal one.
        if (facing.getAxis() == VariantType.Y) y -= 0.125D;

        else y -= 0.15625D;

        ItemPickup entityItem = new ItemPickup(worldIn, x, y, z, stack);
        // The base horizontal speed d0 falls in [0.2, 0.3) and is applied along the facing's x and
        // z offsets.
        double     d0         = worldIn.rand.nextDouble() * 0.1D + 0.2D;

        entityItem.motionX = (facing.getOffsetX() * d0);
        entityItem.motionY = 0.20000000298023224D;
        entityItem.motionZ = (facing.getOffsetZ() * d0);
        // Gaussian jitter is scaled by speed, and with the 6 passed from createEffect each axis
        // gets a standard deviation of 0.045.
        entityItem.motionX += worldIn.rand.nextGaussian() * 0.007499999832361937D * (double) speed;
        entityItem.motionY += worldIn.rand.nextGaussian() * 0.007499999832361937D * (double) speed;
        entityItem.motionZ += worldIn.rand.nextGaussian() * 0.007499999832361937D * (double) speed;
        worldIn.spawnEntity(entityItem);
    }

    protected void playEffect(BlockContext source) {
        source.getWorld().playEvent(1000, source.getPos(), 0);
    }

    protected void playEffectWithData(BlockContext source, Direction2 facing) {
        source.getWorld().playEvent(2000, source.getPos(), this.getSmokeDirectionData(facing));
    }

    private int getSmokeDirectionData(Direction2 facing) {
        // Maps the x and z offsets, each -1 to 1, onto 0 to 8, for example x = 1 and z = 0 gives 1
        // + 1 + 1*3 = 5, and a facing with no horizontal offset gives 4.
        return facing.getOffsetX() + 1 + (facing.getOffsetZ() + 1) * 3;
    }
}
