package unnamed;

import java.io.IOException;

/** Stand-in for the base game's resource-pack offer packet: where the server's pack is and its hash. */
public class ResourcePackOffer implements Packet2<PacketSender> {
    private String url;
    private String hash;

    public ResourcePackOffer() {
    }

    public ResourcePackOffer(String url, String hash) {
        this.url = url;
        this.hash = hash;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.url = stream.readString(32767);
        this.hash = stream.readString(40);
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeString(this.url);
        stream.writeString(this.hash);
    }

    @Override
    public void accept(PacketSender handler) {
        handler.handleResourcePack(this);
    }

    public String getUrl() { return this.url; }

    public String getHash() { return this.hash; }
}
