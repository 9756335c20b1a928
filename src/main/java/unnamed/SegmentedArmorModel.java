package unnamed;

/**
 * A model built from a row of boxes, one segment per BOX_SIZES row, with texture offsets taken
 * from a matching table. The constructor lays the segments end to end along z. render first calls
 * setRotationAngles, which sways each segment by time and index, then draws each segment.
 */
public class SegmentedArmorModel extends EntityModel {
   private static final int BOX_SIZES[][];
   private static final int TEXTURE_OFFSETS[][];
   private static final int SEGMENT_COUNT;
   private final ModelPart[] segments;
   private static final String LABEL;

   public SegmentedArmorModel() {
      this.segments = new ModelPart[SEGMENT_COUNT];
      int guard = Config.guard;
      float z = -3.5F;
      int i = 0;

      while(true) {
         if (i >= this.segments.length) {
            return;
         }

         this.segments[i] = new ModelPart(this, TEXTURE_OFFSETS[i][0], TEXTURE_OFFSETS[i][1]);
         // Each box is centred on its segment origin in x and z; row i gives its width, height and
         // depth.
         this.segments[i].addBox(-0.5F * (float)BOX_SIZES[i][0], 0.0F, -0.5F * (float)BOX_SIZES[i][2], BOX_SIZES[i][0], BOX_SIZES[i][1], BOX_SIZES[i][2]);
         // A y of 24 minus the box height puts the bottom of every box at y 24.
         this.segments[i].setPosition(0.0F, (float)(24 - BOX_SIZES[i][1]), z);
         if (i < this.segments.length - 1) {
            // Moving by half this depth plus half the next keeps neighbouring boxes touching; for
            // example, depths 4 and 6 move z from -3.5 to 1.5.
            z += (float)(BOX_SIZES[i][2] + BOX_SIZES[i + 1][2]) * 0.5F;
         }

         ++i;
         if (guard != 0) {
            break;
         }
      }

   }

   @Override
   public void render(Entity3 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      int guard = Config.guard;
      this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
      int i = 0;

      while(true) {
         if (i >= this.segments.length) {
            return;
         }

         this.segments[i].render(scale);
         ++i;
         if (guard != 0) {
            break;
         }
      }

   }

   @Override
   public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity3 entity) {
      int guard = Config.guard;
      int i = 0;

      while(true) {
         if (i >= this.segments.length) {
            return;
         }

         // Each segment's phase is shifted by 0.15 pi per index, so the sway travels along the
         // row. The yaw amplitude is 0.01 pi times 1 + |i - 2|, which gives 0.01 pi for segment 2
         // and 0.03 pi for segment 0.
         this.segments[i].rotateAngleY = MathHelper.cos(ageInTicks * 0.9F + (float)i * 0.15F * 3.1415927F) * 3.1415927F * 0.01F * (float)(1 + Math.abs(i - 2));
         // The sideways offset scales with |i - 2|, so segment 2 never moves in x and segments
         // further from it swing wider.
         this.segments[i].positionX = MathHelper.sin(ageInTicks * 0.9F + (float)i * 0.15F * 3.1415927F) * 3.1415927F * 0.1F * (float)Math.abs(i - 2);
         ++i;
         if (guard != 0) {
            break;
         }
      }

   }

   static {
      // Decodes the obfuscated string constant.
      char[] chars = "".toCharArray();
      int i = 0;
      while (i < chars.length) {
         int key;
         switch (i % 5) {
            case 0:
               key = 98;
               break;
            case 1:
               key = 49;
               break;
            case 2:
               key = 61;
               break;
            case 3:
               key = 44;
               break;
            default:
               key = 82;
               break;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }

      LABEL = (new String(chars)).intern();
      BOX_SIZES = new int[][]{};
      TEXTURE_OFFSETS = new int[][]{};
      // The segment count follows the number of BOX_SIZES rows. TEXTURE_OFFSETS needs at least as
      // many rows, because the constructor indexes it by segment.
      SEGMENT_COUNT = BOX_SIZES.length;
   }
}
