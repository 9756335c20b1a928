package unnamed;

/** Stand-in for the render add-ons' texture and pack helpers. */
public class PackUtils {
    /** The atlas sprites with their own animation switch (water, lava, fire, portal); none are set in this stand-in. */
    public static Resource SPECIAL_1, SPECIAL_2, SPECIAL_3, SPECIAL_4, SPECIAL_5, SPECIAL_6, SPECIAL_7;

    /** The path without its file extension. */
    public static String stripExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
    }

    /** A path relative to the folder of another ("./x" and "~/x" forms as the add-ons write them). */
    public static String resolvePath(String path, String base) {
        if (path.startsWith("./")) {
            int slash = base.lastIndexOf('/');
            return (slash < 0 ? "" : base.substring(0, slash + 1)) + path.substring(2);
        }
        return path;
    }

    /** The game's texture object of a location, loading it if a pack has the file; null otherwise. */
    public static PackMeta readMeta(ResourceLocation location) {
        ResourceManager2 textures = Game.getInstance().textureManager;
        PackMeta texture = textures.getPackMeta(location);
        if (texture == null && GameUtils.resourceExists(location) && textures.preload(location)) {
            texture = textures.getPackMeta(location);
        }
        return texture;
    }

    /** Reload hook of the add-ons: texture animations and custom skies are read again from the packs. */
    public static void load(ResourceManager manager) {
        ResourcePacks.reloadPacks();
        SkyConfigLoader.reload();
    }

    /** The smallest power of two not below n. */
    public static int roundToPowerOfTwo(int n) {
        int p = 1;
        while (p < n) p <<= 1;
        return p;
    }
}
