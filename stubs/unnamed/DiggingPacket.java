package unnamed;

import java.io.IOException;

/** Stand-in for the base game's client digging packet: an action on a block face (or releasing the item in use). */
public class DiggingPacket implements Packet2<PacketHandler3> {
    private DiggingAction action;
    private BlockPos pos;
    private Direction2 facing;

    public DiggingPacket() {
    }

    public DiggingPacket(DiggingAction action, BlockPos pos, Direction2 facing) {
        this.action = action;
        this.pos = pos;
        this.facing = facing;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.action = DiggingAction.values()[stream.readVarInt()];
        this.pos = BlockPos.fromLong(stream.readLong());
        // A facing byte of 6 or more throws here, while the base game wraps the index back into
        // range.
        this.facing = Direction2.values()[stream.readUnsignedByte()];
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeVarInt(this.action.ordinal());
        stream.writeLong(this.pos.toLong());
        stream.writeByte(this.facing.ordinal());
    }

    @Override
    public void accept(PacketHandler3 handler) {
        if (handler instanceof PacketHandler) ((PacketHandler) handler).handleDigging(this);
    }

    public DiggingAction getAction() { return this.action; }
    public BlockPos getPos() { return this.pos; }
    public Direction2 getFacing() { return this.facing; }
}
