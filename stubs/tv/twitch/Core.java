package tv.twitch;

/** Stand-in for the streaming SDK's core: without its native library, it can't be initialized. */
public class Core {
    private static Core instance;

    public Core(StandardCoreAPI api) {
        instance = this;
    }

    /** The core made so far, or null. */
    public static Core getInstance() {
        return instance;
    }

    public ErrorCode initialize(String clientId, String dllPath) {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public ErrorCode shutdown() {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public boolean getIsInitialized() {
        return false;
    }
}
