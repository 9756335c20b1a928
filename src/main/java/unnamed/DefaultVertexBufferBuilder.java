package unnamed;

import org.lwjgl.opengl.GL11;

/** A draw buffer that draws its vertices as lines of its width, in white at its alpha, without textures. */
public class DefaultVertexBufferBuilder extends VertexBufferBuilder {

    public final VertexFormat format;
    private final float alpha;
    private final float lineWidth;

    public DefaultVertexBufferBuilder(VertexFormat format, float alpha, float lineWidth) {
        this.format = format;
        this.alpha = alpha;
        this.lineWidth = lineWidth;
    }

    @Override
    public void draw() {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glLineWidth(lineWidth);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
        super.draw();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
}
