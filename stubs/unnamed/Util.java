package unnamed;

/** Stand-in for the base game's utilities: the operating system, from the os.name property. */
public final class Util {
    private Util() {
    }

    public static OperatingSystem getOSType() {
        String name = System.getProperty("os.name").toLowerCase();
        if (name.contains("win")) return OperatingSystem.WINDOWS;
        if (name.contains("mac")) return OperatingSystem.OSX;
        if (name.contains("solaris") || name.contains("sunos")) return OperatingSystem.SOLARIS;
        if (name.contains("linux") || name.contains("unix")) return OperatingSystem.LINUX;
        return OperatingSystem.UNKNOWN;
    }
}
