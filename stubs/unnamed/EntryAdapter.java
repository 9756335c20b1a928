package unnamed;

import java.lang.reflect.Type;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the base game's sound list deserializer: {"category": c, "replace": b, "sounds": [name or
 * {"name", "type": "file"|"event", "volume", "pitch", "weight", "stream"}]}.
 */
public class EntryAdapter implements JsonDeserializer<SoundList> {
    public SoundList deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonObject o = json.getAsJsonObject();
        SoundList list = new SoundList();
        list.setReplace(o.has("replace") && o.get("replace").getAsBoolean());
        if (o.has("category")) {
            list.setType(TextureType.valueOf(o.get("category").getAsString().toUpperCase(Locale.ROOT)));
        }
        JsonArray sounds = o.has("sounds") ? o.getAsJsonArray("sounds") : new JsonArray();
        for (JsonElement e : sounds) {
            if (e.isJsonPrimitive()) {
                list.getParts().add(new EntryPart(e.getAsString()));
                continue;
            }
            JsonObject s = e.getAsJsonObject();
            EntryPart part = new EntryPart(s.get("name").getAsString());
            // Any type but "event" becomes a file here; the base game rejects unknown types.
            if (s.has("type")) part.setPartType("event".equals(s.get("type").getAsString()) ? EntryPart.Type.SOUND_EVENT : EntryPart.Type.FILE);
            // Unlike the base game, no check that volume, pitch and weight are above zero.
            if (s.has("volume")) part.setVolume(s.get("volume").getAsDouble());
            if (s.has("pitch")) part.setPitch(s.get("pitch").getAsDouble());
            if (s.has("weight")) part.setWeight(s.get("weight").getAsInt());
            if (s.has("stream")) part.setStream(s.get("stream").getAsBoolean());
            list.getParts().add(part);
        }
        return list;
    }
}
