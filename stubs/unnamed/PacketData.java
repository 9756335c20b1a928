package unnamed;

import java.io.IOException;

/** Stand-in for the base game's world border packet: the action and the border's size, centre and warnings then. */
public class PacketData implements Packet2 {
    public final EventType action;
    public final double size, targetSize, centerX, centerZ;
    public final int warningTime, warningDistance;

    public PacketData(Navigator border, EventType action) {
        this.action = action;
        this.size = border.getSize();
        this.targetSize = border.getTargetSize();
        this.centerX = border.getCenterX();
        this.centerZ = border.getCenterZ();
        this.warningTime = border.getWarningTime();
        this.warningDistance = border.getWarningDistance();
    }

    /**
     * These three bodies are empty in this stub: nothing is read, written or handled, unlike the
     * base game's packet.
     */
    @Override
    public void read(DataStream s) throws IOException {}

    @Override
    public void write(DataStream s) throws IOException {}

    @Override
    public void accept(PacketHandler3 handler) {}
}
