package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the base game's resource pack interface: files under assets/<domain>/<path>. */
public interface PackSource {
    String getName();

    boolean contains(ResourceLocation location);

    InputStream openStream(ResourceLocation location) throws IOException;

    default boolean hasResource(ResourceLocation location) { return contains(location); }

    /** The resource domains the pack has files for. */
    default java.util.Set<String> getDomains() { return java.util.Collections.<String>emptySet(); }
}
