/*
 * Keeps save folders as subdirectories of one root directory and reads each folder's level data
 * from compressed tag files. loadSave, renameSave and deleteSave each resolve the name against
 * saveDir first and treat a missing folder as nothing to do. listSaves calls loadSave for five
 * numbered slots, so any save it lists is one loadSave can read. Read and write failures are
 * logged or printed and never thrown to the caller. Locking, conversion and typed loading are
 * answered with fixed values.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SaveStorage implements WorldStorage
{
    private static final Logger log = LogManager.getLogger();

    /** Path to the root of the save directory */
    protected final File saveDir;

    /**
     * Creates the whole directory chain if absent; the result of mkdirs is not checked before the
     * path is kept.
     */
    public SaveStorage(File file)
    {
        if(!file.exists()) file.mkdirs();
        saveDir = file;
    }

    @Override
    public String getFolderName()
    {
        return "";
    }

    @Override
    public LevelInfo loadSave(String s)
    {
        File file = new File(saveDir, s);
        if(!file.exists()) return null;

        // Two candidate files are tried in turn; a failed read is logged and falls through to the
        // next one, and null comes back only when neither yields a LevelInfo.
        File schematic = new File(file, "");
        if(schematic.exists())
        {
            try
            {
                CompoundTag tag = CompoundIo.readCompressed(new FileInputStream(schematic));
                // The level data is nested one compound below the file's root tag.
                tag = tag.getCompound("");
                return new LevelInfo(tag);
            }
            catch (Exception exception)
            {
                log.error("" + schematic, exception);
            }
        }

        schematic = new File(file, "");
        if(schematic.exists())
        {
            try
            {
                CompoundTag tag = CompoundIo.readCompressed(new FileInputStream(schematic));
                tag = tag.getCompound("");
                return new LevelInfo(tag);
            }
            catch (Exception throwable)
            {
                log.error("" + schematic, throwable);
            }
        }

        return null;
    }

    @Override
    public void renameSave(String s, String s1)
    {
        File file = new File(saveDir, s);
        if(!file.exists()) return;

        // A missing data file or a failed read or write leaves the save unchanged; the new name
        // goes into the nested compound and the whole root tag is written back.
        File file1 = new File(file, "");
        if(file1.exists())
        {
            try
            {
                CompoundTag tag = CompoundIo.readCompressed(new FileInputStream(file1));
                tag.getCompound("").setString("", s1);
                CompoundIo.writeCompressed(tag, new FileOutputStream(file1));
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public boolean deleteSave(String s)
    {
        File file = new File(saveDir, s);
        // A folder that is already gone counts as deleted.
        if(!file.exists()) return true;

        log.info("" + s);
        // Up to five attempts to empty the folder, sleeping 500 ms after each failed try except
        // the fifth, so at most four waits (2 s) before giving up.
        for(int i = 1; i <= 5; i++)
        {
            log.info("" + i + "");

            boolean flag = deleteRecursively(file.listFiles());
            if(flag) break;

            log.warn("");

            if(i < 5)
            {
                try
                {
                    Thread.sleep(500L);
                }
                catch (InterruptedException e)
                {
                    // An interrupt is swallowed and the next attempt starts at once.
                    ;
                }
            }
        }

        // The folder itself is removed only here, so the result is false if its contents could not
        // all be deleted.
        return file.delete();
    }

    /**
     * Stops at the first entry it cannot remove and returns false, leaving later entries in place;
     * an empty array returns true.
     */
    protected static boolean deleteRecursively(File[] afile)
    {
        for(File file : afile)
        {
            log.debug("" + file);

            // A directory is emptied first and, on success, falls to the else branch so the
            // directory itself is deleted.
            if(file.isDirectory() && !deleteRecursively(file.listFiles()))
            {
                log.warn("" + file);
                return false; // Couldn't delete the directory.
            }
            else if(!file.delete())
            {
                log.warn("" + file);
                return false; // Couldn't delete itself.
            }
        }

        return true; // All files were deleted.
    }

    @Override
    public PlayerDataFile getPlayerDataFile(String s, boolean flag)
    {
        return new PlayerDataFile(saveDir, s, flag);
    }

    @Override
    public void flush() { }

    @Override
    public List listSaves() throws SaveException
    {
        List list = Lists.newArrayList();

        // Slots are probed by number 1 to 5; a slot whose data cannot be loaded is skipped rather
        // than failing the listing.
        for(int i = 0; i < 5; ++i)
        {
            String s = "" + (i + 1);
            LevelInfo levelinfo = loadSave(s);
            if (levelinfo != null)
            {
                list.add(new FileEntry(s, "", levelinfo.getLastPlayed(), levelinfo.getSizeOnDisk(), levelinfo.getGameType(), false, levelinfo.isHardcore(), levelinfo.areCommandsAllowed()));
            }
        }

        return list;
    }

    @Override
    public boolean isLocked(String s)
    {
        return false;
    }

    @Override
    public boolean isConverted(String s)
    {
        return false;
    }

    @Override
    public boolean canLoadWithType(String s, GameType gametype)
    {
        return false;
    }

    @Override
    public boolean hasSaveDirectory(String s)
    {
        return new File(saveDir, s).isDirectory();
    }

    @Override
    public boolean canCreateSave(String s)
    {
        File file = new File(saveDir, s);

        // An existing folder means the name is taken.
        if(file.exists()) return false;
        try
        {
            // Probe only: the directory is created and removed again, and only a thrown exception
            // turns the answer to false.
            file.mkdir();
            file.delete();
            return true;
        }
        catch (Throwable throwable)
        {
            log.warn("", throwable);
            return false;
        }
    }
}
