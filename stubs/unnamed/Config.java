package unnamed;

/**
 * Stand-in for the base game's block base class, which the obfuscator also used as the holder of
 * always-zero guard fields (read as {@code Config.flag != 0}). Only the members the built files use.
 */
public class Config {

    public static int flag;
    public static int controlFlag;
    public static int flowFlag;
    public static int FLAG;
    public static int flowGuard;
    public static int guard;
}
