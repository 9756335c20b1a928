package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the base game's per-world save handler: the world folder with its session lock, level file and
 * data folder. The client's world has no folder (no files, nothing to check).
 */
public class PlayerDataFile {
    private final File worldDir;
    private final File dataDir;
    private final long startTime = System.currentTimeMillis();

    public PlayerDataFile() {
        this.worldDir = null;
        this.dataDir = null;
    }

    public PlayerDataFile(File savesDir, String name, boolean createPlayersDir) {
        this.worldDir = new File(savesDir, name);
        this.worldDir.mkdirs();
        this.dataDir = new File(this.worldDir, "data");
        this.dataDir.mkdirs();
        if (createPlayersDir) {
            new File(this.worldDir, "playerdata").mkdirs();
        }
        this.writeSessionLock();
    }

    private void writeSessionLock() {
        try {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(this.worldDir, "session.lock")));
            try {
                out.writeLong(this.startTime);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to check session lock, aborting", e);
        }
    }

    /** Writes what is pending; the files here are written at once, so nothing is left. */
    public void flush() {
    }

    public File getWorldDirectory() {
        return this.worldDir;
    }

    /** Throws when another run has taken the world's session lock since this one opened it. */
    public void checkSessionLock() throws ResourceException {
        if (this.worldDir == null) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(new File(this.worldDir, "session.lock")));
            try {
                if (in.readLong() != this.startTime) {
                    throw new ResourceException("The save is being accessed from another location, aborting");
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ResourceException("Failed to check session lock, aborting");
        }
    }

    /** The file of a named piece of saved data, or null without a folder. */
    public File getFile(String name) {
        return this.dataDir == null ? null : new File(this.dataDir, name + ".dat");
    }

    public LevelInfo loadLevelInfo() {
        File file = this.worldDir == null ? null : new File(this.worldDir, "level.dat");
        // There is no fallback to the level.dat_old backup, unlike the base game.
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            return new LevelInfo(CompoundIo.readCompressed(new FileInputStream(file)).getCompound("Data"));
        } catch (IOException e) {
            return null;
        }
    }

    public LevelInfo getLevelInfo() {
        return this.loadLevelInfo();
    }

    public void close() {
        this.flush();
    }

    public void saveLevelInfo(LevelInfo info) {
        if (this.worldDir == null) {
            return;
        }
        CompoundTag root = new CompoundTag();
        root.put("Data", info.getNbt());
        try {
            // The base game writes level.dat_new first and keeps the previous file as
            // level.dat_old, while this overwrites level.dat in place.
            FileOutputStream out = new FileOutputStream(new File(this.worldDir, "level.dat"));
            CompoundIo.writeCompressed(root, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private PlayerDataHandler playerDataHandler;

    /** The players' save files in the world folder. */
    public PlayerDataHandler getPlayerDataHandler() {
        if (this.playerDataHandler == null && this.worldDir == null) {
            try { // a world without a folder keeps its players in a temporary one
                this.playerDataHandler = new PlayerDataHandler(java.nio.file.Files.createTempDirectory("playerdata").toFile());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        if (this.playerDataHandler == null) this.playerDataHandler = new PlayerDataHandler(new File(this.getWorldDirectory(), "playerdata"));
        return this.playerDataHandler;
    }
}
