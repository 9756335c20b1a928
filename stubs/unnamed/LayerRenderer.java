package unnamed;

/** Stand-in for the base game's render layer interface: drawn over a living entity's model. */
public interface LayerRenderer {
    void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch, float scale);

    /** True if the hurt/death tint is applied to this layer too. */
    boolean allowsHurtOverlay();
}
