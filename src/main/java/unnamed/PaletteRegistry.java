package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;

/** Gives each block seen while building chunks a palette index of its own, in the order they are first seen. */
public final class PaletteRegistry {

    public static final PaletteRegistry INSTANCE = new PaletteRegistry();

    private final Map<Config, Integer> indexes = new IdentityHashMap<>();

    public synchronized int indexOf(Config block) {
        Integer index = indexes.get(block);
        if (index == null) {
            index = indexes.size();
            indexes.put(block, index);
        }
        return index;
    }
}
