/*
 * Routes string drawing, width measurement, trimming and wrap sizing to a unicode font when the
 * client renderer's unicodeFont flag is enabled, and to the inherited implementation otherwise.
 * The constructor registers the inherited glyph cache with the UnicodeFont singleton under a fixed
 * key. renderString sets the shared colour and pen-position fields before either path draws, and
 * returns the pen's final x position.
 */
package unnamed;

public final class FontRendererWrapper extends FontRenderer
{
    private static final String registryKey = "";

    public FontRendererWrapper(GameSettings gameSettings, ResourceLocation location, ResourceManager2 resourceManager, boolean unicodeFlag)
    {
        super(gameSettings, location, resourceManager, unicodeFlag);
        UnicodeFont.instance.register(registryKey, this.glyphCache);
    }

    @Override
    protected int renderString(String text, float x, float y, int color, boolean dropShadow)
    {
        if (text == null)
        {
            return 0;
        }
        else
        {
            // 252 << 24 is 0xFC000000, so this tests only the top six alpha bits. Alpha 0 to 3 is
            // forced to 255, which lets a plain 0xRRGGBB colour draw opaque; for example,
            // 0x00FF0000 becomes 0xFFFF0000.
            if ((color & 252 << 24) == 0)
            {
                color |= 255 << 24;
            }

            if (dropShadow)
            {
                // The shadow is offset by the unicode font scale minus one on both axes, so at
                // scale 1.0 it does not move.
                x = (float)(x + (Client.getInstance().renderer.unicodeFont.metrics.scale - 1.0D));
                y = (float)(y + (Client.getInstance().renderer.unicodeFont.metrics.scale - 1.0D));
                // The mask 16579836 (0xFCFCFC) clears the two low bits of each RGB channel, so the
                // right shift by 2 gives quarter brightness without bits spilling into the next
                // channel; alpha is kept. For example, 0xFFFFFFFF becomes 0xFF3F3F3F.
                color = (color & 16579836) >> 2 | color & 255 << 24;
            }

            // Each channel is normalised to the 0..1 range and stored in inherited fields, and the
            // colour is then applied to GL state before drawing.
            this.red = (float)(color >> 16 & 255) / 255.0F;
            this.green = (float)(color >> 8 & 255) / 255.0F;
            this.blue = (float)(color & 255) / 255.0F;
            this.alpha = (float)(color >> 24 & 255) / 255.0F;
            GlStateManager.color(this.red, this.green, this.blue, this.alpha);
            this.posX = x;
            this.posY = y;

            if (Client.getInstance().renderer.unicodeFont.enabled)
            {
                if (UnicodeFont.instance.font != null)
                {
                    // The pen advances by the value the unicode drawString returns.
                    this.posX += Client.getInstance().renderer.unicodeFont.instance.drawString(text, x, y, color, dropShadow);

                    if (Config.mode != 0)
                    {
                        this.renderStringAtPos(text, dropShadow);
                    }
                }
                else
                {
                    this.renderStringAtPos(text, dropShadow);
                }
            }
            else
            {
                this.renderStringAtPos(text, dropShadow);
            }

            // The end x position is truncated to int, whichever path drew the text.
            return (int)this.posX;
        }
    }

    @Override
    public int getStringWidth(String text)
    {
        return Client.getInstance().renderer.unicodeFont.enabled ? Client.getInstance().renderer.unicodeFont.instance.getWidth(text) : super.getStringWidth(text);
    }

    @Override
    public String trimStringToWidth(String text, int width, boolean reverse)
    {
        return Client.getInstance().renderer.unicodeFont.enabled ? Client.getInstance().renderer.unicodeFont.instance.font.trimToWidth(text, width, reverse) : super.trimStringToWidth(text, width, reverse);
    }

    @Override
    protected int sizeStringToWidth(String str, int wrapWidth)
    {
        return Client.getInstance().renderer.unicodeFont.enabled ? Client.getInstance().renderer.unicodeFont.instance.font.sizeToWidth(str, wrapWidth) : super.sizeStringToWidth(str, wrapWidth);
    }
}
