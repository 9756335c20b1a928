package unnamed;

import com.google.gson.Gson;

/** Stand-in for the base game's parser of the generator-settings text (JSON by field name; empty = defaults). */
public class SettingsParser {
    public static RenderSettingsBuilder parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new RenderSettingsBuilder();
        }
        try {
            RenderSettingsBuilder builder = new Gson().fromJson(json, RenderSettingsBuilder.class);
            return builder == null ? new RenderSettingsBuilder() : builder;
        } catch (RuntimeException e) {
            return new RenderSettingsBuilder();
        }
    }
}
