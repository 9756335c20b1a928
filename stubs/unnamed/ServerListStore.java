package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the base game's saved server list: saving a server replaces the entry of its address.
 * An instance is the multiplayer list of servers, kept in servers.dat in the game's folder.
 */
public class ServerListStore {
    private static final Map<String, CompoundTag> SAVED = new LinkedHashMap<String, CompoundTag>();
    private final File file;
    private final List<ServerProfile> servers = new ArrayList<ServerProfile>();

    public ServerListStore(Game game) {
        this.file = new File(game.gameDir, "servers.dat");
        this.load();
    }

    public void load() {
        this.servers.clear();
        try {
            CompoundTag tag = CompoundIo.loadFromFile(this.file);
            if (tag != null) {
                NbtList list = tag.getList("servers", 10);
                for (int i = 0; i < list.size(); i++) {
                    this.servers.add(ServerProfile.fromNbt(list.getCompound(i)));
                }
            }
        } catch (Exception e) {
            ServerPinger.logger.error("Couldn't load server list", e);
        }
    }

    public void save() {
        NbtList list = new NbtList();
        for (ServerProfile server : this.servers) {
            list.add(server.toNbt());
        }
        CompoundTag tag = new CompoundTag();
        tag.put("servers", list);
        try {
            CompoundIo.writeToFile(tag, this.file);
        } catch (Exception e) {
            ServerPinger.logger.error("Couldn't save server list", e);
        }
    }

    public ServerProfile get(int index) { return this.servers.get(index); }

    public void add(ServerProfile server) { this.servers.add(server); }

    public void remove(int index) { this.servers.remove(index); }

    public int size() { return this.servers.size(); }

    public void swap(int a, int b) {
        ServerProfile first = this.servers.get(a);
        this.servers.set(a, this.servers.get(b));
        this.servers.set(b, first);
        this.save();
    }

    /**
     * The server is kept only in memory; the base game's static save rereads servers.dat, replaces
     * the entries with the same address and writes the file back.
     */
    public static synchronized void save(ServerProfile server) {
        if (server != null) {
            SAVED.put(server.address, server.toNbt());
        }
    }

    public static synchronized CompoundTag get(String address) {
        return SAVED.get(address);
    }
}
