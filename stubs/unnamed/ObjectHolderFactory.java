package unnamed;

/** Stand-in for the base game's user-list entry factory: makes an entry from its JSON object. */
public interface ObjectHolderFactory {
    ObjectHolder readJson(com.google.gson.JsonObject json);
}
