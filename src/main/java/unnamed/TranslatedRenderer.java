/*
 * Draws an entity's bounding box through renderAt inside its own matrix push and pop, then runs
 * the base render. The box offset is the render position minus the entity's world position, and no
 * texture location is supplied.
 */
package unnamed;

public class TranslatedRenderer extends EntityRenderer {
   public TranslatedRenderer(RenderManager renderManager) {
      super(renderManager);
   }

   @Override
   public void doRender(Entity3 entity, double x, double y, double z, float yaw, float partialTicks) {
      GlStateManager.pushMatrix();
      renderAt(entity.getEntityBoundingBox(), x - entity.posX, y - entity.posY, z - entity.posZ);
      GlStateManager.popMatrix();
      super.doRender(entity, x, y, z, yaw, partialTicks);
   }

   @Override
   protected ResourceLocation getEntityTexture(Entity3 entity) {
      return null;
   }
}
