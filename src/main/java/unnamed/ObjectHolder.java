/*
 * Wraps a single value that is exposed through getValue and never reassigned. The JSON-taking
 * constructor ignores its json argument, readJson does nothing and isReady always returns false,
 * so an instance of this class alone carries only the value.
 */
package unnamed;

import com.google.gson.JsonObject;

public class ObjectHolder {

    /*
     * STATIC
     */

    private static final String LABEL = "";

    /*
     * INSTANCE
     */

    private final Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }

    protected ObjectHolder(Object value, JsonObject json) {
        this.value = value;
    }

    Object getValue() {
        return value;
    }

    /*
     * JSON
     */

    protected void readJson(JsonObject json) {
        // Default no-op
    }

    boolean isReady() {
        return false;
    }
}
