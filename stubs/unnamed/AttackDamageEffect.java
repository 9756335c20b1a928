package unnamed;

// Stand-in for the base game's strength/weakness effect: modifier scales per level.
public class AttackDamageEffect extends StatusEffect {
    protected AttackDamageEffect(int id, ResourceLocation name, boolean bad, int color) {
        super(id, name, bad, color);
    }

    @Override
    public double calculateAttributeModifier(int amplifier, Binding binding) {
        return this.id == StatusEffect.EFFECT_19.id ? (double) (-0.5F * (float) (amplifier + 1)) : 1.3D * (double) (amplifier + 1);
    }
}
