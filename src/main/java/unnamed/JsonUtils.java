/*
 * Reads typed values out of Gson trees and reports type mismatches with readable messages. Each
 * type has three methods. The as methods convert one element or throw with template 10, the key, a
 * type suffix and the describeElement summary. The get methods look the key up and throw with
 * template 0, the key and a type suffix when it is absent. The OrDefault methods return the
 * fallback only for an absent key. The is-property checks chain down to hasProperty and answer
 * false instead of throwing, and the array readers return null on a shape mismatch.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import org.apache.commons.lang3.StringUtils;

public class JsonUtils {

    private static final String separatorText;
    /**
     * Message fragments, picked by index. Missing-key errors start with 0, type errors start with
     * 10, and 4 is the marker used when abbreviating element text.
     */
    private static final String[] messageTemplates;
    static {
        separatorText = decode("");
        String[] ms = new String[21];
        ms[0] = decode("");
        ms[1] = decode("");
        ms[2] = decode("");
        ms[3] = decode("");
        ms[4] = decode("");
        ms[5] = decode("");
        ms[6] = decode("");
        ms[7] = decode("");
        ms[8] = decode("");
        ms[9] = decode("");
        ms[10] = decode("");
        ms[11] = decode("");
        ms[12] = decode("");
        ms[13] = decode("");
        ms[14] = decode("");
        ms[15] = decode("");
        ms[16] = decode("");
        ms[17] = decode("");
        ms[18] = decode("");
        ms[19] = decode("");
        ms[20] = decode("");
        messageTemplates = ms;
    }

    // XORs each character with a key chosen by its position; the first character is always touched
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The keys cycle every five characters: 12, 94, 99, 55, then 71 for positions 4, 9, 14
            // and so on.
            switch (index % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * The element must be non-null. Only a string primitive counts, so a number or boolean gives
     * false.
     */
    public static boolean isJsonString(JsonElement element) {
        try {
            if (!element.isJsonPrimitive()) {
                return false;
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        return element.getAsJsonPrimitive().isString();
    }

    /**
     * Goes through isPrimitiveProperty and then hasProperty, so a null object, a missing key or a
     * non-primitive value all give false rather than an exception.
     */
    public static boolean isStringProperty(JsonObject object, String key) {
        try {
            if (!isPrimitiveProperty(object, key)) {
                return false;
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        return object.getAsJsonPrimitive(key).isString();
    }

    public static boolean isBooleanProperty(JsonObject object, String key) {
        try {
            if (!isPrimitiveProperty(object, key)) {
                return false;
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        return object.getAsJsonPrimitive(key).isBoolean();
    }

    /**
     * A key stored with JSON null is present, so hasProperty passes, and the answer is false
     * because JsonNull is not an array.
     */
    public static boolean isJsonArrayProperty(JsonObject object, String key) {
        try {
            if (!hasProperty(object, key)) {
                return false;
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        return object.get(key).isJsonArray();
    }

    public static boolean isPrimitiveProperty(JsonObject object, String key) {
        try {
            if (!hasProperty(object, key)) {
                return false;
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        return object.get(key).isJsonPrimitive();
    }

    public static boolean hasProperty(JsonObject object, String key) {
        try {
            // Unlike the get readers, this tolerates a null object. Gson's get returns null only
            // when the key is absent.
            return object != null && object.get(key) != null;
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
    }

    public static String asString(JsonElement element, String key) {
        try {
            // Any primitive is accepted, so numbers and booleans come back as their text; objects,
            // arrays and JSON null throw.
            if (element.isJsonPrimitive()) {
                return element.getAsString();
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        throw new JsonSyntaxException(JsonUtils.messageTemplates[10] + key + JsonUtils.messageTemplates[9] + describeElement(element));
    }

    public static String getString(JsonObject object, String key) {
        try {
            // The object must be non-null. A key mapped to JSON null passes has and then fails in
            // asString with the null description.
            if (object.has(key)) {
                return asString(object.get(key), key);
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        throw new JsonSyntaxException(JsonUtils.messageTemplates[0] + key + JsonUtils.messageTemplates[20]);
    }

    public static String getStringOrDefault(JsonObject object, String key, String fallback) {
        try {
            // The fallback covers only a missing key; a present value of the wrong type still
            // throws.
            return object.has(key) ? asString(object.get(key), key) : fallback;
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
    }

    public static boolean asBoolean(JsonElement element, String key) {
        try {
            // Accepts any primitive, not only booleans, so a string or number is converted by Gson
            // instead of being rejected.
            if (element.isJsonPrimitive()) {
                return element.getAsBoolean();
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        throw new JsonSyntaxException(JsonUtils.messageTemplates[10] + key + JsonUtils.messageTemplates[13] + describeElement(element));
    }

    public static boolean getBoolean(JsonObject object, String key) {
        try {
            if (object.has(key)) {
                return asBoolean(object.get(key), key);
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        throw new JsonSyntaxException(JsonUtils.messageTemplates[0] + key + JsonUtils.messageTemplates[12]);
    }

    public static boolean getBooleanOrDefault(JsonObject object, String key, boolean fallback) {
        try {
            return object.has(key) ? asBoolean(object.get(key), key) : fallback;
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
    }

    public static float asFloat(JsonElement element, String key) {
        Label_0030: {
            try {
                // Requires a number primitive, so a string such as "1.5" is rejected here.
                if (element.isJsonPrimitive()) {
                    try {
                        if (element.getAsJsonPrimitive().isNumber()) {
                            return element.getAsFloat();
                        }
                        // Leaves the labelled block so control reaches the shared type error
                        // below.
                        break Label_0030;
                    }
                    catch (JsonSyntaxException ex) {
                        throw ex;
                    }
                }
            }
            catch (JsonSyntaxException ex2) {
                throw ex2;
            }
        }
        throw new JsonSyntaxException(JsonUtils.messageTemplates[10] + key + JsonUtils.messageTemplates[17] + describeElement(element));
    }

    public static float getFloat(JsonObject object, String key) {
        try {
            if (object.has(key)) {
                return asFloat(object.get(key), key);
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        throw new JsonSyntaxException(JsonUtils.messageTemplates[0] + key + JsonUtils.messageTemplates[14]);
    }

    public static float getFloatOrDefault(JsonObject object, String key, float fallback) {
        try {
            return object.has(key) ? asFloat(object.get(key), key) : fallback;
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
    }

    public static int asInt(JsonElement element, String key) {
        Label_0030: {
            try {
                if (element.isJsonPrimitive()) {
                    try {
                        // Same number check as asFloat: strings, booleans, objects and arrays all
                        // end in the type error.
                        if (element.getAsJsonPrimitive().isNumber()) {
                            return element.getAsInt();
                        }
                        break Label_0030;
                    }
                    catch (JsonSyntaxException ex) {
                        throw ex;
                    }
                }
            }
            catch (JsonSyntaxException ex2) {
                throw ex2;
            }
        }
        throw new JsonSyntaxException(JsonUtils.messageTemplates[10] + key + JsonUtils.messageTemplates[16] + describeElement(element));
    }

    public static int getInt(JsonObject object, String key) {
        try {
            if (object.has(key)) {
                return asInt(object.get(key), key);
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        throw new JsonSyntaxException(JsonUtils.messageTemplates[0] + key + JsonUtils.messageTemplates[11]);
    }

    public static int getIntOrDefault(JsonObject object, String key, int fallback) {
        try {
            return object.has(key) ? asInt(object.get(key), key) : fallback;
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
    }

    public static JsonObject asJsonObject(JsonElement element, String key) {
        try {
            // Only JSON objects pass; JSON null and primitives throw.
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        throw new JsonSyntaxException(JsonUtils.messageTemplates[10] + key + JsonUtils.messageTemplates[19] + describeElement(element));
    }

    public static JsonObject getJsonObject(JsonObject object, String key) {
        try {
            if (object.has(key)) {
                return asJsonObject(object.get(key), key);
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        throw new JsonSyntaxException(JsonUtils.messageTemplates[0] + key + JsonUtils.messageTemplates[1]);
    }

    public static JsonObject getJsonObjectOrDefault(JsonObject object, String key, JsonObject fallback) {
        try {
            return object.has(key) ? asJsonObject(object.get(key), key) : fallback;
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
    }

    public static JsonArray asJsonArray(JsonElement element, String key) {
        try {
            // Only JSON arrays pass; JSON null and primitives throw.
            if (element.isJsonArray()) {
                return element.getAsJsonArray();
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        throw new JsonSyntaxException(JsonUtils.messageTemplates[10] + key + JsonUtils.messageTemplates[15] + describeElement(element));
    }

    public static JsonArray getJsonArray(JsonObject object, String key) {
        try {
            if (object.has(key)) {
                return asJsonArray(object.get(key), key);
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        throw new JsonSyntaxException(JsonUtils.messageTemplates[0] + key + JsonUtils.messageTemplates[18]);
    }

    public static JsonArray getJsonArrayOrDefault(JsonObject object, String key, JsonArray fallback) {
        try {
            return object.has(key) ? asJsonArray(object.get(key), key) : fallback;
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
    }

    /**
     * Builds a short summary for error messages: a type template followed by the element's text,
     * shortened in the middle to 10 characters around template 4.
     */
    public static String describeElement(JsonElement element) {
        // Computed before the null check; String.valueOf turns a null element into "null", so this
        // line cannot fail on null.
        final String s = StringUtils.abbreviateMiddle(String.valueOf(element), JsonUtils.messageTemplates[4], 10);
        try {
            // Checks run in this order: null, JSON null, array, object, number, boolean. A string
            // primitive matches none of them and falls through to the bare abbreviated text.
            if (element == null) {
                return JsonUtils.messageTemplates[8];
            }
        }
        catch (JsonSyntaxException ex) {
            throw ex;
        }
        try {
            if (element.isJsonNull()) {
                return JsonUtils.messageTemplates[7];
            }
        }
        catch (JsonSyntaxException ex2) {
            throw ex2;
        }
        try {
            if (element.isJsonArray()) {
                return JsonUtils.messageTemplates[6] + s + "";
            }
        }
        catch (JsonSyntaxException ex3) {
            throw ex3;
        }
        try {
            if (element.isJsonObject()) {
                return JsonUtils.messageTemplates[2] + s + "";
            }
        }
        catch (JsonSyntaxException ex4) {
            throw ex4;
        }
        if (element.isJsonPrimitive()) {
            final JsonPrimitive asJsonPrimitive = element.getAsJsonPrimitive();
            try {
                if (asJsonPrimitive.isNumber()) {
                    return JsonUtils.messageTemplates[3] + s + "";
                }
            }
            catch (JsonSyntaxException ex5) {
                throw ex5;
            }
            try {
                if (asJsonPrimitive.isBoolean()) {
                    return JsonUtils.messageTemplates[5] + s + "";
                }
            }
            catch (JsonSyntaxException ex6) {
                throw ex6;
            }
        }
        return s;
    }

    /** The element as an array of that many ints, or null when it is no such array. */
    public static int[] getIntArray(JsonElement element, int length) {
        // Null, a non-array or a size other than length gives null. A negative length always does,
        // since size is never negative, and length 0 with an empty array gives an empty result.
        if (element == null || !element.isJsonArray() || element.getAsJsonArray().size() != length) {
            return null;
        }
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            // Each entry goes through Gson's getAsInt, which throws on an entry that is not a
            // number rather than returning null.
            values[i] = element.getAsJsonArray().get(i).getAsInt();
        }
        return values;
    }

    /** The element as an array of that many floats, or null when it is no such array. */
    public static float[] getFloatArray(JsonElement element, int length) {
        if (element == null || !element.isJsonArray() || element.getAsJsonArray().size() != length) {
            return null;
        }
        float[] values = new float[length];
        for (int i = 0; i < length; i++) {
            // As in getIntArray, an entry that is not a number makes getAsFloat throw.
            values[i] = element.getAsJsonArray().get(i).getAsFloat();
        }
        return values;
    }

    /**
     * The fallback replaces only the null cases (null, wrong kind, wrong size); conversion errors
     * from entries still propagate.
     */
    public static float[] getFloatArrayOrDefault(JsonElement element, int length, float[] fallback) {
        float[] values = getFloatArray(element, length);
        return values == null ? fallback : values;
    }
}
