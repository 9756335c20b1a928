/*
 * Contract for transforming a BufferedImage, plus a reset hook for implementations.
 */
package unnamed;

import java.awt.image.BufferedImage;

public interface ImageFilter {
    BufferedImage filter(BufferedImage image);

    void reset();
}
