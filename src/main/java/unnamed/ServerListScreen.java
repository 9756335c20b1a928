package unnamed;

import java.util.Collection;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerListScreen extends Tile {
    private static final Logger LOGGER = LogManager.getLogger();
    private ItemStackDataStore store;
    private CompoundTag pendingCompound; // Held until a store is set
    private static final String defaultName;
    private static final String[] strings;

    // Decodes the string table
    static {
        String[] table = new String[22];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int next = 21;
        String name = null;
        decode:
        while (true) {
            int current = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int ready;
            if (length <= 1) {
                ready = 0;
            } else {
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (at < work.length) {
                        char c = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 9;
                                break;
                            case 1:
                                key = 59;
                                break;
                            case 2:
                                key = 72;
                                break;
                            case 3:
                                key = 22;
                                break;
                            default:
                                key = 76;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    ready = 1;
                    continue;
                }
                if (end <= pos) {
                    String value = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[slot] = value;
                            target = table;
                            slot = 2;
                            encoded = "";
                            next = 1;
                            continue decode;
                        case 1:
                            target[slot] = value;
                            target = table;
                            slot = 3;
                            encoded = "";
                            next = 2;
                            continue decode;
                        case 2:
                            target[slot] = value;
                            target = table;
                            slot = 4;
                            encoded = "";
                            next = 3;
                            continue decode;
                        case 3:
                            target[slot] = value;
                            target = table;
                            slot = 5;
                            encoded = "";
                            next = 4;
                            continue decode;
                        case 4:
                            target[slot] = value;
                            target = table;
                            slot = 6;
                            encoded = "";
                            next = 5;
                            continue decode;
                        case 5:
                            target[slot] = value;
                            target = table;
                            slot = 7;
                            encoded = "";
                            next = 6;
                            continue decode;
                        case 6:
                            target[slot] = value;
                            target = table;
                            slot = 8;
                            encoded = "";
                            next = 7;
                            continue decode;
                        case 7:
                            target[slot] = value;
                            target = table;
                            slot = 9;
                            encoded = "";
                            next = 8;
                            continue decode;
                        case 8:
                            target[slot] = value;
                            target = table;
                            slot = 10;
                            encoded = "";
                            next = 9;
                            continue decode;
                        case 9:
                            target[slot] = value;
                            target = table;
                            slot = 11;
                            encoded = "";
                            next = 10;
                            continue decode;
                        case 10:
                            target[slot] = value;
                            target = table;
                            slot = 12;
                            encoded = "";
                            next = 11;
                            continue decode;
                        case 11:
                            target[slot] = value;
                            target = table;
                            slot = 13;
                            encoded = "";
                            next = 12;
                            continue decode;
                        case 12:
                            target[slot] = value;
                            target = table;
                            slot = 14;
                            encoded = "";
                            next = 13;
                            continue decode;
                        case 13:
                            target[slot] = value;
                            target = table;
                            slot = 15;
                            encoded = "";
                            next = 14;
                            continue decode;
                        case 14:
                            target[slot] = value;
                            target = table;
                            slot = 16;
                            encoded = "";
                            next = 15;
                            continue decode;
                        case 15:
                            target[slot] = value;
                            target = table;
                            slot = 17;
                            encoded = "";
                            next = 16;
                            continue decode;
                        case 16:
                            target[slot] = value;
                            target = table;
                            slot = 18;
                            encoded = "";
                            next = 17;
                            continue decode;
                        case 17:
                            target[slot] = value;
                            target = table;
                            slot = 19;
                            encoded = "";
                            next = 18;
                            continue decode;
                        case 18:
                            target[slot] = value;
                            target = table;
                            slot = 20;
                            encoded = "";
                            next = 19;
                            continue decode;
                        case 19:
                            target[slot] = value;
                            target = table;
                            slot = 21;
                            encoded = "";
                            next = 20;
                            continue decode;
                        case 20:
                            target[slot] = value;
                            strings = table;
                            break decode;
                        case 21:
                            name = value;
                            encoded = "";
                            next = -1;
                            continue decode;
                        default:
                            target[slot] = value;
                            target = table;
                            slot = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                    }
                }
                ready = 0;
            }
        }
        defaultName = name;
    }

    public ServerListScreen() {
        this(strings[21]);
    }

    public ServerListScreen(String name) {
        super(name);
    }

    public void setStore(ItemStackDataStore store) {
        this.store = store;
        if (this.pendingCompound != null) {
            onPress(this.pendingCompound);
        }
    }

    @Override
    public void onPress(CompoundTag compound) {
        if (this.store == null) {
            this.pendingCompound = compound;
            if (Config.loopGuard == 0) return;
        }
        readCategories(compound.getList(strings[15], 10));
        readBindings(compound.getList(strings[17], 10));
        if (compound.hasKeyOfType(strings[20], 10))
            readSlots(compound.getCompound(strings[20]));
        if (compound.hasKeyOfType(strings[18], 9)) {
            readServers(compound.getList(strings[18], 10));
        }
    }

    protected void readServers(NbtList list) {
        int guard = Config.loopGuard;
        int index = 0;
        while (index < list.size()) {
            CompoundTag cur = list.getCompound(index);
            ServerEntry server = this.store.createServer(cur.getString(strings[0]));
            server.setHost(cur.getString(strings[4]));
            if (cur.hasKeyOfType(strings[13], 8))
                server.setFormatting(ChatFormatting.fromName(cur.getString(strings[13])));
            server.setDescription(cur.getString(strings[7]));
            server.setVersion(cur.getString(strings[9]));
            if (cur.hasKeyOfType(strings[12], 99))
                server.setPing(cur.getTag(strings[12]));
            if (cur.hasKeyOfType(strings[11], 99))
                server.setPlayers(cur.getTag(strings[11]));
            if (cur.hasKeyOfType(strings[14], 8)) {
                TextureRef icon = TextureRef.fromPath(cur.getString(strings[14]));
                if (icon != null) {
                    server.setIcon(icon);
                }
            }
            if (cur.hasKeyOfType(strings[10], 8)) {
                TextureRef icon = TextureRef.fromPath(cur.getString(strings[10]));
                if (icon != null) {
                    server.setTrailIcon(icon);
                }
            }
            readSubEntries(server, cur.getList(strings[8], 8));
            ++index;
            if (guard == 0) continue;
            return;
        }
    }

    protected void readSubEntries(ServerEntry target, NbtList list) {
        int guard = Config.loopGuard;
        int index = 0;
        while (index < list.size()) {
            this.store.addSubEntry(list.getString(index), target.getName());
            ++index;
            if (guard == 0) continue;
            return;
        }
    }

    protected void readSlots(CompoundTag compound) {
        int guard = Config.loopGuard;
        int slot = 0;
        while (slot < 19) {
            if (compound.hasKeyOfType(strings[19] + slot, 8)) {
                String name = compound.getString(strings[19] + slot);
                ScoreHolder holder = this.store.findHolder(name);
                this.store.setSlot(slot, holder);
            }
            ++slot;
            if (guard == 0) continue;
            return;
        }
    }

    protected void readCategories(NbtList list) {
        int guard = Config.loopGuard;
        int index = 0;
        while (index < list.size()) {
            CompoundTag cur = list.getCompound(index);
            ScoreboardCategory category = (ScoreboardCategory) ScoreboardCategory.categories.get(cur.getString(strings[5]));
            if (category != null) {
                ScoreHolder holder = this.store.addHolder(cur.getString(strings[0]), category);
                holder.setValue(cur.getString(strings[4]));
                holder.setParser(ValueParser.parse(cur.getString(strings[6])));
            }
            ++index;
            if (guard == 0) continue;
            return;
        }
    }

    protected void readBindings(NbtList list) {
        int guard = Config.loopGuard;
        int index = 0;
        while (index < list.size()) {
            CompoundTag cur = list.getCompound(index);
            ScoreHolder target = this.store.findHolder(cur.getString(strings[1]));
            Score binding = this.store.createBinding(cur.getString(strings[0]), target);
            binding.setSlot(cur.getInt(strings[3]));
            if (cur.hasKey(strings[2])) {
                binding.setKey(cur.getTag(strings[2]));
            }
            ++index;
            if (guard == 0) continue;
            return;
        }
    }

    @Override
    public void onRelease(CompoundTag compound) {
        if (this.store == null) {
            LOGGER.warn(strings[16]);
            if (Config.loopGuard == 0)
                return;
        }
        compound.put(strings[15], writeCategories());
        compound.put(strings[17], writeBindings());
        compound.put(strings[18], writeServers());
        writeSlots(compound);
    }

    protected NbtList writeServers() {
        int guard = Config.loopGuard;
        NbtList list = new NbtList();
        for (ServerEntry server : (Collection<ServerEntry>) this.store.getServers()) {
            CompoundTag cur = new CompoundTag();
            cur.put(strings[0], server.getName());
            cur.put(strings[4], server.getHost());
            if (server.getFormatting().getId() >= 0)
                cur.put(strings[13], server.getFormatting().getName());
            cur.put(strings[7], server.getDescription());
            cur.put(strings[9], server.getVersion());
            cur.put(strings[12], server.getPing());
            cur.put(strings[11], server.getPlayers());
            cur.put(strings[14], server.getIcon().path);
            cur.put(strings[10], server.getTrailIcon().path);
            NbtList subList = new NbtList();
            Iterator iterator = server.getLines().iterator();
            while (iterator.hasNext()) {
                String entry = (String) iterator.next();
                subList.add(new StringTag(entry));
                if (guard != 0) return list;
            }
            cur.put(strings[8], subList);

            list.add(cur);
            if (guard == 0) continue;
            break;
        }
        return list;
    }

    protected void writeSlots(CompoundTag compound) {
        int guard = Config.loopGuard;
        CompoundTag slots = new CompoundTag();
        boolean has = false;
        int slot = 0;
        while (slot < 19) {
            ScoreHolder holder = this.store.getHolder(slot);
            if (guard != 0) return;
            if (holder != null) {
                slots.put(strings[19] + slot, holder.getName());
                has = true;
            }
            ++slot;
            if (guard == 0) continue;
            break;
        }
        if (has)
            compound.put(strings[20], slots);
    }

    protected NbtList writeCategories() {
        int guard = Config.loopGuard;
        NbtList list = new NbtList();
        for (ScoreHolder holder : (Collection<ScoreHolder>) this.store.getHolders()) {
            if (holder.getCriteria() != null) {
                CompoundTag cur = new CompoundTag();
                cur.put(strings[0], holder.getName());
                cur.put(strings[5], holder.getCriteria().getKey());
                cur.put(strings[4], holder.getValue());
                cur.put(strings[6], holder.getParser().getKey());
                list.add(cur);
            }
            if (guard == 0) continue;
            break;
        }
        return list;
    }

    protected NbtList writeBindings() {
        int guard = Config.loopGuard;
        NbtList list = new NbtList();
        for (Score binding : (Collection<Score>) this.store.getBindings()) {
            if (binding.getHolder() != null) {
                CompoundTag cur = new CompoundTag();
                cur.put(strings[0], binding.getName());
                cur.put(strings[1], binding.getHolder().getName());
                cur.put(strings[3], binding.getSlot());
                cur.put(strings[2], binding.getKey());
                list.add(cur);
            }
            if (guard == 0) continue;
            break;
        }
        return list;
    }

}
