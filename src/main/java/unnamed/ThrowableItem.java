package unnamed;

public abstract class ThrowableItem extends ParticleSpawner {

    @Override
    public ItemStack createEffect(BlockContext context, ItemStack stack) {
        World2 world = context.getWorld();
        EntityType type = ItemHelper.getEntityType(context);
        
        Direction2 direction = ItemHelper.getDirection(context.getMetadata());
        
        Projectile proj = this.createProjectile(world, type);
        proj.setHeading(direction.getX(), direction.getY() + 0.1F, direction.getZ(), this.getOffset(), this.getSpeed());
        
        world.spawnEntity((Entity3) proj);
        stack.shrink(1);
        
        return stack;
    }
    
    @Override
    protected void playEffect(BlockContext context) {
        context.getWorld().playEvent(1002, context.getPos(), 0);
    }

    protected abstract Projectile createProjectile(World2 world, EntityType type);
    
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
        do {
            int key;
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
        } while (i < chars.length);
        return new String(chars).intern();
    }
    
}
