/*
 * Serialises a map update: id, scale, icons, then a colour rectangle only when its width is
 * non-zero.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// Stand-in for the base game's map packet: map number, scale, icons, and a changed rectangle of colours.
public class ChunkColumnData implements Packet2<PacketHandler3> {
    public int mapId;
    public byte scale;
    public List icons = new ArrayList();
    public int minX;
    public int minY;
    public int width;
    public int height;
    public byte[] colors = new byte[0];

    public ChunkColumnData() {
    }

    public ChunkColumnData(int mapId, byte scale, Collection icons, byte[] mapColors, int minX, int minY, int width, int height) {
        this.mapId = mapId;
        this.scale = scale;
        this.icons.addAll(icons);
        this.minX = minX;
        this.minY = minY;
        this.width = width;
        this.height = height;
        this.colors = new byte[width * height];
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                this.colors[x + y * width] = mapColors[minX + x + (minY + y) * 128];
            }
        }
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.mapId = stream.readVarInt();
        this.scale = stream.readByte();
        int count = stream.readVarInt();
        this.icons = new ArrayList();
        for (int i = 0; i < count; ++i) {
            // Reads four bytes per icon, where the base game's map packet packs the first and
            // fourth values into one byte.
            this.icons.add(new ByteQuad(stream.readByte(), stream.readByte(), stream.readByte(), stream.readByte()));
        }
        this.width = stream.readByte() & 255;
        if (this.width > 0) {
            this.height = stream.readByte() & 255;
            this.minX = stream.readByte() & 255;
            this.minY = stream.readByte() & 255;
            this.colors = new byte[this.width * this.height];
            for (int i = 0; i < this.colors.length; ++i) {
                this.colors[i] = stream.readByte();
            }
        }
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeVarInt(this.mapId);
        stream.writeByte(this.scale);
        stream.writeVarInt(this.icons.size());
        for (Object o : this.icons) {
            ByteQuad icon = (ByteQuad) o;
            stream.writeByte(icon.getFirst());
            stream.writeByte(icon.getSecond());
            stream.writeByte(icon.getThird());
            stream.writeByte(icon.getFourth());
        }
        stream.writeByte(this.width);
        if (this.width > 0) {
            stream.writeByte(this.height);
            stream.writeByte(this.minX);
            stream.writeByte(this.minY);
            // The colours go out without a length prefix, unlike the base game's length-prefixed
            // byte array.
            for (byte b : this.colors) {
                stream.writeByte(b);
            }
        }
    }

    /** The client applies it to its map renderer, which is not part of this build yet. */
    @Override
    public void accept(PacketHandler3 handler) {
    }
}
