package unnamed;

import com.mojang.authlib.GameProfile;

/**
 * Holds a fixed page number and size together with a GameProfile array that starts null and can be
 * replaced at any time through setProfiles. The array is stored and returned as the same
 * reference, with no copy and no length check against size.
 */
public class SecondarySettings {

    private final int page;
    private final int size;
    private GameProfile[] profiles;

    public SecondarySettings(int page, int size) {
        this.page = page;
        this.size = size;
    }

//    getters/setters

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public GameProfile[] getProfiles() {
        return profiles;
    }

    public void setProfiles(GameProfile[] profiles) {
        this.profiles = profiles;
    }
    private static final String lookupName;

    static {
        lookupName = "".intern();
    }

}
