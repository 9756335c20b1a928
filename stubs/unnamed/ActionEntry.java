package unnamed;

/** Stand-in for the base game's combat entry: one recorded hit (source, time, health before, damage, place, fall). */
public class ActionEntry {
    private final DamageSource source;
    private final int time;
    private final float health;
    private final float damage;
    private final String location;
    private final float fallDistance;

    public ActionEntry(DamageSource source, int time, float health, float damage, String location, float fallDistance) {
        this.source = source;
        this.time = time;
        this.health = health;
        this.damage = damage;
        this.location = location;
        this.fallDistance = fallDistance;
    }

    public DamageSource getSource() { return this.source; }
    public float getDamage() { return this.damage; }
    public float getHealth() { return this.health; }
    public String getLocation() { return this.location; }
    public float getFallDistance() { return this.source == DamageSource.OUT_OF_WORLD ? Float.MAX_VALUE : this.fallDistance; }
    public boolean isLivingSource() { return this.source.getEntity() instanceof LivingEntity; }
    public ChatComponent getAttackerName() { return this.source.getEntity() == null ? null : this.source.getEntity().getDisplayName(); }
}
