package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

// Stand-in for the base game's chat component JSON form (plain text components: a string or {"text": ...}).
public class NodeJsonAdapter {
    public static ChatComponent fromJson(String json) {
        // Plain text only here; the base game also reads arrays, translations, styles and extra
        // parts.
        JsonElement element = new JsonParser().parse(json);
        if (element.isJsonPrimitive()) {
            return new RefNode(element.getAsString());
        }
        JsonObject object = element.getAsJsonObject();
        if (!object.has("text")) {
            throw new IllegalArgumentException(json);
        }
        return new RefNode(object.get("text").getAsString());
    }

    public static String toJson(ChatComponent component) {
        JsonObject object = new JsonObject();
        object.addProperty("text", component.getPlainText());
        return object.toString();
    }
}
