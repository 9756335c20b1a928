package unnamed;

import java.io.IOException;

/** Stand-in for the base game's multi-block change packet: a chunk and its changed blocks (packed x z y, and the state now there). */
public class MultiBlockUpdatePacket implements Packet2 {
    public int chunkX, chunkZ;
    public short[] positions;
    public StateHolder[] states;

    public MultiBlockUpdatePacket() {}

    public MultiBlockUpdatePacket(int count, short[] changed, Chunk3 chunk) {
        this.chunkX = chunk.x;
        this.chunkZ = chunk.z;
        this.positions = java.util.Arrays.copyOf(changed, count);
        this.states = new StateHolder[count];
        for (int i = 0; i < count; ++i) {
            this.states[i] = chunk.getBlockState(changed[i] >> 12 & 15, changed[i] & 255, changed[i] >> 8 & 15);
        }
    }

    /**
     * Neither this nor write moves any data here, unlike the base game's packet.
     */
    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {
        if (handler instanceof PacketSender) ((PacketSender) handler).handleMultiBlockChange(this);
    }
}
