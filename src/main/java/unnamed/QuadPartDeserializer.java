/*
 * Gson deserializer that reads a JSON object into a QuadPart of four Part values. Each of the four
 * keys is optional: a missing key leaves Part.DEFAULT, and a present one is decoded through the
 * context as a Part.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

class QuadPartDeserializer implements JsonDeserializer {
    private static final String PARSE_TAG = "".intern();
    private static final String[] JSON_KEYS = new String[]{"".intern(), "".intern(), "".intern(), "".intern()};

    public QuadPart parseParts(JsonElement element, Type type, JsonDeserializationContext ctx) {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
        JsonObject obj = element.getAsJsonObject();
        Part first = Part.DEFAULT;
        Part second = Part.DEFAULT;
        Part third = Part.DEFAULT;
        Part fourth = Part.DEFAULT;
        // Keys map out of array order: index 2 fills the first argument, 3 the second, 1 the third
        // and 0 the fourth; an object holding only JSON_KEYS[3] yields QuadPart(DEFAULT, parsed,
        // DEFAULT, DEFAULT).
        if (obj.has(JSON_KEYS[2])) {
            first = (Part) ctx.deserialize(obj.get(JSON_KEYS[2]), Part.class);
        }

        if (obj.has(JSON_KEYS[3])) {
            second = (Part) ctx.deserialize(obj.get(JSON_KEYS[3]), Part.class);
        }

        if (obj.has(JSON_KEYS[1])) {
            third = (Part) ctx.deserialize(obj.get(JSON_KEYS[1]), Part.class);
        }

        if (obj.has(JSON_KEYS[0])) {
            fourth = (Part) ctx.deserialize(obj.get(JSON_KEYS[0]), Part.class);
        }

        return new QuadPart(first, second, third, fourth);
    }

    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext ctx) {
        return this.parseParts(element, type, ctx);
    }
}
