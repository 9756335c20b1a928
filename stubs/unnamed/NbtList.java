package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base game's list NBT tag: tags of one type in order. */
public class NbtList extends Tag {
    private List<Tag> tags = new ArrayList<Tag>();
    private byte tagType = 0;

    @Override
    void write(DataOutput output) throws IOException {
        this.tagType = this.tags.isEmpty() ? 0 : this.tags.get(0).getId();
        output.writeByte(this.tagType);
        output.writeInt(this.tags.size());
        for (Tag tag : this.tags) {
            tag.write(output);
        }
    }

    @Override
    void read(DataInput input, int depth, ByteCounter counter) throws IOException {
        counter.add(296L);
        if (depth > 512) {
            throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
        }
        this.tagType = input.readByte();
        int count = input.readInt();
        if (this.tagType == 0 && count > 0) {
            throw new RuntimeException("Missing type on ListTag");
        }
        counter.add(32L * count);
        this.tags = new ArrayList<Tag>(count);
        for (int i = 0; i < count; ++i) {
            Tag tag = Tag.create(this.tagType);
            tag.read(input, depth + 1, counter);
            this.tags.add(tag);
        }
    }

    @Override
    public byte getId() { return 9; }

    /** Adds a tag; a tag of another type than the list's is refused, as in the game. */
    public void add(Tag tag) {
        // A tag with id 0 is accepted here and leaves the type unset; the base game refuses an end
        // tag and logs each refused tag.
        if (this.tagType == 0) {
            this.tagType = tag.getId();
        } else if (this.tagType != tag.getId()) {
            return;
        }
        this.tags.add(tag);
    }

    public void appendTag(Tag tag) { this.add(tag); }

    public void set(int index, Tag tag) {
        if (index >= 0 && index < this.tags.size() && (this.tagType == 0 || this.tagType == tag.getId())) {
            this.tags.set(index, tag);
        }
    }

    public Tag remove(int index) { return this.tags.remove(index); }

    public Tag get(int index) { return index >= 0 && index < this.tags.size() ? this.tags.get(index) : new EndTag(); }

    public CompoundTag getCompound(int index) {
        Tag tag = this.get(index);
        return tag instanceof CompoundTag ? (CompoundTag) tag : new CompoundTag();
    }

    public CompoundTag getCompoundTagAt(int index) { return this.getCompound(index); }

    public int getInt(int index) { Tag tag = this.get(index); return tag instanceof IntTag ? ((TagBase2) tag).asInt() : 0; }
    public float getFloat(int index) { Tag tag = this.get(index); return tag instanceof FloatTag ? ((FloatTag) tag).asFloat() : 0.0F; }
    public double getDouble(int index) { Tag tag = this.get(index); return tag instanceof NbtDouble ? ((NbtDouble) tag).asDouble() : 0.0D; }

    public String getString(int index) {
        Tag tag = this.get(index);
        // A non-string tag gives an empty string here; the base game gives that tag's text form
        // for any tag in range.
        return tag instanceof StringTag ? ((StringTag) tag).getValue() : "";
    }

    public String getStringTagAt(int index) { return this.getString(index); }

    public int size() { return this.tags.size(); }
    public int tagCount() { return this.size(); }

    @Override
    public boolean isEmpty() { return this.tags.isEmpty(); }

    public int getTagType() { return this.tagType; }

    @Override
    public Tag copy() {
        NbtList copy = new NbtList();
        copy.tagType = this.tagType;
        for (Tag tag : this.tags) {
            copy.tags.add(tag.copy());
        }
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && this.tagType == ((NbtList) other).tagType && this.tags.equals(((NbtList) other).tags);
    }

    @Override
    public int hashCode() { return super.hashCode() ^ this.tags.hashCode(); }

    @Override
    public String toString() { return this.tags.toString(); }

    public int[] getIntArrayAt(int index) {
        Tag tag = this.get(index);
        return tag instanceof NbtIntArray ? ((NbtIntArray) tag).value : new int[0];
    }
}
