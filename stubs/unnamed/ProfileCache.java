package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for the base game's profile cache: profiles seen on this server, by name (any case) and by id. */
public class ProfileCache {
    private final Map<String, GameProfile> byName = new HashMap<String, GameProfile>();
    private final Map<UUID, GameProfile> byId = new HashMap<UUID, GameProfile>();

    public void addProfile(GameProfile profile) {
        this.byName.put(profile.getName().toLowerCase(java.util.Locale.ROOT), profile);
        this.byId.put(profile.getId(), profile);
    }

    /**
     * Unknown names give null here; the base game asks the profile service and caches the answer.
     */
    public GameProfile getProfileByName(String name) { return this.byName.get(name.toLowerCase(java.util.Locale.ROOT)); }

    public GameProfile getProfileByUuid(UUID id) { return this.byId.get(id); }

    public String[] getUsernames() { return this.byName.keySet().toArray(new String[0]); }
}
