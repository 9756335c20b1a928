package tv.twitch;

/**
 * Stand-in for the streaming SDK's result code. The SDK's native library is not on this machine, so its calls answer
 * with {@link #TTV_EC_NOT_INITIALIZED}.
 */
public final class ErrorCode {
    public static final ErrorCode TTV_EC_SUCCESS = new ErrorCode(0, "TTV_EC_SUCCESS");
    public static final ErrorCode TTV_EC_NOT_INITIALIZED = new ErrorCode(0x10000, "TTV_EC_NOT_INITIALIZED");
    public static final ErrorCode TTV_EC_OS_TOO_OLD = new ErrorCode(0x10050, "TTV_EC_OS_TOO_OLD");

    private final int value;
    private final String name;

    private ErrorCode(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return this.value;
    }

    public static boolean succeeded(ErrorCode code) {
        return code.value == 0;
    }

    public static boolean failed(ErrorCode code) {
        return code.value != 0;
    }

    public static String getString(ErrorCode code) {
        return code.name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
