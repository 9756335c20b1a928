package unnamed;

import java.io.IOException;

/** Stand-in for the base game's block change packet: a position and the block state now there. */
public class BlockChangePacket implements Packet2 {
    public BlockPos pos;
    public StateHolder state;

    public BlockChangePacket() {}

    public BlockChangePacket(World2 world, BlockPos pos) {
        this.pos = pos;
        this.state = world.getBlockState(pos);
    }

    /**
     * Reads and writes nothing in this stub, unlike the base game's packet, which carries the
     * position and block state.
     */
    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {
        if (handler instanceof PacketSender) ((PacketSender) handler).handleBlockChange(this);
    }
}
