/*
 * Gson deserializer that builds a FontWidths from three parallel 256-entry float tables.
 * parseTable reads an optional nested object, takes optional default values for the three tables
 * from a sub-object, and checks each one is not negative. It then fills each index from 0 to 255
 * from a per-index object, or from the defaults when that index has no entry. deserialize only
 * delegates to parseTable, and getName returns the first stored string.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.apache.commons.lang3.Validate;

public class FloatTableDeserializer extends NamedJsonAdapter
{
  public FontWidths parseTable(JsonElement element, Type type, JsonDeserializationContext context)
  {
    // Read once per call; when it is nonzero the fill loop below stops after index 0.
    int controlFlag = Config.controlFlag;
    JsonObject jsonobject = element.getAsJsonObject();
    // If the outer key is absent, the loop never runs and all three tables stay filled with zeros.
    float[] afloat = new float[256];
    float[] afloat1 = new float[256];
    float[] afloat2 = new float[256];
    // Defaults of 1, 0 and 0, used for every index that has no entry of its own.
    float f = 1.0F;
    float f1 = 0.0F;
    float f2 = 0.0F;
    if (jsonobject.has(strings[11]))
    {
      // A key that is present but is not an object throws JsonParseException, with the offending
      // value appended to the message.
      if (!jsonobject.get(strings[11]).isJsonObject())
        throw new JsonParseException(strings[9] + jsonobject.get(strings[11]));
      JsonObject jsonobject1 = jsonobject.getAsJsonObject(strings[11]);
      if (jsonobject1.has(strings[2]))
      {
        if (!jsonobject1.get(strings[2]).isJsonObject())
          throw new JsonParseException(strings[10] + jsonobject1.get(strings[2]));
        JsonObject jsonobject2 = jsonobject1.getAsJsonObject(strings[2]);
        f = JsonUtils.getFloatOrDefault(jsonobject2, strings[4], f);
        // Validate.inclusiveBetween throws IllegalArgumentException for negative values, so every
        // stored width is at least 0.
        Validate.inclusiveBetween((double)0.0F, (double)Float.MAX_VALUE, (double)f, strings[13]);
        f1 = JsonUtils.getFloatOrDefault(jsonobject2, strings[1], f1);
        Validate.inclusiveBetween((double)0.0F, (double)Float.MAX_VALUE, (double)f1, strings[8]);
        // When its key is missing, this third default takes the value just read for the second,
        // e.g. f1 = 2 gives f2 = 2.
        f2 = JsonUtils.getFloatOrDefault(jsonobject2, strings[3], f1);
        Validate.inclusiveBetween((double)0.0F, (double)Float.MAX_VALUE, (double)f2, strings[7]);
      }
      for (int i = 0; i < 256; ++i)
      {
        // Per-index entries are keyed by the decimal index, e.g. "65" for index 65; a missing key
        // returns null and the defaults are kept.
        JsonElement jsonelement1 = jsonobject1.get(Integer.toString(i));
        float f3 = f;
        float f4 = f1;
        float f5 = f2;

        if (jsonelement1 != null)
        {
          // The index is appended to the label, so a non-object entry is reported together with
          // its position.
          JsonObject jsonobject3 = JsonUtils.asJsonObject(jsonelement1, strings[12] + i + "");
          // Fields missing from an entry inherit the defaults read above, so an entry can override
          // just one table.
          f3 = JsonUtils.getFloatOrDefault(jsonobject3, strings[4], f);
          Validate.inclusiveBetween((double)0.0F, (double)Float.MAX_VALUE, (double)f3, strings[6]);
          f4 = JsonUtils.getFloatOrDefault(jsonobject3, strings[1], f1);
          Validate.inclusiveBetween((double)0.0F, (double)Float.MAX_VALUE, (double)f4, strings[5]);
          f5 = JsonUtils.getFloatOrDefault(jsonobject3, strings[3], f2);
          Validate.inclusiveBetween((double)0.0F, (double)Float.MAX_VALUE, (double)f5, strings[14]);
        }

        afloat[i] = f3;
        afloat1[i] = f4;
        afloat2[i] = f5;
        if (controlFlag != 0)
          break;
      }
    }
    // The tables are passed in the order first, third, second.
    return new FontWidths(afloat, afloat2, afloat1);
  }

  private static final String name;

  @Override
  public String getName() {
    return strings[0];
  }

  private static final String[] strings;
  public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
  {
    return this.parseTable(element, type, context);
  }

  static {
    name = decode("");
    strings = new String[] {
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode("")
    };
  }

  // Reverses the XOR applied to the string constants.
  private static String decode(String value)
  {
    char[] chars = value.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 49;
          break;
        case 1:
          key = 108;
          break;
        case 2:
          key = 77;
          break;
        case 3:
          key = 123;
          break;
        default:
          key = 84;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
