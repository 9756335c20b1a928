package unnamed;

/** Stand-in for the base game's resource-pack status: loaded, declined, download failed, accepted. */
public enum ResponseStatus {
    SUCCESS,
    DECLINED,
    FAILURE,
    ACCEPTED
}
