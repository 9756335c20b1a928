package unnamed;

import java.io.IOException;

/** Stand-in for the base game's tab-completion request packet: the typed text and the looked-at block (or none). */
public class TabCompleteRequest implements Packet2<PacketHandler3> {
    private String text;
    private BlockPos target;

    public TabCompleteRequest() {
    }

    public TabCompleteRequest(String text, BlockPos target) {
        this.text = text;
        this.target = target;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.text = stream.readString(32767);
        this.target = stream.readBoolean() ? BlockPos.fromLong(stream.readLong()) : null;
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeString(this.text.length() > 32767 ? this.text.substring(0, 32767) : this.text);
        stream.writeBoolean(this.target != null);
        if (this.target != null) {
            stream.writeLong(this.target.toLong());
        }
    }

    /** Handled by the server, which is not part of this client. */
    @Override
    public void accept(PacketHandler3 handler) {
    }

    public String getText() {
        return this.text;
    }
}
