/*
 * Builds one texture atlas from a set of named sprites and keeps its animated sprites updated.
 * Sprites go into a string-keyed registration map through a callback and the registration methods.
 * loadAndStitch clears that map, runs the callback, rebuilds the 16x16 missing sprite and calls
 * stitchSprites. stitchSprites reads each sprite's image and extra level images, lowers the mipmap
 * level count to suit the smallest sprite, and hands the sprites to a Stitcher. It then allocates
 * and uploads the atlas and points any unplaced sprite at the missing sprite. getSprite then
 * serves placed sprites, and tick uploads each animated sprite whose toggle in shouldLoadSprite is
 * on.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TextureMap extends AbstractTexture implements TickableTexture {
    private static final Logger LOGGER;
    /**
     * Both public locations are built from entries of the decoded string table, so they depend on
     * the static block below running decodeStrings first.
     */
    public static final ResourceLocation MISSING_LOCATION;
    public static final ResourceLocation PLACEHOLDER_LOCATION;
    /**
     * Rebuilt on every stitch from the placed sprites that report an animation; updateAnimations
     * walks this list on each tick.
     */
    private final List animatedSprites = Lists.newArrayList();
    /**
     * Registration map keyed by name. loadAndStitch clears it, the callback fills it through
     * getOrCreateSprite or registerSprite, and stitchSprites reads it.
     */
    private final Map sprites = Maps.newHashMap();
    /**
     * Holds only the sprites the stitcher placed, keyed by sprite name; getSprite reads from here,
     * not from the registration map.
     */
    private final Map loadedSprites = Maps.newHashMap();
    private final String basePath;
    private final Callback processor;
    /**
     * Requested mipmap level count; stitchSprites may lower it when a sprite is too small to
     * support that many levels.
     */
    private int mipmapLevels;
    private final Resource missingSprite = new Resource(strings[0]);
    private static final String[] strings;

    static {
        // The table must be decoded before the next lines, because both public locations index
        // into it.
        strings = decodeStrings();
        LOGGER = LogManager.getLogger();
        MISSING_LOCATION = new ResourceLocation(strings[0]);
        PLACEHOLDER_LOCATION = new ResourceLocation(strings[28]);
    }

    /**
     * Without a processor, load does nothing, so callers must invoke loadAndStitch themselves.
     */
    public TextureMap(String basePath) {
        this(basePath, null);
    }

    public TextureMap(String basePath, Callback processor) {
        this.basePath = basePath;
        this.processor = processor;
    }

    /**
     * Rebuilds the fallback sprite as a single 16x16 frame whose level array has mipmapLevels + 1
     * slots, with only level 0 filled from Encoder.pattern. It has to run after the level count is
     * set, because the slot count is fixed here.
     */
    private void initMissingSprite() {
        int[] pixels = Encoder.pattern;
        this.missingSprite.setWidth(16);
        this.missingSprite.setHeight(16);
        int[][] frameData = new int[this.mipmapLevels + 1][];
        frameData[0] = pixels;
        this.missingSprite.setFrameData(Lists.newArrayList(new int[][][]{frameData}));
        this.missingSprite.setIndex(0);
    }

    @Override
    public void load(ResourceManager resourceManager) throws IOException {
        // A null processor means there is no callback to register sprites, so nothing is stitched.
        if (this.processor != null) {
            this.loadAndStitch(resourceManager, this.processor);
        }
    }

    public void loadAndStitch(ResourceManager resourceManager, Callback callback) {
        // Clearing first means only what the callback registers now is stitched; earlier
        // registrations are dropped.
        this.sprites.clear();
        callback.handle(this);
        // The missing sprite is rebuilt before stitching because stitchSprites adds it to the
        // stitcher and generates its mipmaps.
        this.initMissingSprite();
        this.deleteTexture();
        TextureRegistry.initRules(this);
        this.stitchSprites(resourceManager);
    }

    public void stitchSprites(ResourceManager resourceManager) {
        // When strictMode is nonzero, each loop in this method and in updateAnimations stops after
        // its first element.
        int strictMode = Config.isStrictMode;
        int maxSize = Game.getMaxTextureSize();
        Stitcher stitcher = new Stitcher(maxSize, maxSize, true, 0, this.mipmapLevels);
        this.loadedSprites.clear();
        this.animatedSprites.clear();
        // minSize tracks the smallest sprite side. minLevelSize starts at 2^mipmapLevels (4 levels
        // gives 16) and shrinks to the largest power of two that divides every read sprite's
        // sides.
        int minSize = Integer.MAX_VALUE;
        int minLevelSize = 1 << this.mipmapLevels;
        int smallestSize;
        Iterator entryIterator = this.sprites.entrySet().iterator();
        while (true) {
            if (!entryIterator.hasNext()) {
                smallestSize = Math.min(minSize, minLevelSize);
                break;
            }
            Resource fullTexture = (Resource) ((Map.Entry) entryIterator.next()).getValue();
            ResourceLocation location = new ResourceLocation(fullTexture.getName());
            ResourceLocation fileLocation = this.makeLocation(location, 0);
            // A true result sends the sprite down the custom path below, and no image files are
            // read for it.
            boolean customLoaded = fullTexture.load(resourceManager, location);
            if (strictMode != 0) {
                // Strict mode ends the scan at the first sprite and sets smallestSize to 1 or 0
                // from that sprite's load result.
                smallestSize = customLoaded ? 1 : 0;
                break;
            }
            if (customLoaded) {
                // sprites with their own loader are only stitched when the fallback load reports false
                if (!fullTexture.loadFallback(resourceManager, location)) {
                    // Custom-loaded sprites count toward minSize but never toward minLevelSize.
                    minSize = Math.min(minSize, Math.min(fullTexture.getWidth(), fullTexture.getHeight()));
                    stitcher.addSprite(fullTexture);
                }
                continue;
            }
            try {
                TextureData textureData = resourceManager.getResource(fileLocation);
                // Slot 0 holds the base image; slots 1 and above are filled only by the frame loop
                // below and may stay null.
                BufferedImage[] images = new BufferedImage[1 + this.mipmapLevels];
                images[0] = Encoder.readImage(textureData.getImage());
                AnimationMetadata animationMetadata = (AnimationMetadata)textureData.getMetadata(strings[26]);
                if (animationMetadata != null) {
                    int width;
                    int height;
                    List frames = animationMetadata.getFrames();
                    // A non-empty frame list requires both base image sides to be powers of two.
                    // The exception is caught below, so the sprite is logged and skipped, and it
                    // later falls back to the missing sprite.
                    if (!frames.isEmpty() && (MathHelper.roundUpToPowerOfTwo(width = images[0].getWidth()) != width || MathHelper.roundUpToPowerOfTwo(height = images[0].getHeight()) != height)) {
                        throw new RuntimeException(strings[27]);
                    }
                    for (Integer frame : (List<Integer>) frames) {
                        int frameIndex = frame;
                        // Indices outside 1..images.length-2, and slots already filled, are
                        // skipped. With 4 levels the array has 5 slots, so indices 1 to 3 are
                        // read; a repeated index is read only once.
                        if (frameIndex <= 0 || frameIndex >= images.length - 1 || images[frameIndex] != null) continue;
                        ResourceLocation frameLocation = this.makeLocation(location, frameIndex);
                        try {
                            images[frameIndex] = Encoder.readImage(resourceManager.getResource(frameLocation).getImage());
                        }
                        catch (IOException iOException) {
                            // A failed frame read is only logged; its slot stays null and the
                            // sprite still uploads.
                            LOGGER.error(strings[21], frameIndex, frameLocation, iOException);
                        }
                    }
                }
                fullTexture.uploadImages(images, (MipmapMetadata)textureData.getMetadata(strings[15]));
            }
            catch (RuntimeException runtimeException) {
                // Any runtime failure while reading or uploading skips this sprite, so it is never
                // added to the stitcher.
                LOGGER.error(strings[18] + fileLocation, runtimeException);
                continue;
            }
            catch (IOException iOException) {
                // Only the exception's class name is logged, not its message.
                LOGGER.error(strings[25] + fileLocation + strings[13] + iOException.getClass().getName());
                continue;
            }
            minSize = Math.min(minSize, Math.min(fullTexture.getWidth(), fullTexture.getHeight()));
            // lowestOneBit gives the largest power of two dividing each side. A 24x16 sprite
            // yields min(8, 16) = 8; with a starting minLevelSize of 16 this warns and drops
            // minLevelSize to 8.
            int levelSize = Math.min(Integer.lowestOneBit(fullTexture.getWidth()), Integer.lowestOneBit(fullTexture.getHeight()));
            if (levelSize < minLevelSize) {
                LOGGER.warn(strings[24], fileLocation, fullTexture.getWidth(), fullTexture.getHeight(), MathHelper.log2(minLevelSize), MathHelper.log2(levelSize));
                minLevelSize = levelSize;
            }
            stitcher.addSprite(fullTexture);
        }
        // Continuing the 24x16 example with 4 requested levels, smallestSize is min(16, 8) = 8. If
        // MathHelper.log2 gives 3, mipmapLevels drops from 4 to 3 below.
        int levels = MathHelper.log2(smallestSize);
        if (levels < 0) {
            levels = 0;
        }
        // The level count is only ever lowered here, never raised.
        if (levels < this.mipmapLevels) {
            LOGGER.info(strings[11], this.basePath, this.mipmapLevels, levels, smallestSize);
            this.mipmapLevels = levels;
        }
        stitch: {
            // Mipmaps are generated for every registered sprite, including those that failed to
            // load, using the final level count.
            for (Object value : this.sprites.values()) {
                Resource fullTexture = (Resource) value;
                try {
                    fullTexture.generateMipmaps(this.mipmapLevels);
                }
                catch (Throwable throwable) {
                    // Any failure becomes a crash report with three sprite-detail providers and
                    // the level count, raised as DataException.
                    CrashReport crashReport = CrashReport.fromThrowable(throwable, strings[8]);
                    Coords crashReportCategory = crashReport.addCategory(strings[19]);
                    crashReportCategory.addDetail(strings[12], new MissingSpriteAction(this, fullTexture));
                    crashReportCategory.addDetail(strings[23], new SpriteAction(this, fullTexture));
                    crashReportCategory.addDetail(strings[17], new SpriteCallback(this, fullTexture));
                    crashReportCategory.addDetail(strings[14], this.mipmapLevels);
                    throw new DataException(crashReport);
                }
                // In strict mode, leaving the block skips the missing sprite and the stitch()
                // call, but execution still continues at the log below.
                if (strictMode != 0) break stitch;
            }
            // The missing sprite is added last, after its mipmaps are built with the final level
            // count, so every stitch contains it.
            this.missingSprite.generateMipmaps(this.mipmapLevels);
            stitcher.addSprite(this.missingSprite);
            stitcher.stitch();
        }
        LOGGER.info(strings[16], stitcher.getWidth(), stitcher.getHeight(), this.basePath);
        // Atlas storage is sized from the stitcher's result and the final level count before any
        // sprite is uploaded.
        Encoder.allocateTextureLevels(this.getTextureId(), this.mipmapLevels, stitcher.getWidth(), stitcher.getHeight());
        // Working copy of the registrations: each placed sprite is removed by name, so the entries
        // left over are the sprites the stitcher did not place.
        HashMap hashMap = Maps.newHashMap(this.sprites);
        Iterator iterator = stitcher.getSprites().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // sprites that were not stitched fall back to the missing sprite
                iterator = hashMap.values().iterator();
                break;
            }
            Resource fullTexture = (Resource)iterator.next();
            String name = fullTexture.getName();
            hashMap.remove(name);
            this.loadedSprites.put(name, fullTexture);
            try {
                // Uploads frame 0 with its levels at the sprite's atlas origin.
                Encoder.uploadMipmaps(fullTexture.getFrameData(0), fullTexture.getWidth(), fullTexture.getHeight(), fullTexture.getOriginX(), fullTexture.getOriginY(), false, false);
            }
            catch (Throwable throwable) {
                // An upload failure is raised as a crash report naming the base path and the
                // sprite.
                CrashReport crashReport = CrashReport.fromThrowable(throwable, strings[10]);
                Coords crashReportCategory = crashReport.addCategory(strings[9]);
                crashReportCategory.addDetail(strings[22], this.basePath);
                crashReportCategory.addDetail(strings[20], fullTexture);
                throw new DataException(crashReport);
            }
            if (strictMode != 0) break;
            // Only placed sprites that report an animation join the per-tick update list.
            if (!fullTexture.hasAnimation()) continue;
            this.animatedSprites.add(fullTexture);
        }
        while (iterator.hasNext()) {
            Resource fullTexture = (Resource)iterator.next();
            fullTexture.fallbackTo(this.missingSprite);
            // In strict mode this returns after the first fallback, so the dump below is skipped.
            if (strictMode != 0) return;
        }
        Encoder.dumpMipmaps(this.basePath.replaceAll("", ""), this.getTextureId(), this.mipmapLevels, stitcher.getWidth(), stitcher.getHeight());
    }

    /**
     * Non-special paths are formatted with the base path, the sprite path and the suffix entry,
     * plus the level when it is nonzero. Special paths append the suffix directly, with a
     * separator entry and the level only when the level is nonzero.
     */
    private ResourceLocation makeLocation(ResourceLocation resourceLocation, int level) {
        if (!this.isSpecialPath(resourceLocation)) {
            if (level != 0) return new ResourceLocation(resourceLocation.getNamespace(), String.format(strings[4], this.basePath, resourceLocation.getPath(), level, strings[3]));
            return new ResourceLocation(resourceLocation.getNamespace(), String.format(strings[5], this.basePath, resourceLocation.getPath(), strings[3]));
        }
        if (level != 0) return new ResourceLocation(resourceLocation.getNamespace(), resourceLocation.getPath() + strings[2] + level + strings[3]);
        return new ResourceLocation(resourceLocation.getNamespace(), resourceLocation.getPath() + strings[3]);
    }

    /**
     * Never returns null: a name that was not placed by the last stitch resolves to the missing
     * sprite.
     */
    public Resource getSprite(String name) {
        Resource fullTexture = (Resource)this.loadedSprites.get(name);
        if (fullTexture == null) {
            fullTexture = this.missingSprite;
        }
        return fullTexture;
    }

    public void updateAnimations() {
        int strictMode = Config.isStrictMode;
        // The atlas is made active once, before any animated sprite uploads into it.
        Encoder.setActiveTexture(this.getTextureId());
        for (Resource fullTexture : (List<Resource>) this.animatedSprites) {
            if (this.shouldLoadSprite(fullTexture)) {
                fullTexture.upload();
            }
            if (strictMode == 0) continue;
            return;
        }
    }

    /**
     * Looks up by the location's string form and creates and registers a sprite on a miss. A new
     * sprite with a negative index gets the map size after insertion, so the third new sprite gets
     * index 3. A null location throws.
     */
    public Resource getOrCreateSprite(ResourceLocation resourceLocation) {
        if (resourceLocation == null) {
            throw new IllegalArgumentException(strings[1]);
        }
        Resource fullTexture = (Resource)this.sprites.get(resourceLocation.toString());
        if (fullTexture == null) {
            fullTexture = Resource.create(resourceLocation);
            this.sprites.put(resourceLocation.toString(), fullTexture);
            if (fullTexture instanceof Resource && fullTexture.getIndex() < 0) {
                fullTexture.setIndex(this.sprites.size());
            }
        }
        return fullTexture;
    }

    @Override
    public void tick() {
        this.updateAnimations();
    }

    public void setMipmapLevels(int levels) {
        this.mipmapLevels = levels;
    }

    public Resource getMissingSprite() {
        return this.missingSprite;
    }

    /**
     * Passing the name through ResourceLocation normalizes it to the same key form
     * getOrCreateSprite uses. Returns null when nothing is registered under that key.
     */
    public Resource getRegisteredSprite(String name) {
        Resource fullTexture;
        ResourceLocation resourceLocation = new ResourceLocation(name);
        fullTexture = (Resource)this.sprites.get(resourceLocation.toString());
        return fullTexture;
    }

    /**
     * A duplicate name is rejected with false and the existing sprite is kept. Otherwise an index
     * is assigned the same way as in getOrCreateSprite.
     */
    public boolean registerSprite(String name, Resource fullTexture) {
        if (this.sprites.containsKey(name)) {
            return false;
        }
        this.sprites.put(name, fullTexture);
        if (fullTexture.getIndex() < 0) {
            fullTexture.setIndex(this.sprites.size());
        }
        return true;
    }

    private boolean isSpecialPath(ResourceLocation resourceLocation) {
        return this.hasSpecialPrefix(resourceLocation.getPath());
    }

    /**
     * The prefix check is case-insensitive against two string table entries.
     */
    private boolean hasSpecialPrefix(String path) {
        String lowerPath = path.toLowerCase();
        if (lowerPath.startsWith(strings[6])) return true;
        if (lowerPath.startsWith(strings[7])) return true;
        return false;
    }

    /**
     * Same lookup as getRegisteredSprite: it can return null and creates nothing.
     */
    public Resource findSprite(String name) {
        Resource fullTexture;
        ResourceLocation resourceLocation = new ResourceLocation(name);
        fullTexture = (Resource)this.sprites.get(resourceLocation.toString());
        return fullTexture;
    }

    /**
     * Matches by identity against the PackUtils sprites, pairing each with a GameUtils toggle. Any
     * other sprite follows the general animation toggle.
     */
    private boolean shouldLoadSprite(Resource fullTexture) {
        if (fullTexture == PackUtils.SPECIAL_1) {
            return GameUtils.isDefaultEnabled();
        }
        if (fullTexture == PackUtils.SPECIAL_2) {
            return GameUtils.isDefaultEnabled();
        }
        if (fullTexture == PackUtils.SPECIAL_3) {
            return GameUtils.isSolidEnabled();
        }
        if (fullTexture == PackUtils.SPECIAL_4) {
            return GameUtils.isSolidEnabled();
        }
        if (fullTexture == PackUtils.SPECIAL_5) {
            return GameUtils.isMipmapEnabled();
        }
        if (fullTexture == PackUtils.SPECIAL_6) {
            return GameUtils.isMipmapEnabled();
        }
        if (fullTexture == PackUtils.SPECIAL_7) {
            return GameUtils.isCutoutEnabled();
        }
        return GameUtils.isAnimationEnabled();
    }

    public int getSpriteCount() {
        return this.sprites.size();
    }

    // XOR-decodes the class's string table with a repeating five-value key
    private static String[] decodeStrings() {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                // The key repeats every five characters, so position 7 uses 7 % 5 = 2, which gives
                // 51.
                switch (position % 5) {
                    case 0: {
                        key = 16;
                        break;
                    }
                    case 1: {
                        key = 108;
                        break;
                    }
                    case 2: {
                        key = 51;
                        break;
                    }
                    case 3: {
                        key = 20;
                        break;
                    }
                    default: {
                        key = 9;
                    }
                }
                chars[position] = (char)(chars[position] ^ key);
            }
            // Decoded strings are interned so that equal table entries share one instance.
            decoded[index] = new String(chars).intern();
        }
        return decoded;
    }
}
