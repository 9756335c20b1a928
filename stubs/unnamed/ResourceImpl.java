package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Stand-in for the base game's simple resource: a pack file's stream and its optional metadata stream. */
public class ResourceImpl implements TextureData {
    private final String packName;
    private final ResourceLocation location;
    private final InputStream stream;
    private final InputStream metaStream;
    private final MetadataSerializer serializer;
    private final Map<String, Io> sections = new HashMap<String, Io>();
    private JsonObject meta;

    public ResourceImpl(String packName, ResourceLocation location, InputStream stream, InputStream metaStream,
            MetadataSerializer serializer) {
        this.packName = packName;
        this.location = location;
        this.stream = stream;
        this.metaStream = metaStream;
        this.serializer = serializer;
    }

    public ResourceLocation getLocation() { return location; }
    public InputStream getInputStream() { return stream; }
    public InputStream getImage() { return stream; }
    public InputStream openStream() { return stream; }
    public boolean hasMetadata() { return metaStream != null; }
    public String getPackName() { return packName; }

    /** Reads the metadata file once and returns the named section, or null if there is none. */
    public Io getMetadata(String section) {
        if (metaStream == null) {
            return null;
        }
        if (meta == null) {
            // The metadata stream is left open after it is parsed here, whereas the game's simple
            // resource closes it once the JSON has been read.
            meta = new JsonParser().parse(new InputStreamReader(metaStream, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (!sections.containsKey(section)) {
            sections.put(section, serializer.parse(section, meta));
        }
        return sections.get(section);
    }
}
