package unnamed;

/** A glyph kept in a texture of the glyph cache: its texture, its size in texels and its texture corners. */
public class Glyph {

    public int textureId;
    public ResourceLocation texture;
    public int width;
    public int height;
    public float u1;
    public float v1;
    public float u2;
    public float v2;
}
