/*
 * Draws a projectile as an orb model with one fixed texture, animated by the entity's interpolated
 * age. The base entity render runs afterwards, outside the orb's matrix push.
 */
package unnamed;

public class OrbRenderer extends EntityRenderer {
   private static final ResourceLocation texture;
   private EntityModel orbModel = new OrbModel(0.0F, true);
   private static final String textKeyA;
   private static final String textKeyB;

   public OrbRenderer(RenderManager renderManager) {
      super(renderManager);
      // Sets a shadow size of 0.5 for orbs.
      this.shadowSize = 0.5F;
   }

   public void renderOrb(EV projectile, double x, double y, double z, float yaw, float partialTicks) {
      float age = (float)projectile.age + partialTicks;
      GlStateManager.pushMatrix();
      GlStateManager.translate((float)x, (float)y, (float)z);
      this.bindTexture(texture);
      // Uses the same bob curve as the boss beam, giving values in [0, 0.4].
      float bob = MathHelper.sin(age * 0.2F) / 2.0F + 0.5F;
      bob = (bob * bob + bob) * 0.2F;
      // Age times 3 and the bob are passed as the third and fourth animation arguments. The scale
      // 0.0625 equals 1/16.
      this.orbModel.render(projectile, 0.0F, age * 3.0F, bob, 0.0F, 0.0F, 0.0625F);
      GlStateManager.popMatrix();
      // Runs after popMatrix, so the base render does not see the orb's translation.
      super.doRender(projectile, x, y, z, yaw, partialTicks);
   }

   protected ResourceLocation getOrbTexture(EV projectile) {
      return texture;
   }

   @Override
   protected ResourceLocation getEntityTexture(Entity3 entity) {
      return this.getOrbTexture((EV)entity);
   }

   @Override
   public void doRender(Entity3 entity, double x, double y, double z, float yaw, float partialTicks) {
      // Casts to EV, so other entity types throw ClassCastException.
      this.renderOrb((EV)entity, x, y, z, yaw, partialTicks);
   }

   /**
    * XORs each character with a mask picked by index mod 5 and interns the result. Applying it
    * twice restores the input.
    */
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      int index = 0;

      // the first character is masked before the length is checked
      while(index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 100;
            break;
         case 1:
            mask = 120;
            break;
         case 2:
            mask = 84;
            break;
         case 3:
            mask = 32;
            break;
         default:
            mask = 113;
            break;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      return (new String(chars)).intern();
   }

   static {
      textKeyB = decode("");
      textKeyA = decode("");
      // The texture is built from textKeyB.
      texture = new ResourceLocation(textKeyB);
   }
}
