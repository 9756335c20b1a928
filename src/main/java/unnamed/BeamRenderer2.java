/*
 * Renders a boss entity through its model and two layers, and draws a tapered, scrolling beam from
 * the boss toward its target when it has one. The overrides typed to the base entity classes cast
 * their argument to DragonBoss and forward to the DragonBoss methods, so this renderer works only
 * with DragonBoss instances. The applyRotations and renderLayers overrides route into
 * applyBeamTransform and the layered model passes. doRender runs the inherited render first and
 * draws the beam after it. All three textures are built once in the static initializer.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class BeamRenderer2 extends ArmorLayerRenderer {
   private static final ResourceLocation beamTexture;
   private static final ResourceLocation glowTexture;
   private static final ResourceLocation defaultTexture;
   /**
    * Field initializers run after the superclass constructor, so this cast reads model as the
    * superclass constructor left it.
    */
   protected BossModel beamEntity = (BossModel)this.model;
   private static final String textKey;
   private static final String[] textKeys;

   public BeamRenderer2(RenderManager renderManager) {
      super(renderManager, new BossModel(0.0F), 0.5F);
      this.addLayer(new BossHeadLayer(this));
      this.addLayer(new BossEnergyLayer());
   }

   protected ResourceLocation getTexture(DragonBoss entity) {
      // Every DragonBoss gets the same texture, whatever its state.
      return defaultTexture;
   }

   protected void applyBeamTransform(DragonBoss entity, float animation, float rotation, float partialTicks) {
      // Index 0 of the sample from seven steps back is read as yaw, and the pitch source is the
      // difference of index 1 between the samples five and ten steps back, each interpolated by
      // partialTicks.
      float yaw = (float)entity.getHistoricalPos(7, partialTicks)[0];
      float pitch = (float)(entity.getHistoricalPos(5, partialTicks)[1] - entity.getHistoricalPos(10, partialTicks)[1]);
      GlStateManager.rotate(-yaw, 0.0F, 1.0F, 0.0F);
      // The pitch difference is scaled tenfold, so a difference of 1.5 tilts the model 15 degrees
      // about X.
      GlStateManager.rotate(pitch * 10.0F, 1.0F, 0.0F, 0.0F);
      // Applied after both rotations, so the one-unit shift lies along the rotated Z axis.
      GlStateManager.translate(0.0F, 0.0F, 1.0F);
      if (entity.deathTime > 0) {
         // The death roll grows with the square root of elapsed death time: at deathTime 1 with
         // partialTicks 0 it is sqrt(0) = 0, and it reaches 1 once (t - 1) / 20 * 1.6 = 1, that is
         // at t = 13.5. The clamp then holds the roll at the full getDeathRotation angle.
         float charge = MathHelper.sqrt(((float)entity.deathTime + partialTicks - 1.0F) / 20.0F * 1.6F);
         charge = charge > 1.0F ? 1.0F : charge;
         GlStateManager.rotate(charge * this.getDeathRotation(entity), 0.0F, 0.0F, 1.0F);
      }

   }

   protected void renderLayers(DragonBoss entity, float swing, float swingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
      if (entity.deathTicks > 0) {
         // Used as the alpha-test threshold, so the glow thins as deathTicks rises: 100 ticks
         // gives 0.5 and discards texels at or below half alpha. From 200 ticks on, the threshold
         // is at least 1 and GL_GREATER lets no texel with alpha up to 1 pass.
         float alpha = (float)entity.deathTicks / 200.0F;
         GlStateManager.depthFunc(GL11.GL_LEQUAL);
         GlStateManager.enableDepthTest();
         GlStateManager.alphaFunc(GL11.GL_GREATER, alpha);
         this.bindTexture(glowTexture);
         // The glow pass draws with LEQUAL depth, which lays down the depth the next pass compares
         // against.
         this.model.render(entity, swing, swingAmount, ageInTicks, headYaw, headPitch, scale);
         GlStateManager.alphaFunc(GL11.GL_GREATER, 0.1F);
         // The alpha threshold is restored first, then depth switches to EQUAL, so the main pass
         // below draws only where its depth matches what the glow pass wrote.
         GlStateManager.depthFunc(GL11.GL_EQUAL);
      }

      this.bindEntityTexture(entity);
      this.model.render(entity, swing, swingAmount, ageInTicks, headYaw, headPitch, scale);
      // Hurt overlay: while invulnerableTime is positive, the model is drawn a third time with
      // EQUAL depth, no alpha test and standard alpha blending, tinted half-transparent red over
      // the pixels already drawn.
      if (entity.invulnerableTime > 0) {
         GlStateManager.depthFunc(GL11.GL_EQUAL);
         GlStateManager.disableAlpha();
         GlStateManager.enableBlend();
         GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
         GlStateManager.color(1.0F, 0.0F, 0.0F, 0.5F);
         this.model.render(entity, swing, swingAmount, ageInTicks, headYaw, headPitch, scale);
         GlStateManager.disableBlend();
         GlStateManager.enableAlpha();
         // Restores the depth and alpha state that later rendering expects.
         GlStateManager.depthFunc(GL11.GL_LEQUAL);
      }

   }

   /**
    * Works out the offset from the boss's interpolated position to its target, turns the local Z
    * axis toward that offset and draws an eight-sided strip along it.
    */
   protected void renderBeam(DragonBoss entity, double x, double y, double z, float partialTicks) {
      int flag = Config.flowFlag;
      // sin(...) / 2 + 0.5 lies in [0, 1], and (b * b + b) * 0.2 maps that to [0, 0.4]: b = 1
      // gives 0.4 and b = 0 gives 0.
      float bob = MathHelper.sin(((float)entity.target.age + partialTicks) * 0.2F) / 2.0F + 0.5F;
      bob = (bob * bob + bob) * 0.2F;
      // Only the boss position is interpolated: at partialTicks 1 the current position is used,
      // and at 0 the previous one. The target position is taken as it stands.
      float dx = (float)(entity.target.posX - entity.posX - (entity.prevPosX - entity.posX) * (double)(1.0F - partialTicks));
      // The beam aims one unit below the target's Y position, raised by the bob.
      float dy = (float)(bob + entity.target.posY - 1.0D - entity.posY - (entity.prevPosY - entity.posY) * (double)(1.0F - partialTicks));
      float dz = (float)(entity.target.posZ - entity.posZ - (entity.prevPosZ - entity.posZ) * (double)(1.0F - partialTicks));
      float horizontal = MathHelper.sqrt(dx * dx + dz * dz);
      float length = MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
      GlStateManager.pushMatrix();
      // The beam starts two units above the render position.
      GlStateManager.translate((float)x, (float)y + 2.0F, (float)z);
      // Yaw from atan2(dz, dx) and pitch from atan2(horizontal, dy) are converted to degrees and
      // offset by -90, so together they point local +Z at the target.
      GlStateManager.rotate((float)(-Math.atan2((double)dz, (double)dx)) * 180.0F / 3.1415927F - 90.0F, 0.0F, 1.0F, 0.0F);
      GlStateManager.rotate((float)(-Math.atan2((double)horizontal, (double)dy)) * 180.0F / 3.1415927F - 90.0F, 1.0F, 0.0F, 0.0F);
      Tessellator tessellator = Tessellator.getInstance();
      BufferBuilder buffer = tessellator.getBuffer();
      GlStateHelper.disableStandardItemLighting();
      GlStateManager.disableTexture2D();
      this.bindTexture(beamTexture);
      GlStateManager.shadeModel(GL11.GL_SMOOTH);
      // Both V coordinates move by 0.01 per tick, so the texture scrolls along the beam. endV adds
      // length / 32, so the texture repeats once every 32 units of beam.
      float startV = 0.0F - ((float)entity.ticksExisted + partialTicks) * 0.01F;
      float endV = MathHelper.sqrt(dx * dx + dy * dy + dz * dz) / 32.0F - ((float)entity.ticksExisted + partialTicks) * 0.01F;
      buffer.start(GL11.GL_TRIANGLE_STRIP);

      // Nine iterations close the ring: side 8 wraps to angle 0 through side % 8, and its u also
      // wraps to 0. Each pair is a black vertex on a radius of 0.15 at the boss end and a white
      // vertex on a radius of 0.75 at the target end, so the beam widens and brightens toward the
      // target.
      for(int side = 0; side <= 8; ++side) {
         float sin = MathHelper.sin((float)(side % 8) * 3.1415927F * 2.0F / 8.0F) * 0.75F;
         float cos = MathHelper.cos((float)(side % 8) * 3.1415927F * 2.0F / 8.0F) * 0.75F;
         float u = (float)(side % 8) * 1.0F / 8.0F;
         buffer.setColorOpaque(0);
         buffer.vertexTex((double)(sin * 0.2F), (double)(cos * 0.2F), 0.0D, (double)u, (double)endV);
         buffer.setColorOpaque(16777215);
         buffer.vertexTex((double)sin, (double)cos, (double)length, (double)u, (double)startV);
         if (flag != 0) {
            return;
         }

         if (flag != 0) {
            break;
         }
      }

      // State is restored after drawing, and popMatrix undoes the translation and both rotations.
      tessellator.draw();
      GlStateManager.enableTexture2D();
      GlStateManager.shadeModel(GL11.GL_FLAT);
      GlStateHelper.enableStandardItemLighting();
      GlStateManager.popMatrix();
   }

   public void doRender(DragonBoss entity, double x, double y, double z, float yaw, float partialTicks) {
      RenderFlags.setNoLabel(entity, false);
      super.doRender(entity, x, y, z, yaw, partialTicks);
      // renderBeam reads target without checking it, so the beam is drawn only when a target is
      // set.
      if (entity.target != null) {
         this.renderBeam(entity, x, y, z, partialTicks);
      }

   }

   /**
    * Each bridging override casts to DragonBoss, so any other entity type makes it throw
    * ClassCastException.
    */
   @Override
   public void doRender(ArmedMob entity, double x, double y, double z, float yaw, float partialTicks) {
      this.doRender((DragonBoss)entity, x, y, z, yaw, partialTicks);
   }

   @Override
   protected void applyRotations(LivingEntity entity, float animation, float rotation, float partialTicks) {
      this.applyBeamTransform((DragonBoss)entity, animation, rotation, partialTicks);
   }

   @Override
   protected void renderLayers(LivingEntity entity, float swing, float swingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
      this.renderLayers((DragonBoss)entity, swing, swingAmount, ageInTicks, headYaw, headPitch, scale);
   }

   @Override
   public void doRender(LivingEntity entity, double x, double y, double z, float yaw, float partialTicks) {
      this.doRender((DragonBoss)entity, x, y, z, yaw, partialTicks);
   }

   @Override
   protected ResourceLocation getEntityTexture(Entity3 entity) {
      return this.getTexture((DragonBoss)entity);
   }

   @Override
   public void doRender(Entity3 entity, double x, double y, double z, float yaw, float partialTicks) {
      this.doRender((DragonBoss)entity, x, y, z, yaw, partialTicks);
   }

   /**
    * XORs each character with one of five masks chosen by index mod 5 and interns the result.
    * Running it twice on the same text gives the text back.
    */
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      int index = 0;

      // the first character is masked before the length is checked
      while(index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 124;
            break;
         case 1:
            mask = 40;
            break;
         case 2:
            mask = 75;
            break;
         case 3:
            mask = 121;
            break;
         default:
            mask = 96;
            break;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      return (new String(chars)).intern();
   }

   static {
      // Fills the key table first, then builds the beam, glow and default textures from entries 1,
      // 2 and 0. The class initializer finishes before any render method can read these finals.
      String[] keys = new String[3];
      textKey = decode("");
      keys[0] = decode("");
      keys[1] = decode("");
      keys[2] = decode("");
      textKeys = keys;
      beamTexture = new ResourceLocation(textKeys[1]);
      glowTexture = new ResourceLocation(textKeys[2]);
      defaultTexture = new ResourceLocation(textKeys[0]);
   }
}
