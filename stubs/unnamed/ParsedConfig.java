package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base game's flat-world layers: "version;count*id,count*id,...;biome" (bottom layer first). */
public class ParsedConfig {
    private final List<Option> layers = new ArrayList<Option>();
    private int biome = 1;
    private final java.util.Map<String, java.util.Map<String, String>> properties = new java.util.LinkedHashMap<String, java.util.Map<String, String>>();

    public List<Option> getLayers() {
        return this.layers;
    }

    public List<Option> getEntries() {
        return this.layers;
    }

    /** Sets each layer's bottom from the layers under it. */
    public void recalculateOffsets() {
        int y = 0;
        for (Option option : this.layers) {
            option.minY = y;
            y += option.count;
        }
    }

    public int getTotalWidth() {
        return this.biome;
    }

    public void setTotalWidth(int biome) {
        this.biome = biome;
    }

    /** The structures and features the world has, by name (their options by name). */
    public java.util.Map<String, java.util.Map<String, String>> getProperties() {
        return this.properties;
    }

    /** The layers as text, as parse reads them: "3;count*id,...;biome[;feature,...]". */
    @Override
    public String toString() {
        // Writes no layer metadata and only the feature names, where the game also writes metadata
        // and each feature's options in brackets.
        StringBuilder text = new StringBuilder("3;");
        for (int i = 0; i < this.layers.size(); i++) {
            Option layer = this.layers.get(i);
            text.append(i > 0 ? "," : "").append(layer.count > 1 ? layer.count + "*" : "").append(Config.getIdFromBlock(layer.state.getBlock()));
        }
        text.append(';').append(this.biome);
        if (!this.properties.isEmpty()) {
            text.append(';').append(String.join(",", this.properties.keySet()));
        }
        return text.toString();
    }

    public static ParsedConfig createDefault() {
        return parse("3;7,2*3,2;1");
    }

    public static ParsedConfig parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return createDefault();
        }
        String[] parts = text.split(";", -1);
        ParsedConfig config = new ParsedConfig();
        int y = 0;
        for (String layer : (parts.length > 1 ? parts[1] : parts[0]).split(",")) {
            String[] countAndId = layer.trim().split("[*x]", 2);
            try {
                int count = countAndId.length > 1 ? Integer.parseInt(countAndId[0]) : 1;
                // Metadata after ':' is dropped, where the game keeps it.
                Config block = Config.getBlockById(Integer.parseInt(countAndId[countAndId.length - 1].split(":")[0]));
                Option option = new Option(count, block);
                option.minY = y;
                y += count;
                config.layers.add(option);
            } catch (NumberFormatException e) {
                return createDefault();
            }
        }
        // A fourth part listing features is never read, so getProperties stays empty after parse;
        // the game reads it.
        if (parts.length > 2) {
            try {
                config.biome = Integer.parseInt(parts[2].trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return config;
    }
}
