/*
 * Holds one sky layer read from a Properties object (fade times, blend mode, spin settings and
 * texture id) and draws it as a textured box around the viewer. The constructor parses each value,
 * falling back to -1 or a default and warning on bad input. validate must run next to resolve the
 * texture path, fill a missing dusk time and check that the four times form one 24000-tick day.
 * render turns the current tick into a brightness through getBrightness and, if visible, draws six
 * faces whose texture cells drawFace picks from a 3 by 2 grid.
 */
package unnamed;

import java.util.Properties;

public class SkyConfig
  {
  /**
   * Texture path; becomes the constructor's propSuffix when the key is absent and is rewritten by
   * validate.
   */
  public String name = null;
  /**
   * Fade times in ticks from 0 to 23999, or -1 when absent or unparsable.
   */
  private int dawnStart = -1;
  private int dayStart = -1;
  private int duskStart = -1;
  private int nightStart = -1;
  private int blendMode = 1;
  private boolean spin = false;
  /**
   * Scales the spin rate in render, not the brightness; must be non-negative to pass validate.
   */
  private float intensity = 1.0F;
  /**
   * Shares the DEFAULT_AXIS array unless a valid axis is parsed, so writing into it would change
   * the default for every instance.
   */
  private float[] axis = DEFAULT_AXIS;
  /**
   * Set by callers before render, which binds it unchanged.
   */
  public int textureId = -1;
  public static final float[] DEFAULT_AXIS;

  private static final String[] STRINGS;
  // Decodes the string table, then sets the default axis
  static
  {
    String[] x = new String[20];
    int i = 0;
    String s = "";
    // n starts at -1 and climbs with each decoded entry; the pass at n = 18 writes x[19] and ends
    // the loop, filling all 20 slots, each character XORed with a key picked by its index mod 5.
    int n = -1;
    decode:
    while( true )
    {
      char[] c = s.toCharArray();
      int length = c.length;
      int j = 0;
      // strings of at most one char are decoded once before the length check
      boolean first = length == 1;
      while( first || j < length )
        {
        first = false;
        char c1 = c[j];
        switch( j % 5 )
        {
          case 0:
            c1 ^= 110;
            break;
          case 1:
            c1 ^= 76;
            break;
          case 2:
            c1 ^= 124;
            break;
          case 3:
            c1 ^= 12;
            break;
          default:
            c1 ^=6;
          }
        c[j] = c1;
        j++;
        }
      String d = new String( c ).intern();
      switch( n )
      {
        case 18:
          x[i] = d;
          break decode;
        default:
          x[i] = d;
          i++;
          n++;
          s = "";
        }
      }
    STRINGS = x;
    DEFAULT_AXIS = new float[]
    {1.0F, 0.0F, 0.0F};
    }

  public SkyConfig( Properties props, String propSuffix )
    {
    // Properties.getProperty with a default returns propSuffix when the key is missing.
    this.name = props.getProperty( STRINGS[12], propSuffix );
    this.dawnStart = this.parseTime( props.getProperty( STRINGS[9] ) );
    this.dayStart = this.parseTime( props.getProperty( STRINGS[11] ) );
    this.duskStart = this.parseTime( props.getProperty( STRINGS[14] ) );
    this.nightStart = this.parseTime( props.getProperty( STRINGS[7] ) );
    this.blendMode = BlendHelper.parseBlend( props.getProperty( STRINGS[6] ) );
    // Spin defaults to on and intensity to 1 when their keys are absent.
    this.spin = this.parseBoolean( props.getProperty( STRINGS[8] ), true );
    this.intensity = this.parseFloat( props.getProperty( STRINGS[10] ), 1.0F );
    this.axis = this.parseAxis( props.getProperty( STRINGS[13] ), DEFAULT_AXIS );
    }

  private int parseTime( String par1Str )
    {
    if( par1Str == null )
      {
      return -1;
      }
    else
      {
      String[] astring = ConfigHelper.tokenize( par1Str, "" );

      // Needs exactly two tokens, hour then minute; anything else warns and yields -1.
      if ( astring.length != 2 )
        {
        ConfigHelper.warn( STRINGS[2] + par1Str );
        return -1;
        }
      else
        {
        String s2 = astring[0];
        String s3 = astring[1];
        int i = ConfigHelper.parseInt( s2, -1 );
        int j = ConfigHelper.parseInt( s3, -1 );

        if ( i >= 0 && i <= 23 && j >= 0 && j <= 59 )
          {
          // Shifts so hour 6 maps to tick 0 at 1000 ticks per hour, truncating minutes to whole
          // ticks: 18:30 gives 12*1000 + 500 = 12500, and 03:15 wraps to 21*1000 + 250 = 21250.
          i -= 6;

          if( i < 0 )
          {
            i += 24;
          }

          return i * 1000 + (int) ( j / 60.0D * 1000.0D );
          }
        else
          {
          ConfigHelper.warn( STRINGS[2] + par1Str );
          return -1;
          }
        }
      }
    }

  private boolean parseBoolean( String par1Str, boolean par2 )
    {
    // The input is lowercased before matching, so either table word is accepted in any case; other
    // text warns and keeps the default.
    if( par1Str == null )
      {
      return par2;
      }
    else if( par1Str.toLowerCase().equals( STRINGS[5] ) )
      {
      return true;
      }
    else if( par1Str.toLowerCase().equals( STRINGS[3] ) )
      {
      return false;
      }
    else
      {
      ConfigHelper.warn( STRINGS[4] + par1Str );
      return par2;
      }
    }

  private float parseFloat( String par1Str, float par2 )
    {
    if( par1Str == null )
      {
      return par2;
      }
    else
      {
      // Float.MIN_VALUE marks a failed parse, so an input that parses to exactly that value is
      // also rejected and the default returned.
      float f2 = ConfigHelper.parseFloat( par1Str, Float.MIN_VALUE );

      if( f2 == Float.MIN_VALUE )
        {
        ConfigHelper.warn( STRINGS[19] + par1Str );
        return par2;
        }
      else
        {
        return f2;
        }
      }
    }

  private float[] parseAxis( String par1Str, float[] par2 )
    {
    int b = Config.mode;
    if( par1Str == null )
    {
      return par2;
    }
    else
    {
      // Expects three space-separated components, each within -1 to 1.
      String[] array = ConfigHelper.tokenize( par1Str, " " );
      if ( array.length != 3 ) {
        ConfigHelper.warn( STRINGS[1 ] + par1Str );
        return par2;
        }
      float[] afloat = new float[3];
      int i = 0;
      while ( i < array.length ) {
        afloat[i] = ConfigHelper.parseFloat( array[i], Float.MIN_VALUE);
        if ( b != 0 ) break;

        if ( afloat[i] == Float.MIN_VALUE) {
          ConfigHelper.warn( STRINGS[ 1 ] + par1Str);
          return par2;
          }

        if( afloat[i] < -1.0F || afloat[i] > 1.0F )
        {
          ConfigHelper.warn( STRINGS[0] + par1Str );
          return par2;
        }
        ++i;
        if ( b != 0 ) break;
        }


      float f1 = afloat[0];
      float f2 = afloat[1];
      float f3 = afloat[2];


      // Rejects a near-zero vector whose squared length is under 1e-5.
      if ( f1 * f1 + f2 * f2 + f3 * f3 < 1.0E-5F ) {
        ConfigHelper.warn( STRINGS[0] + par1Str );
        return par2;
        }
      else
      {
        // Reorders to (z, y, -x), so "1 0 0" yields {0, 0, -1}; the vector is not normalized.
        float[] afloat1 =
        {f3, f2, -f1};
        return afloat1;
      }
    }
  }

  public boolean validate( String par1Str )
    {
    if( this.name == null )
    {
      ConfigHelper.warn( STRINGS[17] + par1Str );
      return false;
    }
    else
    {
      // Resolves name against the base path derived from par1Str.
      this.name = PathUtil.fixPath( this.name, PathUtil.getBasePath( par1Str ) );

      if ( this.dawnStart >= 0 && this.dayStart >= 0 && this.nightStart >= 0 ) {
        int i = this.wrapTicks( this.dayStart - this.dawnStart );

        if ( this.duskStart < 0 ) {
          // A missing dusk is placed so the dusk fade lasts as long as the dawn fade: dawn 0, day
          // 1000, night 12000 give i = 1000 and dusk 11000.
          this.duskStart = this.wrapTicks( this.nightStart - i );
          }

        // The four wrapped gaps add to 24000 only when the times go round the day once in dawn,
        // day, dusk, night order; dawn 0, day 12000, dusk 6000, night 18000 sum to 48000 and fail.
        int j = i + this.wrapTicks( this.duskStart - this.dayStart ) + this.wrapTicks( this.nightStart - this.duskStart ) + this.wrapTicks( this.dawnStart - this.nightStart );

        if ( j != 24000 ) {
          ConfigHelper.warn( STRINGS[15] + j );
          return false;
        }
        else if( this.intensity < 0.0F ) {
          ConfigHelper.warn( STRINGS[16] + this.intensity );
          return false;
        }
        else
        {
          return true;
        }
        }
      else
      {
        ConfigHelper.warn( STRINGS[18] );
        return false;
      }
    }
  }

  private int wrapTicks( int par1 )
    {
    int b = Config.mode;
    // Brings the value into 0..23999 by whole days, e.g. -3000 becomes 21000 and 25000 becomes
    // 1000.
    while( par1 >= 24000 ) {
      par1 -= 24000;
      if ( b != 0 ) break;
      if ( b != 0 ) return par1;
      }

    while( par1 < 0 ) {
      par1 += 24000;
      if ( b != 0 ) return par1;
      }

    return par1;
    }

  public void render( int ticks, float rotation, float intensity )
    {
    // The time-of-day brightness is scaled by the intensity argument and clamped to 0..1; below
    // 1e-4 nothing is bound or drawn.
    float f2 = this.getBrightness( ticks );
    f2 = intensity * f2;
    f2 = ConfigHelper.clamp( f2, 0.0F, 1.0F );

    if( f2 >= 1.0E-4F )
    {
      GlStateManager.bindTexture( this.textureId );
      BlendHelper.setupBlend( this.blendMode, f2 );
      GlStateManager.pushMatrix();

      if( this.spin )
      {
        // The angle is rotation times 360 degrees times the intensity field, so intensity 0.5
        // spins half as fast.
        GlStateManager.rotate( rotation * 360.0F * this.intensity, this.axis[0], this.axis[1], this.axis[2] );
      }

      Tessellator tessellator = Tessellator.getInstance();
      // Each drawFace call emits the same quad; the rotations before it turn that quad into one of
      // six box faces, and the push/pop pairs undo the extra turns for faces 1 and 0.
      GlStateManager.rotate( 90.0F, 1.0F, 0.0F, 0.0F );
      GlStateManager.rotate( -90.0F, 0.0F, 0.0F, 1.0F );
      this.drawFace( tessellator, 4 );
      GlStateManager.pushMatrix();
      GlStateManager.rotate( 90.0F, 1.0F, 0.0F, 0.0F );
      this.drawFace( tessellator, 1 );
      GlStateManager.popMatrix();
      GlStateManager.pushMatrix();
      GlStateManager.rotate( -90.0F, 1.0F, 0.0F, 0.0F );
      this.drawFace( tessellator, 0 );
      GlStateManager.popMatrix();
      GlStateManager.rotate( 90.0F, 0.0F, 0.0F, 1.0F );
      this.drawFace( tessellator, 5 );
      GlStateManager.rotate( 90.0F, 0.0F, 0.0F, 1.0F );
      this.drawFace( tessellator, 2 );
      GlStateManager.rotate( 90.0F, 0.0F, 0.0F, 1.0F );
      this.drawFace( tessellator, 3 );
      GlStateManager.popMatrix();
    }
  }

  private float getBrightness( int ticks )
    {
    // Dawn ramps linearly from 0 to 1: dawn 0, day 1000 and ticks 250 give 250 / 1000 = 0.25; dusk
    // mirrors it from 1 down to 0, and ticks in none of the three spans give 0.
    if( this.isInRange( ticks, this.dawnStart, this.dayStart ) )
    {
      int i = this.wrapTicks( this.dayStart - this.dawnStart );
      int j = this.wrapTicks( ticks - this.dawnStart );
      return (float) j / i;
    }
    else if( this.isInRange( ticks, this.dayStart, this.duskStart ) )
    {
      return 1.0F;
    }
    else if( this.isInRange( ticks, this.duskStart, this.nightStart ) )
    {
      int i = this.wrapTicks( this.nightStart - this.duskStart );
      int j = this.wrapTicks( ticks - this.duskStart );
      return 1.0F - (float) j / i;
    }
    else
    {
      return 0.0F;
    }
  }

  private void drawFace( Tessellator tessellator, int side )
    {
    BufferBuilder worldRenderer = tessellator.getBuffer();
    // Picks one cell of a 3 by 2 texture grid: side % 3 is the column (u step 1/3) and side / 3
    // the row (v step 1/2), so side 5 starts at u 0.667, v 0.5.
    double d0 = (double) ( side % 3 ) / 3.0D;
    double d1 = (double) ( side / 3 ) / 2.0D;
    worldRenderer.begin();
    // A 200-unit square in the plane y = -100, centred on the origin.
    worldRenderer.vertexTex( -100.0D, -100.0D, -100.0D, d0 + 0.0D, d1 + 0.0D );
    worldRenderer.vertexTex( -100.0D, -100.0D, 100.0D, d0 + 0.0D, d1 + 0.5D );
    worldRenderer.vertexTex( 100.0D, -100.0D, 100.0D, d0 + 0.3333333333333333D, d1 + 0.5D );
    worldRenderer.vertexTex( 100.0D, -100.0D, -100.0D, d0 + 0.3333333333333333D, d1 + 0.0D );
    tessellator.draw();
    }

  public boolean isNight( int ticks )
    {
    return!this.isInRange( ticks, this.nightStart, this.dawnStart );
    }

  private boolean isInRange( int time, int start, int end )
    {
    // Both ends are inclusive; when start > end the span wraps past tick 0, so start 22000, end
    // 2000 contains 23000 and 1000.
    return start <= end ? time >= start && time <= end : time >= start || time <= end;
    }
  }
