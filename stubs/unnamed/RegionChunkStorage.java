package unnamed;

import java.io.File;

/** Stand-in for the base game's save handler of the region format: its chunk loaders read the region folders. */
public class RegionChunkStorage extends PlayerDataFile {
    public RegionChunkStorage(File savesDir, String name, boolean createPlayersDir) {
        super(savesDir, name, createPlayersDir);
    }

    /** The chunk loader of a dimension: the world folder, or its DIM-1 / DIM1 folder. */
    public ChunkLoader getChunkLoader(WorldProvider provider) {
        File dir = this.getWorldDirectory();
        if (provider instanceof NetherProvider) {
            dir = new File(dir, "DIM-1");
        } else if (provider instanceof TileEntityHopper) {
            dir = new File(dir, "DIM1");
        }
        dir.mkdirs();
        return new ChunkStorage(dir);
    }
}
