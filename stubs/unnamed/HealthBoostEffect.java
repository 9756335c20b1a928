package unnamed;

// Stand-in for the base game's health boost effect: health is capped again when it ends.
public class HealthBoostEffect extends StatusEffect {
    public HealthBoostEffect(int id, ResourceLocation name, boolean bad, int color) {
        super(id, name, bad, color);
    }

    @Override
    public void removeAttributeModifiers(LivingEntity entity, ObjectRegistry registry, int amplifier) {
        super.removeAttributeModifiers(entity, registry, amplifier);
        if (entity.getHealth() > entity.getMaxHealth()) {
            entity.setHealth(entity.getMaxHealth());
        }
    }
}
