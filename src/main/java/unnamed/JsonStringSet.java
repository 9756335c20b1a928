/*
 * Holds a set of strings backed by a HashSet through ForwardingSet, so every Set call goes to
 * values, and converts it to and from a JSON array of strings.
 */
package unnamed;

import com.google.common.collect.ForwardingSet;
import com.google.common.collect.Sets;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Set;

public class JsonStringSet extends ForwardingSet implements JsonConvertible {
   private final Set values = Sets.newHashSet();
   private static final String jsonKey = "".intern();

   @Override
   public void readJson(JsonElement element) {
      int flag = Config.flag;
      // A non-array element is ignored. Items are added to the current contents without clearing
      // them, duplicates collapse, and each item must read as a string through getAsString.
      if(element.isJsonArray()) {
         Iterator iterator = element.getAsJsonArray().iterator();

         do {
            if(!iterator.hasNext()) {
               return;
            }

            JsonElement item = (JsonElement)iterator.next();
            this.add(item.getAsString());
         } while(flag == 0);
      }

   }

   @Override
   public JsonElement toJson() {
      int flag = Config.flag;
      JsonArray array = new JsonArray();

      String value;
      for(Iterator iterator = this.iterator(); iterator.hasNext(); array.add(new JsonPrimitive(value))) {
         value = (String)iterator.next();
         if(flag != 0) {
            return array;
         }

         if(flag != 0) {
            break;
         }
      }

      return array;
   }

   @Override
   protected Set delegate() {
      return this.values;
   }
}
