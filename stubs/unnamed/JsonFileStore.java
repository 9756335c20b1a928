package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the base game's user list: entries keyed by their value's key, kept in a JSON file (an array of
 * entry objects, written and read through the entry adapter); expired entries are dropped when looked up.
 */
public abstract class JsonFileStore {
    private final File file;
    private final Map<String, ObjectHolder> entries = new LinkedHashMap<String, ObjectHolder>();
    private final Gson gson;
    private boolean enabled = true;

    public JsonFileStore(File file) {
        this.file = file;
        this.gson = new GsonBuilder().setPrettyPrinting()
                .registerTypeHierarchyAdapter(ObjectHolder.class, new ConfigTypeAdapter(json -> this.deserialize(json), null)).create();
    }

    protected abstract ObjectHolder deserialize(JsonObject json);

    public File getFile() { return this.file; }

    public boolean isEnabled() { return this.enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    protected String keyOf(Object value) { return value.toString(); }

    public Map getEntries() { return this.entries; }

    public String[] keys() { return this.entries.keySet().toArray(new String[0]); }

    public boolean isEmpty() { return this.entries.isEmpty(); }

    public void add(ObjectHolder entry) {
        this.entries.put(this.keyOf(entry.getValue()), entry);
        this.trySave();
    }

    public ObjectHolder get(Object value) {
        this.removeExpired();
        return this.entries.get(this.keyOf(value));
    }

    public boolean containsKey(Object value) {
        this.removeExpired();
        return this.entries.containsKey(this.keyOf(value));
    }

    public void remove(Object value) {
        this.entries.remove(this.keyOf(value));
        this.trySave();
    }

    private void removeExpired() {
        for (Iterator<ObjectHolder> it = this.entries.values().iterator(); it.hasNext(); ) {
            if (it.next().isReady()) it.remove();
        }
    }

    private void trySave() {
        try {
            // This stub drops the exception without logging anything, where the base game logs a
            // warning that the list could not be saved.
            this.save();
        } catch (IOException e) {
            // as the game: a list whose file can't be written is kept in memory (it warns in the log)
        }
    }

    public void save() throws IOException {
        Files.write(this.file.toPath(), this.gson.toJson(new ArrayList<ObjectHolder>(this.entries.values())).getBytes(StandardCharsets.UTF_8));
    }

    /** Reads the file back (entries whose value can't be read are skipped); a missing file leaves the list empty. */
    public void load() throws IOException {
        if (!this.file.exists()) return;
        JsonArray array = new JsonParser().parse(new String(Files.readAllBytes(this.file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        this.entries.clear();
        for (JsonElement element : array) {
            ObjectHolder entry = (ObjectHolder) this.gson.fromJson(element, ObjectHolder.class);
            if (entry != null && entry.getValue() != null) this.entries.put(this.keyOf(entry.getValue()), entry);
        }
    }

    public boolean contains(Object value) { return this.containsKey(value); }

    /** The names of the listed profiles (the keys of other entries). */
    public String[] getNames() {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (Map.Entry<String, ObjectHolder> e : this.entries.entrySet())
            names.add(e.getValue().getValue() instanceof com.mojang.authlib.GameProfile ? ((com.mojang.authlib.GameProfile) e.getValue().getValue()).getName() : e.getKey());
        return names.toArray(new String[0]);
    }
}
