package unnamed;

/** Stand-in for the base game's model manager: holds the block model shapes. */
public class ModelMesher {
    private final BlockModelShapes shapes = new BlockModelShapes(this);
    private final java.util.Map<Packet, ItemContainer> bakedModels = new java.util.HashMap<Packet, ItemContainer>();
    private final ItemContainer missingModel = new SimpleBakedModel(new java.util.ArrayList(), false, false, new Resource("missingno"), QuadPart.DEFAULT);

    /** The baked model at the location, or the missing model. */
    public ItemContainer bake(Packet location) {
        ItemContainer model = bakedModels.get(location);
        return model == null ? missingModel : model;
    }

    public ItemContainer getModel(Packet location) { return bake(location); }

    public ItemContainer getMissingModel() { return missingModel; }

    public void putModel(Packet location, ItemContainer model) { bakedModels.put(location, model); }

    public BlockModelShapes getAtlas() { return shapes; }
}
