package unnamed;

import java.util.List;

public class BlockPlacingItem extends Item {
    private static final String unusedString;
    private static final String blockEntityTagKey;
    protected final Config block;

    static {
        blockEntityTagKey = decode("");
        unusedString = decode("");
    }

    // Reverses the XOR encoding of this class's string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public BlockPlacingItem(Config block) {
        this.block = block;
    }

    public BlockPlacingItem withName(String name) {
        super.setName(name);
        return this;
    }

    @Override
    public boolean useOn(ItemStack stack, PlayerEntity player, World2 world, BlockPos pos, Direction2 face, float vx, float vy, float vz) {
        StateHolder state = world.getBlockState(pos);
        Config target = state.getBlock();
        placement: {
            // A snow layer below one step is replaced in place
            if(target == Blocks.SNOW_LAYER && ((Integer) state.getValue(SnowLayerBlock2.LAYERS)).intValue() < 1) {
                face = Direction2.UP;
                if(Config.flag == 0) {
                    break placement;
                }
            }

            if(!target.isReplaceable(world, pos)) {
                pos = pos.offsetDirection(face);
            }
        }

        if(stack.count == 0) {
            return false;
        }

        if(!player.canPlaceBlockAt(pos, face, stack)) {
            return false;
        }

        if(pos.getY() == 0xFF && this.block.getMaterial().isSolid()) {
            return false;
        }

        if(!world.canPlace(this.block, pos, false, face, (Entity3) null, stack)) {
            return false;
        }

        int meta = this.getMetadata(stack.getRawDamage());
        StateHolder placedState = this.block.onBlockPlaced(world, pos, face, vx, vy, vz, meta, player);
        if(world.setBlockState(pos, placedState, 3)) {
            StateHolder currentState = world.getBlockState(pos);
            if(currentState.getBlock() == this.block) {
                BlockPlacingItem.applyStackData(world, pos, stack);
                this.block.onBlockPlacedBy(world, pos, currentState, player, stack);
            }

            world.playSound(((float)pos.getX()) + 0.5f, ((float)pos.getY()) + 0.5f, ((float)pos.getZ()) + 0.5f, this.block.stepSound.getPlaceSound(), (this.block.stepSound.getVolume() + 1.0f) / 2.0f, this.block.stepSound.getPitch() * 0.8f);
            --stack.count;
        }

        return true;
    }

    public static boolean applyStackData(World2 world, BlockPos pos, ItemStack stack) {
        if(stack.hasTag() && (stack.getTag().contains(BlockPlacingItem.blockEntityTagKey, 10))) {
            BlockEntity2 blockEntity = world.getBlockEntity(pos);
            if(blockEntity != null) {
                CompoundTag tag = new CompoundTag();
                CompoundTag original = ((CompoundTag)tag.copy());
                blockEntity.writeToNbt(tag);
                tag.merge((CompoundTag) stack.getTag().get(BlockPlacingItem.blockEntityTagKey));
                tag.putInt("", pos.getX());
                tag.putInt("", pos.getY());
                tag.putInt("", pos.getZ());
                if(!tag.equals(original)) {
                    blockEntity.readFromNbt(tag);
                    blockEntity.markDirty();
                    return true;
                }
            }
        }

        return false;
    }

    public boolean placeBlock(World2 world, BlockPos pos, Direction2 side, PlayerEntity player, ItemStack stack) {
        Config target = world.getBlockState(pos).getBlock();
        if(target == Blocks.SNOW_LAYER) {
            side = Direction2.UP;
            if(Config.flag == 0) {
                return world.canPlace(this.block, pos, false, side, (Entity3) null, stack);
            }
        }

        if(!target.isReplaceable(world, pos)) {
            pos = pos.offsetDirection(side);
        }

        return world.canPlace(this.block, pos, false, side, (Entity3) null, stack);
    }

    public Config getBlock() {
        return this.block;
    }

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        return this.block.getName();
    }

    @Override
    public Item setName(String name) {
        return this.withName(name);
    }

    @Override
    public String getUnlocalizedName() {
        return this.block.getName();
    }

    @Override
    public CreativeTab getCreativeTab() {
        return this.block.getCreativeTab();
    }

    @Override
    public void fillItemCategory(Item item, CreativeTab category, List list) {
        this.block.fillItemCategory(item, category, list);
    }
}
