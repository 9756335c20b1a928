package unnamed;

import com.mojang.authlib.GameProfile;

/** Stand-in for the base game's profile ban list: profile bans (CachedProfile) keyed by the profile id. */
public class ProfileBanList extends JsonFileStore {
    public ProfileBanList(java.io.File file) { super(file); }

    @Override
    protected ObjectHolder deserialize(com.google.gson.JsonObject json) { return new CachedProfile(json); }

    @Override
    protected String keyOf(Object value) { return ((GameProfile) value).getId().toString(); }

    public boolean isBanned(GameProfile profile) { return this.containsKey(profile); }
}
