/*
 * Base for dispense behaviours that fire a projectile. createEffect gets the world, the dispense
 * position and the facing read from the block metadata, and asks the subclass for the projectile.
 * It launches the projectile along the facing with a slight upward lift, spawns it and takes one
 * item from the stack. Subclasses supply only createProjectile and can override the speed and
 * offset hooks.
 */
package unnamed;

public abstract class ThrowableItem extends ParticleSpawner {

    @Override
    public ItemStack createEffect(BlockContext context, ItemStack stack) {
        World2 world = context.getWorld();
        EntityType position = ItemHelper.getDispensePosition(context);
        
        Direction2 direction = ItemHelper.getFacing(context.getMetadata());
        
        ProjectileAim proj = this.createProjectile(world, position);
        // 0.1 is added to the Y direction, and onMove receives getOffset before getSpeed, so with
        // the defaults the last two arguments are 1.1 and 6.
        proj.onMove(direction.getOffsetX(), direction.getOffsetY() + 0.1F, direction.getOffsetZ(), this.getOffset(), this.getSpeed());
        
        world.spawnEntity((Entity3) proj);
        // split(1) is applied to the incoming stack, and that same stack object is returned, not
        // the part split off.
        stack.split(1);
        
        return stack;
    }
    
    @Override
    protected void playEffect(BlockContext context) {
        context.getWorld().playEvent(1002, context.getPos(), 0);
    }

    protected abstract ProjectileAim createProjectile(World2 world, EntityType position);
    
    /**
     * Read on every launch; a subclass overrides this and getOffset to change how the projectile
     * leaves.
     */
    protected float getSpeed() {
        return 6F;
    }
    
    protected float getOffset() {
        return 1.1F;
    }

    private static final String decodedText;

    static {
        decodedText = decode("");
    }

    // XORs each character with a key that repeats every five characters
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // Position 4 of each block uses key 112; for example, index 9 does, since 9 % 5 = 4.
            switch (i % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
}
