/*
 * Carries a message describing a hanging block entity: its entity id, a label, its block position
 * and a facing. The sending constructor copies these from a TileEntity2, and the empty constructor
 * leaves them for read. read and write use the same order: varint id, label string, block
 * position, facing index byte. accept passes the message to a Visitor's handleStatusEntry.
 */
package unnamed;

import java.io.IOException;

public class StatusEntry implements Packet2 {
    private int slotIndex;
    private BlockPos item;
    private Direction2 mode;
    private String label;
    /**
     * Assigned once by the static initializer.
     */
    private static final String s;
    
    public StatusEntry() {
    }
    
    /**
     * The label comes from the entity variant's name, and the mode from its facing field.
     */
    public StatusEntry(final TileEntity2 blockEntity) {
        this.slotIndex = blockEntity.getEntityId();
        this.item = blockEntity.getHangingPos();
        this.mode = blockEntity.facing;
        this.label = blockEntity.variant.name;
    }
    
    @Override
    public void read(final DataStream stream) throws IOException {
        // A varint id, so it must be read with readVarInt to match writeVarInt in write.
        this.slotIndex = stream.readVarInt();
        // NameLimits.MAX_LENGTH is the length limit passed for the label.
        this.label = stream.readString(NameLimits.MAX_LENGTH);
        this.item = stream.readBlockPos();
        // The facing is sent as its index in one unsigned byte and rebuilt with
        // Direction2.fromIndex.
        this.mode = Direction2.fromIndex(stream.readUnsignedByte());
    }
    
    @Override
    public void write(final DataStream stream) throws IOException {
        stream.writeVarInt(this.slotIndex);
        stream.writeString(this.label);
        stream.writeBlockPos(this.item);
        stream.writeByte(this.mode.getIndex());
    }
    
    public void accept(final Visitor visitor) {
        visitor.handleStatusEntry(this);
    }
    
    public int getSlotIndex() {
        return this.slotIndex;
    }
    
    public BlockPos getItem() {
        return this.item;
    }
    
    public Direction2 getMode() {
        return this.mode;
    }
    
    public String getLabel() {
        return this.label;
    }
    
    @Override
    public void accept(final PacketHandler3 handler) {
        // The handler must also be a Visitor, otherwise the cast throws ClassCastException.
        this.accept((Visitor)handler);
    }
    
    // Decodes the obfuscated string constant.
    static {
        // Each character is XORed once with a key chosen by position % 5, and the interned result
        // is stored in s.
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int position = 0;
        boolean checkDone = length != 1;
        String decoded;
        while (true) {
            if (!checkDone) {
                int target = position;
                while (true) {
                    final char c = chars[target];
                    int key;
                    switch (position % 5) {
                        case 0: {
                            key = 14;
                            break;
                        }
                        case 1: {
                            key = 65;
                            break;
                        }
                        case 2: {
                            key = 81;
                            break;
                        }
                        case 3: {
                            key = 5;
                            break;
                        }
                        default: {
                            key = 83;
                            break;
                        }
                    }
                    chars[target] = (char)(c ^ key);
                    ++position;
                    if (length != 0) {
                        break;
                    }
                    target = length;
                }
                checkDone = true;
                continue;
            }
            if (length <= position) {
                decoded = new String(chars).intern();
                break;
            }
            checkDone = false;
        }
        s = decoded;
    }
}
