package unnamed;

public class ConsumableItem extends Item
{
    private static final String effectKey;
    private static final String useSound;

    static {
        String[] decoded = new String[2];
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = "".toCharArray();
            int position = 0;
            // every character is xor-ed with a repeating five-value key
            while (position < chars.length) {
                int mask;
                switch (position % 5) {
                    case 0:
                        mask = 97;
                        break;
                    case 1:
                        mask = 11;
                        break;
                    case 2:
                        mask = 11;
                        break;
                    case 3:
                        mask = 39;
                        break;
                    default:
                        mask = 46;
                        break;
                }
                chars[position] = (char) (chars[position] ^ mask);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }
        useSound = decoded[0];
        effectKey = decoded[1];
    }

    public ConsumableItem(){
        setCreativeTab(CreativeTab.MISC);
    }

    @Override
    public boolean hasEffect(ItemStack stack){
        return true;
    }

    @Override
    public ItemStack use(ItemStack stack, World2 world, PlayerEntity player){
        if (!player.abilities.creativeMode){
            --stack.count;
        }

        world.playSoundAtEntity(player, useSound, 0.5f, 0.4f / (random.nextFloat() * 0.4f + 0.8f));

        if (!world.isRemote){
            world.spawnEntity(new ThrownEntity(world, player));
        }

        player.triggerStat(Effects.useStats[Item.getId(this)]);

        return stack;
    }
}
