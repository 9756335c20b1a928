package unnamed;

import com.google.gson.JsonDeserializer;

/** Stand-in for the base game's metadata section deserializer base: a Gson deserializer with a section name. */
public abstract class NamedJsonAdapter implements JsonDeserializer {
    public abstract String getName();
}
