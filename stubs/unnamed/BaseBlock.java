package unnamed;

/** Stand-in for the base game's leaves base: not an opaque cube; fancy leaves show their inner faces. */
public class BaseBlock extends Config {
    /**
     * This field is never read here; the base game uses it to skip the faces between leaves under
     * fast graphics.
     */
    protected boolean fancyGraphics;
    protected boolean transparent;

    protected BaseBlock(Material material, boolean fancyGraphics) {
        super(material);
        this.fancyGraphics = fancyGraphics;
    }

    @Override
    public boolean isOpaqueCube() { return false; }
}
