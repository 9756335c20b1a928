package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Stand-in for the base game's status answer packet: the status (SettingsBundle) as JSON, written with the
 * project's adapters for the status and its version; a chat component goes as its plain text.
 */
public class ServerStatus implements Packet2<PingListener> {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(NamedInt.class, new PairJsonAdapter())
            .registerTypeAdapter(SettingsBundle.class, new SettingsTypeAdapter())
            .registerTypeHierarchyAdapter(ChatComponent.class, new ComponentText())
            .create();
    private SettingsBundle settings;

    public ServerStatus() {
    }

    public ServerStatus(SettingsBundle settings) {
        this.settings = settings;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.settings = GSON.fromJson(stream.readString(32767), SettingsBundle.class);
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeString(GSON.toJson(this.settings));
    }

    @Override
    public void accept(PingListener handler) {
        handler.onServerStatus(this);
    }

    public SettingsBundle getSettings() { return this.settings; }

    /**
     * Plain text only: styles are dropped on write and a JSON component is read back as literal
     * text, whereas the base game writes and parses full chat JSON.
     */
    private static final class ComponentText implements JsonSerializer<ChatComponent>, JsonDeserializer<ChatComponent> {
        @Override
        public JsonElement serialize(ChatComponent src, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(src.getPlainText());
        }

        @Override
        public ChatComponent deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return new RefNode(json.isJsonPrimitive() ? json.getAsString() : json.toString());
        }
    }
}
