package unnamed;

import java.io.IOException;

/** Stand-in for the base game's texture object interface (AbstractTexture implements it). */
public interface PackMeta {
    void load(ResourceManager resourceManager) throws IOException;

    int getTextureId();

    void pushFilter(boolean blur, boolean mipmap);

    void popFilter();
}
