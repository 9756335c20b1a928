/*
 * Declares the operations on a saves folder; openWorld, clearCache and deleteWorld only forward to
 * getPlayerDataFile, flush and deleteSave.
 */
package unnamed;

import java.util.List;

/** Stand-in for the base game's save-format interface: the worlds of a saves folder. */
public interface WorldStorage {
    String getFolderName();

    LevelInfo loadSave(String name);

    void renameSave(String name, String newName);

    boolean deleteSave(String name);

    PlayerDataFile getPlayerDataFile(String name, boolean createPlayersDir);

    void flush();

    List listSaves() throws SaveException;

    boolean isLocked(String name);

    boolean isConverted(String name);

    boolean canLoadWithType(String name, GameType progress);

    boolean hasSaveDirectory(String name);

    boolean canCreateSave(String name);

    default PlayerDataFile openWorld(String name, boolean createPlayersDir) {
        return this.getPlayerDataFile(name, createPlayersDir);
    }

    default void clearCache() {
        this.flush();
    }

    default boolean deleteWorld(String name) {
        return this.deleteSave(name);
    }
}
