/*
 * Keeps a table of typed values for a host Entity3, keyed by small integer indexes, and moves them
 * to and from a DataStream. Values enter through set (or its aliases addObject and register) or
 * setInt. They change through update, which notifies the host and flags the entry, and are read
 * back with the typed getters. getDirtyEntries gathers changed entries; writeEntry and readEntries
 * encode each one as a one-byte header plus payload, with 127 ending the list. applyEntries copies
 * received values onto existing entries, and a read-write lock guards insertions into and
 * iteration over the entry map.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang3.ObjectUtils;

public class DataManager
{
    /**
     * Receives onDataChanged with the index each time update or applyEntries replaces a value.
     */
    private final Entity3 host;
    /**
     * Starts true; the first set or setInt clears it and nothing sets it back.
     */
    private boolean empty = true;
    /**
     * Maps exact runtime classes to the type ids 0 to 7 filled in by the static block; the same
     * ids pick the payload branch in writeEntry and readEntries, so all three must stay in step.
     */
    private static final Map typeIds = Maps.newHashMap();
    /**
     * Integer index to DataEntry; iteration order in the writers and getAllEntries is whatever
     * this HashMap yields, not insertion order.
     */
    private final Map entries = Maps.newHashMap();
    /**
     * Set by update, markDirty and applyEntries; cleared by getDirtyEntries and clearDirty.
     */
    private boolean dirty;
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private static final String TEXT;
    private static final String[] MESSAGES;
    
    public DataManager(final Entity3 host) {
        super();
        this.host = host;
    }
    
    /**
     * Checks run in order type, range, duplicate, and the entry is inserted only after all pass.
     * The type lookup uses the exact runtime class, so a subclass of a registered type is rejected
     * and a null value throws NullPointerException at getClass. Example: set(10,
     * Integer.valueOf(5)) stores type id 2 at index 10.
     */
    public void set(final int index, final Object value) {
        final Integer typeId = (Integer)DataManager.typeIds.get(value.getClass());
        if (typeId == null) {
            throw new IllegalArgumentException(new StringBuilder(DataManager.MESSAGES[3]).append(value.getClass()).toString());
        }
        if (index > 31) {
            throw new IllegalArgumentException(new StringBuilder(DataManager.MESSAGES[0]).append(index).append(DataManager.MESSAGES[2]).append(31).append("").toString());
        }
        if (this.entries.containsKey(index)) {
            throw new IllegalArgumentException(new StringBuilder(DataManager.MESSAGES[1]).append(index).append("").toString());
        }
        final DataEntry entry = new DataEntry(typeId, index, value);
        this.lock.writeLock().lock();
        this.entries.put(index, entry);
        this.lock.writeLock().unlock();
        this.empty = false;
    }
    
    public void addObject(final int index, final Object value) { this.set(index, value); }

    public void register(final int index, final Object value) { this.set(index, value); }

    public void updateObject(final int index, final Object value) { this.update(index, value); }

    /**
     * Stores an entry with a null value under the caller's type id, skipping the type lookup, the
     * range check and the duplicate check, so it replaces any entry already at that index.
     */
    public void setInt(final int index, final int typeId) {
        final DataEntry entry = new DataEntry(typeId, index, (Object)null);
        this.lock.writeLock().lock();
        this.entries.put(index, entry);
        this.lock.writeLock().unlock();
        this.empty = false;
    }
    
    /**
     * Each typed getter casts the stored value and throws ClassCastException if the entry holds
     * another type, or NullPointerException if no entry exists at the index.
     */
    public byte getByte(final int index) {
        return (byte)this.getEntry(index).getValue();
    }
    
    public short getShort(final int index) {
        return (short)this.getEntry(index).getValue();
    }
    
    public int getInt(final int index) {
        return (int)this.getEntry(index).getValue();
    }
    
    public float getFloat(final int index) {
        return (float)this.getEntry(index).getValue();
    }
    
    public String getString(final int index) {
        return (String)this.getEntry(index).getValue();
    }
    
    public ItemStack getItemStack(final int index) {
        return (ItemStack)this.getEntry(index).getValue();
    }
    
    /**
     * Returns null for an index with no entry; any failure during the lookup is rethrown as a
     * DataException whose crash report records the index.
     */
    private DataEntry getEntry(final int index) {
        this.lock.readLock().lock();
        DataEntry entry;
        try {
            entry = (DataEntry)this.entries.get(index);
        }
        catch (Throwable t) {
            final CrashReport report = CrashReport.fromThrowable(t, DataManager.MESSAGES[4]);
            report.addCategory(DataManager.MESSAGES[5]).addDetail(DataManager.MESSAGES[6], Integer.valueOf(index));
            throw new DataException(report);
        }
        this.lock.readLock().unlock();
        return entry;
    }
    
    public Rotations getVec3(final int index) {
        return (Rotations)this.getEntry(index).getValue();
    }
    
    /**
     * ObjectUtils.notEqual treats two nulls as equal, so writing the current value does nothing
     * and the host is not notified. On a change the value is stored before the host callback runs,
     * so the host sees the new value, and then both the entry and the manager are flagged.
     */
    public void update(final int index, final Object value) {
        final DataEntry entry = this.getEntry(index);
        if (ObjectUtils.notEqual(value, entry.getValue())) {
            entry.setValue(value);
            this.host.onDataChanged(index);
            entry.setDirty(true);
            this.dirty = true;
        }
    }
    
    /**
     * Flags the entry without changing its value, so the next getDirtyEntries returns it again.
     */
    public void markDirty(final int index) {
        DataEntry.setDirtyFlag(this.getEntry(index), true);
        this.dirty = true;
    }
    
    public boolean isDirty() {
        return this.dirty;
    }
    
    /**
     * Writes each entry and then the 127 terminator; a null list, which getDirtyEntries returns
     * when nothing changed, writes only the terminator, and readEntries reads that back as null.
     */
    public static void writeAll(final List list, final DataStream dataStream) throws IOException {
        final int flag = Config.flowFlag;
        if (list != null) {
            for (final DataEntry dataEntry : (List<DataEntry>)list) {
                writeEntry(dataStream, dataEntry);
                if (flag != 0) {
                    return;
                }
            }
        }
        dataStream.writeByte(127);
    }
    
    /**
     * Clearing each collected entry's flag means an entry is returned once per change. The result
     * is null rather than an empty list when nothing is dirty, and the manager flag is cleared
     * even then.
     */
    public List getDirtyEntries() {
        final int flag = Config.flowFlag;
        List list = null;
        if (this.dirty) {
            this.lock.readLock().lock();
            for (final DataEntry dataEntry : (Collection<DataEntry>)this.entries.values()) {
                if (flag != 0) {
                    return list;
                }
                if (dataEntry.isDirty()) {
                    dataEntry.setDirty(false);
                    if (list == null) {
                        list = Lists.newArrayList();
                    }
                    list.add(dataEntry);
                }
                if (flag != 0) {
                    break;
                }
            }
            this.lock.readLock().unlock();
        }
        this.dirty = false;
        return list;
    }
    
    /**
     * Writes a full snapshot of every entry followed by 127 while holding the read lock, which the
     * finally block releases.
     */
    public void writeEntries(final DataStream dataStream) throws IOException {
        final int flag = Config.flowFlag;
        this.lock.readLock().lock();
        try {
            for (final DataEntry dataEntry : (Collection<DataEntry>)this.entries.values()) {
                writeEntry(dataStream, dataEntry);
                if (flag != 0) {
                    return;
                }
            }
        } finally {
            this.lock.readLock().unlock();
        }
        dataStream.writeByte(127);
    }
    
    /**
     * Returns the stored DataEntry objects themselves, so later updates show through the list; the
     * result is null when the map is empty.
     */
    public List getAllEntries() {
        final int flag = Config.flowFlag;
        List list = null;
        this.lock.readLock().lock();
        for (final DataEntry dataEntry : (Collection<DataEntry>)this.entries.values()) {
            if (flag != 0) {
                return list;
            }
            if (list == null) {
                list = Lists.newArrayList();
            }
            list.add(dataEntry);
            if (flag != 0) {
                break;
            }
        }
        this.lock.readLock().unlock();
        return list;
    }
    
    /**
     * Encodes one entry as a header byte followed by a payload whose layout depends on the type
     * id.
     */
    private static void writeEntry(final DataStream dataStream, final DataEntry dataEntry) throws IOException {
        final int flag = Config.flowFlag;
        // The type sits in the top three bits and the id in the low five, so indexes above 31
        // would collide; set rejects them. Example: type 2, id 10 gives 2 << 5 | 10 = 74.
        dataStream.writeByte((dataEntry.getTypeId() << 5 | (dataEntry.getId() & 0x1F)) & 0xFF);
        // While the flow flag is set, each case falls through to the next one.
        switch (dataEntry.getTypeId()) {
            case 0: {
                dataStream.writeByte((byte)dataEntry.getValue());
                if (flag == 0) {
                    return;
                }
            }
            case 1: {
                dataStream.writeShort((short)dataEntry.getValue());
                if (flag == 0) {
                    return;
                }
            }
            case 2: {
                dataStream.writeInt((int)dataEntry.getValue());
                if (flag == 0) {
                    return;
                }
            }
            case 3: {
                dataStream.writeFloat((float)dataEntry.getValue());
                if (flag == 0) {
                    return;
                }
            }
            case 4: {
                dataStream.writeString((String)dataEntry.getValue());
                if (flag == 0) {
                    return;
                }
            }
            case 5: {
                dataStream.writeItemStack((ItemStack)dataEntry.getValue());
                if (flag == 0) {
                    return;
                }
            }
            // A BlockPos takes three ints (12 bytes), and a Rotations in the next case takes three
            // floats.
            case 6: {
                final BlockPos blockPos = (BlockPos)dataEntry.getValue();
                dataStream.writeInt(blockPos.getX());
                dataStream.writeInt(blockPos.getY());
                dataStream.writeInt(blockPos.getZ());
                if (flag == 0) {
                    return;
                }
            }
            case 7: {
                final Rotations vec3 = (Rotations)dataEntry.getValue();
                dataStream.writeFloat(vec3.getX());
                dataStream.writeFloat(vec3.getY());
                dataStream.writeFloat(vec3.getZ());
            }
        }
    }
    
    /**
     * Reads header bytes until 127 and builds one entry per header; if the first byte is 127 it
     * returns null. The header is a signed byte, but masking with 0xE0 first keeps the type
     * between 0 and 7. Example: type 7, id 0 is written as 224, read back as -32, and -32 & 0xE0
     * is 224, so shifting by 5 gives 7.
     */
    public static List readEntries(final DataStream dataStream) throws IOException {
        final int flag = Config.flowFlag;
        List list = null;
        byte header = dataStream.readByte();
        while (header != 127) {
            if (flag != 0) {
                return list;
            }
            if (list == null) {
                list = Lists.newArrayList();
            }
            final int type = (header & 0xE0) >> 5;
            final int id = header & 0x1F;
            DataEntry dataEntry = null;
            switch (type) {
                case 0: {
                    dataEntry = new DataEntry(type, id, dataStream.readByte());
                    break;
                }
                case 1: {
                    dataEntry = new DataEntry(type, id, dataStream.readShort());
                    break;
                }
                case 2: {
                    dataEntry = new DataEntry(type, id, dataStream.readInt());
                    break;
                }
                case 3: {
                    dataEntry = new DataEntry(type, id, dataStream.readFloat());
                    break;
                }
                case 4: {
                    // Strings are read with an upper length bound of 32767.
                    dataEntry = new DataEntry(type, id, dataStream.readString(32767));
                    break;
                }
                case 5: {
                    dataEntry = new DataEntry(type, id, dataStream.readItemStack());
                    break;
                }
                case 6: {
                    final int x = dataStream.readInt();
                    final int y = dataStream.readInt();
                    final int z = dataStream.readInt();
                    dataEntry = new DataEntry(type, id, new BlockPos(x, y, z));
                    break;
                }
                case 7: {
                    final float x = dataStream.readFloat();
                    final float y = dataStream.readFloat();
                    final float z = dataStream.readFloat();
                    dataEntry = new DataEntry(type, id, new Rotations(x, y, z));
                    break;
                }
                default:
                    break;
            }
            list.add(dataEntry);
            header = dataStream.readByte();
            if (flag != 0) {
                break;
            }
        }
        return list;
    }
    
    /**
     * Matches incoming entries to local ones by id and ignores ids with no local entry. Values are
     * replaced and the host is notified for each match, but per-entry dirty flags are left
     * unchanged while the manager flag is set at the end.
     */
    public void applyEntries(final List list) {
        final int flag = Config.flowFlag;
        this.lock.writeLock().lock();
        for (final DataEntry dataEntry : (List<DataEntry>)list) {
            final DataEntry existing = (DataEntry)this.entries.get(dataEntry.getId());
            if (flag != 0) {
                return;
            }
            if (existing != null) {
                existing.setValue(dataEntry.getValue());
                this.host.onDataChanged(dataEntry.getId());
            }
            if (flag != 0) {
                break;
            }
        }
        this.lock.writeLock().unlock();
        this.dirty = true;
    }
    
    public boolean isEmpty() {
        return this.empty;
    }
    
    /**
     * Resets only the manager flag; entry flags stay set until getDirtyEntries clears them.
     */
    public void clearDirty() {
        this.dirty = false;
    }
    
    // Reverses the XOR masking applied to the string constants.
    private static String decode(final String text) {
        final char[] chars = text.toCharArray();
        int i = 0;
        while (i < chars.length) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    static {
        TEXT = decode("");
        MESSAGES = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
        DataManager.typeIds.put(Byte.class, 0);
        DataManager.typeIds.put(Short.class, 1);
        DataManager.typeIds.put(Integer.class, 2);
        DataManager.typeIds.put(Float.class, 3);
        DataManager.typeIds.put(String.class, 4);
        DataManager.typeIds.put(ItemStack.class, 5);
        DataManager.typeIds.put(BlockPos.class, 6);
        DataManager.typeIds.put(Rotations.class, 7);
    }
}
