/*
 * Supplies a text description of the current OpenGL context as a Callable result. call delegates
 * to getGlInfo, which reads the renderer, version and vendor strings through GL11 and joins them
 * with two separator labels that are decoded once when the class loads.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.lwjgl.opengl.GL11;

class GlVersionCallable implements Callable
{
    private static final String prefixKey = decode("");
    final Game owner;
    /**
     * Index 0 is placed between renderer and version, and index 1 between version and vendor.
     */
    private static final String[] labelKeys = { decode(""), decode("") };

    GlVersionCallable(final Game mainIn)
    {
        this.owner = mainIn;
    }

    // Stored strings are XOR-masked with a repeating five-value key
    private static String decode(final String masked)
    {
        final char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 66;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 39;
                    break;
                case 3:
                    mask = 84;
                    break;
                default:
                    mask = 50;
                    break;
            }
            // XOR is its own inverse, so applying the same key again restores the stored text.
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    // Renderer, version and vendor strings of the current GL context
    public String getGlInfo()
    {
        // glGetString reads from the GL context that is current on the calling thread, so this
        // needs such a context bound.
        return GL11.glGetString(GL11.GL_RENDERER) + labelKeys[0] + GL11.glGetString(GL11.GL_VERSION) + labelKeys[1] + GL11.glGetString(GL11.GL_VENDOR);
    }

    /**
     * Exposes getGlInfo through the Callable interface; the result is its String, typed as Object.
     */
    @Override
    public Object call() throws Exception
    {
        return this.getGlInfo();
    }
}
