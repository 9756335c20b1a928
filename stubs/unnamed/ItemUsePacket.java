package unnamed;

import java.io.IOException;

/**
 * Stand-in for the base game's item-use packet from the client: the held item used on a block face (where on the face
 * it was hit), or in the air (no block; made empty).
 */
public class ItemUsePacket implements Packet2<PacketHandler3> {
    private BlockPos pos;
    private Direction2 facing = Direction2.DOWN;
    private float hitX, hitY, hitZ;

    public ItemUsePacket() {
    }

    public ItemUsePacket(BlockPos pos, Direction2 facing, float hitX, float hitY, float hitZ) {
        this.pos = pos;
        this.facing = facing;
        this.hitX = hitX;
        this.hitY = hitY;
        this.hitZ = hitZ;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.pos = stream.readBoolean() ? BlockPos.fromLong(stream.readLong()) : null;
        this.facing = Direction2.values()[stream.readUnsignedByte()];
        this.hitX = stream.readFloat();
        this.hitY = stream.readFloat();
        this.hitZ = stream.readFloat();
    }

    @Override
    public void write(DataStream stream) throws IOException {
        // The base game's packet also says which held item is used; this stub sends only the
        // position, face and hit point.
        stream.writeBoolean(this.pos != null);
        if (this.pos != null) stream.writeLong(this.pos.toLong());
        stream.writeByte(this.facing.ordinal());
        stream.writeFloat(this.hitX);
        stream.writeFloat(this.hitY);
        stream.writeFloat(this.hitZ);
    }

    @Override
    public void accept(PacketHandler3 handler) {
        if (handler instanceof PacketHandler) ((PacketHandler) handler).handleItemUse(this);
    }

    /** The block used (null: the item was used in the air). */
    public BlockPos getPos() { return this.pos; }
    public Direction2 getFacing() { return this.facing; }
    public float getHitX() { return this.hitX; }
    public float getHitY() { return this.hitY; }
    public float getHitZ() { return this.hitZ; }
}
