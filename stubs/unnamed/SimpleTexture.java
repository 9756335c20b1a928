package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;

/** Stand-in for the base game's texture read from one image file of the resource packs. */
public class SimpleTexture extends AbstractTexture {
    protected final ResourceLocation location;

    public SimpleTexture(ResourceLocation location) { this.location = location; }

    public void load(ResourceManager manager) throws IOException {
        deleteTexture();
        BufferedImage image = Encoder.readImage(manager.getResource(location).getInputStream());
        // Blur and clamp are always off here, while the base game reads both from the image's
        // texture metadata.
        Encoder.uploadImageFiltered(getTextureId(), image, false, false);
    }
}
