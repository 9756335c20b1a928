package unnamed;

import java.util.HashMap;
import java.util.Map;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

/** Stand-in for the base game's metadata serializer: named section deserializers over one Gson. */
public class MetadataSerializer {
    private final Map<String, Class<?>> sections = new HashMap<String, Class<?>>();
    private final GsonBuilder builder = new GsonBuilder();
    private Gson gson;

    public MetadataSerializer() {
        builder.registerTypeHierarchyAdapter(ChatComponent.class, new JsonDeserializer<ChatComponent>() {
            public ChatComponent deserialize(JsonElement e, Type t, JsonDeserializationContext c) {
                // Keeps only the text; the base game's chat deserializer also reads styles,
                // translations and extra children.
                return new RefNode(e.isJsonObject() ? e.getAsJsonObject().get("text").getAsString() : e.getAsString());
            }
        });
    }

    public void register(NamedJsonAdapter adapter, Class<?> type) {
        sections.put(adapter.getName(), type);
        builder.registerTypeAdapter(type, adapter);
        gson = null;
    }

    /** Parses the named section of a metadata object; null if the object has no such section. */
    public Io parse(String section, JsonObject json) {
        if (!sections.containsKey(section)) {
            throw new IllegalArgumentException(section);
        }
        if (!json.has(section)) {
            return null;
        }
        if (gson == null) {
            gson = builder.create();
        }
        return (Io) gson.fromJson(json.get(section), sections.get(section));
    }
}
