package unnamed;

/** Stand-in for the base game's queued-writer interface: writes its next pending item, false when none is left. */
public interface ChunkSaver {
    boolean saveNext();
}
