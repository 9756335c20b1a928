package unnamed;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the base game's vertex format: a list of vertex elements. */
public class VertexFormat {
    private final List<SpawnKey> elements;

    public VertexFormat(SpawnKey... elements) { this.elements = Arrays.asList(elements); }

    /** A format of that many bytes per vertex whose elements are not named. */
    public VertexFormat(int size) { this.elements = Arrays.asList(); this.size = size; }

    private int size;

    public List<SpawnKey> getElements() { return elements; }

    /** Bytes per vertex. */
    public int getSize() {
        int n = this.size;
        for (SpawnKey e : elements) n += e.totalWeight();
        return n;
    }
}
