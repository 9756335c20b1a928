package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/** Stand-in for the base game's resource manager interface. */
public interface ResourceManager {
    Set getDomains();

    TextureData getResource(ResourceLocation location) throws IOException;

    List getResources(ResourceLocation location) throws IOException;
}
