/*
 * Turns a JSON object into a Part made of three vectors. Each vector is read from an optional
 * three-number array under its own key, falling back to a shared default when the key is absent.
 * The second vector is scaled by 0.0625 after reading. Gson calls deserialize, which passes
 * straight to parseTransform; the static block fills the key strings before the defaults are
 * created.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import javax.vecmath.Vector3f;

class Vector3fTransformDeserializer implements JsonDeserializer {
   private static final Vector3f defaultOrigin;
   private static final Vector3f defaultRotation;
   private static final Vector3f defaultScale;

   /**
    * The three vectors are read under keys[4], keys[3] and keys[2] and passed to Part in that
    * order. element must be a JSON object, or getAsJsonObject throws.
    */
   public Part parseTransform(JsonElement element, Type type, JsonDeserializationContext context) {
      JsonObject jsonobject = element.getAsJsonObject();
      Vector3f vector3f = this.readVector3f(jsonobject, keys[4], defaultOrigin);
      Vector3f vector3f1 = this.readVector3f(jsonobject, keys[3], defaultRotation);
      // Multiplies each component by 1/16, so an array of 8, 0, 16 becomes 0.5, 0, 1.
      vector3f1.scale(0.0625F);
      MathHelper.clamp(vector3f1.x, -1.5D, 1.5D);
      MathHelper.clamp(vector3f1.y, -1.5D, 1.5D);
      MathHelper.clamp(vector3f1.z, -1.5D, 1.5D);
      Vector3f vector3f2 = this.readVector3f(jsonobject, keys[2], defaultScale);
      MathHelper.clamp(vector3f2.x, -1.5D, 1.5D);
      MathHelper.clamp(vector3f2.y, -1.5D, 1.5D);
      MathHelper.clamp(vector3f2.z, -1.5D, 1.5D);
      return new Part(vector3f, vector3f1, vector3f2);
   }

   /**
    * Returns fallback itself, not a copy, when the key is missing. A present array must hold
    * exactly three entries; otherwise a JsonParseException reports the key and the actual size.
    * Each entry is read as a float labelled with the key followed by its index.
    */
   private Vector3f readVector3f(JsonObject object, String key, Vector3f fallback) {
      int controlFlag = Config.controlFlag;
      if(object.has(key)) {
         JsonArray jsonarray = JsonUtils.getJsonArray(object, key);
         if(jsonarray.size() != 3) {
            throw new JsonParseException(keys[1] + key + keys[0] + jsonarray.size());
         } else {
            float[] afloat = new float[3];

            for(int i = 0; i < afloat.length; ++i) {
               afloat[i] = JsonUtils.asFloat(jsonarray.get(i), key + "" + i + "");
               if(controlFlag != 0) {
                  break;
               }
            }

            return new Vector3f(afloat);
         }
      } else {
         return fallback;
      }
   }

   /**
    * Untyped entry point for the raw JsonDeserializer interface; the value it returns is always a
    * Part.
    */
   public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
      return this.parseTransform(element, type, context);
   }

   private static final String label;
   private static final String[] keys;

   static {
         String[] parts = new String[5];
         String[] current = parts;
         int partIndex = 0;
         String labelValue = null;

         String encoded = "";
         int mode = 4;
         decode:
         do {
            int prevMode = mode;
            char[] chars = encoded.toCharArray();
            int len = chars.length;
            int pos = 0;
            int limit = len;
            char[] chars1 = chars;
            boolean flag = len <= 1;
            if (!flag) {
               do {
                  char[] chars2 = chars1;
                  int pos2 = pos;

                  do {
                     char ch = chars2[pos2];
                     int key = 0;
                     switch (pos % 5) {
                        case 0:
                           key = 113;
                           break;
                        case 1:
                           key = 84;
                           break;
                        case 2:
                           key = 80;
                           break;
                        case 3:
                           key = 30;
                           break;
                        default:
                           key = 108;
                     }

                     chars2[pos2] = (char) (ch ^ key);
                     ++pos;
                  } while ((limit = limit) != 0);

                  flag = true;
               } while (limit <= pos);
            }

            String s1 = (new String(chars1)).intern();
            // The mode chain runs 4, then the default branch, then 0, 1, 2 and 3. The first result
            // goes to label, and the next five fill keys[0] through keys[4] in order before case 3
            // leaves the loop.
            switch (prevMode) {
               case 0:
                  current[partIndex] = s1;
                  current = parts;
                  partIndex = 2;
                  encoded = "";
                  mode = 1;
                  break;
               case 1:
                  current[partIndex] = s1;
                  current = parts;
                  partIndex = 3;
                  encoded = "";
                  mode = 2;
                  break;
               case 2:
                  current[partIndex] = s1;
                  current = parts;
                  partIndex = 4;
                  encoded = "";
                  mode = 3;
                  break;
               case 3:
                  current[partIndex] = s1;
                  break decode;
               case 4:
                  labelValue = s1;
                  encoded = "";
                  mode = -1;
                  break;
               default:
                  current[partIndex] = s1;
                  current = parts;
                  partIndex = 1;
                  encoded = "";
                  mode = 0;
            }
         } while (true);

         label = labelValue;
         keys = parts;
         // The defaults are zero for the first two vectors and one on every axis for the third.
         defaultOrigin = new Vector3f(0.0F, 0.0F, 0.0F);
         defaultRotation = new Vector3f(0.0F, 0.0F, 0.0F);
         defaultScale = new Vector3f(1.0F, 1.0F, 1.0F);
   }
}
