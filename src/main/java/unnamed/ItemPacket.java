package unnamed;

import java.io.IOException;

public class ItemPacket implements Packet2 {

    private BlockPos data;
    private int eventId;
    private int eventParam;
    private Config block;

    public ItemPacket() {
    }

    public ItemPacket(BlockPos data, Config block, int eventId, int eventParam) {
        this.data = data;
        this.eventId = eventId;
        this.eventParam = eventParam;
        this.block = block;
    }

    @Override
    public void read(DataStream q) throws IOException {
        this.data = q.readBlockPos();
        this.eventId = q.readUnsignedByte();
        this.eventParam = q.readUnsignedByte();
        this.block = Config.byId(q.readVarInt() & 0xFFF);
    }

    @Override
    public void write(DataStream q) throws IOException {
        q.writeBlockPos(this.data);
        q.writeByte(this.eventId);
        q.writeByte(this.eventParam);
        q.writeVarInt(Config.getId(this.block) & 0xFFF);
    }

    public void handle(Visitor u) {
        u.handleItemPacket(this);
    }

    public BlockPos getData() {
        return this.data;
    }

    public int getCount() {
        return this.eventId;
    }

    public int getSlot() {
        return this.eventParam;
    }

    public Config getItem() {
        return this.block;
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
