package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

/** Stand-in for the base game's whitelist entry: a profile, written as its id and name. */
public class UserEntry extends ObjectHolder {
    public UserEntry(GameProfile profile) { super(profile); }

    public UserEntry(JsonObject json) { super(read(json), json); }

    private static GameProfile read(JsonObject json) {
        if (!json.has("uuid") || !json.has("name")) return null;
        try {
            return new GameProfile(UUID.fromString(json.get("uuid").getAsString()), json.get("name").getAsString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void readJson(JsonObject json) {
        GameProfile profile = (GameProfile) this.getValue();
        json.addProperty("uuid", profile.getId() == null ? "" : profile.getId().toString());
        json.addProperty("name", profile.getName());
    }
}
