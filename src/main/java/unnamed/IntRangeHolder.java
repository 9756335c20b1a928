/*
 * Carries a message linking two entity ids with a kind byte. The sending constructor takes the ids
 * from Entity3 objects, while the empty constructor leaves the fields for read to fill. On the
 * wire the order is primary, secondary, then kind, with read and write matching each other but not
 * the constructor's parameter order. accept passes the message to a Visitor's
 * handleIntRangeHolder.
 */
package unnamed;

import java.io.IOException;

public class IntRangeHolder implements Packet2 {
    private int kind;
    private int primary;
    private int secondary;
    /**
     * Assigned once by the static initializer.
     */
    private static final String s;
    
    public IntRangeHolder() {
    }
    
    public IntRangeHolder(final int kind, final Entity3 primaryEntity, final Entity3 secondaryEntity) {
        this.kind = kind;
        this.primary = primaryEntity.getEntityId();
        // -1 stands for no secondary entity; primaryEntity must be non-null or getEntityId throws.
        this.secondary = ((secondaryEntity != null) ? secondaryEntity.getEntityId() : -1);
    }
    
    @Override
    public void read(final DataStream stream) throws IOException {
        this.primary = stream.readInt();
        this.secondary = stream.readInt();
        // The kind is an unsigned byte from 0 to 255; write keeps only the low 8 bits, so a kind
        // of 300 reads back as 44.
        this.kind = stream.readUnsignedByte();
    }
    
    @Override
    public void write(final DataStream stream) throws IOException {
        stream.writeInt(this.primary);
        stream.writeInt(this.secondary);
        stream.writeByte(this.kind);
    }
    
    public void accept(final Visitor visitor) {
        visitor.handleIntRangeHolder(this);
    }
    
    public int getKind() {
        return this.kind;
    }
    
    public int getPrimary() {
        return this.primary;
    }
    
    public int getSecondary() {
        return this.secondary;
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
                            key = 59;
                            break;
                        }
                        case 1: {
                            key = 40;
                            break;
                        }
                        case 2: {
                            key = 26;
                            break;
                        }
                        case 3: {
                            key = 20;
                            break;
                        }
                        default: {
                            key = 105;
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
