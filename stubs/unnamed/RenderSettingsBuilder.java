package unnamed;

/**
 * Stand-in for the base game's builder of the terrain-generator settings (RenderSettings): noise scales, biome
 * weights, sea level, which caves, structures and lakes to make, biome size and the ore veins; the defaults are
 * the game's default world.
 */
public class RenderSettingsBuilder {
    public float floatSettingA = 684.412F;
    public float floatSettingB = 684.412F;
    public float floatSettingC = 512.0F;
    public float floatSettingD = 512.0F;
    public float floatSettingE = 200.0F;
    public float floatSettingF = 200.0F;
    public float floatSettingG = 0.5F;
    public float floatSettingH = 80.0F;
    public float floatSettingI = 160.0F;
    public float floatSettingJ = 80.0F;
    public float floatSettingK = 8.5F;
    public float floatSettingL = 12.0F;
    public float floatSettingM = 1.0F;
    public float floatSettingN = 0.0F;
    public float floatSettingO = 1.0F;
    public float floatSettingP = 0.0F;
    public int intSettingA = 63;
    public int intSettingB = 8;
    public int intSettingC = 4;
    public int intSettingD = 80;
    public boolean booleanSettingA = true;
    public boolean booleanSettingB = true;
    public boolean booleanSettingC = true;
    public boolean booleanSettingD = true;
    public boolean booleanSettingE = true;
    public boolean booleanSettingF = true;
    public boolean booleanSettingG = true;
    public boolean booleanSettingH = true;
    public boolean booleanSettingI = true;
    public boolean booleanSettingJ = true;
    public boolean booleanSettingK = false;
    public int intSettingE = -1;
    public int intSettingF = 4;
    public int intSettingG = 4;
    public int intSettingH = 33;
    public int intSettingI = 10;
    public int intSettingJ = 0;
    public int intSettingK = 256;
    public int intSettingL = 33;
    public int intSettingM = 8;
    public int intSettingN = 0;
    public int intSettingO = 256;
    public int intSettingP = 33;
    public int intSettingQ = 10;
    public int intSettingR = 0;
    public int intSettingS = 80;
    public int intSettingT = 33;
    public int intSettingU = 10;
    public int intSettingV = 0;
    public int intSettingW = 80;
    public int intSettingX = 33;
    public int intSettingY = 10;
    public int intSettingZ = 0;
    public int intSettingAA = 80;
    public int intSettingAB = 17;
    public int intSettingAC = 20;
    public int intSettingAD = 0;
    public int intSettingAE = 128;
    public int intSettingAF = 9;
    public int intSettingAG = 20;
    public int intSettingAH = 0;
    public int intSettingAI = 64;
    public int intSettingAJ = 9;
    public int intSettingAK = 2;
    public int intSettingAL = 0;
    public int intSettingAM = 32;
    public int intSettingAN = 8;
    public int intSettingAO = 8;
    public int intSettingAP = 0;
    public int intSettingAQ = 16;
    public int intSettingAR = 8;
    public int intSettingAS = 1;
    public int intSettingAT = 0;
    public int intSettingAU = 16;
    public int intSettingAV = 7;
    public int intSettingAW = 1;
    public int intSettingAX = 16;
    public int intSettingAY = 16;

    public RenderSettings build() {
        return new RenderSettings(this, null);
    }
}
