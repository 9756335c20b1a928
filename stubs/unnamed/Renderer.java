package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base game's chunk render list: the chunks of one layer, drawn relative to the viewer. */
public abstract class Renderer {
    protected final List<ChunkRenderer> chunks = new ArrayList<ChunkRenderer>(17424);
    protected boolean ready;
    private double viewX, viewY, viewZ;

    public void init(double x, double y, double z) {
        ready = true;
        chunks.clear();
        viewX = x;
        viewY = y;
        viewZ = z;
    }

    public void addChunk(ChunkRenderer chunk) { chunks.add(chunk); }

    /** Moves GL to the chunk's place seen from the viewer. */
    public void prepareChunk(ChunkRenderer chunk) {
        BlockPos pos = chunk.getChunkCache();
        GlStateManager.translate((float) (pos.getX() - viewX), (float) (pos.getY() - viewY), (float) (pos.getZ() - viewZ));
    }

    public abstract void renderLayer(Event layer);
}
