package unnamed;

import java.io.InputStream;

/** Stand-in for the base game's resource interface: one file of a pack, with its metadata sections. */
public interface TextureData {
    ResourceLocation getLocation();

    InputStream getInputStream();

    /** The same stream, under the names some callers use. */
    InputStream getImage();

    InputStream openStream();

    boolean hasMetadata();

    Io getMetadata(String section);

    String getPackName();
}
