/*
 * Builds a texture by copying a base image and painting tinted overlay layers onto it, then
 * uploads the result under this texture's id. The constructor stores a base location and two
 * parallel lists, overlay paths and tint sources, which load pairs by index. load deletes the old
 * texture first, reads every image through the resource manager, and reads Config.stopFlag once at
 * the start. A nonzero flag stops the work before any overlay is drawn, and if there is at least
 * one overlay path nothing is uploaded.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OverlayTextureWriter extends AbstractTexture {
    private static final Logger LOGGER = LogManager.getLogger();
    private final ResourceLocation baseLocation;
    /**
     * Overlay resource paths held as strings. Entry i is paired with tints entry i, and a null
     * entry skips that layer.
     */
    private final List overlayLocations;
    /**
     * Elements are cast to Enchantments in load, and each supplies the colour table for the
     * overlay at the same index.
     */
    private final List tints;
    private static final String defaultLabel;
    private static final String errorMessage;

    public OverlayTextureWriter(ResourceLocation baseLocation, List overlayLocations, List tints) {
        this.baseLocation = baseLocation;
        this.overlayLocations = overlayLocations;
        this.tints = tints;
    }

    @Override
    public void load(ResourceManager resourceManager) throws IOException {
        int flag = Config.stopFlag;
        // The old texture is dropped before anything is read, so an IOException below leaves this
        // object with no uploaded image.
        this.deleteTexture();
        BufferedImage composed;
        try {
            BufferedImage base = Encoder.readImage(resourceManager.getResource(this.baseLocation).getInputStream());
            int type = base.getType();
            // TYPE_CUSTOM (0) cannot be passed to the BufferedImage constructor, so such bases are
            // copied into TYPE_4BYTE_ABGR (6) instead.
            if (type == 0) {
                type = 6;
            }

            composed = new BufferedImage(base.getWidth(), base.getHeight(), type);
            composed.getGraphics().drawImage(base, 0, 0, (ImageObserver)null);
            int index = 0;

            while(index < this.overlayLocations.size()) {
                if (flag != 0) {
                    return;
                }

                // Pairs are processed only up to the shorter list. With 3 paths and 2 tints, only
                // indices 0 and 1 are drawn.
                if (index >= this.tints.size()) {
                    break;
                }

                String overlayPath = (String)this.overlayLocations.get(index);
                ColorTable colorTable = ((Enchantments)this.tints.get(index)).getColorTable();
                if (overlayPath != null) {
                    BufferedImage overlay = Encoder.readImage(resourceManager.getResource(new ResourceLocation(overlayPath)).getInputStream());

                    // An overlay whose size differs from the base, or which is not
                    // TYPE_4BYTE_ABGR, is skipped without any log entry.
                    if (overlay.getWidth() == composed.getWidth() && overlay.getHeight() == composed.getHeight() && overlay.getType() == 6) {
                        for(int y = 0; y < overlay.getHeight(); ++y) {
                            if (flag != 0) {
                                break;
                            }

                            for(int x = 0; x < overlay.getWidth(); ++x) {
                                int rgb = overlay.getRGB(x, y);
                                // Masking with 0xFF000000 keeps only the alpha byte. Fully
                                // transparent overlay pixels stay unchanged and add nothing when
                                // drawn.
                                int alpha = rgb & -16777216;
                                if (flag != 0) {
                                    break;
                                }

                                if (alpha != 0) {
                                    // The overlay's red channel becomes the alpha mask; the colour is the tinted base pixel.
                                    int alphaBits = (rgb & 16711680) << 8 & -16777216;
                                    // The tint is applied to the original base pixel, not to
                                    // composed, so earlier layers never feed into later ones.
                                    int blended = MathHelper.blend(base.getRGB(x, y), colorTable.colorValue);
                                    // The 0x00FFFFFF mask keeps only the colour bytes of blended,
                                    // so its alpha cannot override the mask built above.
                                    int argb = alphaBits | blended & 16777215;
                                    overlay.setRGB(x, y, argb);
                                }

                                if (flag != 0) {
                                    break;
                                }
                            }

                            if (flag != 0) {
                                break;
                            }
                        }

                        // The overlay is edited in place and then drawn over composed, where the
                        // Graphics default source-over compositing uses the new alpha values.
                        composed.getGraphics().drawImage(overlay, 0, 0, (ImageObserver)null);
                    }
                }

                ++index;
                if (flag != 0) {
                    break;
                }
            }
        } catch (IOException e) {
            // Any read failure aborts the whole texture, and nothing is uploaded.
            LOGGER.error(errorMessage, e);
            return;
        }

        Encoder.uploadImage(this.getTextureId(), composed);
    }

    static {
        // Both strings are set once, at class initialisation, through unmask.
        errorMessage = unmask("");
        defaultLabel = unmask("");
    }

    // Stored strings are XOR-masked with a repeating five-value key.
    private static String unmask(String masked) {
        // XOR with the same key undoes itself, so this one routine both masks and unmasks.
        // Position i uses key i % 5, so index 7 uses the case 2 value, 119.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 85;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }
}
