package unnamed;

/** Stand-in for the base game's save-list row: one world of a saves folder; newest played first. */
public class FileEntry implements Comparable {
    private final String fileName;
    private final String displayName;
    private final long lastPlayed;
    private final long sizeOnDisk;
    private final InteractionMode gameType;
    private final boolean requiresConversion;
    private final boolean hardcore;
    private final boolean cheats;

    public FileEntry(String fileName, String displayName, long lastPlayed, long sizeOnDisk, InteractionMode gameType, boolean requiresConversion, boolean hardcore, boolean cheats) {
        this.fileName = fileName;
        this.displayName = displayName;
        this.lastPlayed = lastPlayed;
        this.sizeOnDisk = sizeOnDisk;
        this.gameType = gameType;
        this.requiresConversion = requiresConversion;
        this.hardcore = hardcore;
        this.cheats = cheats;
    }

    public String getFileName() { return this.fileName; }
    public String getDisplayName() { return this.displayName; }
    public long getLastPlayed() { return this.lastPlayed; }
    public long getSizeOnDisk() { return this.sizeOnDisk; }
    public InteractionMode getGameType() { return this.gameType; }
    public boolean requiresConversion() { return this.requiresConversion; }
    public boolean isHardcore() { return this.hardcore; }
    public boolean getCheatsEnabled() { return this.cheats; }

    // the names the world-select list reads them by
    public String getPath() { return this.displayName; }
    public String getName() { return this.fileName; }
    public long getModified() { return this.lastPlayed; }
    public boolean isDirectory() { return this.requiresConversion; }
    public InteractionMode getKind() { return this.gameType; }
    public boolean isHidden() { return this.hardcore; }
    public boolean isReadable() { return this.cheats; }

    @Override
    public int compareTo(Object other) {
        FileEntry o = (FileEntry) other;
        return this.lastPlayed < o.lastPlayed ? 1 : (this.lastPlayed > o.lastPlayed ? -1 : this.fileName.compareTo(o.fileName));
    }
}
