package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// Stand-in for the base game's packet buffer: primitives and item stacks (id, count, damage, tag).
public class DataStream {
    private final ByteBuf buf;

    /** The bytes underneath. */
    public ByteBuf buffer() {
        return this.buf;
    }

    public DataStream(ByteBuf buf) {
        this.buf = buf;
    }

    public DataStream() {
        this(Unpooled.buffer());
    }

    public void writeByte(int value) {
        this.buf.writeByte(value);
    }

    public byte readByte() {
        return this.buf.readByte();
    }

    public void writeBoolean(boolean value) {
        this.buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return this.buf.readBoolean();
    }

    public void writeInt(int value) {
        this.buf.writeInt(value);
    }

    public int readInt() {
        return this.buf.readInt();
    }

    public void writeItemStack(ItemStack stack) {
        if (stack == null) {
            this.buf.writeShort(-1);
            return;
        }
        this.buf.writeShort(Item.getId(stack.getItem()));
        this.buf.writeByte(stack.count);
        this.buf.writeShort(stack.getRawDamage());
        // Unlike the base game, which writes no flag byte here and sends the tag only for
        // damageable items or items that share their tag (a lone zero byte standing for no tag),
        // this stub always sends a boolean and then any tag.
        this.buf.writeBoolean(stack.getTag() != null);
        if (stack.getTag() != null) {
            try {
                stack.getTag().write(new DataOutputStream(new ByteBufOutputStream(this.buf)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public ItemStack readItemStack() throws IOException {
        short id = this.buf.readShort();
        if (id < 0) {
            return null;
        }
        ItemStack stack = new ItemStack(Item.byId(id), this.buf.readByte(), this.buf.readShort());
        if (this.buf.readBoolean()) {
            CompoundTag tag = new CompoundTag();
            // The base game reads this tag with a limit of 2097152 bytes; this stub passes an
            // UnboundedByteCounter starting at 0 instead.
            tag.read(new DataInputStream(new ByteBufInputStream(this.buf)), 0, new UnboundedByteCounter(0L));
            stack.setTag(tag);
        }
        return stack;
    }

    public DataStream writeVarInt(int value) {
        while ((value & -128) != 0) {
            this.buf.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        this.buf.writeByte(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte part;
        do {
            part = this.buf.readByte();
            value |= (part & 127) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((part & 128) != 0);
        return value;
    }

    public DataStream writeString(String text) {
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        if (bytes.length > 32767) {
            throw new io.netty.handler.codec.EncoderException("String too big (was " + bytes.length + " bytes encoded, max 32767)");
        }
        this.writeVarInt(bytes.length);
        this.buf.writeBytes(bytes);
        return this;
    }

    public String readString(int maxLength) {
        int length = this.readVarInt();
        if (length > maxLength * 4 || length < 0) {
            throw new io.netty.handler.codec.DecoderException("The received encoded string buffer length is not allowed (" + length + ")");
        }
        String text = new String(this.readBytes(length), java.nio.charset.StandardCharsets.UTF_8);
        if (text.length() > maxLength) {
            throw new io.netty.handler.codec.DecoderException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        }
        return text;
    }

    public void writeShort(int value) { this.buf.writeShort(value); }

    public short readShort() { return this.buf.readShort(); }

    public short readUnsignedByte() { return this.buf.readUnsignedByte(); }

    public void writeLong(long value) { this.buf.writeLong(value); }

    public long readLong() { return this.buf.readLong(); }

    public void writeFloat(float value) { this.buf.writeFloat(value); }

    public float readFloat() { return this.buf.readFloat(); }

    public void writeDouble(double value) { this.buf.writeDouble(value); }

    public double readDouble() { return this.buf.readDouble(); }

    public void writeBytes(ByteBuf bytes) { this.buf.writeBytes(bytes); }

    public void writeBytes(byte[] bytes) { this.buf.writeBytes(bytes); }

    public void writeBytes(ByteBuf bytes, int index, int length) { this.buf.writeBytes(bytes, index, length); }

    public void writeBytes(byte[] bytes, int offset, int length) { this.buf.writeBytes(bytes, offset, length); }

    public byte[] readBytes(int length) {
        byte[] bytes = new byte[length];
        this.buf.readBytes(bytes);
        return bytes;
    }

    public int readableBytes() { return this.buf.readableBytes(); }

    /** The rest of the buffer. */
    public byte[] readBytes() { return this.readBytes(this.buf.readableBytes()); }

    public void writeUuid(java.util.UUID id) {
        this.buf.writeLong(id.getMostSignificantBits());
        this.buf.writeLong(id.getLeastSignificantBits());
    }

    public java.util.UUID readUuid() { return new java.util.UUID(this.buf.readLong(), this.buf.readLong()); }

    public void writeEnum(Enum value) { this.writeVarInt(value.ordinal()); }

    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[this.readVarInt()]; }

    public void writeEnumValue(Enum value) { this.writeEnum(value); }

    public <T extends Enum<T>> T readEnumValue(Class<T> type) { return this.readEnum(type); }

    public void writeBlockPos(BlockPos pos) { this.buf.writeLong(pos.toLong()); }

    public BlockPos readBlockPos() { return BlockPos.fromLong(this.buf.readLong()); }

    /** A chat component travels as its plain text and comes back as a plain text component. */
    public void writeChatComponent(ChatComponent component) { this.writeString(component.getPlainText()); }

    /**
     * The base game sends components as JSON and parses them back with their styles and children;
     * here only the plain text survives the round trip.
     */
    public ChatComponent readChatComponent() { return new RefNode(this.readString(32767)); }

    public void writeComponent(ChatComponent component) { this.writeChatComponent(component); }

    public ChatComponent readComponent() { return this.readChatComponent(); }

    public void writeCompound(CompoundTag tag) {
        if (tag == null) {
            this.buf.writeByte(0);
            return;
        }
        try {
            // The base game puts no marker byte before a present tag, only a zero byte for null,
            // so this leading 1 is found only in this stub's layout.
            this.buf.writeByte(1);
            tag.write(new DataOutputStream(new ByteBufOutputStream(this.buf)));
        } catch (IOException e) {
            throw new io.netty.handler.codec.EncoderException(e);
        }
    }

    public CompoundTag readCompound() throws IOException {
        if (this.buf.readByte() == 0) {
            return null;
        }
        CompoundTag tag = new CompoundTag();
        tag.read(new DataInputStream(new ByteBufInputStream(this.buf)), 0, new UnboundedByteCounter(0L));
        return tag;
    }
}
