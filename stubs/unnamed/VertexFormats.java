package unnamed;

/** Stand-in for the base game's vertex format table. */
public class VertexFormats {
    /** Block vertices: position, colour, texture, light. */
    public static final VertexFormat BLOCK = new VertexFormat(
            new SpawnKey(0, VertexUsage.FLOAT, ComponentType.PRIMARY, 3),
            new SpawnKey(0, VertexUsage.UBYTE, ComponentType.COLOR, 4),
            new SpawnKey(0, VertexUsage.FLOAT, ComponentType.NONE, 2),
            new SpawnKey(1, VertexUsage.SHORT, ComponentType.NONE, 2));
    /** Position and colour only. */
    public static final VertexFormat POSITION_COLOR = new VertexFormat(
            new SpawnKey(0, VertexUsage.FLOAT, ComponentType.PRIMARY, 3),
            new SpawnKey(0, VertexUsage.UBYTE, ComponentType.COLOR, 4));
}
