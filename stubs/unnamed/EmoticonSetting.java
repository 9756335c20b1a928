package unnamed;

/** Stand-in for the base game's stream-chat emoticon choice. */
public enum EmoticonSetting {
    NONE, URLS, TEXTURES
}
