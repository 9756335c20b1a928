package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for the base game's world renderer: the grid of render chunks around the viewer (ChunkMap), their
 * compile on a worker (TaskQueue / TaskWorker), the uploads on the GL thread and the drawing of each block layer
 * from the chunks' vertex buffers (VertexArrayRenderer).
 */
public class Owner2 {
    private final World2 world;
    private final ChunkMap chunks;
    private final TaskQueue dispatcher;
    private final VertexArrayRenderer layers = new VertexArrayRenderer();
    /** The chunks in the view at the last setupTerrain: the ones the layers draw. */
    private final java.util.List<ChunkRenderer> inView = new java.util.ArrayList<ChunkRenderer>();

    public Owner2(World2 world, int viewDistance) {
        this.world = world;
        this.dispatcher = new TaskQueue(1);
        this.chunks = new ChunkMap(world, viewDistance, this, new ControllerFactory());
        world.renderer = this;
    }

    public World2 getWorld() { return world; }
    public ChunkMap getChunks() { return chunks; }
    public TaskQueue getDispatcher() { return dispatcher; }

    /**
     * Moves the grid around the viewer, keeps the chunks the frustum of GL's current view lets through, and queues
     * every chunk that needs compiling; returns how many were queued.
     */
    public int setupTerrain(Entity3 viewer) {
        chunks.updateVisible(viewer.posX, viewer.posZ);
        ClippingHelper frustum = Frustum.getInstance();
        inView.clear();
        int queued = 0;
        // Every chunk of the grid is tested against the frustum here; the base game also walks out
        // from the viewer's chunk through open faces to skip hidden chunks.
        for (ChunkRenderer chunk : chunks.chunks) {
            BlockPos at = chunk.getChunkCache();
            double x = at.getX() - viewer.posX, y = at.getY() - viewer.posY, z = at.getZ() - viewer.posZ;
            if (frustum.isBoxInFrustum(x, y, z, x + 16, y + 16, z + 16)) {
                inView.add(chunk);
            }
            if (chunk.isDirty() && dispatcher.updateChunkLater(chunk)) {
                chunk.setDirty(false);
                queued++;
            }
        }
        return queued;
    }

    /** Uploads the compiled layers waiting for the GL thread. */
    public int updateChunks() { return dispatcher.runChunkUploads(); }

    /** Draws one block layer of the compiled chunks in the view; returns how many chunks had it. */
    public int renderBlockLayer(Event layer, Entity3 viewer) {
        // Translucent layers are drawn here without the re-sort by distance that the base game
        // gives them as the viewer moves.
        layers.init(viewer.posX, viewer.posY, viewer.posZ);
        int n = 0;
        for (ChunkRenderer chunk : inView) {
            if (!chunk.getRenderState().isLayerEmpty(layer)) {
                layers.addChunk(chunk);
                n++;
            }
        }
        GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        GL11.glEnableClientState(GL11.GL_COLOR_ARRAY);
        GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        layers.renderLayer(layer);
        GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
        GL11.glDisableClientState(GL11.GL_COLOR_ARRAY);
        GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        return n;
    }

    public void stop() {
        dispatcher.stopWorkers();
        chunks.updateAll();
    }
}
