package unnamed;

/** Stand-in for the base game's accessor of a sound entry that names another sound event. */
public class ResourceLayer implements Identified {
    private final ResourceReloader2 handler;
    private final ResourceLocation target;
    private final int weight;

    public ResourceLayer(ResourceReloader2 handler, String domain, EntryPart part) {
        this.handler = handler;
        this.target = new ResourceLocation(domain, part.getName());
        this.weight = part.getWeight();
    }

    public int getId() {
        Texture t = handler.getTexture(target);
        return t == null ? 0 : t.getId();
    }

    public Object getValue() {
        Texture t = handler.getTexture(target);
        return t == null ? ResourceReloader2.DEFAULT_LOCATION : t.getValue();
    }
}
