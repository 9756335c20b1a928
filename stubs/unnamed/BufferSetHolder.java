package unnamed;

/** Stand-in for the base game's per-worker set of vertex builders, one per render layer. */
public class BufferSetHolder {
    private final BufferBuilder[] builders = new BufferBuilder[Event.values().length];

    public BufferSetHolder() {
        for (int i = 0; i < builders.length; i++) builders[i] = new BufferBuilder();
    }

    public BufferBuilder getBuilderAt(int layer) { return builders[layer]; }
    public BufferBuilder getBuilder(Event layer) { return builders[layer.ordinal()]; }
    public BufferBuilder getBuffer(Event layer) { return getBuilder(layer); }
}
