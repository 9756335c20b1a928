package unnamed;

/** Stand-in for the base game's face vertex table: for each face its four corners as bounds (west/east, down/up, north/south). */
public enum FaceMapping {
    DOWN(v('W', 'D', 'S'), v('W', 'D', 'N'), v('E', 'D', 'N'), v('E', 'D', 'S')),
    UP(v('W', 'U', 'N'), v('W', 'U', 'S'), v('E', 'U', 'S'), v('E', 'U', 'N')),
    NORTH(v('E', 'U', 'N'), v('E', 'D', 'N'), v('W', 'D', 'N'), v('W', 'U', 'N')),
    SOUTH(v('W', 'U', 'S'), v('W', 'D', 'S'), v('E', 'D', 'S'), v('E', 'U', 'S')),
    WEST(v('W', 'U', 'N'), v('W', 'D', 'N'), v('W', 'D', 'S'), v('W', 'U', 'S')),
    EAST(v('E', 'U', 'S'), v('E', 'D', 'S'), v('E', 'D', 'N'), v('E', 'U', 'N'));

    private final VertexIndices[] vertices;

    FaceMapping(VertexIndices... vertices) { this.vertices = vertices; }

    private static VertexIndices v(char x, char y, char z) { return new VertexIndices(f(x), f(y), f(z)); }

    private static Direction2 f(char c) { return Direction2.valueOf(c == 'W' ? "WEST" : c == 'E' ? "EAST" : c == 'D' ? "DOWN" : c == 'U' ? "UP" : c == 'N' ? "NORTH" : "SOUTH"); }

    public static FaceMapping forDirection(Direction2 face) { return values()[face.ordinal()]; }

    public VertexIndices getVertex(int index) { return this.vertices[index]; }
}
