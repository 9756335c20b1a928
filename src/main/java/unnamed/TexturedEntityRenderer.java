/*
 * Renders entities through the armor layer renderer with one shared texture location.
 * getEntityTexture casts the entity to LivingEntity and delegates to getModelFor, which subclasses
 * can override per entity.
 */
package unnamed;

public class TexturedEntityRenderer extends ArmorLayerRenderer {
   private static final ResourceLocation defaultModel = new ResourceLocation("");

   public TexturedEntityRenderer(RenderManager renderManager, EntityModel entityModel, float shadowSize) {
      super(renderManager, entityModel, shadowSize);
   }

   protected ResourceLocation getModelFor(LivingEntity entity) {
      return defaultModel;
   }

   @Override
   protected ResourceLocation getEntityTexture(Entity3 entity) {
      return getModelFor((LivingEntity)entity);
   }
}
