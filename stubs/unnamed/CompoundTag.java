/*
 * Writes each entry as its type id, name and body, then a closing zero byte; read clears the map
 * and reads entries until that zero byte, passing depth plus one to nested tags and refusing depth
 * over 512. Typed getters fall back to zero, an empty string, an empty array or a new compound
 * that is not stored in this one when the key is missing or holds the wrong kind of tag; getList
 * also gives a new empty list when a non-empty list has another element type. merge descends into
 * compounds present on both sides and copies every other entry.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the base game's compound NBT tag: named tags in a map. Callers use several spellings of one
 * accessor (putInt = setInt = setInteger, getInt = getInteger, contains = hasKey ...); all are kept.
 */
public class CompoundTag extends Tag {
    private final Map<String, Tag> tags = new HashMap<String, Tag>();

    @Override
    void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> entry : this.tags.entrySet()) {
            Tag tag = entry.getValue();
            output.writeByte(tag.getId());
            if (tag.getId() != 0) {
                output.writeUTF(entry.getKey());
                tag.write(output);
            }
        }
        output.writeByte(0);
    }

    @Override
    void read(DataInput input, int depth, ByteCounter counter) throws IOException {
        counter.add(384L);
        if (depth > 512) {
            throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
        }
        this.tags.clear();
        byte id;
        while ((id = input.readByte()) != 0) {
            String key = input.readUTF();
            counter.add(224L + 16L * key.length());
            Tag tag = Tag.create(id);
            if (tag == null) {
                throw new IOException("Unknown tag id " + id);
            }
            tag.read(input, depth + 1, counter);
            if (this.tags.put(key, tag) != null) {
                counter.add(288L);
            }
        }
    }

    @Override
    public byte getId() { return 10; }

    public Set<String> getKeys() { return this.tags.keySet(); }
    public Set<String> getKeySet() { return this.tags.keySet(); }
    public Set<String> keySet() { return this.tags.keySet(); }
    public int size() { return this.tags.size(); }

    public void put(String key, Tag value) { this.tags.put(key, value); }
    public void setTag(String key, Tag value) { this.put(key, value); }
    public void putByte(String key, byte value) { this.tags.put(key, new ByteTag(value)); }
    public void setByte(String key, byte value) { this.putByte(key, value); }
    public void putShort(String key, short value) { this.tags.put(key, new ShortTag(value)); }
    public void setShort(String key, short value) { this.putShort(key, value); }
    public void putInt(String key, int value) { this.tags.put(key, new IntTag(value)); }
    public void setInt(String key, int value) { this.putInt(key, value); }
    public void setInteger(String key, int value) { this.putInt(key, value); }
    public void putLong(String key, long value) { this.tags.put(key, new NbtLong(value)); }
    public void setLong(String key, long value) { this.putLong(key, value); }
    public void putFloat(String key, float value) { this.tags.put(key, new FloatTag(value)); }
    public void setFloat(String key, float value) { this.putFloat(key, value); }
    public void putDouble(String key, double value) { this.tags.put(key, new NbtDouble(value)); }
    public void setDouble(String key, double value) { this.putDouble(key, value); }
    public void putString(String key, String value) { this.tags.put(key, new StringTag(value)); }
    public void put(String key, String value) { this.putString(key, value); }
    public void put(String key, int value) { this.putInt(key, value); }
    public void put(String key, boolean value) { this.putBoolean(key, value); }
    public void setString(String key, String value) { this.putString(key, value); }
    public void putByteArray(String key, byte[] value) { this.tags.put(key, new NbtByteArray(value)); }
    public void setByteArray(String key, byte[] value) { this.putByteArray(key, value); }
    public void putIntArray(String key, int[] value) { this.tags.put(key, new NbtIntArray(value)); }
    public void setIntArray(String key, int[] value) { this.putIntArray(key, value); }
    public void putBoolean(String key, boolean value) { this.putByte(key, (byte) (value ? 1 : 0)); }
    public void setBoolean(String key, boolean value) { this.putBoolean(key, value); }

    public Tag get(String key) { return this.tags.get(key); }
    public Tag getTag(String key) { return this.get(key); }

    public byte getTagType(String key) {
        Tag tag = this.tags.get(key);
        return tag != null ? tag.getId() : 0;
    }

    public boolean contains(String key) { return this.tags.containsKey(key); }
    public boolean hasKey(String key) { return this.contains(key); }
    public boolean containsKey(String key) { return this.contains(key); }

    /** Type 99 matches any numeric tag. */
    public boolean contains(String key, int type) {
        int id = this.getTagType(key);
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    public boolean hasKey(String key, int type) { return this.contains(key, type); }
    public boolean hasKeyOfType(String key, int type) { return this.contains(key, type); }

    private TagBase2 number(String key) {
        Tag tag = this.tags.get(key);
        return tag instanceof TagBase2 ? (TagBase2) tag : null;
    }

    public byte getByte(String key) { TagBase2 t = this.number(key); return t == null ? 0 : t.asByte(); }
    public short getShort(String key) { TagBase2 t = this.number(key); return t == null ? 0 : t.asShort(); }
    public int getInt(String key) { TagBase2 t = this.number(key); return t == null ? 0 : t.asInt(); }
    public int getInteger(String key) { return this.getInt(key); }
    public long getLong(String key) { TagBase2 t = this.number(key); return t == null ? 0L : t.asLong(); }
    public float getFloat(String key) { TagBase2 t = this.number(key); return t == null ? 0.0F : t.asFloat(); }
    public double getDouble(String key) { TagBase2 t = this.number(key); return t == null ? 0.0D : t.asDouble(); }
    public boolean getBoolean(String key) { return this.getByte(key) != 0; }

    public String getString(String key) {
        Tag tag = this.tags.get(key);
        return tag instanceof StringTag ? ((StringTag) tag).getValue() : "";
    }

    public byte[] getByteArray(String key) {
        Tag tag = this.tags.get(key);
        return tag instanceof NbtByteArray ? ((NbtByteArray) tag).value : new byte[0];
    }

    public int[] getIntArray(String key) {
        Tag tag = this.tags.get(key);
        return tag instanceof NbtIntArray ? ((NbtIntArray) tag).value : new int[0];
    }

    public CompoundTag getCompound(String key) {
        Tag tag = this.tags.get(key);
        return tag instanceof CompoundTag ? (CompoundTag) tag : new CompoundTag();
    }

    public CompoundTag getCompoundTag(String key) { return this.getCompound(key); }

    /** The list under {@code key} if its elements have {@code type}; else an empty list. */
    public NbtList getList(String key, int type) {
        Tag tag = this.tags.get(key);
        if (tag instanceof NbtList) {
            NbtList list = (NbtList) tag;
            if (list.size() == 0 || list.getTagType() == type) {
                return list;
            }
        }
        return new NbtList();
    }

    public NbtList getTagList(String key, int type) { return this.getList(key, type); }

    public void remove(String key) { this.tags.remove(key); }
    public void removeTag(String key) { this.remove(key); }
    public void removeKey(String key) { this.remove(key); }

    @Override
    public boolean isEmpty() { return this.tags.isEmpty(); }
    public boolean hasNoTags() { return this.isEmpty(); }

    /** Copies {@code other}'s entries into this one; nested compounds are merged, not replaced. */
    public void merge(CompoundTag other) {
        for (String key : other.tags.keySet()) {
            Tag tag = other.tags.get(key);
            if (tag.getId() == 10 && this.contains(key, 10)) {
                this.getCompound(key).merge((CompoundTag) tag);
            } else {
                this.tags.put(key, tag.copy());
            }
        }
    }

    @Override
    public Tag copy() {
        CompoundTag copy = new CompoundTag();
        for (String key : this.tags.keySet()) {
            copy.put(key, this.tags.get(key).copy());
        }
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && this.tags.entrySet().equals(((CompoundTag) other).tags.entrySet());
    }

    @Override
    public int hashCode() { return super.hashCode() ^ this.tags.hashCode(); }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (Iterator<Map.Entry<String, Tag>> it = this.tags.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Tag> entry = it.next();
            builder.append(entry.getKey()).append(':').append(entry.getValue());
            if (it.hasNext()) builder.append(',');
        }
        return builder.append('}').toString();
    }

    public int getIntValue(String key) { return this.getInt(key); }
    public boolean hasTagOfType(String key, int type) { return this.contains(key, type); }
    public void setCompoundTag(String key, CompoundTag value) { this.put(key, value); }
}
