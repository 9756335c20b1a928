/*
 * Holds a lazily allocated OpenGL texture name and the filter mode last applied to it. applyFilter
 * records the blur and mipmap flags and sets the min and mag filters on whatever texture is
 * currently bound to GL_TEXTURE_2D, so callers must bind before calling it. pushFilter saves the
 * current flags and popFilter reapplies them. getTextureId allocates a name through Encoder on
 * first use, and deleteTexture frees it and resets the id so the next getTextureId allocates a
 * fresh one.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public abstract class AbstractTexture implements PackMeta
{
    protected boolean linearFilter;
    protected boolean mipmapped;
    /**
     * -1 means no GL texture name is held yet.
     */
    public int textureId = -1;
    /**
     * Only one saved level exists, so a second pushFilter before popFilter overwrites the first
     * saved pair.
     */
    protected boolean savedLinearFilter;
    protected boolean savedMipmapped;
    private static final String loadingKey;

    static
    {
        loadingKey = decode("");
    }

    // Reverses the XOR masking applied to the string constants
    private static String decode(String string)
    {
        char[] chars = string.toCharArray();
        int index = 0;

        while (index < chars.length)
        {
            int mask;

            // The mask repeats every five characters, e.g. index 7 gives 7 % 5 = 2 and mask 126.
            switch (index % 5)
            {
                case 0:
                    mask = 93;
                    break;

                case 1:
                    mask = 9;
                    break;

                case 2:
                    mask = 126;
                    break;

                case 3:
                    mask = 60;
                    break;

                default:
                    mask = 121;
            }

            // XOR with the same mask is its own inverse, so one pass both masks and unmasks.
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }

        return new String(chars).intern();
    }

    public void applyFilter(boolean blur, boolean mipmap)
    {
        this.linearFilter = blur;
        this.mipmapped = mipmap;
        int magFilter;
        int minFilter;

        // With blur and mipmap on, this picks GL_LINEAR_MIPMAP_LINEAR for minification and
        // GL_LINEAR for magnification; without blur, both fall back to the nearest variants.
        if (blur)
        {
            minFilter = mipmap ? GL11.GL_LINEAR_MIPMAP_LINEAR : GL11.GL_LINEAR;
            magFilter = GL11.GL_LINEAR;
            int flag = Config.flowFlag;

            // A nonzero Config.flowFlag makes the blur branch choose the same nearest filters as
            // the unblurred branch.
            if (flag != 0)
            {
                minFilter = mipmap ? GL11.GL_NEAREST_MIPMAP_LINEAR : GL11.GL_NEAREST;
                magFilter = GL11.GL_NEAREST;
            }
        }
        else
        {
            minFilter = mipmap ? GL11.GL_NEAREST_MIPMAP_LINEAR : GL11.GL_NEAREST;
            magFilter = GL11.GL_NEAREST;
        }

        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, minFilter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, magFilter);
    }

    @Override
    public void pushFilter(boolean blur, boolean mipmap)
    {
        // The flags are copied before applyFilter runs, because applyFilter overwrites
        // linearFilter and mipmapped.
        this.savedLinearFilter = this.linearFilter;
        this.savedMipmapped = this.mipmapped;
        this.applyFilter(blur, mipmap);
    }

    @Override
    public void popFilter()
    {
        this.applyFilter(this.savedLinearFilter, this.savedMipmapped);
    }

    @Override
    public int getTextureId()
    {
        if (this.textureId == -1)
        {
            this.textureId = Encoder.generateTexture();
        }

        return this.textureId;
    }

    public void deleteTexture()
    {
        if (this.textureId != -1)
        {
            Encoder.deleteTexture(this.textureId);
            // Resetting to -1 lets a later getTextureId allocate a new name instead of returning
            // the deleted one.
            this.textureId = -1;
        }
    }
}
