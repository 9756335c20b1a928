package unnamed;

import java.util.EnumMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.ProfileTexture;

/** Stand-in for the base game's skin loading of one profile: the profile and the skin store its textures go to. */
public class TextureOwner {
    /** The skin store: each loaded skin or cape is kept under skins/HASH for its profile. */
    public static class Skins {
        private final Map<String, Map<ProfileTexture.Type, ResourceLocation>> loaded = new java.util.HashMap<String, Map<ProfileTexture.Type, ResourceLocation>>();

        public ResourceLocation loadTexture(ProfileTexture texture, ProfileTexture.Type type, GameProfile profile) {
            // Nothing is downloaded here; the base game also fetches the image from the texture's
            // URL and registers it with the texture manager under this location.
            ResourceLocation location = new ResourceLocation("skins/" + texture.getHash());
            Map<ProfileTexture.Type, ResourceLocation> of = loaded.get(profile.getName());
            if (of == null) {
                loaded.put(profile.getName(), of = new EnumMap<ProfileTexture.Type, ResourceLocation>(ProfileTexture.Type.class));
            }
            of.put(type, location);
            return location;
        }

        /** The textures loaded for a profile. */
        public Map<ProfileTexture.Type, ResourceLocation> getLoaded(GameProfile profile) {
            Map<ProfileTexture.Type, ResourceLocation> of = loaded.get(profile.getName());
            return of == null ? new EnumMap<ProfileTexture.Type, ResourceLocation>(ProfileTexture.Type.class) : of;
        }
    }

    public final Skins textureManager;
    public final GameProfile profile;

    public TextureOwner(Skins textureManager, GameProfile profile) {
        this.textureManager = textureManager;
        this.profile = profile;
    }
}
