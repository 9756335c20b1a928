package unnamed;

import com.mojang.authlib.GameProfile;

/** Stand-in for the base game's operator list: profiles (written as whitelist entries) keyed by the profile id. */
public class OpList extends JsonFileStore {
    public OpList(java.io.File file) { super(file); }

    @Override
    protected ObjectHolder deserialize(com.google.gson.JsonObject json) { return new UserEntry(json); }

    @Override
    protected String keyOf(Object value) { return ((GameProfile) value).getId().toString(); }
}
