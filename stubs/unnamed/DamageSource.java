package unnamed;

/** Stand-in for the base game's damage source: a kind of damage with its flags and the entity behind it. */
public class DamageSource {
    public static final DamageSource IN_FIRE = new DamageSource("inFire").setFireDamage();
    public static final DamageSource ON_FIRE = new DamageSource("onFire").setUnblockable().setFireDamage();
    public static final DamageSource LAVA = new DamageSource("lava").setFireDamage();
    public static final DamageSource IN_WALL = new DamageSource("inWall").setUnblockable();
    public static final DamageSource DROWN = new DamageSource("drown").setUnblockable();
    public static final DamageSource STARVE = new DamageSource("starve").setUnblockable().setAbsolute();
    public static final DamageSource CACTUS = new DamageSource("cactus");
    public static final DamageSource FALL = new DamageSource("fall").setUnblockable();
    public static final DamageSource OUT_OF_WORLD = new DamageSource("outOfWorld").setUnblockable().setCanHarmInCreative();
    public static final DamageSource GENERIC = new DamageSource("generic").setUnblockable();
    public static final DamageSource MAGIC = new DamageSource("magic").setUnblockable().setMagic();
    public static final DamageSource WITHER = new DamageSource("wither").setUnblockable();
    public static final DamageSource fall = FALL, outOfWorld = OUT_OF_WORLD, magic = MAGIC, onFire = ON_FIRE, fire = IN_FIRE, drown = DROWN;

    public final String damageType;
    private boolean unblockable;
    private boolean canHarmInCreative;
    private boolean absolute;
    private boolean fireDamage;
    private boolean projectile;
    private boolean explosion;
    private boolean magicDamage;
    private boolean difficultyScaled;
    private float hungerDamage = 0.3F;

    public DamageSource(String damageType) { this.damageType = damageType; }

    /**
     * No thorns flag is set here; the base game marks its thorns source as thorns damage.
     */
    public static DamageSource causeThornsDamage(Entity3 source) { return new ProjectileDamageSource("thorns", source); }
    public static DamageSource causeMobDamage(LivingEntity mob) { return new ProjectileDamageSource("mob", mob); }
    public static DamageSource causePlayerDamage(PlayerEntity player) { return new ProjectileDamageSource("player", player); }
    public static DamageSource fromPlayer(PlayerEntity player) { return causePlayerDamage(player); }
    public static DamageSource causeThrownDamage(Entity3 thrown, Entity3 thrower) { return new ComponentLink("thrown", thrown, thrower).setProjectile(); }
    public static DamageSource causeIndirectDamage(Entity3 source, Entity3 indirect) { return new ComponentLink("indirect", source, indirect).setProjectile(); }
    public static DamageSource causeIndirectMagicDamage(Entity3 source, Entity3 indirect) { return new ComponentLink("indirectMagic", source, indirect).setUnblockable().setMagic(); }
    public static DamageSource causeExplosionDamage(LivingEntity placer) { return (placer != null ? new ProjectileDamageSource("explosion.player", placer) : new DamageSource("explosion")).setDifficultyScaled().setExplosion(); }

    public DamageSource setUnblockable() { this.unblockable = true; this.hungerDamage = 0.0F; return this; }
    public DamageSource setCanHarmInCreative() { this.canHarmInCreative = true; return this; }
    public DamageSource setAbsolute() { this.absolute = true; this.hungerDamage = 0.0F; return this; }
    public DamageSource setFireDamage() { this.fireDamage = true; return this; }
    public DamageSource setProjectile() { this.projectile = true; return this; }
    public DamageSource setExplosion() { this.explosion = true; return this; }
    public DamageSource setMagic() { this.magicDamage = true; return this; }
    public DamageSource setDifficultyScaled() { this.difficultyScaled = true; return this; }

    public boolean isUnblockable() { return this.unblockable; }
    public boolean canHarmInCreative() { return this.canHarmInCreative; }
    public boolean isCreativePlayer() { Entity3 e = this.getEntity(); return e instanceof PlayerEntity && ((PlayerEntity) e).abilities.creativeMode; }
    public boolean isAbsolute() { return this.absolute; }
    public boolean isFireDamage() { return this.fireDamage; }
    public boolean isProjectile() { return this.projectile; }
    public boolean isExplosion() { return this.explosion; }
    public boolean isMagicDamage() { return this.magicDamage; }
    public boolean isDifficultyScaled() { return this.difficultyScaled; }
    public float getHungerDamage() { return this.hungerDamage; }
    public String getDamageType() { return this.damageType; }

    /** The entity that caused the damage directly (the arrow, the mob). */
    public Entity3 getPrimary() { return null; }
    public Entity3 getImmediateSource() { return this.getPrimary(); }
    /** The entity responsible for it (the shooter, the mob). */
    public Entity3 getSecondary() { return this.getPrimary(); }
    public Entity3 getEntity() { return this.getSecondary(); }
    public Entity3 getSourceEntity() { return this.getEntity(); }
    public Entity3 getTrueSource() { return this.getEntity(); }

    /** The death message: the kind of damage and the victim's name. */
    public ChatComponent getDeathMessage(LivingEntity victim) {
        // This stub always uses the plain key. The base game switches to the key ending in
        // ".player" when the victim has a last attacker and that key can be translated, and then
        // it names the attacker as well.
        return new BookText("death.attack." + this.damageType, victim.getDisplayName());
    }
}
