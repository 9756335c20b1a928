package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the base game's dispenser block: it faces the one who placed it, holds a dispenser block entity, opens
 * its screen when used, and on a rising redstone edge puts out one stack from a random slot through the behaviour
 * registered for its item (the plain drop where none is): projectiles are thrown, armour is put on the one in front.
 * The meta is the facing index, plus 8 while triggered.
 */
public class DispenserBlock extends Config implements BlockEntityFactory {
    public static final EnumSelection FACING = PistonBlock.FACING;
    public static final BooleanProperty TRIGGERED = BooleanProperty.create("triggered");
    private static final ModelTransformer DEFAULT_BEHAVIOUR = new ParticleSpawner();
    /** The dispense behaviour of each item that has one of its own (made on first use, once the items exist). */
    private static Map<Item, ModelTransformer> behaviours;

    public DispenserBlock() {
        super(Material.ROCK);
        this.setDefaultState(this.blockState.getBaseState().withValue(FACING, Direction2.NORTH).withValue(TRIGGERED, false));
    }

    public static ModelTransformer getBehaviour(Item item) {
        if (behaviours == null) {
            behaviours = new HashMap<Item, ModelTransformer>();
            behaviours.put(Item.getItemFromBlock(Blocks.TNT), new ItemLightningStrike());
            behaviours.put(Items.FIRE_CHARGE, new SmokeEffect());
            behaviours.put(Items.FIREWORKS, new ProjectileDispenseBehavior());
            behaviours.put(Items.BOAT, new FlowBehavior());
            behaviours.put(Items.SNOWBALL, new ThrowableItem() {
                protected ProjectileAim createProjectile(World2 world, EntityType at) { return placed(new ThrownProjectile(world), at); }
            });
            behaviours.put(Items.ARROW, new ThrowableItem() {
                protected ProjectileAim createProjectile(World2 world, EntityType at) { return placed(new EntityArrow(world), at); }
            });
            behaviours.put(Items.EXPERIENCE_BOTTLE, new ThrowableItem() {
                protected ProjectileAim createProjectile(World2 world, EntityType at) { return placed(new ThrownEntity(world), at); }
            });
            behaviours.put(Items.POTION, new ParticleSpawner() {
                @Override
                protected ItemStack createEffect(BlockContext source, final ItemStack stack) {
                    return !PotionItem.isSplash(stack.getDamage()) ? super.createEffect(source, stack) : new ThrowableItem() {
                        protected ProjectileAim createProjectile(World2 world, EntityType at) { return placed(new PotionProjectile(world, stack.getDamage()), at); }
                    }.createEffect(source, stack);
                }
            });
        }
        ModelTransformer behaviour = behaviours.get(item);
        // Items with no entry, such as eggs, buckets, spawn eggs or flint and steel, get the plain
        // drop here; the base game registers behaviours of their own for those as well.
        return behaviour != null ? behaviour : item instanceof ArmorItem ? ARMOUR_BEHAVIOUR : DEFAULT_BEHAVIOUR;
    }

    private static EntityArrow2 placed(EntityArrow2 projectile, EntityType at) {
        projectile.setPosition(at.getX(), at.getY(), at.getZ());
        return projectile;
    }

    /** Armour goes on the first living entity in the block in front that can wear it, else it is dropped. */
    private static final ModelTransformer ARMOUR_BEHAVIOUR = new ParticleSpawner() {
        @Override
        protected ItemStack createEffect(BlockContext source, ItemStack stack) {
            BlockPos front = source.getPos().offsetDirection(ItemHelper.getFacing(source.getMetadata()));
            List wearers = source.getWorld().getEntitiesWithinAABB(LivingEntity.class, new BoundingBox(front, front.add(1, 1, 1)), new TargetablePredicate(stack));
            if (wearers.isEmpty()) {
                return super.createEffect(source, stack);
            }
            ((LivingEntity) wearers.get(0)).setItemInSlot(ArmedMob.getArmorSlotIndex(stack), stack.split(1));
            // The base game also makes a mob always drop armour put on this way; nothing here
            // changes its drop chance.
            return stack;
        }
    };

    @Override
    public BlockEntity2 createBlockEntity(World2 world, int meta) {
        return new DispenserBlockEntity();
    }

    @Override
    public void setBlockPlacedBy(World2 world, BlockPos pos, StateHolder state, LivingEntity placer, ItemStack stack) {
        // Only a horizontal facing comes from the placer's yaw here; the base game can also face
        // it up or down by where the placer stands, and names the block entity after a renamed
        // stack.
        world.setBlockState(pos, state.withValue(FACING, Direction2.fromAngle(placer.rotationYaw).getOpposite()), 2);
    }

    @Override
    public boolean onUse(World2 world, BlockPos pos, StateHolder state, PlayerEntity player, Direction2 side, float hitX, float hitY, float hitZ) {
        if (!world.isRemote && world.getBlockEntity(pos) instanceof DispenserBlockEntity) {
            player.displayBase((DispenserBlockEntity) world.getBlockEntity(pos));
        }
        return true;
    }

    /** Powered while untriggered: a dispense is scheduled; unpowered: ready again. */
    @Override
    public void onNeighborBlockChange(World2 world, BlockPos pos, StateHolder state, Config neighbor) {
        // Only power at the dispenser's own position counts here; the base game also counts power
        // at the block above.
        boolean powered = world.isBlockPowered(pos);
        boolean triggered = (Boolean) state.getValue(TRIGGERED);
        if (powered != triggered) {
            world.setBlockState(pos, state.withValue(TRIGGERED, powered), 4);
            if (powered) {
                world.scheduleUpdate(pos, this, this.tickRate(world));
            }
        }
    }

    @Override
    public int tickDelay(World2 world) {
        return 4;
    }

    @Override
    public void updateTick(World2 world, BlockPos pos, StateHolder state, Random rand) {
        BlockEntity2 blockEntity = world.getBlockEntity(pos);
        if (world.isRemote || !(blockEntity instanceof DispenserBlockEntity)) {
            return;
        }
        DispenserBlockEntity dispenser = (DispenserBlockEntity) blockEntity;
        int slot = -1;
        for (int i = 0, filled = 0; i < dispenser.getSize(); ++i) {
            if (dispenser.getStackInSlot(i) != null && rand.nextInt(++filled) == 0) {
                slot = i;
            }
        }
        // An empty dispenser does nothing here, while the base game plays its failed-click sound.
        if (slot >= 0) {
            ItemStack stack = dispenser.getStackInSlot(slot);
            ItemStack left = getBehaviour(stack.getItem()).apply(source(world, pos), stack);
            dispenser.setInventorySlotContents(slot, left == null || left.count <= 0 ? null : left);
        }
    }

    /** The dispenser at pos as its behaviours read it. */
    private static BlockContext source(final World2 world, final BlockPos pos) {
        return new BlockContext() {
            public double getX() { return pos.getX() + 0.5D; }
            public double getY() { return pos.getY() + 0.5D; }
            public double getZ() { return pos.getZ() + 0.5D; }
            public BlockPos getPos() { return pos; }
            public Config getBlockState() { return world.getBlockState(pos).getBlock(); }
            public World2 getWorld() { return world; }
            public int getMetadata() { StateHolder state = world.getBlockState(pos); return state.getBlock().getMetaFromState(state); }
            public BlockEntity2 getBiome() { return world.getBlockEntity(pos); }
        };
    }

    @Override
    protected BlockStateContainer createBlockState() {
        return new BlockStateContainer(this, FACING, TRIGGERED);
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        return this.getDefaultState().withValue(FACING, ItemHelper.getFacing(meta)).withValue(TRIGGERED, (meta & 8) != 0);
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        return ((Direction2) state.getValue(FACING)).getIndex() | ((Boolean) state.getValue(TRIGGERED) ? 8 : 0);
    }
}
