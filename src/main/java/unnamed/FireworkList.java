/*
 * Holds WaveEvent entries, each with a first stack, an optional second stack, a result, use counts
 * and a lock flag. findEntry matches offered stacks against these entries. write and read move the
 * list over a DataStream in one fixed field order. load and save convert it to and from a compound
 * tag under listKey.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Elements are WaveEvent objects; because the base type is raw, every get is cast.
 */
public class FireworkList extends ArrayList
{
    private static final String otherKey;
    private static final String listKey;
    
    public FireworkList() {
    }
    
    public FireworkList(final CompoundTag compoundTag) {
        this.load(compoundTag);
    }
    
    /**
     * If tradeIndex is outside 1..size−1, this scans for the first entry whose first stack matches
     * and is at least as large. The entry's second stack must either be absent on both sides or
     * match with enough count. Otherwise the same test is applied to the entry at tradeIndex
     * alone. Index 0 therefore takes the scanning path, and null means nothing qualified.
     */
    public WaveEvent findEntry(final ItemStack first, final ItemStack second, final int tradeIndex) {
        final int flag = Config.controlFlag;
        if (tradeIndex <= 0 || tradeIndex >= this.size()) {
            for (int n = 0; n < this.size(); ++n) {
                final WaveEvent entry = (WaveEvent) this.get(n);
                if (ItemStack.areItemsEqual(first, entry.getFirst()) && first.count >= entry.getFirst().count && ((!entry.hasSecond() && second == null) || (entry.hasSecond() && ItemStack.areItemsEqual(second, entry.getSecond()) && second.count >= entry.getSecond().count))) {
                    return entry;
                }
                if (flag != 0) {
                    break;
                }
            }
            return null;
        }
        final WaveEvent entry = (WaveEvent) this.get(tradeIndex);
        return (ItemStack.areItemsEqual(first, entry.getFirst()) && ((second == null && !entry.hasSecond()) || (entry.hasSecond() && ItemStack.areItemsEqual(second, entry.getSecond()))) && first.count >= entry.getFirst().count && (!entry.hasSecond() || second.count >= entry.getSecond().count)) ? entry : null;
    }
    
    public void write(final DataStream dataStream) {
        final int flag = Config.controlFlag;
        // The count is a single byte holding size & 0xFF, which read takes back as unsigned 0–255.
        dataStream.writeByte((byte)(this.size() & 0xFF));
        for (int n = 0; n < this.size(); ++n) {
            final WaveEvent entry = (WaveEvent) this.get(n);
            dataStream.writeItemStack(entry.getFirst());
            dataStream.writeItemStack(entry.getResult());
            final ItemStack second = entry.getSecond();
            // A boolean marks whether the optional second stack follows, so read knows whether to
            // consume one.
            dataStream.writeBoolean(second != null);
            if (second != null) {
                dataStream.writeItemStack(second);
            }
            dataStream.writeBoolean(entry.isLocked());
            dataStream.writeInt(entry.getUses());
            dataStream.writeInt(entry.getMaxUses());
            if (flag != 0) {
                break;
            }
        }
    }
    
    /**
     * Reads fields in the same order write produced them: first, result, optional second, locked,
     * uses, maxUses. WaveEvent's constructor takes second before result, and the lock is applied
     * after construction.
     */
    public static FireworkList read(final DataStream dataStream) throws IOException {
        final int flag = Config.controlFlag;
        final FireworkList list = new FireworkList();
        for (int count = dataStream.readByte() & 0xFF, i = 0; i < count; ++i) {
            final ItemStack first = dataStream.readItemStack();
            final ItemStack result = dataStream.readItemStack();
            ItemStack second = null;
            if (dataStream.readBoolean()) {
                second = dataStream.readItemStack();
            }
            final boolean locked = dataStream.readBoolean();
            final int uses = dataStream.readInt();
            final int maxUses = dataStream.readInt();
            final WaveEvent entry = new WaveEvent(first, second, result, uses, maxUses);
            if (locked) {
                entry.lock();
            }
            list.add(entry);
            if (flag != 0) {
                break;
            }
        }
        return list;
    }
    
    /**
     * Appends entries from the tag-type-10 list under listKey to whatever is already held; nothing
     * is cleared first.
     */
    public void load(final CompoundTag compoundTag) {
        final int flag = Config.controlFlag;
        final NbtList list = compoundTag.getList(FireworkList.listKey, 10);
        for (int i = 0; i < list.size(); ++i) {
            final CompoundTag entryTag = list.getCompound(i);
            this.add(new WaveEvent(entryTag));
            if (flag != 0) {
                break;
            }
        }
    }
    
    /**
     * Returns a new tag whose listKey list holds each entry's toTag output, the same key load
     * reads.
     */
    public CompoundTag save() {
        final int flag = Config.controlFlag;
        final CompoundTag tag = new CompoundTag();
        final NbtList list = new NbtList();
        for (int i = 0; i < this.size(); ++i) {
            list.add(((WaveEvent) this.get(i)).toTag());
            if (flag != 0) {
                return tag;
            }
            if (flag != 0) {
                break;
            }
        }
        tag.put(FireworkList.listKey, list);
        return tag;
    }
    
    // decodes the string constants
    static {
        // The default case stores the first finished string for listKey. It then sets next to 0,
        // whose case stores the second string as otherKey and ends the loop. Each character is
        // XORed with a mask chosen by pos % 5.
        String encoded = "";
        int next = -1;
        String decodedList = null;
        outer:
        while (true) {
            final int current = next;
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int pos = 0;
            int stage;
            if (length == 1) {
                stage = 0;
            }
            else {
                stage = 1;
            }
            while (true) {
                if (stage == 0) {
                    int at = pos;
                    while (true) {
                        final char c = chars[at];
                        int mask;
                        switch (pos % 5) {
                            case 0:
                                mask = 40;
                                break;
                            case 1:
                                mask = 70;
                                break;
                            case 2:
                                mask = 15;
                                break;
                            case 3:
                                mask = 10;
                                break;
                            default:
                                mask = 126;
                                break;
                        }
                        chars[at] = (char)(c ^ mask);
                        pos++;
                        if (length != 0) {
                            break;
                        }
                        at = length;
                    }
                    stage = 1;
                    continue;
                }
                if (length <= pos) {
                    final String decoded = new String(chars).intern();
                    switch (current) {
                        case 0:
                            otherKey = decoded;
                            break outer;
                        default:
                            decodedList = decoded;
                            encoded = "";
                            next = 0;
                            continue outer;
                    }
                }
                stage = 0;
            }
        }
        listKey = decodedList;
    }
}
