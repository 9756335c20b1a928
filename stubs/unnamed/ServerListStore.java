package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the base game's saved server list: saving a server replaces the entry of its address. */
public class ServerListStore {
    private static final Map<String, CompoundTag> SAVED = new LinkedHashMap<String, CompoundTag>();

    public static synchronized void save(ServerProfile server) {
        if (server != null) {
            SAVED.put(server.address, server.toNbt());
        }
    }

    public static synchronized CompoundTag get(String address) {
        return SAVED.get(address);
    }
}
