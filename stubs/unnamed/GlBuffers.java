package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** Stand-in for the base game's texture helper reading an image (a server's icon). */
public class GlBuffers {
    public static BufferedImage read(InputStream in) throws IOException {
        try {
            return ImageIO.read(in);
        } finally {
            in.close();
        }
    }
}
