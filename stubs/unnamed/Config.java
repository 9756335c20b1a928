package unnamed;

import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's block base class, which the obfuscator also used as the holder of
 * always-zero guard fields (read as {@code Config.flag != 0}). Only the members the built files use.
 * The block files override one concept under several names; where that happens the base's method
 * under the name the world calls passes on to the other names, so each file's override is reached.
 */
public class Config {

    public static int flag;
    public static int zeroFlag;
    public static int loopGuard;
    public static int ENABLED;
    public static int isStrictMode;
    public static int stopFlag;
    public static int debug;
    public static boolean RESISTOR;
    public static int controlFlag;
    public static int flowFlag;
    public static int GUARD;
    public static int debugFlag;
    public static int branchFlag;
    public static int enabled;
    public static int configFlag;
    public static int FLAG;
    public static int SKIP;
    public static int mode;
    public static int sharedFlag;
    public static int state;
    public static int flowGuard;
    public static int guard;
    public static int flags;
    public static int g_3;
    public static int breakFlag;
    public static int debugMode;
    public static int flagValue;
    public static int flowMode;
    public static int tweakCompat;

    public static final SoundType soundTypeStone = SoundType.STONE, soundTypePiston = SoundType.STONE, soundTypeWood = SoundType.WOOD, soundTypeGrass = SoundType.GRASS;

    /** Block registry: numeric id and name per block. */
    public static final AbstractMapping REGISTRY = new AbstractMapping();
    public static final AbstractMapping registry = REGISTRY;
    public static final AbstractMapping blockRegistry = REGISTRY;

    protected Material material;
    protected BlockStateContainer blockState;
    protected BlockStateContainer stateContainer;
    protected BlockStateContainer stateDefinition;
    protected BlockStateContainer stateHolder;
    protected BlockStateContainer blockStateContainer;
    protected BlockStateContainer stateRegistry;
    private StateHolder defaultState;
    protected float hardness;
    protected float resistance;
    protected int lightOpacity;
    protected int lightValue;
    protected boolean fullBlock;
    protected boolean opaque;
    protected boolean translucent;
    protected boolean needsRandomTick;
    protected boolean enableStats = true;
    protected boolean unbreakable;
    protected boolean noDrops;
    protected float slipperiness = 0.6F;
    protected SoundType stepSound = SoundType.STONE;
    /** The step sound under the name some block files read. */
    protected SoundType soundType = SoundType.STONE;
    protected String unlocalizedName;
    protected double minX, minY, minZ, maxX = 1.0D, maxY = 1.0D, maxZ = 1.0D;

    public Config(Material material) {
        this.material = material;
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        this.fullBlock = this.isOpaqueCube();
        this.lightOpacity = this.isOpaqueCube() ? 255 : 0;
        this.translucent = !material.blocksLight();
        BlockStateContainer container = this.createBlockState();
        this.blockState = this.stateContainer = this.stateDefinition = this.stateHolder = this.blockStateContainer = this.stateRegistry = container;
        this.setDefaultState(container.getBaseState());
    }

    public Config() {
        this(Material.ROCK);
    }

    // ---- registry ----

    public static int getIdFromBlock(Config block) { return REGISTRY.getId(block); }
    /** Same block, or blocks that count as one (the base game compares by identity). */
    public static boolean areEqual(Config a, Config b) { return a != null && b != null && (a == b || a.isAssociatedBlock(b)); }
    public boolean isAssociatedBlock(Config other) { return this.isPlateBlock(other); }
    public static String getName(Config block) { return block == null ? null : String.valueOf(REGISTRY.getNameForObject(block)); }
    public static int getId(Config block) { return getIdFromBlock(block); }
    public static Config getBlockById(int id) { Object b = REGISTRY.get(id); return b == null ? (Config) REGISTRY.get(0) : (Config) b; }
    public static Config getById(int id) { return getBlockById(id); }
    public static Config byId(int id) { return getBlockById(id); }
    public static Config fromId(int id) { return getBlockById(id); }
    public static Config blockById(int id) { return getBlockById(id); }
    public static Config getBlockFromName(String name) { return (Config) REGISTRY.get(name); }
    public static Config getByName(String name) { return getBlockFromName(name); }
    public static Config byName(String name) { return getBlockFromName(name); }
    public static Config getBlockByName(String name) { return getBlockFromName(name); }
    public static Config fromName(String name) { return getBlockFromName(name); }
    /** State id: block id in the high bits, metadata in the low 4. */
    public static int getStateId(StateHolder state) { Config b = state.getBlock(); return getIdFromBlock(b) + (b.getMetaFromState(state) << 12); }
    public static StateHolder getStateById(int id) { return getBlockById(id & 4095).getStateFromMeta(id >> 12 & 15); }

    public static void registerBlock(int id, String name, Config block) { REGISTRY.put(id, name, block); }

    // ---- states ----

    protected BlockStateContainer createBlockState() { return this.createStateContainer(); }
    protected BlockStateContainer createStateContainer() { return this.createBlockStateContainer(); }
    protected BlockStateContainer createBlockStateContainer() { return this.createHelper(); }
    protected BlockStateContainer createHelper() { return new BlockStateContainer(this); }

    public BlockStateContainer getBlockState() { return this.blockState; }
    public BlockStateContainer getStateContainer() { return this.blockState; }

    public final StateHolder getDefaultState() { return this.defaultState; }
    public final StateHolder getBaseState() { return this.defaultState; }
    public final StateHolder defaultBlockState() { return this.defaultState; }
    public final StateHolder defaultState() { return this.defaultState; }
    protected final void setDefaultState(StateHolder state) { this.defaultState = state; }
    protected final void registerDefaultState(StateHolder state) { this.defaultState = state; }

    public StateHolder getState(int meta) { return this.getStateFromMeta(meta); }
    public StateHolder withMeta(int meta) { return this.getStateFromMeta(meta); }
    /**
     * Here the meta is read into property values through getStateForVariant; the base game's block
     * ignores the meta and always returns its default state.
     */
    public StateHolder getStateFromMeta(int meta) { return this.stateFromMeta(meta); }
    public StateHolder stateFromMeta(int meta) { return this.createState(meta); }
    public StateHolder createState(int meta) { return this.getStateForVariant(meta); }
    /** A block without a meta mapping of its own keeps its property values in its meta: each value's step from the default state's, property by property. */
    public StateHolder getStateForVariant(int meta) {
        StateHolder state = this.getDefaultState();
        for (Object property : this.blockState.getProperties()) {
            java.util.List values = new java.util.ArrayList(((StateProperty) property).getAllowedValues());
            int first = values.indexOf(state.getValue((StateProperty) property));
            state = state.withValue((StateProperty) property, (Comparable) values.get((first + meta % values.size()) % values.size()));
            meta /= values.size();
        }
        return state;
    }
    public int getMetaFromState(StateHolder state) { return this.getMetaForState(state); }
    public int getMetaForState(StateHolder state) { return this.getMetaFromBlockState(state); }
    public int getMetaFromBlockState(StateHolder state) { return this.metaFromState(state); }
    public int metaFromState(StateHolder state) { return this.getStateValue(state); }
    /**
     * Here a state with properties gets a meta from getVariantIndex, while the base game's block
     * throws IllegalArgumentException for such a state and gives 0 only when there are no
     * properties. For example, take one property with three values, the default at index 2 and the
     * state at index 0. The step is 0 - 2 = -2, and (-2 + 3) % 3 = 1, so the meta is 1.
     * getStateForVariant(1) then picks (2 + 1) % 3 = 0, which is the same value again.
     */
    public int getStateValue(StateHolder state) {
        if (state != null && !state.getProperties().isEmpty()) return this.getVariantIdFromState(state);
        return 0;
    }
    public StateHolder getActualState(StateHolder state, IBlockAccess world, BlockPos pos) { return this.getStateForPlacement(state, world, pos); }
    public StateHolder getStateForPlacement(StateHolder state, IBlockAccess world, BlockPos pos) { return this.updateShape(state, world, pos); }
    public StateHolder updateShape(StateHolder state, IBlockAccess world, BlockPos pos) { return state; }
    /** State shown when the block is drawn as a moving entity. */
    public StateHolder getActualState(StateHolder state) { return state; }
    public StateHolder getDefaultState(StateHolder state) { return state; }

    // ---- properties ----

    public Material getMaterial() { return this.material; }
    public Config setHardness(float hardness) { this.hardness = hardness; if (this.resistance < hardness * 5.0F) this.resistance = hardness * 5.0F; return this; }
    public Config setResistance(float resistance) { this.resistance = resistance * 3.0F; return this; }
    public Config setBlockUnbreakable() { this.setHardness(-1.0F); return this; }
    public float getBlockHardness(World2 world, BlockPos pos) { return this.hardness; }
    public float getHardness(World2 world, BlockPos pos) { return this.getBlockHardness(world, pos); }
    /** How much of the block the player breaks per tick (1 or more: at once); without the right tool a fifth as fast. */
    public float getPlayerRelativeHardness(PlayerEntity player, World2 world, BlockPos pos) {
        float hardness = this.getBlockHardness(world, pos);
        if (hardness < 0.0F) return 0.0F;
        return player.canHarvestBlock(this) ? player.getDigSpeed(this) / hardness / 30.0F : player.getDigSpeed(this) / hardness / 100.0F;
    }
    public float getExplosionResistance(Entity3 exploder) { return this.resistance / 5.0F; }
    public Config setLightOpacity(int opacity) { this.lightOpacity = opacity; return this; }
    public Config setLightLevel(float value) { this.lightValue = (int) (15.0F * value); return this; }
    public int getLightOpacity() { return this.lightOpacity; }
    public int getOpacity() { return this.getLightOpacity(); }
    public int getLightValue() { return this.lightValue; }
    public Config setStepSound(SoundType sound) { this.stepSound = this.soundType = sound; return this; }
    public Config setSoundType(SoundType sound) { return this.setStepSound(sound); }
    public Config setUnlocalizedName(String name) { this.unlocalizedName = name; return this; }
    /**
     * Returns the name exactly as it was set; the base game's block puts "tile." in front of it.
     */
    public String getUnlocalizedName() { return this.unlocalizedName; }
    public String getBaseUnlocalizedName() { return this.getUnlocalizedName(); }
    public String getName() { return String.valueOf(this.unlocalizedName); }
    /**
     * Translates the stored name as it is; the base game translates getUnlocalizedName() with
     * ".name" appended.
     */
    public String getLocalizedName() { return I18n.translate(this.getName()); }
    public int getRenderColor(StateHolder state) { return 16777215; }
    protected CreativeTab creativeTab;
    public Config setCreativeTab(CreativeTab tab) { this.creativeTab = tab; return this; }
    public CreativeTab getCreativeTab() { return this.creativeTab; }
    public void fillItemCategory(Item item, CreativeTab tab, java.util.List list) { list.add(new ItemStack(item, 1, 0)); }
    public Config setTickRandomly(boolean random) { this.needsRandomTick = random; return this; }
    public Config setRandomTicks(boolean random) { return this.setTickRandomly(random); }
    public Config setTicksRandomly(boolean random) { return this.setTickRandomly(random); }
    public boolean needsRandomTick() { return this.needsRandomTick; }
    public boolean getTickRandomly() { return this.needsRandomTick; }
    public Config disableStats() { this.enableStats = false; return this; }
    public Config setNoStats() { return this.disableStats(); }
    public Config setNoDrops() { this.noDrops = true; return this; }

    public boolean isOpaqueCube() { return this.isOpaque(); }
    public boolean isOpaque() { return this.isHidden(); }
    public boolean isHidden() { return this.propagatesSkylight(); }
    public boolean propagatesSkylight() { return true; }
    public boolean isFullCube() { return true; }
    public boolean isFullBlock() { return this.fullBlock; }

    /** A chest's facing as placed by a generator: away from its one full neighbour (its "facing" property). */
    public StateHolder correctFacing(World2 world, BlockPos pos, StateHolder state) {
        StateProperty facingProperty = null;
        for (Object p : state.getProperties().keySet()) if ("facing".equals(((StateProperty) p).getName())) facingProperty = (StateProperty) p;
        if (facingProperty == null) return state;
        Direction2 wall = null;
        for (Direction2 side : new Direction2[] {Direction2.NORTH, Direction2.SOUTH, Direction2.WEST, Direction2.EAST}) {
            Config neighbour = world.getBlockState(pos.offsetDirection(side)).getBlock();
            if (neighbour == this) return state;
            if (neighbour.isFullBlock()) {
                if (wall != null) { wall = null; break; }
                wall = side;
            }
        }
        if (wall != null) return state.withProperty(facingProperty, wall.getOpposite());
        Direction2 facing = (Direction2) state.getValue(facingProperty);
        if (world.getBlockState(pos.offsetDirection(facing)).getBlock().isFullBlock()) facing = facing.getOpposite();
        return state.withProperty(facingProperty, facing);
    }
    public boolean isNormalCube() { return this.material.isOpaque() && this.isFullCube() && !this.canProvidePower(); }
    /** A full solid cube (the files that ask it read it so: leaves go where it is not, a wire climbs it). */
    public boolean isAir() { return this.isNormalCube(); }
    /** A solid full cube (redstone passes through it). */
    public boolean isSolid() { return this.isNormalCube(); }
    public boolean isBlockNormalCube() { return this.material.blocksMovement() && this.isFullCube(); }
    public boolean isReplaceable(World2 world, BlockPos pos) { return this.isSingleLayer(world, pos); }
    public boolean isSingleLayer(World2 world, BlockPos pos) { return this.material.isReplaceable(); }
    public boolean isPassable(IBlockAccess world, BlockPos pos) { return this.isPathfindable(world, pos); }
    public boolean isPathfindable(IBlockAccess world, BlockPos pos) { return !this.material.blocksMovement(); }
    public boolean canProvidePower() { return this.isPowerSource(); }
    public boolean isPowerSource() { return this.isSpreadEnabled(); }
    public boolean isSpreadEnabled() { return false; }
    public int tickRate(World2 world) { return this.getTickRate(world); }
    public int getTickRate(World2 world) { return this.tickDelay(world); }
    public int tickDelay(World2 world) { return 10; }

    // ---- bounds and collision ----

    protected final void setBlockBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        this.minX = minX; this.minY = minY; this.minZ = minZ; this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
    }
    protected final void setShape(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) { this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ); }
    protected final void setBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) { this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ); }
    public void setBlockBoundsBasedOnState(IBlockAccess world, BlockPos pos) { this.updateBounds(world, pos); }
    public void updateBounds(IBlockAccess world, BlockPos pos) { this.updateShape(world, pos); }
    public void updateShape(IBlockAccess world, BlockPos pos) { this.setBlockBoundsForState(world, pos); }
    public void setBlockBoundsForState(IBlockAccess world, BlockPos pos) { }
    public void setBlockBoundsForItemRender() { this.updateShape(); }
    public void updateShape() { this.setFullBounds(); }
    public void setFullBounds() { this.setItemBounds(); }
    public void setItemBounds() { }
    public double getBlockBoundsMaxY() { return this.maxY; }

    /** Collision box; the files name it in several ways, each passes on to the next. */
    public BoundingBox getCollisionBoundingBox(World2 world, BlockPos pos, StateHolder state) { return this.getCollisionBox(world, pos, state); }
    public BoundingBox getCollisionBox(World2 world, BlockPos pos, StateHolder state) { return this.getCollisionShape(world, pos, state); }
    public BoundingBox getCollisionShape(World2 world, BlockPos pos, StateHolder state) { return this.createTileEntity(world, pos, state); }
    public BoundingBox createTileEntity(World2 world, BlockPos pos, StateHolder state) { return this.getTileEntity(world, pos, state); }
    public BoundingBox getTileEntity(World2 world, BlockPos pos, StateHolder state) { return this.getActualState(world, pos, state); }
    public BoundingBox getActualState(World2 world, BlockPos pos, StateHolder state) { return this.getCollisionBoundingBox(world, pos); }
    public BoundingBox getCollisionBoundingBox(World2 world, BlockPos pos) { return this.getCollisionBox(world, pos); }
    public BoundingBox getCollisionBox(World2 world, BlockPos pos) {
        return new BoundingBox(pos.getX() + this.minX, pos.getY() + this.minY, pos.getZ() + this.minZ, pos.getX() + this.maxX, pos.getY() + this.maxY, pos.getZ() + this.maxZ);
    }

    public void addCollisionBoxesToList(World2 world, BlockPos pos, StateHolder state, BoundingBox mask, List list, Entity3 entity) { this.addCollisionBoxes(world, pos, state, mask, list, entity); }
    public void addCollisionBoxes(World2 world, BlockPos pos, StateHolder state, BoundingBox mask, List list, Entity3 entity) {
        BoundingBox box = this.getCollisionBoundingBox(world, pos, state);
        if (box != null && mask.intersectsWith(box)) list.add(box);
    }

    // ---- world events; the world calls the first name of each group ----

    /** Placed in the world; the files' three-argument neighbour names stand for this. */
    public void onBlockAdded(World2 world, BlockPos pos, StateHolder state) { this.neighborChanged(world, pos, state); }
    public void neighborChanged(World2 world, BlockPos pos, StateHolder state) { this.onNeighborChanged(world, pos, state); }
    public void onNeighborChanged(World2 world, BlockPos pos, StateHolder state) { this.onNeighborBlockChange(world, pos, state); }
    public void onNeighborBlockChange(World2 world, BlockPos pos, StateHolder state) { }
    public void breakBlock(World2 world, BlockPos pos, StateHolder state) { this.onSlotClicked(world, pos, state); }
    public void onSlotClicked(World2 world, BlockPos pos, StateHolder state) { this.spreadLeaves(world, pos, state); }
    public void spreadLeaves(World2 world, BlockPos pos, StateHolder state) { this.onNeighborPowered(world, pos, state); }
    public void onNeighborPowered(World2 world, BlockPos pos, StateHolder state) { }
    public void onBlockDestroyedByPlayer(World2 world, BlockPos pos, StateHolder state) { }

    /** A neighbour changed. */
    public void onNeighborBlockChange(World2 world, BlockPos pos, StateHolder state, Config neighbor) { this.neighborChanged(world, pos, state, neighbor); }
    public void neighborChanged(World2 world, BlockPos pos, StateHolder state, Config neighbor) { this.onNeighborChanged(world, pos, state, neighbor); }
    public void onNeighborChanged(World2 world, BlockPos pos, StateHolder state, Config neighbor) { this.onNeighborChange(world, pos, state, neighbor); }
    public void onNeighborChange(World2 world, BlockPos pos, StateHolder state, Config neighbor) { this.updatePlacement(world, pos, state, neighbor); }
    public void updatePlacement(World2 world, BlockPos pos, StateHolder state, Config neighbor) { this.onPlace(world, pos, state, neighbor); }
    public void onPlace(World2 world, BlockPos pos, StateHolder state, Config neighbor) { this.neighborChanged((IBlockAccess) world, pos); }
    public void neighborChanged(IBlockAccess world, BlockPos pos) { }

    /** Scheduled tick. */
    public void updateTick(World2 world, BlockPos pos, StateHolder state, Random rand) { this.scheduledTick(world, pos, state, rand); }
    public void scheduledTick(World2 world, BlockPos pos, StateHolder state, Random rand) { this.tick(world, pos, state, rand); }
    public void tick(World2 world, BlockPos pos, StateHolder state, Random rand) { this.updateDistance(world, pos, state, rand); }
    public void updateDistance(World2 world, BlockPos pos, StateHolder state, Random rand) { }

    /** Random tick: by default the scheduled-tick logic. */
    public void randomTick(World2 world, BlockPos pos, StateHolder state, Random rand) { this.updateTick(world, pos, state, rand); }

    public void randomDisplayTick(World2 world, BlockPos pos, StateHolder state, Random rand) { }



    /** An entity stands in the block's space. */
    public void onEntityCollidedWithBlock(World2 world, BlockPos pos, StateHolder state, Entity3 entity) { this.onEntityCollision(world, pos, state, entity); }
    public void onEntityCollision(World2 world, BlockPos pos, StateHolder state, Entity3 entity) { this.harvestBlock(world, pos, state, entity); }
    public void harvestBlock(World2 world, BlockPos pos, StateHolder state, Entity3 entity) { this.updateIfUnpowered(world, pos, state, entity); }
    public void updateIfUnpowered(World2 world, BlockPos pos, StateHolder state, Entity3 entity) { }

    /** An entity walks on top of the block. */
    public void onEntityCollidedWithBlock(World2 world, BlockPos pos, Entity3 entity) { }

    public boolean onBlockEventReceived(World2 world, BlockPos pos, StateHolder state, int eventId, int eventParam) { return this.isItemValid(world, pos, state, eventId, eventParam); }
    public boolean isItemValid(World2 world, BlockPos pos, StateHolder state, int eventId, int eventParam) { return false; }



    public boolean canPlaceBlockAt(World2 world, BlockPos pos) { return this.canPlaceAt(world, pos); }
    public boolean canPlaceAt(World2 world, BlockPos pos) { return this.isValidPosition(world, pos); }
    public boolean isValidPosition(World2 world, BlockPos pos) { return this.canBeReplacedBy(world, pos); }
    public boolean canBeReplacedBy(World2 world, BlockPos pos) { return this.isAnyFacePowered(world, pos); }
    public boolean isAnyFacePowered(World2 world, BlockPos pos) { return world.getBlockState(pos).getBlock().material.isReplaceable(); }

    public boolean canPlaceBlockOnSide(World2 world, BlockPos pos, Direction2 side) { return this.canPlaceOnSide(world, pos, side); }
    public boolean canPlaceOnSide(World2 world, BlockPos pos, Direction2 side) { return this.canPlaceBlockAt(world, pos); }

    public int getWeakPower(IBlockAccess world, BlockPos pos, StateHolder state, Direction2 side) { return this.getPowerLevel(world, pos, state, side); }
    public int getPowerLevel(IBlockAccess world, BlockPos pos, StateHolder state, Direction2 side) { return 0; }

    public int getStrongPower(IBlockAccess world, BlockPos pos, StateHolder state, Direction2 side) { return 0; }

    public boolean hasComparatorInputOverride() { return this.hasComparatorOutput(); }
    public boolean hasComparatorOutput() { return false; }

    public int getComparatorInputOverride(World2 world, BlockPos pos) { return this.getComparatorOutput(world, pos); }
    public int getComparatorOutput(World2 world, BlockPos pos) { return 0; }

    /** Piston reaction: 0 pushed, 1 destroyed, 2 blocks the piston. */
    public int getMobilityFlag() { return this.getPushReaction(); }
    public int getPushReaction() { return this.getMobility(); }
    public int getMobility() { return this.material.getMaterialMobility(); }

    public boolean onBlockActivated(World2 world, BlockPos pos, StateHolder state, PlayerEntity player, Direction2 side, float hitX, float hitY, float hitZ) { return this.onActivated(world, pos, state, player, side, hitX, hitY, hitZ); }
    public boolean onActivated(World2 world, BlockPos pos, StateHolder state, PlayerEntity player, Direction2 side, float hitX, float hitY, float hitZ) { return this.onUse(world, pos, state, player, side, hitX, hitY, hitZ); }
    public boolean onUse(World2 world, BlockPos pos, StateHolder state, PlayerEntity player, Direction2 side, float hitX, float hitY, float hitZ) { return false; }
    public void onBlockHarvested(World2 world, BlockPos pos, StateHolder state, PlayerEntity player) { this.onBroken(world, pos, state, player); }
    public void onBroken(World2 world, BlockPos pos, StateHolder state, PlayerEntity player) { this.onEntityCollision(world, pos, state, player); }
    public void onEntityCollision(World2 world, BlockPos pos, StateHolder state, PlayerEntity player) { }
    public void onBlockClicked(World2 world, BlockPos pos, PlayerEntity player) { }
    public StateHolder onBlockPlaced(World2 world, BlockPos pos, Direction2 facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) { return this.getStateForPlacement(world, pos, facing, hitX, hitY, hitZ, meta, placer); }
    public StateHolder getStateForPlacement(World2 world, BlockPos pos, Direction2 facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) { return this.getPlacementState(world, pos, facing, hitX, hitY, hitZ, meta, placer); }
    public StateHolder getPlacementState(World2 world, BlockPos pos, Direction2 facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) { return this.getStateFromMeta(meta); }
    public void onBlockPlacedBy(World2 world, BlockPos pos, StateHolder state, LivingEntity placer, ItemStack stack) { this.onPlacedBy(world, pos, state, placer, stack); }
    public void onPlacedBy(World2 world, BlockPos pos, StateHolder state, LivingEntity placer, ItemStack stack) { this.setBlockPlacedBy(world, pos, state, placer, stack); }
    public void setBlockPlacedBy(World2 world, BlockPos pos, StateHolder state, LivingEntity placer, ItemStack stack) { this.onEntityHit(world, pos, state, placer, stack); }
    public void onEntityHit(World2 world, BlockPos pos, StateHolder state, LivingEntity placer, ItemStack stack) { }
    // ---- drops ----

    public Item getItemDropped(StateHolder state, Random rand, int fortune) { return this.getItemDrop(state, rand, fortune); }
    public Item getItemDrop(StateHolder state, Random rand, int fortune) { return this.getDrop(state, rand, fortune); }
    public Item getDrop(StateHolder state, Random rand, int fortune) { return this.getDroppedItem(state, rand, fortune); }
    public Item getDroppedItem(StateHolder state, Random rand, int fortune) { return Item.getItemFromBlock(this); }
    public int quantityDropped(Random random) { return this.getDropCount(random); }
    public int getDropCount(Random random) { return this.getItemCount(random); }
    public int getItemCount(Random random) { return 1; }
    public int damageDropped(StateHolder state) { return this.getDamageValue(state); }
    public int getDamageValue(StateHolder state) { return 0; }
    /** Item of the block for the pick-block key. */
    public Item getItem(World2 world, BlockPos pos) { return this.getPickBlock(world, pos); }
    public Item getPickBlock(World2 world, BlockPos pos) { return this.getPickItem(world, pos); }
    public Item getPickItem(World2 world, BlockPos pos) { return Item.getItemFromBlock(this); }

    public void dropBlockAsItemWithChance(World2 world, BlockPos pos, StateHolder state, float chance, int fortune) { this.dropLoot(world, pos, state, chance, fortune); }
    public void dropLoot(World2 world, BlockPos pos, StateHolder state, float chance, int fortune) {
        if (world.isRemote) return;
        // The count here ignores fortune. The base game asks quantityDroppedWithBonus(fortune,
        // rand) instead, which by default gives this same count.
        int count = this.quantityDropped(world.rand);
        for (int i = 0; i < count; i++) {
            if (world.rand.nextFloat() <= chance) {
                Item item = this.getItemDropped(state, world.rand, fortune);
                if (item != null) spawnAsEntity(world, pos, new ItemStack(item, 1, this.damageDropped(state)));
            }
        }
    }

    public final void breakBlock(World2 world, BlockPos pos, StateHolder state, int fortune) { this.dropBlockAsItem(world, pos, state, fortune); }
    public final void notifyNeighbors(World2 world, BlockPos pos, StateHolder state, int fortune) { this.dropBlockAsItem(world, pos, state, fortune); }
    public final void onStateChanged(World2 world, BlockPos pos, StateHolder state, int fortune) { this.dropBlockAsItem(world, pos, state, fortune); }
    public final void dropBlock(World2 world, BlockPos pos, StateHolder state, int fortune) { this.dropBlockAsItem(world, pos, state, fortune); }
    public final void dropAsItem(World2 world, BlockPos pos, StateHolder state, int fortune) { this.dropBlockAsItem(world, pos, state, fortune); }
    public final void dropBlockAsItem(World2 world, BlockPos pos, StateHolder state, int fortune) { this.dropBlockAsItemWithChance(world, pos, state, 1.0F, fortune); }

    public static void dropStack(World2 world, BlockPos pos, ItemStack stack) { spawnAsEntity(world, pos, stack); }

    public static void spawnAsEntity(World2 world, BlockPos pos, ItemStack stack) {
        // The item always spawns exactly at the block's centre and does not check the doTileDrops
        // game rule. The base game drops nothing when that rule is off and places the item at a
        // random offset around the centre.
        if (!world.isRemote) world.spawnEntity(new ItemPickup(world, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, stack));
    }

    public void harvestBlock(World2 world, PlayerEntity player, BlockPos pos, StateHolder state, BlockEntity2 blockEntity) { this.dropLoot(world, player, pos, state, blockEntity); }
    /**
     * Here the block drops as a plain break with fortune 0. The base game also counts the
     * mined-block stat and adds exhaustion to the player. It drops the block itself when the block
     * can be silk-harvested and the tool has silk touch, and otherwise passes on the tool's
     * fortune level.
     */
    public void dropLoot(World2 world, PlayerEntity player, BlockPos pos, StateHolder state, BlockEntity2 blockEntity) { this.dropBlockAsItem(world, pos, state, 0); }

    public static Config getBlockFromItem(Item item) { return item instanceof BlockPlacingItem ? ((BlockPlacingItem) item).getBlock() : null; }


    // ---- render, selection, ray trace ----

    public BlockRenderType getRenderType() { return BlockRenderType.MODEL; }
    /** The layer the chunk compile puts the block in (most block files name theirs getBlockLayer). */
    public Event getRenderLayer() { return this.getBlockLayer(); }
    public Event getBlockLayer() { return Event.SOLID; }
    /** Render type as the old int (3 = model). */
    public int getRenderId() { return this.getRenderShape(); }
    public int getRenderShape() { return this.getSlotIndex(); }
    public int getSlotIndex() { return 3; }
    public float getAmbientOcclusionLightValue() { return this.isBlockNormalCube() ? 0.2F : 1.0F; }
    public ColorTable getMapColor(StateHolder state) { return this.getRenderType(state); }
    /**
     * Always stone's map colour here; the base game's block gives the map colour of its material
     * unless it was built with its own.
     */
    public ColorTable getRenderType(StateHolder state) { return ColorTable.stoneColor; }
    public int colorMultiplier(IBlockAccess world, BlockPos pos, int pass) { return this.getPowerLevel(world, pos, pass); }
    public int getPowerLevel(IBlockAccess world, BlockPos pos, int pass) { return this.getStrength(world, pos, pass); }
    public int getStrength(IBlockAccess world, BlockPos pos, int pass) { return 16777215; }
    public int getTintIndex(World2 world, BlockPos pos) { return 16777215; }
    public boolean shouldSideBeRendered(IBlockAccess world, BlockPos pos, Direction2 side) { return this.shouldRenderSide(world, pos, side); }
    public boolean shouldRenderSide(IBlockAccess world, BlockPos pos, Direction2 side) { return this.isValidFor(world, pos, side); }
    public boolean isValidFor(IBlockAccess world, BlockPos pos, Direction2 side) { return this.isPathfindable(world, pos, side); }
    /**
     * Only asks whether the block at pos is an opaque cube. The base game first draws any side
     * where this block's own bounds stop short of that face (for example minY above 0 for the
     * bottom) and only then falls back to this test.
     */
    public boolean isPathfindable(IBlockAccess world, BlockPos pos, Direction2 side) { return !world.getBlockState(pos).getBlock().isOpaqueCube(); }
    public BoundingBox getSelectedBoundingBox(World2 world, BlockPos pos) { return this.getSelectionBox(world, pos); }
    public BoundingBox getSelectionBox(World2 world, BlockPos pos) { return this.getCollisionBox(world, pos); }
    protected boolean isCollidable() { return true; }
    public boolean isSideSolid(StateHolder state, boolean hitIfLiquid) { return this.isCollidable(); }
    /** Where the segment start-end enters the block's box, or null if it misses. */
    public HitResult collisionRayTrace(World2 world, BlockPos pos, SpawnPos start, SpawnPos end) { return this.rayTrace(world, pos, start, end); }
    public HitResult rayTrace(World2 world, BlockPos pos, SpawnPos start, SpawnPos end) { return this.getCollisionBox(world, pos, start, end); }
    public HitResult getCollisionBox(World2 world, BlockPos pos, SpawnPos start, SpawnPos end) {
        this.setBlockBoundsBasedOnState(world, pos);
        return this.getCollisionBox(world, pos).calculateIntercept(start, end);
    }

    // ---- misc behaviour under the files' names ----

    public int getHarvestLevel() { return 0; }
    public int getLightOpacity(StateHolder state) { return this.lightOpacity; }
    public int getFlammability(IBlockAccess world, BlockPos pos, StateHolder state, Direction2 face) { return 0; }
    public int getFlammability(IBlockAccess world, BlockPos pos, int face) { return 0; }
    public int getFlammability(StateHolder state) { return this.getExpDrop(state); }
    public int getExpDrop(StateHolder state) { return this.getExpDrop(); }
    public int getExpDrop() { return 0; }
    public boolean isPlateBlock(Config other) { return this == other; }
    /**
     * Only the full-cube test counts here; the base game also refuses silk harvest for a block
     * that holds a tile entity.
     */
    protected boolean canSilkHarvest() { return this.isFullCube(); }
    public boolean canDropFromExplosion(Explosion explosion) { return true; }
    public void onBlockDestroyedByExplosion(World2 world, BlockPos pos, Explosion explosion) { }
    public boolean isWorldRaining() { return false; }
    public boolean isPassable() { return false; }
    public boolean isSolidSide() { return false; }
    public boolean hasTileEntity() { return this instanceof BlockEntityFactory; }
    public float getSpeedFactor(Entity3 entity) { return this.getExplosionResistance(entity); }
    public SpawnPos modifyAcceleration(World2 world, BlockPos pos, Entity3 entity, SpawnPos motion) { return motion; }
    public int getWeakPower(IBlockAccess world, BlockPos pos) { return 0; }
    public void onEntityCollide(World2 world, BlockPos pos, StateHolder state, float chance, int fortune) { this.dropBlockAsItemWithChance((World2) world, pos, state, chance, fortune); }
    public void notifyNeighborsOnChange(World2 world, BlockPos pos, StateHolder state) { }
    public void animateTick(World2 world, BlockPos pos, StateHolder state, Random rand) { this.randomDisplayTick(world, pos, state, rand); }
    public boolean canSurvive(IBlockAccess world, BlockPos pos) { return true; }
    public void onBlockPlacedBy(World2 world, BlockPos pos, ItemStack stack) { }
    public int quantityDropped(World2 world, BlockPos pos) { return 1; }
    public Item getItemDropped(World2 world, BlockPos pos) { return this.getItem(world, pos); }
    public int getDamageValue(World2 world, BlockPos pos) { return this.damageDropped(world.getBlockState(pos)); }
    public Item quantityDropped(StateHolder state, Random rand, int fortune) { return this.getItemDropped(state, rand, fortune); }
    public int getQuantityDropped(StateHolder state) { return 1; }
    public int getItemDropChance(StateHolder state) { return 20; }
    public int getSaplingChance(Random rand) { return 20; }
    public boolean shouldSpawnParticles() { return false; }
    public OffsetType getOffsetType() { return OffsetType.NONE; }
    public void harvestBlock(World2 world, BlockPos pos, StateHolder state, LivingEntity player, ItemStack tool) { this.dropBlockAsItem(world, pos, state, 0); }
    protected ItemStack createItemStack(StateHolder state) { return this.createRenderState(state); }
    protected ItemStack createRenderState(StateHolder state) { return this.getPickStack(state); }
    /**
     * Always uses the state's meta as the damage here; the base game uses 0 unless the block's
     * item has subtypes.
     */
    protected ItemStack getPickStack(StateHolder state) { return new ItemStack(Item.getItemFromBlock(this), 1, this.getMetaFromState(state)); }
    public BlockEntity2 createNewTileEntity(World2 world, int meta) { return this.createTileEntity(world, meta); }
    public BlockEntity2 createTileEntity(World2 world, int meta) { return null; }

    // ---- variant blocks: the item damage of a state and the sub-blocks of the creative list ----

    public int getVariantId(StateHolder state) { return this.getVariantIdFromState(state); }
    public int getVariantIdFromState(StateHolder state) { return this.getVariantIndex(state); }
    /** The meta of a state for a block without a mapping of its own (read back by getStateForVariant). */
    public int getVariantIndex(StateHolder state) {
        int meta = 0;
        int radix = 1;
        for (Object property : this.blockState.getProperties()) {
            java.util.List values = new java.util.ArrayList(((StateProperty) property).getAllowedValues());
            int step = values.indexOf(state.getValue((StateProperty) property)) - values.indexOf(this.getDefaultState().getValue((StateProperty) property));
            meta += (step + values.size()) % values.size() * radix;
            radix *= values.size();
        }
        return meta;
    }
    public void getSubBlocks(Item item, CreativeTab tab, List list) { this.getSubItems(item, tab, list); }
    public void getSubItems(Item item, CreativeTab tab, List list) { this.addCreativeItems(item, tab, list); }
    public void addCreativeItems(Item item, CreativeTab tab, List list) { this.addVariants(item, tab, list); }
    public void addVariants(Item item, CreativeTab tab, List list) { list.add(new ItemStack(item, 1, 0)); }
    public double getMinX() { return this.minX; }
    public double getMinY() { return this.minY; }
    public double getMinZ() { return this.minZ; }
    public double getMaxX() { return this.maxX; }
    public double getMaxY() { return this.maxY; }
    public double getMaxZ() { return this.maxZ; }
    /** Sky and block light at a place packed as the renderer reads it (at least the light of the block there). */
    public int getPackedLight(IBlockAccess world, BlockPos pos) { return world.getCombinedLight(pos, world.getBlockState(pos).getBlock().getLightValue()); }
}
