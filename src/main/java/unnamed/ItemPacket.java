package unnamed;

import java.io.IOException;

public class ItemPacket implements Packet2 {

    private BlockPos data;
    private int count;
    private int slot;
    private Config item;

    public ItemPacket() {
    }

    public ItemPacket(BlockPos data, Config item, int count, int slot) {
        this.data = data;
        this.count = count;
        this.slot = slot;
        this.item = item;
    }

    @Override
    public void read(DataStream q) throws IOException {
        this.data = q.readBlockPos();
        this.count = q.readUnsignedByte();
        this.slot = q.readUnsignedByte();
        this.item = Config.byId(q.readVarInt() & 0xFFF);
    }

    @Override
    public void write(DataStream q) throws IOException {
        q.writeBlockPos(this.data);
        q.writeByte(this.count);
        q.writeByte(this.slot);
        q.writeVarInt(Config.getId(this.item) & 0xFFF);
    }

    public void handle(Visitor u) {
        u.handleItemPacket(this);
    }

    public BlockPos getData() {
        return this.data;
    }

    public int getCount() {
        return this.count;
    }

    public int getSlot() {
        return this.slot;
    }

    public Config getItem() {
        return this.item;
    }

    @Override
    public void accept(PacketHandler3 c) {
        this.handle((Visitor) c);
    }

    private static final String stringConst = decode("", 49, 55, 42, 41, 42);

    // Strings are stored XOR-encoded with a repeating five-value key.
    private static String decode(String encoded, int... key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= key[i % key.length];
        }
        return new String(chars).intern();
    }
}
