/*
 * Renders raider entities with a RaiderModel and a head layer, choosing a texture from the
 * entity's variant and shrinking young entities before drawing. preRender and getEntityTexture are
 * the base-class hooks; they cast the entity and route to setupScale and getTexture.
 */
package unnamed;

public class ModelRenderer extends ArmorLayerRenderer {
   private static final String[] textureNames = new String[]{"", "", "", "", "", ""};
   private static final ResourceLocation defaultTexture = new ResourceLocation(textureNames[2]);
   private static final ResourceLocation variant0Texture = new ResourceLocation(textureNames[5]);
   private static final ResourceLocation variant1Texture = new ResourceLocation(textureNames[1]);
   private static final ResourceLocation variant2Texture = new ResourceLocation(textureNames[0]);
   private static final ResourceLocation variant3Texture = new ResourceLocation(textureNames[4]);
   private static final ResourceLocation variant4Texture = new ResourceLocation(textureNames[3]);

   public ModelRenderer(RenderManager renderManager) {
      super(renderManager, new RaiderModel(0.0F), 0.5F);
      // The head layer reuses the model's own head part, reached through getModel after the super
      // constructor has stored the model.
      addLayer(new HeadLayer(getModel().head));
   }

   public RaiderModel getModel() {
      return (RaiderModel)super.getEntityModel();
   }

   protected ResourceLocation getTexture(RaiderEntity entity) {
      // Variants 0 to 4 each get their own texture; any other value, including a negative one,
      // falls back to defaultTexture.
      switch(entity.getVariant()) {
      case 0:
         return variant0Texture;
      case 1:
         return variant1Texture;
      case 2:
         return variant2Texture;
      case 3:
         return variant3Texture;
      case 4:
         return variant4Texture;
      default:
         return defaultTexture;
      }
   }

   protected void setupScale(RaiderEntity entity, float delta) {
      float scale = 0.9375F;
      // A negative growing age halves the scale, 0.9375 * 0.5 = 0.46875, and the shadow goes from
      // 0.5 to 0.25; the else branch sets 0.5 back because shadowSize stays on the renderer from
      // one entity to the next.
      if(entity.getGrowingAge() < 0) {
         scale = (float)((double)scale * 0.5D);
         this.shadowSize = 0.25F;
      } else {
         this.shadowSize = 0.5F;
      }

      GlStateManager.scale(scale, scale, scale);
   }

   @Override
   protected void preRender(LivingEntity entity, float delta) {
      setupScale((RaiderEntity)entity, delta);
   }

   @Override
   public EntityModel getEntityModel() {
      return this.getModel();
   }

   @Override
   protected ResourceLocation getEntityTexture(Entity3 entity) {
      return this.getTexture((RaiderEntity)entity);
   }
}
