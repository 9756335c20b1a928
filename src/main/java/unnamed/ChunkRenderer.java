/*
 * Manages one 16-block cube of the world at position: its bounding box, a cached scale matrix,
 * optional per-layer vertex buffers, and the single CompletionTracker that compiles or rebuilds
 * it. startCompileTask and startRebuildTask swap in a new task under stateLock. renderVisible runs
 * on a task in COMPILING state: it walks every block in the cube, fills the task's per-layer
 * BufferBuilders, and records the results in a new Handler attached to the task. renderOverlay
 * takes an already compiled Handler and redoes only the translucent layer for a new viewpoint.
 * setPosition and dispose both begin by cancelling the current task.
 */
package unnamed;

import java.nio.FloatBuffer;
import java.util.concurrent.locks.ReentrantLock;

import org.lwjgl.opengl.GL11;

public class ChunkRenderer
{
    public BoundingBox boundingBox;
    private World2 world;
    private final Owner2 renderList;
    private BlockPos position;
    /**
     * Filled lazily by getNeighborPosition; setPosition clears every entry because the cached
     * values depend on position.
     */
    private BlockPos[] neighborPositions = new BlockPos[Direction2.VALUES.length];
    private final int layer;
    private int renderPass;
    private boolean dirty;
    private final FloatBuffer modelviewMatrix;
    /**
     * Read and replaced only while stateLock is held.
     */
    private CompletionTracker currentTask = null;
    /**
     * The lock is reentrant, which lets startCompileTask call cancelTask while already holding it.
     */
    private final ReentrantLock stateLock = new ReentrantLock();
    private final ReentrantLock renderLock = new ReentrantLock();
    /**
     * One queue per Event layer, indexed by ordinal. The entries stay null when VBOs are disabled,
     * which is why dispose checks for null.
     */
    private final RenderState[] renderQueues;
    public static int updateCount;
    /**
     * setRenderState writes under renderLock, but getRenderState and resetState access this field
     * without taking the lock.
     */
    public Handler renderState = Handler.EMPTY;

    public ChunkRenderer(World2 worldIn, Owner2 renderList, BlockPos pos, int layer)
    {
        int i = Config.flowFlag;
        this.modelviewMatrix = Buffers.createFloatBuffer(16);
        this.renderQueues = new RenderState[Event.values().length];
        this.renderPass = -1;
        this.dirty = true;
        this.world = worldIn;
        this.renderList = renderList;
        this.layer = layer;

        // position is still null here, so pos is compared against null before the first
        // setPosition.
        if (!pos.equals(this.getChunkCache()))
        {
            this.setPosition(pos);
        }

        if (GlState2.isVboEnabled())
        {
            for (int index = 0; index < Event.values().length; ++index)
            {
                this.renderQueues[index] = new RenderState(VertexFormats.BLOCK);
                if (i != 0)
                {
                    break;
                }
            }
        }
    }

    /**
     * Returns true only when the pass actually changes, e.g. setting 2 twice gives true and then
     * false.
     */
    public boolean setRenderPass(int renderPass)
    {
        if (this.renderPass == renderPass)
        {
            return false;
        }
        else
        {
            this.renderPass = renderPass;
            return true;
        }
    }

    public RenderState getRenderQueue(int renderPass)
    {
        return this.renderQueues[renderPass];
    }

    public void setPosition(BlockPos pos)
    {
        int i = Config.flowFlag;
        this.resetState();
        this.position = pos;
        // The box spans 16 blocks on each axis from pos, e.g. (32,0,16) to (48,16,32).
        this.boundingBox = new BoundingBox(pos, pos.offset(16, 16, 16));
        this.initModelviewMatrix();

        for (int index = 0; index < this.neighborPositions.length; ++index)
        {
            this.neighborPositions[index] = null;
            if (i != 0)
            {
                break;
            }
        }
    }

    public void renderOverlay(float x, float y, float z, CompletionTracker task)
    {
        Handler connection = task.getConnection();

        // The overlay is redone only when an earlier translucent compile saved a vertex state and
        // that layer holds data. The saved state is reloaded into the builder, and renderLayer
        // then captures a fresh snapshot for x, y, z.
        if (connection.getVertexState() != null && !connection.isLayerEmpty(Event.TRANSLUCENT))
        {
            BufferBuilder worldrenderer = task.getListener().getBuilder(Event.TRANSLUCENT);
            this.applyChunkOffset(worldrenderer, this.position);
            worldrenderer.setVertexState(connection.getVertexState());
            this.renderLayer(Event.TRANSLUCENT, x, y, z, worldrenderer, connection);
        }
    }

    public void renderVisible(float x, float y, float z, CompletionTracker task)
    {
        int i = Config.flowFlag;
        Handler compiledchunk = new Handler();
        int pass = 1;
        BlockPos startPos = this.position;
        // pos2 is the inclusive far corner, so offsets 0 to 15 cover 16 blocks per axis.
        BlockPos pos2 = startPos.offset(15, 15, 15);
        task.getStateLock().lock();
        CachedBiomeSource cache;

        try
        {
            // The state is checked and the Handler attached under the task's own lock, so a task
            // finished in the meantime is dropped before any block work.
            if (task.getState() != CompletionState.COMPILING)
            {
                return;
            }

            // The cache extends one block beyond the cube on every side, 18 blocks per axis, so
            // blocks on the edges can read their neighbours.
            cache = new CachedBiomeSource(this.world, startPos.offset(-1, -1, -1), pos2.offset(1, 1, 1), 1);
            task.setConnection(compiledchunk);
        }
        finally
        {
            task.getStateLock().unlock();
        }

        ChunkVisibilityGraph visibilityGraph = new ChunkVisibilityGraph();

        if (!cache.isEmpty())
        {
            // A static counter of compiles that found blocks; it is incremented without any lock.
            ++updateCount;

            for (CachedVec3 blockpos1 : (Iterable<CachedVec3>) CachedVec3.getAllInBox(startPos, pos2))
            {
                StateHolder iblockstate = cache.getBlockState(blockpos1);
                Config block = iblockstate.getBlock();

                if (i != 0)
                {
                    return;
                }

                // A ChunkContext event is posted for every block before it is classified or
                // rendered.
                Client.getInstance().eventBus.post(ChunkContext.of(block, blockpos1.getX(), blockpos1.getY(), blockpos1.getZ()));

                if (block.isOpaqueCube())
                {
                    // Opaque cubes feed the visibility graph, whose result is stored on the
                    // Handler at the end.
                    visibilityGraph.markOpaque(blockpos1);
                }

                if (block.hasTileEntity())
                {
                    BlockEntity2 tileentity = cache.getChunkPrimer(new BlockPos(blockpos1));

                    if (tileentity != null && BlockEntityRenderers.instance.hasRenderer(tileentity))
                    {
                        compiledchunk.addBlockEntity(tileentity);
                    }
                }

                Event blockrenderlayer = block.getRenderLayer();
                int j = blockrenderlayer.ordinal();

                if (block.getRenderType() != BlockRenderType.INVISIBLE)
                {
                    BufferBuilder worldrenderer = task.getListener().getBuilderAt(j);

                    // Each layer's builder is started and offset once, by the first visible block
                    // in that layer.
                    if (!compiledchunk.isLayerStarted(blockrenderlayer))
                    {
                        compiledchunk.setLayerStarted(blockrenderlayer);
                        this.applyChunkOffset(worldrenderer, startPos);
                    }

                    if (Game.getInstance().getBlockRenderer().renderBlock(iblockstate, blockpos1, cache, worldrenderer))
                    {
                        // A layer is marked used only when renderBlock reports that it wrote
                        // geometry.
                        compiledchunk.setLayerUsed(blockrenderlayer);
                    }
                }

                if (i != 0)
                {
                    break;
                }
            }

            Event[] layers = Event.values();
            int layerCount = layers.length;
            int layerIndex = 0;

            while (true)
            {
                if (layerIndex >= layerCount)
                {
                    break;
                }

                Event blockrenderlayer = layers[layerIndex];

                if (i != 0)
                {
                    break;
                }

                // Only builders that were started are finished, so layers with no visible blocks
                // are skipped.
                if (compiledchunk.isLayerStarted(blockrenderlayer))
                {
                    this.renderLayer(blockrenderlayer, x, y, z, task.getListener().getBuilder(blockrenderlayer), compiledchunk);
                }

                ++layerIndex;
                if (i != 0)
                {
                    break;
                }
            }
        }

        // Visibility is set even when the cache was empty, using an empty graph.
        compiledchunk.setVisibility(visibilityGraph.getVisibility());
    }

    protected void cancelTask()
    {
        ReentrantLock lock = this.stateLock;
        lock.lock();

        try
        {
            // Tasks already in DONE are left as they are. Any other task is finished and dropped.
            if (this.currentTask != null && this.currentTask.getState() != CompletionState.DONE)
            {
                this.currentTask.finish();
                this.currentTask = null;
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    public ReentrantLock getStateLock()
    {
        return this.stateLock;
    }

    /**
     * Always replaces the current task, cancelling any task that has not finished.
     */
    public CompletionTracker startCompileTask()
    {
        ReentrantLock lock = this.stateLock;
        lock.lock();
        CompletionTracker task;

        try
        {
            this.cancelTask();
            this.currentTask = new CompletionTracker(this, CompletionKind.COMPILE);
            task = this.currentTask;
        }
        finally
        {
            lock.unlock();
        }

        return task;
    }

    public CompletionTracker startRebuildTask()
    {
        CompletionTracker task = null;
        ReentrantLock lock = this.stateLock;
        lock.lock();

        try
        {
            // Returns null while a task is still PENDING, so callers must handle a null result.
            if (this.currentTask != null && this.currentTask.getState() == CompletionState.PENDING)
            {
                return null;
            }

            if (this.currentTask != null && this.currentTask.getState() != CompletionState.DONE)
            {
                this.currentTask.finish();
                this.currentTask = null;
            }

            this.currentTask = new CompletionTracker(this, CompletionKind.REBUILD);
            // A rebuild starts from the current renderState rather than from a new Handler.
            this.currentTask.setConnection(this.renderState);
            task = this.currentTask;
        }
        finally
        {
            lock.unlock();
        }

        return task;
    }

    private void applyChunkOffset(BufferBuilder worldRendererIn, BlockPos pos)
    {
        worldRendererIn.start(GL11.GL_QUADS);
        worldRendererIn.setFormat(VertexFormats.BLOCK);
        // The offset is the negated chunk origin, e.g. (-32, -64, 32) for a chunk at (32, 64,
        // -32).
        worldRendererIn.setOffset((double) (-pos.getX()), (double) (-pos.getY()), (double) (-pos.getZ()));
    }

    private void renderLayer(Event renderLayer, float x, float y, float z, BufferBuilder renderWorldRendererIn, Handler compiledChunkIn)
    {
        // The translucent snapshot is taken before finish, while the builder still holds the
        // layer's data.
        if (renderLayer == Event.TRANSLUCENT && !compiledChunkIn.isLayerEmpty(renderLayer))
        {
            compiledChunkIn.setVertexState(renderWorldRendererIn.nearestSnapshot(x, y, z));
        }

        renderWorldRendererIn.finish();
    }

    private void initModelviewMatrix()
    {
        GlStateManager.pushMatrix();
        GlStateManager.loadIdentity();
        // Translate(-8), scale, translate(+8) leaves (-8,-8,-8) fixed and stretches the rest by
        // 1.000001, e.g. x = 8 becomes (8+8)*1.000001-8 = 8.000016.
        float scale = 1.000001F;
        GlStateManager.translate(-8.0F, -8.0F, -8.0F);
        GlStateManager.scale(scale, scale, scale);
        GlStateManager.translate(8.0F, 8.0F, 8.0F);
        // The product is read back into modelviewMatrix, and popMatrix then restores the caller's
        // matrix unchanged.
        GlStateManager.getFloat(GL11.GL_MODELVIEW_MATRIX, this.modelviewMatrix);
        GlStateManager.popMatrix();
    }

    public void restoreFog()
    {
        // Multiplies the current GL matrix by the cached scale matrix from initModelviewMatrix.
        GlStateManager.multMatrix(this.modelviewMatrix);
    }

    public Handler getRenderState()
    {
        return this.renderState;
    }

    public void setRenderState(Handler renderState)
    {
        ReentrantLock lock = this.renderLock;
        lock.lock();

        try
        {
            this.renderState = renderState;
        }
        finally
        {
            lock.unlock();
        }
    }

    public void resetState()
    {
        this.cancelTask();
        this.renderState = Handler.EMPTY;
    }

    public void dispose()
    {
        int i = Config.flowFlag;
        this.resetState();
        // After world is cleared this renderer can no longer compile, because renderVisible reads
        // from world.
        this.world = null;

        for (int index = 0; index < Event.values().length; ++index)
        {
            if (this.renderQueues[index] != null)
            {
                // Buffers are deleted only where VBO queues were created.
                this.renderQueues[index].delete();
            }

            if (i != 0)
            {
                break;
            }
        }
    }

    public BlockPos getChunkCache()
    {
        return this.position;
    }

    public boolean isIdle()
    {
        ReentrantLock lock = this.stateLock;
        lock.lock();
        boolean idle;

        try
        {
            // Counts as idle when there is no task or the task is still PENDING.
            idle = this.currentTask == null || this.currentTask.getState() == CompletionState.PENDING;
        }
        finally
        {
            lock.unlock();
        }

        return idle;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    public boolean isDirty()
    {
        return this.dirty;
    }

    public BlockPos getNeighborPosition(Direction2 facing)
    {
        int index = facing.getIndex();
        BlockPos neighbor = this.neighborPositions[index];

        if (neighbor == null)
        {
            // Each direction is computed once, 16 blocks from position, and reused until
            // setPosition clears it.
            neighbor = this.getChunkCache().offsetDirection(facing, 16);
            this.neighborPositions[index] = neighbor;
        }

        return neighbor;
    }
}
