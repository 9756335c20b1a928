package unnamed;

/** Stand-in for the base game's particle kinds (id = ordinal). */
public enum EnumParticleTypes {
    EXPLOSION_NORMAL, EXPLOSION_LARGE, EXPLOSION_HUGE, FIREWORKS_SPARK, WATER_BUBBLE, WATER_SPLASH, WATER_WAKE, SUSPENDED,
    SUSPENDED_DEPTH, CRIT, CRIT_MAGIC, SMOKE_NORMAL, SMOKE_LARGE, SPELL, SPELL_INSTANT, SPELL_MOB, SPELL_MOB_AMBIENT,
    SPELL_WITCH, DRIP_WATER, DRIP_LAVA, VILLAGER_ANGRY, VILLAGER_HAPPY, TOWN_AURA, NOTE, PORTAL, ENCHANTMENT_TABLE, FLAME,
    LAVA, FOOTSTEP, CLOUD, REDSTONE, SNOWBALL, SNOW_SHOVEL, SLIME, HEART, BARRIER, ITEM_CRACK, BLOCK_CRACK, BLOCK_DUST,
    WATER_DROP, MOB_APPEARANCE, BURNING_TRAIL, COLORED_DUST, DRIP, IMPACT, LARGE_SMOKE, POOF, RIPPLE, SMOKE, SPARKLE, SPLASH, TRAIL;

    /** Leaves drip under the name the leaves file reads. */
    public static final EnumParticleTypes s = DRIP_WATER;

    public static final EnumParticleTypes largeSmoke = LARGE_SMOKE, portal = PORTAL, smoke = SMOKE;

    /**
     * Ids are ordinals here, but the base game gives each kind a fixed id and has an item-take
     * particle at 40, so MOB_APPEARANCE's id differs.
     */
    public int getParticleID() { return this.ordinal(); }
    public int getParticleId() { return this.ordinal(); }
    public int getId() { return this.ordinal(); }
    public static EnumParticleTypes getParticleFromId(int id) { return id >= 0 && id < values().length ? values()[id] : null; }
}
