package unnamed;

/** Stand-in for the base game's entity damage source (an attack by a mob or player); ComponentLink extends it. */
public class ProjectileDamageSource extends DamageSource {
    protected Entity3 primary;
    protected String text;

    public ProjectileDamageSource(String text, Entity3 primary) {
        super(text);
        this.text = text;
        this.primary = primary;
    }

    @Override
    public Entity3 getPrimary() { return this.primary; }

    public boolean isIndirect() { return this.getSecondary() != this.primary; }

    public ChatComponent toComponent(LivingEntity victim) {
        // Unlike the base game, never names a custom-named item in the attacker's hand.
        return new BookText("death.attack." + this.text, victim.getDisplayName(), this.primary.getDisplayName());
    }

    @Override
    public ChatComponent getDeathMessage(LivingEntity victim) { return this.toComponent(victim); }
}
