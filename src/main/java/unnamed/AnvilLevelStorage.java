/*
 * Lists the world folders under the save directory and converts worlds at version 19132 into the
 * 19133 region layout. listSaves and the isLocked/isConverted checks read each world's level info
 * through loadSave. canLoadWithType gathers the region files of the main world and two dimension
 * subfolders, rewrites every chunk through ChunkConverter into new region files while reporting
 * percentages to the GameType object, then stamps the new version, renames a level data file and
 * saves the info through a RegionChunkStorage. Every folder name, file suffix, compound key and
 * log text comes from MESSAGES, which the static initializer fills when the class loads.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AnvilLevelStorage extends SaveStorage {
    private static final Logger LOGGER;
    /**
     * Set by the first pass of the static initializer, before any MESSAGES entry is stored.
     */
    private static final String FORMAT_ID;
    /**
     * Fourteen strings indexed by position: 11 is the region subfolder, 9 and 10 the two dimension
     * folders, 3 the level data file renamed to 1, 7 the old region suffix and 4 the new one, 5
     * the chunk compound key, 2 and 6 warning texts.
     */
    private static final String[] MESSAGES;
    
    public AnvilLevelStorage(File lv) {
        super(lv);
    }
    
    @Override
    public String getFolderName() {
        // Index 13 is the last entry the initializer stores.
        return AnvilLevelStorage.MESSAGES[13];
    }
    
    @Override
    public List listSaves() throws SaveException {
        final int controlFlag = Config.controlFlag;
        if (this.saveDir == null || !this.saveDir.exists() || !this.saveDir.isDirectory()) {
            throw new SaveException(AnvilLevelStorage.MESSAGES[0]);
        }
        final List saves = Lists.newArrayList();
        final File[] files = this.saveDir.listFiles();
        for (final File file : files) {
            if (file.isDirectory()) {
                final String folderName = file.getName();
                final LevelInfo info = this.loadSave(folderName);
                if (info != null && (info.getVersion() == 19132 || info.getVersion() == 19133)) {
                    final boolean needsConversion = info.getVersion() != this.getCurrentVersion();
                    String displayName = info.getLevelName();
                    if (StringUtils.isEmpty(displayName)) {
                        displayName = folderName;
                    }
                    saves.add(new FileEntry(folderName, displayName, info.getLastPlayed(), 0L, info.getGameMode(), needsConversion, info.isHardcore(), info.isCheatsEnabled()));
                }
            }
            if (controlFlag != 0) {
                break;
            }
        }
        return saves;
    }
    
    /**
     * listSaves and isConverted compare against this value; canLoadWithType sets the same number
     * after converting.
     */
    protected int getCurrentVersion() {
        return 19133;
    }
    
    @Override
    public void flush() {
        // Delegates entirely to RegionFiles.clear().
        RegionFiles.clear();
    }
    
    @Override
    public PlayerDataFile getPlayerDataFile(final String name, final boolean flag) {
        // Builds a new RegionChunkStorage rooted at saveDir on each call; canLoadWithType uses one
        // with flag false to save the converted level info.
        return new RegionChunkStorage(this.saveDir, name, flag);
    }
    
    @Override
    public boolean isLocked(final String name) {
        // True only for loaded info at exactly 19132; a world whose info does not load gives
        // false.
        final LevelInfo info = this.loadSave(name);
        return info != null && info.getVersion() == 19132;
    }
    
    @Override
    public boolean isConverted(final String name) {
        // True for any loaded version other than 19133, so a 19132 world counts; unloadable info
        // gives false.
        final LevelInfo info = this.loadSave(name);
        return info != null && info.getVersion() != this.getCurrentVersion();
    }
    
    @Override
    public boolean canLoadWithType(final String name, final GameType progress) {
        progress.setProgress(0);
        final List mainRegions = Lists.newArrayList();
        final List firstExtraRegions = Lists.newArrayList();
        final List secondExtraRegions = Lists.newArrayList();
        final File worldDir = new File(this.saveDir, name);
        final File firstDimensionDir = new File(worldDir, AnvilLevelStorage.MESSAGES[10]);
        final File secondDimensionDir = new File(worldDir, AnvilLevelStorage.MESSAGES[9]);
        AnvilLevelStorage.LOGGER.info(AnvilLevelStorage.MESSAGES[12]);
        // The main world's region folder is scanned without an existence check; collectRegionFiles
        // adds nothing when it is absent.
        this.collectRegionFiles(worldDir, mainRegions);
        if (firstDimensionDir.exists()) {
            this.collectRegionFiles(firstDimensionDir, firstExtraRegions);
        }
        if (secondDimensionDir.exists()) {
            this.collectRegionFiles(secondDimensionDir, secondExtraRegions);
        }
        final int total = mainRegions.size() + firstExtraRegions.size() + secondExtraRegions.size();
        AnvilLevelStorage.LOGGER.info(AnvilLevelStorage.MESSAGES[8] + total);
        final LevelInfo info = this.loadSave(name);
        ChunkSource source = null;
        // Flat worlds convert against a single-biome UniformLayer with 0.5f; every other type uses
        // a ChunkSource built from the seed, dimension type and generator options.
        if (info.getDimensionType() == DimensionType.FLAT) {
            source = new UniformLayer(Biome.DEFAULT_FLAT, 0.5f);
        }
        else {
            source = new ChunkSource(info.getSeed(), info.getDimensionType(), info.getGeneratorOptions());
        }
        this.convertRegionFiles(new File(worldDir, AnvilLevelStorage.MESSAGES[11]), mainRegions, source, 0, total, progress);
        // Each dimension set always gets its own fixed-biome UniformLayer with 0.0f, whatever the
        // world type.
        this.convertRegionFiles(new File(firstDimensionDir, AnvilLevelStorage.MESSAGES[11]), firstExtraRegions, new UniformLayer(Biome.SECOND_DIMENSION, 0.0f), mainRegions.size(), total, progress);
        this.convertRegionFiles(new File(secondDimensionDir, AnvilLevelStorage.MESSAGES[11]), secondExtraRegions, new UniformLayer(Biome.THIRD_DIMENSION, 0.0f), mainRegions.size() + firstExtraRegions.size(), total, progress);
        // The version changes only after all three sets have been rewritten, and LEGACY_DEFAULT is
        // mapped to DEFAULT.
        info.setVersion(19133);
        if (info.getDimensionType() == DimensionType.LEGACY_DEFAULT) {
            info.setDimensionType(DimensionType.DEFAULT);
        }
        // The old level data file is renamed before the updated info is saved.
        this.renameLevelDat(name);
        this.getPlayerDataFile(name, false).saveLevelInfo(info);
        return true;
    }
    
    /**
     * Renames MESSAGES[3] to MESSAGES[1] inside the world folder. A missing folder or source file
     * logs MESSAGES[2] and returns, and a failed rename only logs it, so this method never throws.
     */
    private void renameLevelDat(final String name) {
        final int controlFlag = Config.controlFlag;
        final File worldDir = new File(this.saveDir, name);
        if (!worldDir.exists()) {
            AnvilLevelStorage.LOGGER.warn(AnvilLevelStorage.MESSAGES[2]);
            if (controlFlag == 0) {
                return;
            }
        }
        final File source = new File(worldDir, AnvilLevelStorage.MESSAGES[3]);
        if (!source.exists()) {
            AnvilLevelStorage.LOGGER.warn(AnvilLevelStorage.MESSAGES[2]);
            if (controlFlag == 0) {
                return;
            }
        }
        final File target = new File(worldDir, AnvilLevelStorage.MESSAGES[1]);
        if (!source.renameTo(target)) {
            AnvilLevelStorage.LOGGER.warn(AnvilLevelStorage.MESSAGES[2]);
        }
    }
    
    /**
     * filesDone arrives as the offset of files converted in earlier sets. After each file the
     * percentage is round(100 * done / total); finishing the 13th of 15 gives 86.67, reported as
     * 87. filesTotal includes this set's size, so it is nonzero whenever the loop body runs.
     */
    private void convertRegionFiles(final File targetDir, final Iterable files, final ChunkSource source, int filesDone, final int filesTotal, final GameType progress) {
        final int controlFlag = Config.controlFlag;
        for (final File file : (Iterable<File>) files) {
            this.convertRegionFile(targetDir, file, source, filesDone, filesTotal, progress);
            ++filesDone;
            final int percent = (int)Math.round(100.0 * filesDone / filesTotal);
            progress.setProgress(percent);
            if (controlFlag != 0) {
                break;
            }
        }
    }
    
    private void convertRegionFile(final File targetDir, final File sourceFile, final ChunkSource source, final int filesDone, final int filesTotal, final GameType progress) {
        final int controlFlag = Config.controlFlag;
        try {
            final String fileName = sourceFile.getName();
            final RegionFile input = new RegionFile(sourceFile);
            // The output name is the source name with as many trailing characters removed as
            // MESSAGES[7] has, then MESSAGES[4] appended, inside targetDir.
            final RegionFile output = new RegionFile(new File(targetDir, fileName.substring(0, fileName.length() - AnvilLevelStorage.MESSAGES[7].length()) + AnvilLevelStorage.MESSAGES[4]));
            // A region holds a 32 by 32 grid of chunks, 1024 in all, which the progress maths
            // below relies on.
            for (int x = 0; x < 32; ++x) {
                if (controlFlag != 0) {
                    return;
                }
                for (int z = 0; z < 32; ++z) {
                    final boolean hasChunk = input.hasChunk(x, z);
                    // Only chunks not yet present in the output region are converted.
                    if (hasChunk && !output.hasChunk(x, z)) {
                        final DataInputStream in = input.getChunkInputStream(x, z);
                        // A chunk whose stream cannot be opened is logged with MESSAGES[6] and
                        // skipped.
                        if (in == null) {
                            AnvilLevelStorage.LOGGER.warn(AnvilLevelStorage.MESSAGES[6]);
                            if (controlFlag == 0) {
                                continue;
                            }
                        }
                        // The input stream is closed right after the old root is read; only the
                        // compound under MESSAGES[5] is loaded into an OldChunk.
                        final CompoundTag oldRoot = CompoundIo.readCompound(in);
                        in.close();
                        final OldChunk chunk = ChunkConverter.load(oldRoot.getCompound(AnvilLevelStorage.MESSAGES[5]));
                        final CompoundTag newRoot = new CompoundTag();
                        final CompoundTag innerTag = new CompoundTag();
                        // The new root wraps the converted data under the same MESSAGES[5] key as
                        // the old one.
                        newRoot.put(AnvilLevelStorage.MESSAGES[5], innerTag);
                        ChunkConverter.convert(chunk, innerTag, source);
                        final DataOutputStream out = output.getChunkOutputStream(x, z);
                        CompoundIo.writeRoot(newRoot, out);
                        out.close();
                    }
                }
                // Each finished row of 32 chunks counts as 32/1024 of a file. With filesDone 2 of
                // 4, previous is 50, and after row x = 15 current is round(100 * 2560 / 4096) =
                // round(62.5) = 63; progress is set only when the value rises.
                final int previousPercent = (int)Math.round(100.0 * (filesDone * 1024) / (filesTotal * 1024));
                final int currentPercent = (int)Math.round(100.0 * ((x + 1) * 32 + filesDone * 1024) / (filesTotal * 1024));
                if (currentPercent > previousPercent) {
                    progress.setProgress(currentPercent);
                }
                if (controlFlag != 0) {
                    break;
                }
            }
            // Both region files are closed after the whole grid is processed.
            input.close();
            output.close();
        }
        catch (IOException e) {
            // Wrapping lets I/O failures leave through canLoadWithType, whose signature declares
            // no IOException.
            throw new UncheckedIOException(e);
        }
    }
    
    /**
     * Adds the files in dir's region subfolder that RegionFileFilter accepts; listFiles returns
     * null for a missing folder, and then nothing is added.
     */
    private void collectRegionFiles(final File dir, final Collection collection) {
        final File regionDir = new File(dir, AnvilLevelStorage.MESSAGES[11]);
        final File[] files = regionDir.listFiles(new RegionFileFilter(this));
        if (files != null) {
            Collections.addAll(collection, files);
        }
    }
    
    // Decodes the obfuscated string constants.
    static {
        // Each outer pass turns the current encoded string into one result and the switch on
        // currentCase decides where it goes. Case 13 runs first and sets formatId, then the
        // default branch stores index 0 and cases 0 to 11 store indices 1 to 12 in turn, and case
        // 12 stores index 13 and ends the loop.
        final String[] array = new String[14];
        String formatId = null;
        int index = 0;
        String encoded = "";
        int nextCase = 13;
    Label_0009:
        while (true) {
            final int currentCase = nextCase;
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int position = 0;
            // The inner loop turns one character per round, so every character is changed exactly
            // once before position reaches length.
            boolean checkDone = length > 1;
            while (true) {
                if (!checkDone && position < length) {
                    int target = position;
                    while (true) {
                        final char c = chars[target];
                        char key;
                        // The key depends only on position % 5, so position 7 uses the same key as
                        // position 2.
                        switch (position % 5) {
                            case 0: {
                                key = '*';
                                break;
                            }
                            case 1: {
                                key = '@';
                                break;
                            }
                            case 2: {
                                key = 'U';
                                break;
                            }
                            case 3: {
                                key = 'G';
                                break;
                            }
                            default: {
                                key = '\u001a';
                                break;
                            }
                        }
                        chars[target] = (char)(c ^ key);
                        ++position;
                        if (length != 0) {
                            break;
                        }
                        target = length;
                    }
                    checkDone = true;
                    continue;
                }
                if (length <= position) {
                    // Interning makes equal results share one String instance.
                    final String intern = new String(chars).intern();
                    switch (currentCase) {
                        default: {
                            array[index] = intern;
                            encoded = "";
                            nextCase = 0;
                            index = 1;
                            continue Label_0009;
                        }
                        case 0: {
                            array[index] = intern;
                            encoded = "";
                            nextCase = 1;
                            index = 2;
                            continue Label_0009;
                        }
                        case 1: {
                            array[index] = intern;
                            encoded = "";
                            nextCase = 2;
                            index = 3;
                            continue Label_0009;
                        }
                        case 2: {
                            array[index] = intern;
                            encoded = "";
                            nextCase = 3;
                            index = 4;
                            continue Label_0009;
                        }
                        case 3: {
                            array[index] = intern;
                            encoded = "";
                            nextCase = 4;
                            index = 5;
                            continue Label_0009;
                        }
                        case 4: {
                            array[index] = intern;
                            encoded = "";
                            nextCase = 5;
                            index = 6;
                            continue Label_0009;
                        }
                        case 5: {
                            array[index] = intern;
                            encoded = "";
                            nextCase = 6;
                            index = 7;
                            continue Label_0009;
                        }
                        case 6: {
                            array[index] = intern;
                            encoded = "";
                            nextCase = 7;
                            index = 8;
                            continue Label_0009;
                        }
                        case 7: {
                            array[index] = intern;
                            encoded = "";
                            nextCase = 8;
                            index = 9;
                            continue Label_0009;
                        }
                        case 8: {
                            array[index] = intern;
                            encoded = "";
                            nextCase = 9;
                            index = 10;
                            continue Label_0009;
                        }
                        case 9: {
                            array[index] = intern;
                            encoded = "";
                            nextCase = 10;
                            index = 11;
                            continue Label_0009;
                        }
                        case 10: {
                            array[index] = intern;
                            encoded = "";
                            nextCase = 11;
                            index = 12;
                            continue Label_0009;
                        }
                        case 11: {
                            array[index] = intern;
                            encoded = "";
                            nextCase = 12;
                            index = 13;
                            continue Label_0009;
                        }
                        case 12: {
                            array[index] = intern;
                            break Label_0009;
                        }
                        case 13: {
                            formatId = intern;
                            encoded = "";
                            nextCase = -1;
                            continue Label_0009;
                        }
                    }
                }
                checkDone = false;
            }
        }
        // The static fields are assigned only after all fourteen entries and formatId are stored,
        // and LOGGER last.
        FORMAT_ID = formatId;
        MESSAGES = array;
        LOGGER = LogManager.getLogger();
    }
}
