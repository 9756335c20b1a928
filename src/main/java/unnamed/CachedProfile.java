/*
 * Stores a game profile as a serializable entry: one constructor wraps a profile directly, another
 * rebuilds it from JSON through parseProfileJson before the base class reads its remaining fields,
 * and writeToJson writes the id and name before handing the rest to the base class.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.util.Date;
import java.util.UUID;

public class CachedProfile extends StoredEntry {
   private static final String profileKeyName = "";
   /**
    * Index 0 holds the id key and index 1 the name key, in both writeToJson and parseProfileJson.
    */
   private static final String[] jsonKeys = new String[]{"", ""};

   public CachedProfile(GameProfile profile) {
      this(profile, null, null, null, null);
   }

   public CachedProfile(GameProfile profile, Date createdAt, String bannedBy, Date expiresAt, String banReason) {
      super(profile, expiresAt, bannedBy, expiresAt, banReason);
   }

   public CachedProfile(JsonObject jsonObject) {
      super(parseProfileJson(jsonObject), jsonObject);
   }

   @Override
   protected void writeToJson(JsonObject jsonObject) {
      // An entry with no profile writes nothing, not even the base fields; a profile with a null
      // id is written with an empty id value.
      if (this.getValue() != null) {
         jsonObject.addProperty(jsonKeys[0], ((GameProfile)this.getValue()).getId() == null ? "" : ((GameProfile)this.getValue()).getId().toString());
         jsonObject.addProperty(jsonKeys[1], ((GameProfile)this.getValue()).getName());
         super.writeToJson(jsonObject);
      }
   }

   private static GameProfile parseProfileJson(JsonObject jsonObject) {
      try {
         if (!jsonObject.has(jsonKeys[0]) || !jsonObject.has(jsonKeys[1])) {
            return null;
         }
      } catch (Throwable e) {
         throw e;
      }

      String s = jsonObject.get(jsonKeys[0]).getAsString();
      UUID uuid = null;

      // A malformed id makes UUID.fromString throw, and the entry then loads with no profile
      // rather than failing the whole read.
      try {
         uuid = UUID.fromString(s);
      } catch (Throwable e) {
         return null;
      }

      return new GameProfile(uuid, jsonObject.get(jsonKeys[1]).getAsString());
   }
}
