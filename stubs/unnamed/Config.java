package unnamed;

/**
 * Stand-in for the base game's block base class, which the obfuscator also used as the holder of
 * always-zero guard fields (read as {@code Config.flag != 0}). Only the members the built files use.
 */
public class Config {

    public static int flag;
    public static int ENABLED;
    public static int isStrictMode;
    public static int stopFlag;
    public static int debug;
    public static boolean RESISTOR;
    public static int GUARD;
    public static int debugFlag;
    public static int branchFlag;
    public static int configFlag;
    public static int SKIP;
    public static int mode;
    public static int sharedFlag;
    public static int state;
    public static int g_3;
    public static int breakFlag;
    public static int debugMode;
    public static int flagValue;
    public static int controlFlag;
    public static int flowFlag;
    public static int FLAG;
    public static int flowGuard;
    public static int guard;
}
