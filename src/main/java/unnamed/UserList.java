/*
 * Extends JsonFileStore for GameProfile entries: deserialize builds a UserEntry per JSON object,
 * keyOf returns the profile's UUID string, and names are read back either all at once or through a
 * case-insensitive scan.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.Iterator;

public class UserList extends JsonFileStore {
   private static final String decodedName;

   static {
      // Decodes the obfuscated string constant.
      char[] chars = "".toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
            case 0:
               key = 16;
               break;
            case 1:
               key = 102;
               break;
            case 2:
               key = 37;
               break;
            case 3:
               key = 36;
               break;
            default:
               key = 107;
               break;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      decodedName = new String(chars).intern();
   }

   public UserList(File file) {
      super(file);
   }

   @Override
   protected ObjectHolder deserialize(JsonObject jsonobject) {
      return new UserEntry(jsonobject);
   }

   @Override
   public String[] keys() {
      int flag = Config.flag;
      // Returns profile names, not the UUID-string keys, in the map's iteration order; a nonzero
      // Config.flag breaks before any write, leaving every slot null.
      String[] names = new String[this.getEntries().size()];
      int index = 0;
      Iterator iterator = this.getEntries().values().iterator();

      while(iterator.hasNext()) {
         UserEntry entry = (UserEntry)iterator.next();
         if(flag != 0) {
            break;
         }

         names[index++] = ((GameProfile)entry.getValue()).getName();
         if(flag != 0) {
            return names;
         }
      }

      return names;
   }

   protected String getKey(GameProfile gameprofile) {
      // A profile whose getId() is null throws NullPointerException here.
      return gameprofile.getId().toString();
   }

   public GameProfile getProfileByName(String s) {
      Iterator i = this.getEntries().values().iterator();

      UserEntry jsonlistentry;
      // Returns null for an empty store or no match; with duplicate names the first in iteration
      // order wins, and a null s throws on the first entry.
      do {
         if(!i.hasNext()) {
            return null;
         }

         jsonlistentry = (UserEntry)i.next();
      } while(!s.equalsIgnoreCase(((GameProfile)jsonlistentry.getValue()).getName()));

      return (GameProfile)jsonlistentry.getValue();
   }

   @Override
   protected String keyOf(Object object) {
      // The cast throws ClassCastException for anything that is not a GameProfile.
      return this.getKey((GameProfile)object);
   }
}
