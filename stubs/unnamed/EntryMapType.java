package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/** Stand-in for the base game's parameterized type Map&lt;String, SoundList&gt; used to read a sounds file. */
public class EntryMapType implements ParameterizedType {
    public Type[] getActualTypeArguments() { return new Type[] {String.class, SoundList.class}; }
    public Type getRawType() { return Map.class; }
    public Type getOwnerType() { return null; }
}
