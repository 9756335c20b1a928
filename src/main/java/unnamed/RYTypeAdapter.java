/*
 * Gson adapter that writes a SerializableRecord as a JSON object holding a chat component and an
 * int, and reads such an object back. The untyped serialize and deserialize methods cast or
 * forward their arguments to serializeRY and deserializeRY, which do the work. Both directions use
 * the same two keys from the strings array, and getName returns another entry of it as the
 * adapter's name.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class RYTypeAdapter extends NamedJsonAdapter implements JsonSerializer {
    private static final String TYPE_NAME = decode("");
    private static final String[] strings = { decode(""), decode(""), decode(""), decode("") };

    // Reverses the XOR masking applied to the embedded string constants
    private static String decode(String text) {
        // Masks repeat every five characters, so index 6 uses 6 % 5 = 1, mask 82.
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 89;
                    break;
                case 1:
                    mask = 82;
                    break;
                case 2:
                    mask = 42;
                    break;
                case 3:
                    mask = 22;
                    break;
                default:
                    mask = 85;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }
    
    @Override
    public String getName() {
        return RYTypeAdapter.strings[0];
    }
    
    public SerializableRecord deserializeRY(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
        final JsonObject asJsonObject = jsonElement.getAsJsonObject();
        // The component is decoded through the context, so whatever adapter is registered for
        // ChatComponent does the parsing.
        final ChatComponent component = jsonDeserializationContext.deserialize(asJsonObject.get(RYTypeAdapter.strings[1]), ChatComponent.class);
        // A null component is rejected with JsonParseException rather than building a record
        // around it.
        if (component == null) {
            throw new JsonParseException(RYTypeAdapter.strings[3]);
        }
        final int value = JsonUtils.getInt(asJsonObject, RYTypeAdapter.strings[2]);
        return new SerializableRecord(component, value);
    }
    
    public JsonElement serializeRY(final SerializableRecord serializableRecord, final Type type, final JsonSerializationContext jsonSerializationContext) {
        final JsonObject jsonObject = new JsonObject();
        // The keys match deserializeRY: strings[2] holds the int and strings[1] the component,
        // which is written through the context so the component's own serializer is used.
        jsonObject.addProperty(RYTypeAdapter.strings[2], (Number)serializableRecord.getValue());
        jsonObject.add(RYTypeAdapter.strings[1], jsonSerializationContext.serialize((Object)serializableRecord.getComponent()));
        return jsonObject;
    }

    public JsonElement serialize(final Object object, final Type type, final JsonSerializationContext jsonSerializationContext) {
        // Any object that isn't a SerializableRecord fails this cast with ClassCastException.
        return serializeRY((SerializableRecord) object, type, jsonSerializationContext);
    }

    public Object deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        return deserializeRY(jsonElement, type, jsonDeserializationContext);
    }
}
