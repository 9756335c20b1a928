package unnamed;

import java.io.File;
import java.io.IOException;

/** Stand-in for the base game's player save handler: each player's NBT in a file named by the player's id. */
public class PlayerDataHandler {
    private final File dir;

    /** The ids of the players with a save file. */
    public String[] getAvailablePlayerNames() {
        java.util.List<String> names = new java.util.ArrayList<String>();
        String[] files = this.dir.list();
        if (files != null) for (String f : files) if (f.endsWith(".dat")) names.add(f.substring(0, f.length() - 4));
        return names.toArray(new String[0]);
    }

    public PlayerDataHandler(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public void writePlayerData(PlayerEntity player) {
        CompoundTag tag = new CompoundTag();
        player.writeToNBT(tag);
        try {
            // Unlike the base game, which writes a .tmp file first and only logs failures, this
            // writes in place, and both writing and reading throw.
            CompoundIo.saveToFile(tag, new File(this.dir, player.getUniqueID() + ".dat"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the player's saved data into it and returns it (null: nothing saved). */
    public CompoundTag readPlayerData(PlayerEntity player) {
        File file = new File(this.dir, player.getUniqueID() + ".dat");
        if (!file.isFile()) return null;
        try {
            CompoundTag tag = CompoundIo.loadFromFile(file);
            player.readFromNBT(tag);
            return tag;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
