/*
 * Registers items by id and name in one shared registry and keeps a map from block to block item.
 * Most hooks do nothing, return false or return the stack unchanged.
 */
package unnamed;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

// Stand-in for the base game's item base class (Item/Item2): registry by id and name, the stack hooks.
public class Item {
    public static final AbstractMapping registry = new AbstractMapping();
    private static final Map<Config, Item> BLOCK_TO_ITEM = new HashMap<Config, Item>();
    protected static final UUID attackDamageModifierId = new UUID(0xCB3F55D3645C4F38L, 0xA4979C13A33DB5CFL);
    protected static final Random random = new Random();

    protected int maxStackSize = 64;
    private int maxDamage;
    protected boolean hasSubtypes;
    private CreativeTab creativeTab;
    private String translationKey;
    private String potionEffect;
    private Item containerItem;

    public static void register(int id, String name, Item item) {
        registry.put(id, new ResourceLocation(name), item);
        if (item instanceof BlockPlacingItem) {
            BLOCK_TO_ITEM.put(((BlockPlacingItem) item).getBlock(), item);
        }
    }

    public static int getId(Item item) {
        return item == null ? 0 : registry.getId(item);
    }

    public static final AbstractMapping REGISTRY = registry;
    public static final AbstractMapping ITEMS = registry;

    public static Item getById(int id) { return byId(id); }

    public static Item getByName(String name) { return byName(name); }

    public static Item byId(int id) {
        return (Item) registry.get(id);
    }

    public static Item byName(String name) {
        Item item = (Item) registry.get(new ResourceLocation(name));
        if (item == null) {
            try {
                return byId(Integer.parseInt(name));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return item;
    }

    // Every block but air has its block item; one not registered yet is made on first lookup.
    public static Item fromBlock(Config block) {
        Items.load();
        // The base game only reads this map and returns null for a block with no item.
        Item item = BLOCK_TO_ITEM.get(block);
        int id = Config.REGISTRY.getId(block);
        if (item == null && id > 0 && byId(id) == null) {
            item = new BlockPlacingItem(block);
            register(id, String.valueOf(Config.REGISTRY.getNameForObject(block)), item);
        }
        return item;
    }

    public static Item of(Config block) { return fromBlock(block); }

    public static Item getItemFromBlock(Config block) {
        return fromBlock(block);
    }

    public static int getIdFromItem(Item item) {
        return getId(item);
    }

    public static Item getItemById(int id) {
        return byId(id);
    }

    public Item setMaxStackSize(int size) {
        this.maxStackSize = size;
        return this;
    }

    public int getMaxStackSize() {
        return this.maxStackSize;
    }

    public Item setMaxDamage(int damage) {
        this.maxDamage = damage;
        return this;
    }

    public int getMaxDamage() {
        return this.maxDamage;
    }

    public boolean isDamageable() {
        return this.maxDamage > 0 && !this.hasSubtypes;
    }

    public Item setHasSubtypes(boolean subtypes) {
        this.hasSubtypes = subtypes;
        return this;
    }

    public boolean hasSubtypes() {
        return this.hasSubtypes;
    }

    public int getMetadata(int damage) {
        return 0;
    }

    public Item setCreativeTab(CreativeTab tab) {
        this.creativeTab = tab;
        return this;
    }

    public CreativeTab getCreativeTab() {
        return this.creativeTab;
    }

    public Item setName(String name) {
        this.translationKey = name;
        return this;
    }

    /**
     * The base game puts item. in front of the stored name; this stub returns the name alone.
     */
    public String getUnlocalizedName() {
        return this.translationKey;
    }

    public String getUnlocalizedName(ItemStack stack) {
        return this.translationKey;
    }

    public String getDisplayName(ItemStack stack) {
        // The base game translates the key with .name appended; here the raw key comes back, or
        // the text null when none is set.
        return String.valueOf(this.getUnlocalizedName(stack));
    }

    public int getColor(ItemStack stack, int layer) {
        return 16777215;
    }

    public Item setContainerItem(Item item) {
        this.containerItem = item;
        return this;
    }

    public Item getContainerItem() {
        return this.containerItem;
    }

    public boolean hasContainerItem() {
        return this.containerItem != null;
    }

    public Item setPotionEffect(String effect) {
        this.potionEffect = effect;
        return this;
    }

    public String getPotionEffect(ItemStack stack) {
        return this.potionEffect;
    }

    public boolean isPotionIngredient(ItemStack stack) {
        return this.getPotionEffect(stack) != null;
    }

    public boolean useOn(ItemStack stack, PlayerEntity player, World2 world, BlockPos pos, Direction2 side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public ItemStack use(ItemStack stack, World2 world, PlayerEntity player) {
        return stack;
    }

    public ItemStack finishUsing(ItemStack stack, World2 world, PlayerEntity player) {
        return stack;
    }

    public int getUseDuration(ItemStack stack) {
        return 0;
    }

    public EnumAction getUseAction(ItemStack stack) {
        return EnumAction.NONE;
    }

    public void releaseUsing(ItemStack stack, World2 world, PlayerEntity player, int timeLeft) {
    }

    public float getDestroySpeed(ItemStack stack, Config block) {
        return 1.0F;
    }

    public boolean canHarvestBlock(Config block) {
        return false;
    }

    public boolean mineBlock(ItemStack stack, World2 world, Config block, BlockPos pos, LivingEntity entity) {
        return false;
    }

    public boolean hitEntity(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public boolean interactWithEntity(ItemStack stack, PlayerEntity player, LivingEntity target) {
        return false;
    }

    public void inventoryTick(ItemStack stack, World2 world, Entity3 entity, int slot, boolean selected) {
    }

    public void onCrafted(ItemStack stack, World2 world, PlayerEntity player) {
    }

    public boolean updateTag(CompoundTag tag) {
        return false;
    }

    public void appendTooltip(ItemStack stack, PlayerEntity player, List tooltip, boolean advanced) {
    }

    public boolean isEnchantable(ItemStack stack) {
        return this.getMaxStackSize() == 1 && this.isDamageable();
    }

    public boolean isRepairable(ItemStack toRepair, ItemStack repair) {
        return false;
    }

    public int getEnchantability() {
        return 0;
    }

    public boolean hasEffect(ItemStack stack) {
        return stack.isEnchanted();
    }

    public Rarity getRarity(ItemStack stack) {
        return stack.isEnchanted() ? Rarity.RARE : Rarity.COMMON;
    }

    public boolean canItemEditBlocks() {
        return false;
    }

    public boolean isBookItem() {
        return false;
    }

    public boolean isFull3D() {
        return false;
    }

    public boolean shouldRotateAroundWhenRendering() {
        return false;
    }

    public Multimap getDefaultAttributeModifiers() {
        return HashMultimap.create();
    }

    // The block the player looks at within 5 blocks (liquids count when asked), stepping along the look line.
    protected static HitResult rayTrace(World2 world, PlayerEntity player, boolean useLiquids) {
        // Yaw 0 and pitch 0 give a direction of about (0, 0, 1).
        float yaw = -player.rotationYaw * 0.017453292F - (float) Math.PI;
        float pitch = -player.rotationPitch * 0.017453292F;
        double dx = MathHelper.sin(yaw) * -MathHelper.cos(pitch);
        double dy = MathHelper.sin(pitch);
        double dz = MathHelper.cos(yaw) * -MathHelper.cos(pitch);
        SpawnPos start = new SpawnPos(player.posX, player.posY + (double) player.getEyeHeight(), player.posZ);
        BlockPos last = new BlockPos(start);
        // Takes 100 steps of 0.05 from the eyes and reports the first non-air cell entered. The
        // sample point is the hit, and the side is the face toward the previous cell, or UP when
        // the two cells share no face. The base game instead traces exactly against block
        // outlines.
        for (int i = 1; i <= 100; ++i) {
            SpawnPos at = start.add(dx * i * 0.05D, dy * i * 0.05D, dz * i * 0.05D);
            BlockPos pos = new BlockPos(at);
            if (!pos.equals(last)) {
                Material material = world.getBlockState(pos).getBlock().getMaterial();
                if (material != Material.AIR && (useLiquids || !material.isLiquid())) {
                    Direction2 side = Direction2.UP;
                    for (Direction2 d : Direction2.VALUES) {
                        if (pos.offsetDirection(d).equals(last)) {
                            side = d;
                        }
                    }
                    return new HitResult(HitTypes.BLOCK, at, side, pos);
                }
                last = pos;
            }
        }
        return null;
    }

    public void getSubItems(Item item, CreativeTab tab, List list) {
        this.fillItemCategory(item, tab, list);
    }

    public void fillItemCategory(Item item, CreativeTab tab, List list) {
        list.add(new ItemStack(item, 1, 0));
    }
}
