package unnamed;

/** Stand-in for the render add-on's cosmetic model: the parts of one layer, with the size of their texture. */
public class LayerConfig extends EntityModel {
    public int width;
    public int height;
}
