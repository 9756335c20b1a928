/*
 * Wraps an OpenGL off-screen render target: a color texture and an optional 24-bit depth
 * renderbuffer attached to one framebuffer object. Callers bind it, draw into it, then draw it to
 * the screen as a textured quad. Most methods first check GlState2.isFramebufferAndMode() and skip
 * their GL work when it is false. The constructor calls resize, which frees any earlier objects,
 * runs setup to create and attach new ones, checks completeness with checkGlError and leaves the
 * default framebuffer bound. A handle value of -1 marks an object as not allocated, and delete
 * relies on this to release each object at most once.
 */
package unnamed;

import static org.lwjgl.opengl.GL11.*;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class Framebuffer
{

    /**
     * Size of the allocated color texture and depth storage; only setup assigns it.
     */
    public int width;
    public int height;

    /**
     * Size of the area in use, read for the viewport and for the texture-coordinate fraction in
     * renderQuadInternal; resize updates only this pair when framebuffers are unavailable.
     */
    public int windowWidth;
    public int windowHeight;

    public boolean useDepth;

    /**
     * GL object names, -1 while not allocated; depthBuffer stays -1 when useDepth is false.
     */
    public int framebuffer;
    public int colorTexture;
    public int depthBuffer;

    /**
     * RGBA used by clearFramebuffer, white with zero alpha until setClearColor changes it.
     */
    public float[] clearColor;
    /**
     * Last filter applied by setFilter; setup starts it at GL_NEAREST.
     */
    public int filter;

    public Framebuffer(int width, int height, boolean useDepth)
    {
        this.useDepth = useDepth;

        // The handles must start at -1 so that resize's framebuffer >= 0 test skips delete on the
        // first call.
        this.framebuffer = -1;
        this.colorTexture = -1;
        this.depthBuffer = -1;

        this.clearColor = new float[4];
        this.clearColor[0] = 1.0F;
        this.clearColor[1] = 1.0F;
        this.clearColor[2] = 1.0F;
        this.clearColor[3] = 0.0F;

        this.resize(width, height);
    }

    public void resize(int width, int height)
    {
        // Without framebuffer support only the window size is recorded, and the texture size and
        // handles stay as they were.
        if (!GlState2.isFramebufferAndMode())
        {
            this.windowWidth = width;
            this.windowHeight = height;
            return;
        }

        GlStateManager.enableDepth();

        // Releases objects from an earlier size before new ones are generated, so resizing does
        // not leave old GL names allocated.
        if (this.framebuffer >= 0)
        {
            this.delete();
        }

        this.setup(width, height);
        // Throws if the attachments do not form a complete framebuffer; the bind to 0 that follows
        // leaves the default framebuffer current.
        this.checkGlError();
        GlState2.bindFramebuffer(GlState2.framebufferTarget, 0);
    }

    public void delete()
    {
        if (!GlState2.isFramebufferAndMode())
            return;

        // Both bindings are cleared before deletion so that no deleted name stays bound in GL
        // state.
        this.unbindTexture();
        this.unbindFramebuffer();

        // Each name is reset to -1 after deletion, so a second delete call skips the release.
        if (this.depthBuffer > -1)
        {
            GlState2.deleteRenderbuffer(this.depthBuffer);
            this.depthBuffer = -1;
        }

        if (this.colorTexture > -1)
        {
            Encoder.deleteTexture(this.colorTexture);
            this.colorTexture = -1;
        }

        if (this.framebuffer > -1)
        {
            GlState2.bindFramebuffer(GlState2.framebufferTarget, 0);
            GlState2.deleteFramebuffer(this.framebuffer);
            this.framebuffer = -1;
        }
    }

    /**
     * Allocates the texture and optional depth storage at the given size and clears them; it does
     * not free earlier objects, which is why resize deletes first.
     */
    public void setup(int width, int height)
    {
        this.windowWidth = width;
        this.windowHeight = height;
        this.width = width;
        this.height = height;

        // Without framebuffer support the binds inside clearFramebuffer are skipped, so the clear
        // goes to whatever target is current.
        if (!GlState2.isFramebufferAndMode())
        {
            this.clearFramebuffer();
            return;
        }

        this.framebuffer = GlState2.genFramebuffer();
        this.colorTexture = Encoder.generateTexture();

        if (this.useDepth)
        {
            this.depthBuffer = GlState2.genRenderbuffer();
        }

        // Must follow generateTexture because setFilter binds colorTexture to set its parameters.
        this.setFilter(GL_NEAREST);

        GlStateManager.bindTexture(this.colorTexture);
        // A null pixel buffer allocates RGBA8 storage without uploading data; the clearFramebuffer
        // call below fills it.
        GL11.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA8, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, (ByteBuffer) null);
        GlState2.bindFramebuffer(GlState2.framebufferTarget, this.framebuffer);
        GlState2.framebufferTexture2D(GlState2.framebufferTarget, GlState2.colorAttachment0, GL_TEXTURE_2D, this.colorTexture, 0);

        // Depth storage gets the same width and height as the color texture and is attached while
        // this framebuffer is bound.
        if (this.useDepth)
        {
            GlState2.bindRenderbuffer(GlState2.renderbufferTarget, this.depthBuffer);
            GlState2.renderbufferStorage(GlState2.renderbufferTarget, GL14.GL_DEPTH_COMPONENT24, width, height);
            GlState2.framebufferRenderbuffer(GlState2.framebufferTarget, GlState2.depthAttachment, GlState2.renderbufferTarget, this.depthBuffer);
        }

        // Ends with the default framebuffer and texture 0 bound.
        this.clearFramebuffer();
        this.unbindTexture();
    }

    /**
     * Applies one filter to both minification and magnification and clamps both wrap axes, so
     * sampling at the quad's edges does not wrap to the opposite side; it then binds texture 0.
     */
    public void setFilter(int filter)
    {
        if (GlState2.isFramebufferAndMode())
        {
            this.filter = filter;

            GlStateManager.bindTexture(this.colorTexture);
            GL11.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, (float) filter);
            GL11.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, (float) filter);
            GL11.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP);
            GL11.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP);
            GlStateManager.bindTexture(0);
        }
    }

    public void checkGlError()
    {
        // Maps each incomplete status to an exception carrying the matching errorMessages entry;
        // an unrecognized status has its numeric code appended to entry 1.
        int status = GlState2.checkFramebufferStatus(GlState2.framebufferTarget);
        if (status == GlState2.framebufferComplete) return;
        if (status == GlState2.framebufferIncompleteAttachment) throw new RuntimeException(errorMessages[2]);
        if (status == GlState2.framebufferMissingAttachment) throw new RuntimeException(errorMessages[0]);
        if (status == GlState2.framebufferIncompleteDrawBuffer) throw new RuntimeException(errorMessages[3]);
        if (status == GlState2.framebufferIncompleteReadBuffer) throw new RuntimeException(errorMessages[4]);
        else throw new RuntimeException(errorMessages[1] + status);
    }

    public void bindTexture()
    {
        if (GlState2.isFramebufferAndMode())
        {
            GlStateManager.bindTexture(this.colorTexture);
        }
    }

    public void unbindTexture()
    {
        if (GlState2.isFramebufferAndMode())
        {
            GlStateManager.bindTexture(0);
        }
    }

    public void bindFramebuffer(boolean adjustViewport)
    {
        if (!GlState2.isFramebufferAndMode())
        {
            return;
        }

        GlState2.bindFramebuffer(GlState2.framebufferTarget, this.framebuffer);

        if (adjustViewport)
        {
            // The viewport uses the window size, not the texture size, so drawing covers only the
            // used part of the texture.
            GlStateManager.viewport(0, 0, this.windowWidth, this.windowHeight);
        }
    }

    public void unbindFramebuffer()
    {
        if (GlState2.isFramebufferAndMode())
        {
            GlState2.bindFramebuffer(GlState2.framebufferTarget, 0);
        }
    }

    public void setClearColor(float r, float g, float b, float a)
    {
        this.clearColor[0] = r;
        this.clearColor[1] = g;
        this.clearColor[2] = b;
        this.clearColor[3] = a;
    }

    public void renderQuad(int width, int height)
    {
        this.renderQuadInternal(width, height, true);
    }

    /**
     * Draws the color texture as a quad of width by height pixels with depth testing and depth
     * writes off and alpha writes masked, so the destination's alpha channel is left unchanged.
     */
    public void renderQuadInternal(int width, int height, boolean clearDepth)
    {
        if (!GlState2.isFramebufferAndMode())
        {
            return;
        }

        GlStateManager.colorMask(true, true, true, false);
        GlStateManager.disableDepth();
        GlStateManager.depthMask(false);
        GlStateManager.matrixMode(GL_PROJECTION);
        GlStateManager.loadIdentity();
        // Ortho projection with a top-left origin and a depth range of 1000 to 3000; the -2000
        // translation below puts the z = 0 quad in the middle of that range so it is not clipped.
        GlStateManager.ortho(0.0D, (double) width, (double) height, 0.0D, 1000.0D, 3000.0D);
        GlStateManager.matrixMode(GL_MODELVIEW);
        GlStateManager.loadIdentity();
        GlStateManager.translate(0.0F, 0.0F, -2000.0F);
        GlStateManager.viewport(0, 0, width, height);
        GlStateManager.enableTexture2D();
        GlStateManager.disableLighting();
        GlStateManager.disableAlpha();

        // When the flag is true blending is disabled, so texels overwrite the target instead of
        // mixing with it; renderQuad passes true.
        if (clearDepth)
        {
            GlStateManager.disableBlend();
            GlStateManager.enableColorMaterial();
        }

        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        this.bindTexture();

        float x = (float) width;
        float y = (float) height;

        // Fraction of the texture covered by the window size. Setup makes the two sizes equal,
        // giving u = v = 1, while a windowWidth of 800 on a 1024-wide texture would give 0.78125.
        float u = (float) this.windowWidth / (float) this.width;
        float v = (float) this.windowHeight / (float) this.height;

        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder buffer = tessellator.getBuffer();

        buffer.begin();
        buffer.setColor(-1);

        // The bottom screen edge (y = height) samples v = 0 and the top edge samples v, which
        // flips the image because GL texture rows start at the bottom.
        buffer.addVertexWithUV(0.0D, y, 0.0D, 0.0D, 0.0D);
        buffer.addVertexWithUV(x, y, 0.0D, u, 0.0D);
        buffer.addVertexWithUV(x, 0.0D, 0.0D, u, v);
        buffer.addVertexWithUV(0.0D, 0.0D, 0.0D, 0.0D, v);

        tessellator.draw();

        this.unbindTexture();

        // Only the depth and color masks are restored; the depth test, matrices, viewport and
        // other toggles keep the values set above.
        GlStateManager.depthMask(true);
        GlStateManager.colorMask(true, true, true, true);
    }

    /**
     * Binds this framebuffer with its viewport, clears color and, when useDepth is set, clears
     * depth to 1.0 (the farthest value), then binds the default framebuffer again.
     */
    public void clearFramebuffer()
    {
        this.bindFramebuffer(true);
        GlStateManager.clearColor(this.clearColor[0], this.clearColor[1], this.clearColor[2],
                          this.clearColor[3]);
        int bits = GL_COLOR_BUFFER_BIT;

        if (this.useDepth)
        {
            GlStateManager.clearDepth(1.0D);
            bits |= GL_DEPTH_BUFFER_BIT;
        }

        GlStateManager.clear(bits);
        this.unbindFramebuffer();
    }

    // XOR-decodes a string constant
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String unusedText = decode("");

    /**
     * Five messages read by index in checkGlError: 0 missing attachment, 1 prefix for an unknown
     * status, 2 incomplete attachment, 3 draw buffer, 4 read buffer.
     */
    private static final String[] errorMessages = new String[5];

    static
    {
        int index = 0;

        errorMessages[index++] = decode("");
        errorMessages[index++] = decode("");
        errorMessages[index++] = decode("");
        errorMessages[index++] = decode("");
        errorMessages[index++] = decode("");
    }
}
