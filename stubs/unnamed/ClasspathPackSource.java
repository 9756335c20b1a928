package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the base game's default resource pack, read from the class path. */
public class ClasspathPackSource implements PackSource {
    private static String pathOf(ResourceLocation location) {
        return "/assets/" + location.getNamespace() + "/" + location.getPath();
    }

    public String getName() { return "default"; }

    /**
     * Only the class path is checked, while the base game's default pack first looks in its asset
     * index files.
     */
    public boolean contains(ResourceLocation location) { return ClasspathPackSource.class.getResource(pathOf(location)) != null; }

    public InputStream openStream(ResourceLocation location) throws IOException {
        InputStream in = ClasspathPackSource.class.getResourceAsStream(pathOf(location));
        if (in == null) {
            throw new FileNotFoundException(location.toString());
        }
        return in;
    }
}
