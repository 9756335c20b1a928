/*
 * Single-stack tool with 64 durability that lights fire in the block beside the face the player
 * clicks.
 */
package unnamed;

public class EW extends Item {

    public EW() {
        this.maxStackSize = 1;
        this.setMaxDamage(64);
        this.setCreativeTab(CreativeTab.TOOLS);
    }

    @Override
    public boolean useOn(ItemStack stack, PlayerEntity player, World2 world, BlockPos pos, Direction2 side, float x, float y, float z) {
        // Fire goes into the neighbouring block on the clicked side, not into the clicked block.
        final BlockPos blockpos1 = pos.offsetDirection(side);
        // Returns false without wear when the player may not edit that position.
        if (!player.canPlaceBlockAt(blockpos1, side, stack)) {
            return false;
        }
        if (world.getBlockState(blockpos1).getBlock().getMaterial() == Material.AIR) {
            // Plays the decoded use sound centred on the block, with pitch from 0.8 to 1.2.
            world.playSound(blockpos1.getX() + 0.5, blockpos1.getY() + 0.5, blockpos1.getZ() + 0.5, EW.useSoundName, 1.0f, random.nextFloat() * 0.4f + 0.8f);
            world.setBlockState(blockpos1, Blocks.FIRE.getDefaultState());
        }
        // Wear happens on every permitted use, even when the target is not air and no fire is
        // placed.
        stack.damageItem(1, player);
        return true;
    }

    private static final String STRING_CONST_F;
    private static final String useSoundName;

    static
    {
        // Decode the XOR-encoded string constants
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];

        for (int n = 0; n < encoded.length; ++n)
        {
            char[] chars = encoded[n].toCharArray();

            for (int i = 0; i < chars.length; ++i)
            {
                int mask;

                // Masks repeat with period 5 by character index before interning.
                switch (i % 5)
                {
                    case 0:
                        mask = 62;
                        break;
                    case 1:
                        mask = 96;
                        break;
                    case 2:
                        mask = 76;
                        break;
                    case 3:
                        mask = 127;
                        break;
                    default:
                        mask = 96;
                }

                chars[i] = (char)(chars[i] ^ mask);
            }

            decoded[n] = new String(chars).intern();
        }

        // Entry 0 is the sound that useOn plays; entry 1 becomes STRING_CONST_F.
        useSoundName = decoded[0];
        STRING_CONST_F = decoded[1];
    }
}
