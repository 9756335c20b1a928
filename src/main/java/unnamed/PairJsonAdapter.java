/*
 * Converts NamedInt values to and from a JSON object with a string name and an int value, acting
 * as both a Gson serializer and deserializer. The untyped interface methods serialize and
 * deserialize delegate to serializeEntry and deserializeEntry. Both directions read their property
 * names from KEYS, so the indexes used in each must match.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PairJsonAdapter implements JsonDeserializer, JsonSerializer
{
    private static final String TEXT;
    /**
     * Index 2 names the name property and index 1 the value property; index 0 is passed only to
     * JsonUtils.asJsonObject during reading.
     */
    private static final String[] KEYS;
    
    /**
     * Requires the element to be a JSON object, then reads the name and the int value through
     * JsonUtils and builds a new NamedInt from them.
     */
    public NamedInt deserializeEntry(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) {
        final JsonObject jsonObject = JsonUtils.asJsonObject(jsonElement, PairJsonAdapter.KEYS[0]);
        return new NamedInt(JsonUtils.getString(jsonObject, PairJsonAdapter.KEYS[2]), JsonUtils.getInt(jsonObject, PairJsonAdapter.KEYS[1]));
    }
    
    /**
     * Writes the value as a JSON number by boxing it before addProperty.
     */
    public JsonElement serializeEntry(final NamedInt namedInt, final Type type, final JsonSerializationContext jsonSerializationContext) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(PairJsonAdapter.KEYS[2], namedInt.getName());
        jsonObject.addProperty(PairJsonAdapter.KEYS[1], Integer.valueOf(namedInt.getValue()));
        return jsonObject;
    }
    
    /**
     * Casts to NamedInt, so registering this adapter for any other type fails with
     * ClassCastException on serialization.
     */
    public JsonElement serialize(final Object o, final Type type, final JsonSerializationContext jsonSerializationContext) {
        return this.serializeEntry((NamedInt)o, type, jsonSerializationContext);
    }
    
    public Object deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return this.deserializeEntry(jsonElement, type, jsonDeserializationContext);
    }
    
    // Reverses the XOR masking applied to the string constants.
    private static String decode(final String text) {
        final char[] chars = text.toCharArray();
        int i = 0;
        while (i < chars.length) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    static {
        TEXT = decode("");
        KEYS = new String[] { decode(""), decode(""), decode("") };
    }
}
