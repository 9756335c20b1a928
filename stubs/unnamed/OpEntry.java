package unnamed;

import com.mojang.authlib.GameProfile;

/** Stand-in for the base game's operator entry: a profile with its permission level. */
public class OpEntry extends UserEntry {
    public final int level;

    public OpEntry(GameProfile profile, int level) {
        super(profile);
        this.level = level;
    }
}
