package unnamed;

import com.mojang.authlib.GameProfile;

/** Stand-in for the base game's skull block entity: its skull type, rotation and owner's profile. */
public class SkullBlockEntity extends BlockEntity2 {
    public int skullType;
    public int rotation;
    public GameProfile owner;

    /** The profile completed with its textures from the session service; offline there is nothing to add. */
    public static GameProfile fillProfile(GameProfile profile) { return profile; }
}
