package unnamed;

/** Stand-in for the base game's model overlay box: a box of its own drawn after the part's boxes. */
public class OverlayBox {
    private final ModelBox2 box;

    public OverlayBox(ModelPart part, int u, int v, float x, float y, float z, int sx, int sy, int sz, float delta) {
        this.box = new ModelBox2(part, u, v, x, y, z, sx, sy, sz, delta);
    }

    public void render(Tessellator tessellator, float scale) { this.box.render(tessellator.getBuffer(), scale); }
}
