package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/** Stand-in for the base game's filter of old-format region files (r.X.Z.mcr) of a world being converted. */
public class RegionFileFilter implements FilenameFilter {
    final AnvilLevelStorage storage;

    public RegionFileFilter(AnvilLevelStorage storage) {
        this.storage = storage;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".mcr");
    }
}
