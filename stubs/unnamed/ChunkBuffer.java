package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the base game's map data: a map's name, its 128x128 colour indices and its decorations. */
public class ChunkBuffer {
    public final String name;
    public byte[] colors = new byte[16384];
    public Map decorations = new LinkedHashMap();
    public byte scale;

    public ChunkBuffer(String name) { this.name = name; }
}
