/*
 * Acts as a two-state lamp. Each instance is fixed as powered or unpowered, and when the redstone
 * power at its position disagrees, it replaces itself with Blocks.REDSTONE_LAMP or
 * Blocks.LIT_REDSTONE_LAMP. Turning on happens at once. Turning off is delayed through
 * scheduleUpdate, and updateTick checks the power again before switching. Changes are made only
 * while world.isRemote is false. Drops, pick and item stacks all give the unlit lamp.
 */
package unnamed;

import java.util.Random;

/**
 * Config that switches between its powered and unpowered variants as its redstone power changes.
 */
public class ToggleBlock extends Config {
    private static final String poweredName = decrypt("");
    /**
     * Set once in the constructor; it decides which of the two transitions can apply.
     */
    private final boolean powered;

    // Undoes the repeating five-key XOR applied to the stored string.
    private static String decrypt(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ToggleBlock(boolean powered) {
        super(Material.ROCK);
        this.powered = powered;
        if (powered) {
            // Only the powered variant emits light.
            this.setLightLevel(1.0F);
        }

    }

    @Override
    public void onBlockAdded(World2 world, BlockPos pos, StateHolder state) {
        if (!world.isRemote) {
            // On placement, a mismatch is corrected at once in either direction, with no delay.
            if (this.powered && !world.isBlockPowered(pos)) {
                world.setBlockState(pos, Blocks.REDSTONE_LAMP.getDefaultState(), 2);
            } else if (!this.powered && world.isBlockPowered(pos)) {
                world.setBlockState(pos, Blocks.LIT_REDSTONE_LAMP.getDefaultState(), 2);
            }
        }
    }

    @Override
    public void neighborChanged(World2 world, BlockPos pos, StateHolder state, Config neighbor) {
        if (!world.isRemote) {
            if (this.powered && !world.isBlockPowered(pos)) {
                // Switching off waits 4 ticks. Because updateTick checks the power again, a loss
                // of power that ends within the delay leaves the lamp lit.
                world.scheduleUpdate(pos, this, 4);
            } else if (!this.powered && world.isBlockPowered(pos)) {
                // Switching on is never delayed.
                world.setBlockState(pos, Blocks.LIT_REDSTONE_LAMP.getDefaultState(), 2);
            }
        }
    }

    @Override
    public void updateTick(World2 world, BlockPos pos, StateHolder state, Random random) {
        // Power is checked again at tick time, so the switch happens only if the block is still
        // unpowered.
        if (!world.isRemote && this.powered && !world.isBlockPowered(pos)) {
            world.setBlockState(pos, Blocks.REDSTONE_LAMP.getDefaultState(), 2);
        }
    }

    @Override
    public Item getItemDropped(StateHolder state, Random random, int fortune) {
        // Both variants drop the unlit lamp item, so the lit variant is never obtained as an item.
        return Item.getItemFromBlock(Blocks.REDSTONE_LAMP);
    }

    @Override
    public Item getPickBlock(World2 world, BlockPos pos) {
        return Item.getItemFromBlock(Blocks.REDSTONE_LAMP);
    }

    @Override
    protected ItemStack createItemStack(StateHolder state) {
        return new ItemStack(Blocks.REDSTONE_LAMP);
    }
}
