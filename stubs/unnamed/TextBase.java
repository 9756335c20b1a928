package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the base game's stream metadata: a name and its key/value pairs. */
public class TextBase {
    private final String name;
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public TextBase(String name) {
        this.name = name;
    }

    public void addValue(String key, String value) {
        this.values.put(key, value);
    }

    public String getName() {
        return this.name;
    }

    public Map<String, String> getValues() {
        return this.values;
    }
}
