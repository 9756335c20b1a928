package unnamed;

// Stand-in for the base game's enchantment base: id table, costs, target type and the statics.
public class Enchantment {
    public static final Enchantment[] all = new Enchantment[256];
    public static final Enchantment[] ENCHANTMENTS = all;

    /**
     * Plain enchantments keep this class's single level and zero damage bonus, so protection,
     * fortune and the others top out at level one here. In the base game, protection goes to four
     * and fortune to three.
     */
    public static final Enchantment protection = new Enchantment(0, new ResourceLocation(""), 10, EquipmentSlotGroup.ARMOR);
    public static final Enchantment fireProtection = new Enchantment(1, new ResourceLocation(""), 5, EquipmentSlotGroup.ARMOR);
    public static final Enchantment featherFalling = new Enchantment(2, new ResourceLocation(""), 5, EquipmentSlotGroup.ARMOR);
    public static final Enchantment blastProtection = new Enchantment(3, new ResourceLocation(""), 2, EquipmentSlotGroup.ARMOR);
    public static final Enchantment projectileProtection = new Enchantment(4, new ResourceLocation(""), 5, EquipmentSlotGroup.ARMOR);
    public static final Enchantment respiration = new Enchantment(5, new ResourceLocation(""), 2, EquipmentSlotGroup.ARMOR);
    public static final Enchantment aquaAffinity = new Enchantment(6, new ResourceLocation(""), 2, EquipmentSlotGroup.ARMOR);
    public static final Enchantment thorns = new LevelScaledLoot(7, new ResourceLocation(""), 1);
    public static final Enchantment depthStrider = new Enchantment(8, new ResourceLocation(""), 2, EquipmentSlotGroup.ARMOR);
    public static final Enchantment bane = new Enchantment(18, new ResourceLocation(""), 5, EquipmentSlotGroup.WEAPON);
    public static final Enchantment armorEnchantment = new ArmorEnchantment(19, new ResourceLocation(""), 5);
    public static final Enchantment frostWalker = new Enchantment(20, new ResourceLocation(""), 2, EquipmentSlotGroup.WEAPON);
    public static final Enchantment silkTouch = new SpecialEnchantment(33, new ResourceLocation(""), 1);
    public static final Enchantment unbreaking = new EnchantmentRule(34, new ResourceLocation(""), 5);
    public static final Enchantment fortune = new Enchantment(35, new ResourceLocation(""), 2, EquipmentSlotGroup.TOOL);
    public static final Enchantment power = new EnchantmentCost(48, new ResourceLocation(""), 10), POWER = power;
    public static final Enchantment LUCK_OF_THE_SEA = new Enchantment(61, new ResourceLocation(""), 2, EquipmentSlotGroup.ALL), LURE = new Enchantment(62, new ResourceLocation(""), 2, EquipmentSlotGroup.ALL);
    public static final Enchantment PUNCH = new Enchantment(49, new ResourceLocation(""), 2, EquipmentSlotGroup.WEAPON), FLAME = new Enchantment(50, new ResourceLocation(""), 2, EquipmentSlotGroup.WEAPON);

    public final int id;
    private final int weight;
    public EquipmentSlotGroup type;
    protected String name;

    public Enchantment(int id, ResourceLocation location, int weight, EquipmentSlotGroup type) {
        this.id = id;
        this.weight = weight;
        this.type = type;
        // A second enchantment with the same id silently replaces the first here; the base game
        // throws on a duplicate id.
        all[id] = this;
    }

    public int getId() { return this.id; }

    public static Enchantment getById(int id) {
        return byId(id);
    }

    public static Enchantment byId(int id) {
        return id >= 0 && id < all.length ? all[id] : null;
    }

    public int getWeight() {
        return this.weight;
    }

    public int getMinLevel() {
        return 1;
    }

    public int getMaxLevel() {
        return 1;
    }

    public int getMinEnchantability(int level) {
        return 1 + level * 10;
    }

    public int getMaxEnchantability(int level) {
        return this.getMinEnchantability(level) + 5;
    }

    public int calcModifierDamage(int level, DamageSource source) {
        return 0;
    }

    public float calcDamageByCreature(int level, CreatureAttribute attribute) {
        return 0.0F;
    }

    public boolean canApplyTogether(Enchantment other) {
        return this != other;
    }

    public Enchantment setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public String getFullName(int level) {
        // Appends the level as a plain number, so level 3 shows as "3" here; the base game
        // translates an enchantment.level key and shows III.
        return I18n.translate(this.getName()) + " " + level;
    }

    public boolean canApply(ItemStack stack) {
        return this.type.canEnchantItem(stack.getItem());
    }

    public void onEntityDamaged(LivingEntity user, Entity3 target, int level) {
    }

    public void onUserHurt(LivingEntity user, Entity3 attacker, int level) {
    }
}
