/*
 * Builds and animates an eight-part jointed model: a head, a body, two legs, two arms and two
 * extra limbs kept in the held-arm fields. setLivingAnimations runs first, resetting every
 * position to its constructor value, applying the entity's sitting, sprinting or sneaking offsets
 * and recording the choice in pose. render then calls setRotationAngles, which reads pose to pick
 * the limb swing, and draws the parts. The constructor positions and the reset values in
 * setLivingAnimations must stay equal, or a part sits elsewhere before the first animation update
 * than after it.
 */
package unnamed;

public class HumanoidModel2 extends EntityModel
  {
  ModelPart leftLeg;
  ModelPart rightLeg;
  ModelPart leftArm;
  ModelPart rightArm;
  ModelPart leftHeldArm;
  ModelPart rightHeldArm;
  ModelPart head;
  ModelPart body;
  /**
   * Selects the limb animation: 0 sitting, 1 default, 2 sprinting, 3 sneaking; written by
   * setLivingAnimations and read by setRotationAngles.
   */
  int pose = 1;

  /**
   * Filled once by the static block: EXTRA_NAME from the first decoded entry, PART_NAMES from the
   * nine that follow.
   */
  private static final String EXTRA_NAME;
  private static final String[] PART_NAMES;
  // Decodes the string table; the first decoded string is kept apart from the part names
  static
  {
    String[] x = new String[9];
    String extra = null;
    int i = 0;
    String s = "";
    // Each pass XORs the characters of s with a key picked by index mod 5, then files the result
    // by n: n starts at 8, so the first result goes to extra and n drops to -1; later results fill
    // x[0] upward as n climbs, and the pass with n equal to 7 writes x[8] and leaves the loop.
    int n = 8;
    decode:
    while( true )
    {
      char[] c = s.toCharArray();
      int length = c.length;
      int j = 0;
      // strings of at most one char are decoded once before the length check
      boolean first = length <= 1;
      while( j < length )
        {
        first = false;
        char c1 = c[j];
        switch( j % 5 )
        {
          case 0:
            c1 ^= 121;
            break;
          case 1:
            c1 ^= 70;
            break;
          case 2:
            c1 ^= 15;
            break;
          case 3:
            c1 ^= 54;
            break;
          default:
            c1 ^=110;
          }
        c[j] = c1;
        j++;
        }
      String d = new String( c ).intern();
      switch( n )
      {
        case 7:
          x[i] = d;
          break decode;
        case 8:
          extra = d;
          s = "";
          n = -1;
          break;
        default:
          x[i] = d;
          i++;
          n++;
          s = "";
        }
      }
    EXTRA_NAME = extra;
    PART_NAMES = x;
    }

  public HumanoidModel2()
    {
    // Texture offsets are registered by name here; the head's boxes are added by name, while every
    // other part takes its texture origin as the two ints passed to ModelPart.
    this.setPartOffset( PART_NAMES[5], 0, 0 );
    this.setPartOffset( PART_NAMES[3], 0, 24 );
    this.setPartOffset( PART_NAMES[8], 0, 10 );
    this.setPartOffset( PART_NAMES[7], 6, 10 );
    this.head = new ModelPart( this, PART_NAMES[0] );
    this.head.addNamedBox( PART_NAMES[2], -2.5f, -2f, -3f, 5, 4, 5 );
    this.head.addNamedBox( PART_NAMES[4], -1.5f, 0, -4f, 3, 2, 2 );
    this.head.addNamedBox( PART_NAMES[1], -2f, -3f, 0f, 1, 1, 2 );
    this.head.addNamedBox( PART_NAMES[6], 1f, -3f, 0f, 1, 1, 2 );
    // Rest position; setLivingAnimations restores the same Y and Z for every part before applying
    // state offsets.
    this.head.setPosition( 0f, 15f, -9f );


    this.body = new ModelPart( this, 20, 0 );
    this.body.addInflatedBox( -2f, 3f, -8f, 4, 16, 6, 0f );
    this.body.setPosition( 0f, 12f, -10f );

    this.leftHeldArm = new ModelPart( this, 0, 15 );
    this.leftHeldArm.addBox( -0.5f, 0f, 0f, 1, 8, 1 );
    // Starting tilt of 0.9 rad, also restored by setLivingAnimations unless a sitting, sprinting
    // or sneaking state overrides it.
    this.leftHeldArm.rotateAngleX = 0.9f;
    this.leftHeldArm.setPosition( 0, 15f, 8f );


    this.rightHeldArm = new ModelPart( this, 4, 15 );
    this.rightHeldArm.addBox( -0.5f, 0f, 0f, 1, 8, 1 );
    this.rightHeldArm.setPosition( 0f, 20f, 14f );

    this.leftLeg = new ModelPart( this, 8, 13 );
    this.leftLeg.addBox( -1f, 0f, 1f, 2, 6, 2 );
    this.leftLeg.setPosition( 1.1f, 18f, 5f );

    this.rightLeg = new ModelPart( this, 8, 13 );
    this.rightLeg.addBox( -1f, 0f, 1f, 2, 6, 2 );
    this.rightLeg.setPosition( -1.1f, 18f, 5f );

    this.leftArm = new ModelPart( this, 40, 0 );
    this.leftArm.addBox( -1f, 0f, 0f, 2, 10, 2 );
    this.leftArm.setPosition( 1.2f, 13.8f, -5f );

    this.rightArm = new ModelPart( this, 40, 0 );
    this.rightArm.addBox( -1f, 0f, 0f, 2, 10, 2 );
    this.rightArm.setPosition( -1.2f, 13.8f, -5f );
    }

  @Override
  public void render( Entity3 entity, float f, float f1, float f2, float f3, float f4, float f5 )
    {
    // Angles are applied before any part is drawn, so each render uses the pose chosen by the last
    // setLivingAnimations call.
    this.setRotationAngles( f, f1, f2, f3, f4, f5, entity );
    if( this.child )
      {
      // With f6 = 2 the head draws at 0.75 scale shifted by 10 and 4 units times f5, and the rest
      // at 0.5 scale shifted by 24 units; each push/pop pair keeps these transforms from reaching
      // later parts.
      float f6 = 2.0f;
      GlStateManager.pushMatrix();
      GlStateManager.scale( 1.5f / f6, 1.5f / f6, 1.5f / f6 );
      GlStateManager.translate( 0.0f, 10.0f * f5, 4.0f * f5 );
      this.head.render( f5 );
      GlStateManager.popMatrix();
      GlStateManager.pushMatrix();
      GlStateManager.scale( 1.0f / f6, 1.0f / f6, 1.0f / f6 );
      GlStateManager.translate( 0.0f, 24.0f * f5, 0.0f );
      this.body.render( f5 );
      this.leftLeg.render( f5 );
      this.rightLeg.render( f5 );
      this.leftArm.render( f5 );
      this.rightArm.render( f5 );
      this.leftHeldArm.render( f5 );
      this.rightHeldArm.render( f5 );
      GlStateManager.popMatrix();
      // When Config.mode is 0 the child draw ends here; otherwise the full-size parts below are
      // drawn as well.
      if( Config.mode == 0 ) return;
      }
    this.head.render( f5 );
    this.body.render( f5 );
    this.leftHeldArm.render( f5 );
    this.rightHeldArm.render( f5 );
    this.leftLeg.render( f5 );
    this.rightLeg.render( f5 );
    this.leftArm.render( f5 );
    this.rightArm.render( f5 );
    }
  @Override
  public void setRotationAngles( float f, float f2, float f3, float f4, float f5, float f6, Entity3 entity )
    {
    int gar = Config.mode;
    // Dividing degrees by 57.295776 (180/pi) gives radians, e.g. f5 = 30 becomes about 0.524.
    this.head.rotateAngleX = f5 / 57.295776f;
    this.head.rotateAngleY = f4 / 57.295776f;
    // Sneaking keeps the fixed body, arm and leg angles set in setLivingAnimations, so only the
    // head turns.
    if ( this.pose == 3 ) return;
    this.body.rotateAngleX = 1.5707964f;
    if ( this.pose == 2 ) {
      // Sprinting offsets the right leg by only 0.3 rad from the left, so the legs move almost
      // together, with the arms about pi out of phase; f2 scales every swing, so f2 = 0 leaves
      // these limbs at 0.
      this.leftLeg.rotateAngleX = MathHelper.cos( f * 0.6662f ) * 1f * f2;
      this.rightLeg.rotateAngleX = MathHelper.cos( f * 0.6662f + 0.3f ) * 1f * f2;
      this.leftArm.rotateAngleX = MathHelper.cos( f * 0.6662f + 3.1415927f + 0.3f ) * 1f * f2;
      this.rightArm.rotateAngleX = MathHelper.cos( f * 0.6662f + 3.1415927f ) * 1f * f2;
      this.rightHeldArm.rotateAngleX = 1.7278761f + 0.31415927f * MathHelper.cos( f ) * f2;
      if ( gar == 0 ) return;
      }
    // Default gait: the legs alternate, and each leg swings opposite the arm on its own side (pi
    // apart).
    this.leftLeg.rotateAngleX = MathHelper.cos( f * 0.6662f ) * 1f * f2;
    this.rightLeg.rotateAngleX = MathHelper.cos( f * 0.6662f + 3.1415927f ) * 1f * f2;
    this.leftArm.rotateAngleX = MathHelper.cos( f * 0.6662f + 3.1415927f ) * 1f * f2;
    this.rightArm.rotateAngleX = MathHelper.cos( f * 0.6662f ) * 1f * f2;
    if ( this.pose == 1 ) {
      // Base tilt 1.7278761 rad plus a swing of up to pi/4 times f2; other poses reach the smaller
      // 0.15 pi swing below.
      this.rightHeldArm.rotateAngleX = 1.7278761f + 0.7853982f * MathHelper.cos( f ) * f2;
      if( gar == 0 ) return;
      }
    this.rightHeldArm.rotateAngleX = 1.7278761f + 0.47123894f * MathHelper.cos( f ) * f2;
    }
  @Override
  public void setLivingAnimations( LivingEntity entity, float f, float f2, float f3 )
    {
    int b = Config.mode;
    // The cast requires a VariantEntity; any other LivingEntity throws ClassCastException.
    VariantEntity ocelot = (VariantEntity) entity;
    // Resetting first stops the += offsets below from piling up across calls.
    this.body.positionY = 12f;
    this.body.positionZ = -10f;
    this.head.positionY = 15f;
    this.head.positionZ = -9f;
    this.leftHeldArm.positionY = 15f;
    this.leftHeldArm.positionZ = 8f;
    this.rightHeldArm.positionY = 20f;
    this.rightHeldArm.positionZ = 14f;
    this.leftArm.positionY = this.rightArm.positionY = 13.8f;
    this.leftArm.positionZ = this.rightArm.positionZ = -5f;
    this.leftLeg.positionY = this.rightLeg.positionY = 18f;
    this.leftLeg.positionZ = this.rightLeg.positionZ = 5f;
    this.leftHeldArm.rotateAngleX = 0.9f;
    // States are checked in the order sitting, sprinting, sneaking; with Config.mode 0 the first
    // true one returns with its pose, and with none true pose becomes 1.
    if ( ocelot.isSitting() ) {
      this.body.positionY += 1f;
      this.head.positionY += 2f;
      this.leftHeldArm.positionY += 1f;
      this.rightHeldArm.positionY += -4f;
      this.rightHeldArm.positionZ += 2f;
      this.leftHeldArm.rotateAngleX = 1.5707964f;
      this.rightHeldArm.rotateAngleX = 1.5707964f;
      this.pose = 0;
      if ( b == 0 ) return;
      }
    if ( ocelot.isSprinting() ) {
      this.rightHeldArm.positionY = this.leftHeldArm.positionY;
      this.rightHeldArm.positionZ += 2f;
      this.leftHeldArm.rotateAngleX = 1.5707964f;
      this.rightHeldArm.rotateAngleX = 1.5707964f;
      this.pose = 2;
      if ( b == 0 ) return;
      }
    if ( ocelot.isSneaking() ) {
      // Leans the body pi/4, lowers it and moves it forward; legs fold to -pi/2, which
      // setRotationAngles leaves in place because pose 3 returns early.
      this.body.rotateAngleX = 0.7853982f;
      this.body.positionY += -4f;
      this.body.positionZ += 5f;
      this.head.positionY += -3.3f;
      this.head.positionZ += 1f;
      this.leftHeldArm.positionY += 8f;
      this.leftHeldArm.positionZ += -2f;
      this.rightHeldArm.positionY += 2f;
      this.rightHeldArm.positionZ += -0.8f;
      this.leftHeldArm.rotateAngleX = 1.7278761f;
      this.rightHeldArm.rotateAngleX = 2.670354f;
      this.leftArm.rotateAngleX = this.rightArm.rotateAngleX = -0.15707964f;
      this.leftArm.positionY = this.rightArm.positionY = 15.8f;
      this.leftArm.positionZ = this.rightArm.positionZ = -7f;
      this.leftLeg.rotateAngleX = this.rightLeg.rotateAngleX = -1.5707964f;
      this.leftLeg.positionY = this.rightLeg.positionY = 21f;
      this.leftLeg.positionZ = this.rightLeg.positionZ = 1f;
      this.pose = 3;
      if ( b == 0 ) return;
      }
    this.pose = 1;
    }
  }
