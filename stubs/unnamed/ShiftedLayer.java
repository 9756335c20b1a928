package unnamed;

// Stand-in for the base game's absorption effect: adds and removes absorption hearts.
public class ShiftedLayer extends StatusEffect {
    protected ShiftedLayer(int id, ResourceLocation name, boolean bad, int color) {
        super(id, name, bad, color);
    }

    @Override
    public void removeAttributeModifiers(LivingEntity entity, ObjectRegistry registry, int amplifier) {
        entity.setAbsorptionAmount(entity.getAbsorptionAmount() - (float) (4 * (amplifier + 1)));
        super.removeAttributeModifiers(entity, registry, amplifier);
    }

    @Override
    public void applyAttributeModifiers(LivingEntity entity, ObjectRegistry registry, int amplifier) {
        entity.setAbsorptionAmount(entity.getAbsorptionAmount() + (float) (4 * (amplifier + 1)));
        super.applyAttributeModifiers(entity, registry, amplifier);
    }
}
