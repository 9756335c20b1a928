package unnamed;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the base game's compiled chunk: the render layers it holds. EMPTY (NoOpHandler) refuses changes.
 * A fresh one lets nothing through (its visibility set starts empty).
 */
public class Handler {
    public static final Handler EMPTY = new NoOpHandler();
    private final Set<Event> layers = EnumSet.noneOf(Event.class);

    protected void register(Event layer) {
        this.layers.add(layer);
    }

    public void unregister(Event layer) {
        this.layers.remove(layer);
    }

    public boolean canTraverse(PathNodeType from, PathNodeType to) {
        return false;
    }

    private final Set<Event> started = EnumSet.noneOf(Event.class);
    private final java.util.List<BlockEntity2> blockEntities = new java.util.ArrayList<BlockEntity2>();
    private VisibilitySet visibility = new VisibilitySet();
    private Object vertexState;

    /** A layer that got vertices (EMPTY refuses). */
    public void setLayerUsed(Event layer) { this.register(layer); }

    public boolean isLayerEmpty(Event layer) { return !this.layers.contains(layer); }

    /** A layer whose builder was started. */
    public void setLayerStarted(Event layer) { this.started.add(layer); }

    public boolean isLayerStarted(Event layer) { return this.started.contains(layer); }

    /** The layers whose vertices are uploaded. */
    public boolean isEnabled(Event layer) { return this.isLayerStarted(layer); }

    public void addBlockEntity(BlockEntity2 blockEntity) { this.blockEntities.add(blockEntity); }

    public java.util.List<BlockEntity2> getBlockEntities() { return this.blockEntities; }

    public void setVisibility(VisibilitySet visibility) { this.visibility = visibility; }

    /** Whether one face of the section can be seen from the other (EMPTY: never). */
    public boolean isVisible(Direction2 from, Direction2 to) { return this != EMPTY && this.visibility.isVisible(from, to); }

    public Object getVertexState() { return this.vertexState; }

    public void setVertexState(Object state) { this.vertexState = state; }
}
