package unnamed;

import java.io.IOException;
import java.util.Set;

public class PositionLookPacket implements Packet2
{
    /**
     * X-Position
     */
    private double x;
    /**
     * Y-Position
     */
    private double y;
    /**
     * Z-Position
     */
    private double z;
    /**
     * Rotation around the Y-axis
     */
    private float yaw;
    /**
     * Rotation around the X-axis
     */
    private float pitch;
    /**
     * Set of flags which determine if a value is relative
     */
    private Set flags;

    public PositionLookPacket() {
    }

    public PositionLookPacket(double x, double y, double z, float yaw, float pitch, Set flags) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.flags = flags;
    }

    @Override
    public void read(DataStream buf) throws IOException {
        x = buf.readDouble();
        y = buf.readDouble();
        z = buf.readDouble();
        yaw = buf.readFloat();
        pitch = buf.readFloat();
        flags = RelativeFlag.fromByte(buf.readUnsignedByte());
    }

    @Override
    public void write(DataStream buf) throws IOException {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(yaw);
        buf.writeFloat(pitch);
        buf.writeByte(RelativeFlag.toByte(flags));
    }

    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    /**
     * Gets the X-Position
     *
     * @return X-Position
     */
    public double getX() {
        return x;
    }

    /**
     * Gets the Y-Position
     *
     * @return Y-Position
     */
    public double getY() {
        return y;
    }

    /**
     * Gets the Z-Position
     *
     * @return Z-Position
     */
    public double getZ() {
        return z;
    }

    /**
     * Gets the rotation around the Y-axis
     *
     * @return Yaw
     */
    public float getYaw() {
        return yaw;
    }

    /**
     * Gets the rotation around the X-axis
     *
     * @return Pitch
     */
    public float getPitch() {
        return pitch;
    }

    /**
     * Gets the set of flags which determine if a value is relative
     *
     * @return Relative elements
     */
    public Set getFlags() {
        return flags;
    }

    @Override
    public void accept(PacketHandler3 c) {
        accept((Visitor)c);
    }
    private static final String ENCODED_TEXT;

    // XOR-decodes the stored text with a five-value rotating key
    static {
        char[] chars = "".toCharArray();
        for (int j = 0; j < chars.length; j++) {
            int key;
            switch (j % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[j] = (char) (chars[j] ^ key);
        }
        ENCODED_TEXT = new String(chars).intern();
    }
}
