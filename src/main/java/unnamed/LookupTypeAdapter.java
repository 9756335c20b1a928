/*
 * Serializes an object as a single JSON string key and reads it back into an object. write gets
 * the key from the factory it holds, and read looks the string up in the map it was given. The two
 * stay consistent only if the map contains every key the factory hands out.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;

class LookupTypeAdapter extends TypeAdapter {
    private static final String decodedText;

    final AdapterFactory delegateAdapter;
    /**
     * A raw map from key string to object; if read sees a key that is not in the map, HashMap.get
     * returns null.
     */
    final HashMap typeMap;

    LookupTypeAdapter(AdapterFactory factory, HashMap map) {
        this.delegateAdapter = factory;
        this.typeMap = map;
    }

    public void write(JsonWriter writer, Object o) throws IOException {
        if (o == null) {
            writer.nullValue();
            if (Config.controlFlag == 0) {
                return;
            }
        }
        // The key the factory returns is written as a plain JSON string.
        String key = this.delegateAdapter.getKey(o);
        writer.value(key);
    }

    public Object read(JsonReader reader) throws IOException {
        // nextNull consumes the null token, so the reader moves past it instead of failing on
        // nextString.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            String key = reader.nextString();
            return this.typeMap.get(key);
        }
    }

    // Undoes the XOR obfuscation of a string constant.
    private static String decode(String text) {
        // The XOR scheme is the same as in the other classes, but the five masks differ, so
        // outputs cannot be swapped between classes.
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 58; break;
                case 1:
                    mask = 89; break;
                case 2:
                    mask = 17; break;
                case 3:
                    mask = 7; break;
                default:
                    mask = 18; break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            ++index;
        }
        return (new String(chars)).intern();
    }

    static {
        decodedText = decode("");
    }
}
