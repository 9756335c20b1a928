package unnamed;

/** Stand-in for the base game's model manager: holds the block model shapes. */
public class ModelMesher {
    private final BlockModelShapes shapes = new BlockModelShapes();

    public BlockModelShapes getAtlas() { return shapes; }
}
