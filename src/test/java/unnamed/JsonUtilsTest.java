/*
 * Checks JsonUtils' typed readers against one parsed object holding a string, a boolean, a float,
 * an int, a nested object and an array. Each reader returns its member's value, and the default
 * variants cover members that are absent. A missing or wrongly typed member throws
 * JsonSyntaxException, and for the int reader the tests show that the message names the member.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.junit.jupiter.api.Test;

class JsonUtilsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own parsed object.
     */
    private final JsonObject object = new JsonParser()
            .parse("{\"name\":\"box\",\"flag\":true,\"scale\":1.5,\"count\":3,\"inner\":{\"a\":1},\"list\":[1,2]}")
            .getAsJsonObject();

    @Test
    void typedGetters() {
        assertEquals("box", JsonUtils.getString(object, "name"));
        assertTrue(JsonUtils.getBoolean(object, "flag"));
        assertEquals(1.5F, JsonUtils.getFloat(object, "scale"));
        assertEquals(3, JsonUtils.getInt(object, "count"));
        assertEquals(1, JsonUtils.getInt(JsonUtils.getJsonObject(object, "inner"), "a"));
        JsonArray list = JsonUtils.getJsonArray(object, "list");
        assertEquals(2, list.size());
        // Defaults apply only to members that are absent.
        assertEquals(7, JsonUtils.getIntOrDefault(object, "missing", 7));
        assertEquals("x", JsonUtils.getStringOrDefault(object, "missing", "x"));
        assertTrue(JsonUtils.isStringProperty(object, "name"));
        assertFalse(JsonUtils.isStringProperty(object, "missing"));
    }

    @Test
    void errorsOnMissingOrWronglyTypedMembers() {
        JsonSyntaxException missing = assertThrows(JsonSyntaxException.class, () -> JsonUtils.getInt(object, "missing"));
        assertTrue(missing.getMessage().contains("missing"));
        JsonSyntaxException wrong = assertThrows(JsonSyntaxException.class, () -> JsonUtils.getInt(object, "name"));
        assertTrue(wrong.getMessage().contains("name"));
        // Every cross-type read fails: a boolean read as a float, an array as an object, and an
        // object as an array or a string.
        assertThrows(JsonSyntaxException.class, () -> JsonUtils.getFloat(object, "flag"));
        assertThrows(JsonSyntaxException.class, () -> JsonUtils.getJsonObject(object, "list"));
        assertThrows(JsonSyntaxException.class, () -> JsonUtils.getJsonArray(object, "inner"));
        assertThrows(JsonSyntaxException.class, () -> JsonUtils.getString(object, "inner"));
        // a wrongly typed member fails even when a default is given
        assertThrows(JsonSyntaxException.class, () -> JsonUtils.getIntOrDefault(object, "name", 0));
    }
}
