package unnamed;

/** Stand-in for the base game's JSON-serialisable value (read from and written to a JSON element). */
public interface JsonConvertible {
    void readJson(com.google.gson.JsonElement element);

    com.google.gson.JsonElement toJson();
}
