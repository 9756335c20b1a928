package unnamed;

/** Stand-in for the base game's kinds of streaming trouble: the message shown, and the help link's label (or none). */
public enum TroubleshootType {
    UNSUPPORTED_GRAPHICS("stream.unavailable.no_fbo"),
    INIT_FAILED_MATCHED("stream.unavailable.library_arch_mismatch"),
    INIT_FAILED("stream.unavailable.library_failure", "stream.unavailable.report"),
    OS_TOO_OLD_WINDOWS("stream.unavailable.not_supported.windows"),
    OS_TOO_OLD_OSX("stream.unavailable.not_supported.mac", "stream.unavailable.not_supported.mac.okay"),
    OS_TOO_OLD_OTHER("stream.unavailable.not_supported.other"),
    MISSING_PROPERTY_LEGACY("stream.unavailable.account_not_migrated", "stream.unavailable.account_not_migrated.okay"),
    MISSING_PROPERTY("stream.unavailable.account_not_bound", "stream.unavailable.account_not_bound.okay"),
    NOT_AUTHENTICATED_FAILED("stream.unavailable.failed_auth", "stream.unavailable.failed_auth.okay"),
    NOT_AUTHENTICATED("stream.unavailable.failed_auth_error"),
    ERROR_CODE("stream.unavailable.initialization_failure", "stream.unavailable.report"),
    OTHER("stream.unavailable.unknown", "stream.unavailable.report");

    private final ChatComponent message;
    private final ChatComponent linkText;

    TroubleshootType(String message) {
        this(message, null);
    }

    TroubleshootType(String message, String linkText) {
        this.message = new BookText(message);
        this.linkText = linkText == null ? null : new BookText(linkText);
    }

    public ChatComponent getMessage() {
        return this.message;
    }

    public ChatComponent getLinkText() {
        return this.linkText;
    }
}
