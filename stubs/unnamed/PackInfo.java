package unnamed;

import java.io.File;

/** Stand-in for the base game's entry of the resource-pack folder: a pack folder, its name and its source. */
public class PackInfo {
    private final File folder;
    private final FilePackSource source;

    public PackInfo(File folder) {
        this.folder = folder;
        this.source = new FilePackSource(folder);
    }

    public String getName() {
        return this.folder.getName();
    }

    public String getTitle() {
        return this.getName();
    }

    /** The pack's description (its metadata is not read in this build: none). */
    public String getDescription() {
        return "";
    }

    public FilePackSource getResourcePack() {
        return this.source;
    }

    /** The pack's icon is not uploaded as a texture in this build: nothing is bound. */
    public void bindIcon(ResourceManager2 textureManager) {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PackInfo && ((PackInfo) other).folder.equals(this.folder);
    }

    @Override
    public int hashCode() {
        return this.folder.hashCode();
    }
}
