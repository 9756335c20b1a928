package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the base game's static cache of open region files ("region/r.X.Z.mca" under a world folder). */
public class RegionFiles {
    private static final Map<File, RegionFile> CACHE = new HashMap<File, RegionFile>();

    public static synchronized RegionFile getRegion(File worldDir, int chunkX, int chunkZ) {
        File file = new File(new File(worldDir, "region"), "r." + (chunkX >> 5) + "." + (chunkZ >> 5) + ".mca");
        RegionFile region = CACHE.get(file);
        if (region != null) {
            return region;
        }
        if (CACHE.size() >= 256) {
            clear();
        }
        try {
            region = new RegionFile(file);
        } catch (IOException e) {
            // A file that cannot be opened throws here. In the base game the region file's
            // constructor catches that error itself, so the region is still cached.
            throw new IllegalStateException(e);
        }
        CACHE.put(file, region);
        return region;
    }

    public static synchronized void clear() {
        for (RegionFile region : CACHE.values()) {
            try {
                region.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        CACHE.clear();
    }

    public static DataInputStream getInputStream(File worldDir, int chunkX, int chunkZ) throws IOException {
        return getRegion(worldDir, chunkX, chunkZ).getChunkInputStream(chunkX & 31, chunkZ & 31);
    }

    public static DataOutputStream getOutputStream(File worldDir, int chunkX, int chunkZ) {
        return getRegion(worldDir, chunkX, chunkZ).getChunkOutputStream(chunkX & 31, chunkZ & 31);
    }
}
