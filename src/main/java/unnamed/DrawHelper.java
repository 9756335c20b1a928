package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * The mod's 2-D draw helper. A shape is put in the shared {@link #buffer} in a GL mode and drawn; the buffer keeps it,
 * so {@code buffer.setMode(2).draw()} draws the same corners again as an outline.
 */
public class DrawHelper {

    public static final VertexBufferBuilder buffer = new VertexBufferBuilder();
    /** The alpha that {@link #setColor(int)} multiplies in. */
    public float alpha = 1.0F;

    /** Sets the GL colour from an ARGB int. */
    public void setColor(int argb) {
        setColorAlpha(argb, alpha);
    }

    public void setColorAlpha(int argb, float alpha) {
        GL11.glColor4f((argb >> 16 & 255) / 255.0F, (argb >> 8 & 255) / 255.0F, (argb & 255) / 255.0F, (argb >>> 24) / 255.0F * alpha);
    }

    /** Puts the rectangle's corners in the buffer in the mode and draws them. */
    public void drawRect(int mode, float x1, float y1, float x2, float y2) {
        buffer.setMode(mode).vertex(x1, y1, 0).vertex(x1, y2, 0).vertex(x2, y2, 0).vertex(x2, y1, 0).draw();
    }

    /** A rectangle shaded from the top colour to the bottom colour; the buffer keeps its corners. */
    public void drawGradientRect(int mode, float x1, float y1, float x2, float y2, int top, int bottom) {
        buffer.setMode(mode).vertex(x1, y1, 0).vertex(x1, y2, 0).vertex(x2, y2, 0).vertex(x2, y1, 0);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glBegin(mode);
        setColorAlpha(top, alpha);
        GL11.glVertex2f(x1, y1);
        setColorAlpha(bottom, alpha);
        GL11.glVertex2f(x1, y2);
        GL11.glVertex2f(x2, y2);
        setColorAlpha(top, alpha);
        GL11.glVertex2f(x2, y1);
        GL11.glEnd();
        GL11.glShadeModel(GL11.GL_FLAT);
    }

    /** Readies plain shapes: blending on, no texture. */
    public void begin() {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }

    /** Back to the game's usual state: texture on, blending off. */
    public void end() {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * A textured rectangle: the texture part (u, v, w, h of a 256-texel page) drawn at x, y at its own size. It is
     * drawn at once and leaves the buffer empty.
     */
    public void drawTexturedRect(int mode, float x, float y, float u, float v, float width, float height) {
        buffer.setMode(mode).clear();
        GL11.glBegin(mode);
        GL11.glTexCoord2f(u / 256.0F, v / 256.0F);
        GL11.glVertex2f(x, y);
        GL11.glTexCoord2f(u / 256.0F, (v + height) / 256.0F);
        GL11.glVertex2f(x, y + height);
        GL11.glTexCoord2f((u + width) / 256.0F, (v + height) / 256.0F);
        GL11.glVertex2f(x + width, y + height);
        GL11.glTexCoord2f((u + width) / 256.0F, v / 256.0F);
        GL11.glVertex2f(x + width, y);
        GL11.glEnd();
    }

    public void enableClientState(int state) {
        GL11.glEnableClientState(state);
    }

    public void disableClientState(int state) {
        GL11.glDisableClientState(state);
    }

    /** Whether the point lies in the box x0, y0, width, height. */
    public boolean isInside(int x, int y, int x0, int y0, int width, int height) {
        return x >= x0 && y >= y0 && x < x0 + width && y < y0 + height;
    }

    /** How visible an entity is drawn: fading in over its first 20 ticks in the world. */
    public float getAlpha(Entity3 entity) {
        return Math.min(1.0F, entity.ticksExisted / 20.0F);
    }
}
