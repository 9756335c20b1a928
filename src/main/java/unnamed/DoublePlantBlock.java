/*
 * Two-block plant whose upper half stores its WoodType part, while the lower half stores only its
 * half marker and reads the part from the block above through getActualState. setPart writes both
 * halves together. checkPair and isPairValid clear a half left without its partner, and the
 * harvest methods decide drops by part, shears and creative mode. Parts NONE and GRASS act as
 * grass: they can be replaced, sheared and tinted by biome grass color, while other parts drop
 * themselves, can be grown and keep a fixed tint.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/**
 * A tall plant consisting of various grasses or ferns.
 */
public class DoublePlantBlock extends BushBlock implements Growable {

    private static final String unlocalizedName;
    private static final String lookupName;

    public static final PropertyEnum<WoodType> AGE;
    public static final PropertyEnum<DoubleBlockHalf> HALF;

    public DoublePlantBlock() {
        super(Material.PLANT);
        // New states default to the upper half with the DEFAULT part; setBlockPlacedBy rewrites
        // the placed position as a lower half anyway.
        setDefaultState(blockState.getBaseState()
                .withValue(AGE, WoodType.DEFAULT)
                .withValue(HALF, DoubleBlockHalf.UPPER)
        );
        setHardness(0.0F);
        setCreativeTab(creativeTab);
        setUnlocalizedName(unlocalizedName);
    }

    @Override
    public void setBlockBoundsBasedOnState(IBlockAccess access, BlockPos pos) {
        // Both halves use a full one-block box whatever the state.
        setBlockBounds(0, 0, 0, 1, 1, 1);
    }

    public WoodType getPart(IBlockAccess access, BlockPos pos) {
        StateHolder state = access.getBlockState(pos);
        if (state.getBlock() == this) {
            // Going through getActualState matters because a lower half holds no part of its own;
            // this way it returns the upper half's part.
            return ((WoodType) getActualState(state, access, pos).getValue(AGE));
        } else {
            return WoodType.NONE;
        }
    }

//    place

    @Override
    public boolean canPlaceAt(World2 world, BlockPos pos) {
        // The block below must also have a solid top, on top of the base placement rule.
        return super.canPlaceAt(world, pos) && world.isTopSolid(pos.down());
    }

    @Override
    public boolean isReplaceable(World2 world, BlockPos pos) {
        StateHolder state = world.getBlockState(pos);
        if (state.getBlock() != this) {
            return true;
        }

        WoodType part = ((WoodType) getActualState(state, world, pos).getValue(AGE));
        // Only grass-like parts can be overwritten; any other block at the position is always
        // replaceable.
        return part == WoodType.NONE || part == WoodType.GRASS;
    }

    @Override
    protected void checkPair(World2 world, BlockPos pos, StateHolder state) {
        if (!isPairValid(world, pos, state)) {
            boolean lower = state.getValue(HALF) == DoubleBlockHalf.LOWER;
            // Both positions come from the half being checked, e.g. an upper half at y=65 gives
            // lower y=64 and upper y=65.
            BlockPos lowerPos = lower ? pos : pos.down();
            BlockPos upperPos = lower ? pos.up() : pos;

            Config lowerBlock = lower ? this : world.getBlockState(lowerPos).getBlock();
            Config upperBlock = lower ? world.getBlockState(upperPos).getBlock() : this;

            // Each half is cleared only if it is still this block, so an unrelated neighbour is
            // left alone; both writes pass flag 3.
            if (lowerBlock == this) {
                world.setBlockState(lowerPos, Blocks.AIR.getDefaultState(), 3);
            }

            if (upperBlock == this) {
                world.setBlockState(upperPos, Blocks.AIR.getDefaultState(), 3);

                // An item drops only when the check started from the upper half, and it is dropped
                // with that upper state.
                if (!lower) {
                    dropBlockAsItem(world, upperPos, state, 0);
                }
            }
        }
    }

    @Override
    public boolean isPairValid(World2 world, BlockPos pos, StateHolder state) {
        // A lower half needs this block above; an upper half needs this block below that itself
        // passes the base pair check at its own position.
        if (state.getValue(HALF) == DoubleBlockHalf.LOWER) {
            return world.getBlockState(pos.up()).getBlock() == this;
        } else {
            StateHolder stateRemote = world.getBlockState(pos.down());
            return stateRemote.getBlock() == this && super.isPairValid(world, pos.down(), stateRemote);
        }
    }

    @Override
    public Item getItemDrop(StateHolder state, Random random, int fortune) {
        // Only the upper half carries the part and can drop anything: NONE gives nothing, GRASS
        // gives wheat seeds on a nextInt(8) roll of 0 (one chance in eight), and any other part
        // drops this block's item.
        if (state.getValue(HALF) == DoubleBlockHalf.LOWER) {
            return null;
        } else {
            WoodType part = ((WoodType) state.getValue(AGE));
            if (part == WoodType.NONE) {
                return null;
            } else {
                return part == WoodType.GRASS ? (random.nextInt(8) == 0 ? Items.WHEAT_SEEDS : null) : Item.getItemFromBlock(this);
            }
        }
    }

    @Override
    public int getLightOpacity(StateHolder state) {
        // Upper halves of non-GRASS parts return the part's meta as opacity, while lower halves
        // and GRASS return 0.
        return state.getValue(HALF) != DoubleBlockHalf.LOWER && ((WoodType) state.getValue(AGE)) != WoodType.GRASS ? ((WoodType) state.getValue(AGE)).getMeta() : 0;
    }

    @Override
    public int colorMultiplier(IBlockAccess access, BlockPos pos, int tint) {
        WoodType part = getPart(access, pos);
        // Non-grass parts get the fixed multiplier 16777215, while NONE and GRASS take the biome
        // grass color at the position.
        return part != WoodType.GRASS && part != WoodType.NONE ? 16777215 : BiomeColors.getGrassColor(access, pos);
    }

    /**
     * The upper half goes at pos with the part and the lower half at pos.down(), both with the
     * same flags, so callers must pass the upper position.
     */
    public void setPart(World2 world, BlockPos pos, WoodType part, int flags) {
        world.setBlockState(pos, getDefaultState().withValue(HALF, DoubleBlockHalf.UPPER).withValue(AGE, part), flags);
        world.setBlockState(pos.down(), getDefaultState().withValue(HALF, DoubleBlockHalf.LOWER), flags);
    }

    @Override
    public void setBlockPlacedBy(World2 world, BlockPos pos, StateHolder state, LivingEntity placer, ItemStack stack) {
        // Passes pos.up(), so the placed position becomes the lower half and the plant extends
        // upward.
        setPart(world, pos.up(), (WoodType) state.getValue(AGE), 2);
    }

    @Override
    public void harvestBlock(World2 world, PlayerEntity player, BlockPos pos, StateHolder state, BlockEntity2 entity) {
        // On the server, with shears held on an upper half, a successful dropShearedPlant
        // (grass-like parts only) replaces the normal harvest and its drops; every other case
        // falls through to the base harvest.
        if (!world.isRemote && player.getSelectedItem() != null && player.getSelectedItem().getItem() == Items.SHEARS && state.getValue(HALF) == DoubleBlockHalf.UPPER && dropShearedPlant(world, pos, state, player)) {
            // the sheared plant was already dropped as items
        } else {
            super.harvestBlock(world, player, pos, state, entity);
        }
    }

    @Override
    public void onBlockHarvested(World2 world, BlockPos pos, StateHolder state, PlayerEntity player) {
        // When FLAG is 0, each labelled break and early return below ends the method after the
        // base harvest call; a nonzero FLAG lets the later steps run as well.
        int flag = Config.FLAG;
        if (state.getValue(HALF) == DoubleBlockHalf.LOWER) {
            // A lower half with no partner above is harvested like a plain block.
            if (world.getBlockState(pos.up()).getBlock() != this) {
                super.onBlockHarvested(world, pos, state, player);
                return;
            }
            if (!player.abilities.creativeMode) {
                StateHolder stateUp = world.getBlockState(pos.up());
                WoodType part = ((WoodType) stateUp.getValue(AGE));

                harvest:
                {
                    // Non-grass tops are destroyed with their drops. On the server, grass-like
                    // tops are sheared into items when shears are held and are otherwise destroyed
                    // with drops; the client only removes the block.
                    if (part != WoodType.NONE && part != WoodType.GRASS) {
                        world.destroyBlock(pos.up(), true);
                        if (flag == 0) {
                            break harvest;
                        }
                    }
                    if (!world.isRemote) {
                        if (player.getSelectedItem() != null && player.getSelectedItem().getItem() == Items.SHEARS) {
                            this.dropShearedPlant(world, pos, stateUp, player);
                            world.removeBlock(pos.up());
                            if (flag == 0) {
                                break harvest;
                            }
                        }
                        world.destroyBlock(pos.up(), true);
                        if (flag != 0) {
                            world.removeBlock(pos.up());
                        }
                    } else {
                        world.removeBlock(pos.up());
                    }
                }
                if (flag == 0) {
                    super.onBlockHarvested(world, pos, state, player);
                    return;
                }
            }
            // In creative mode the upper half is removed without drops.
            world.removeBlock(pos.up());
            if (flag == 0) {
                super.onBlockHarvested(world, pos, state, player);
                return;
            }
        }
        // Breaking an upper half in creative mode also clears the lower half, with flag 2.
        if (player.abilities.creativeMode && world.getBlockState(pos.down()).getBlock() == this) {
            world.setBlockState(pos.down(), Blocks.AIR.getDefaultState(), 2);
        }

        super.onBlockHarvested(world, pos, state, player);
    }

    private boolean dropShearedPlant(World2 world, BlockPos pos, StateHolder state, PlayerEntity player) {
        WoodType part = ((WoodType) state.getValue(AGE));
        if (part == WoodType.NONE || part == WoodType.GRASS) {
            // Each shearing adds one block stat and spawns two DOUBLE_PLANT items, with
            // SHORT_GRASS meta for GRASS and FERN meta for NONE; other parts return false so the
            // caller falls back to the normal harvest.
            player.addStat(Effects.BLOCK_STATS[getIdFromBlock(this)], 1);
            int meta = (part == WoodType.GRASS ? TallGrassType.SHORT_GRASS : TallGrassType.FERN).getMeta();
            spawnAsEntity(world, pos, new ItemStack(Blocks.DOUBLE_PLANT, 2, meta));
            return true;
        }
        return false;
    }

    @Override
    public void getSubBlocks(Item item, CreativeTab creativeTab, List list) {
        int flag = Config.FLAG;
        WoodType[] axes = WoodType.values();
        // Adds one stack per WoodType in declaration order; a nonzero FLAG stops the loop after
        // the first.
        for (int i = 0, l = axes.length; i < l; i++) {
            WoodType part = axes[i];
            list.add(new ItemStack(item, 1, part.getMeta()));
            if (flag != 0) {
                break;
            }
        }
    }

    @Override
    public int getDamageValue(World2 world, BlockPos pos) {
        return getPart(world, pos).getMeta();
    }

    @Override
    public boolean canGrow(World2 world, BlockPos pos, StateHolder state, boolean remote) {
        WoodType part = this.getPart(world, pos);
        // Bonemeal works on the same parts that drop themselves, and grow spawns one more item of
        // the part rather than changing any blocks.
        return part != WoodType.GRASS && part != WoodType.NONE;
    }

    @Override
    public boolean canUseBonemeal(World2 world, Random random, BlockPos pos, StateHolder state) {
        return true;
    }

    @Override
    public void grow(World2 world, Random random, BlockPos pos, StateHolder state) {
        // getPart reads through a lower half too, so the spawned item carries the plant's part
        // meta.
        spawnAsEntity(world, pos, new ItemStack(this, 1, this.getPart(world, pos).getMeta()));
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        // Bit 8 marks a lower half, whose part is not stored; otherwise the low three bits select
        // the part. Example: meta 11 gives a lower half, and meta 3 gives an upper half with
        // WoodType.fromMeta(3).
        return (meta & 8) > 0 ? getDefaultState().withValue(HALF, DoubleBlockHalf.LOWER) : getDefaultState().withValue(HALF, DoubleBlockHalf.UPPER).withValue(AGE, WoodType.fromMeta(meta & 7));
    }

    @Override
    public StateHolder getActualState(StateHolder state, IBlockAccess access, BlockPos pos) {
        if (state.getValue(HALF) == DoubleBlockHalf.LOWER) {
            StateHolder stateUp = access.getBlockState(pos.up());
            if (stateUp.getBlock() == this) {
                // Copies the part from above only when that block is this one, so an orphaned
                // lower half keeps its default part.
                state = state.withValue(AGE, stateUp.getValue(AGE));
            }
        }
        return state;
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        // Inverse of getStateFromMeta: lower halves encode as 8 with no part and upper halves as
        // the part's meta, which must fit in three bits to survive the round trip.
        return state.getValue(HALF) == DoubleBlockHalf.LOWER ? 8 : ((WoodType) state.getValue(AGE)).getMeta();
    }

    @Override
    protected BlockStateContainer createBlockState() {
        return new BlockStateContainer(this, HALF, AGE);
    }

    @Override
    public BlockRenderType getRenderType() {
        return BlockRenderType.MODEL;
    }

    static {
        unlocalizedName = "";
        lookupName = "";
        AGE = PropertyEnum.create(lookupName, WoodType.class);
        HALF = PropertyEnum.create(lookupName, DoubleBlockHalf.class);
    }

}
