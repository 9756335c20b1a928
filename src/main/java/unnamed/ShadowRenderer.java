/*
 * Draws a block that is being moved by a piston, using the task's interpolated progress for this
 * frame. It does nothing once progress reaches 1 or when the moved block is air. GL state is set
 * up for alpha blending and culling, with shading that follows the smooth-lighting setting. The
 * buffer is then offset by the camera position plus the movement offset. Depending on block type
 * and direction, it renders the extended state, a piston head together with the base, or the plain
 * moved state. The offset is then reset and the batch drawn.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ShadowRenderer extends TileEntitySpecialRenderer {
    private final BlockRendererDispatcher blockRenderer = Game.getInstance().getBlockRenderer();

    private static final String decodedKey;
    // XOR-decodes the obfuscated string constant
    static {
        char[] key = "".toCharArray();
        char[] decoded = key;
        int idx = 0;
        int len = key.length;
        while(len > idx) {
            char c = decoded[idx];
            // The key repeats every five characters; for example, index 3 gives 3 % 5 = 3, so it
            // uses 27.
            decoded[idx] =
                    (char)(c ^
                            (((idx % 5) == 0) ? 15 :
                             ((idx % 5) == 1) ? 8 :
                             ((idx % 5) == 2) ? 69 :
                             ((idx % 5) == 3) ? 27 :
                             104));
            ++idx;
        }
        decodedKey = new String(decoded).intern();
    }

    public void renderPiston(PistonMoveTask task, double x, double y, double z, float partialTicks, int destroyStage) {
        int fastLiquids = Config.flag;
        BlockPos pos = task.getPos();
        StateHolder state = task.getMovedState();
        Config block = state.getBlock();
        // Progress is read again below with the same partialTicks, so the same-frame checks agree.
        boolean moving = block.getMaterial() != Material.AIR && task.interpolate(partialTicks) < 1;
        if(!moving)
            return;

        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder buffer = tessellator.getBuffer();

        bindTexture(TextureMap.PLACEHOLDER_LOCATION);
        GlStateHelper.setup();

        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GlStateManager.enableBlend();
        GlStateManager.enableCull();
        if (Game.isSmoothLightingEnabled()) {
            GlStateManager.shadeModel(GL11.GL_SMOOTH);
            // A non-zero fastLiquids forces flat shading even when smooth lighting is on.
            if (fastLiquids != 0)
                GlStateManager.shadeModel(GL11.GL_FLAT);
        } else
            GlStateManager.shadeModel(GL11.GL_FLAT);

        buffer.begin();
        buffer.setFormat(VertexFormats.POSITION_COLOR);
        // The model is drawn at its block position, so subtracting pos turns it into
        // camera-relative coordinates. The interpolated offset then slides it along the movement.
        buffer.setOffset((float) x - pos.getX() + task.getOffsetX(partialTicks), (float) y - pos.getY() + task.getOffsetY(partialTicks), (float) z - pos.getZ()+ task.getOffsetZ(partialTicks));
        buffer.setColorRgbF(1, 1, 1);
        World2 world = getWorld();
        render: {
            // During the first half of a moving piston's travel, only the extended state is drawn.
            // With fastLiquids set, control also falls through to the checks below.
            if (block == Blocks.MOVING_PISTON && task.interpolate(partialTicks) < 0.5f) {
                state = state.withValue(BlockProperties.EXTENDED, true);
                blockRenderer.getModelRenderer().renderModel(world, blockRenderer.getBlockModel(state, world, pos), state, pos, buffer, true);
                // with the flag set, rendering goes on into the checks below
                if (fastLiquids == 0)
                    break render;
            }
            if(task.isSticky() && !task.isExtending()) {
                PistonType type = (block == Blocks.STICKY_PISTON) ? PistonType.STICKY : PistonType.DEFAULT;
                // The head is extended once progress reaches 0.5, and it uses the sticky type only
                // when the moved block is the sticky piston.
                StateHolder pistonHead = Blocks.MOVING_PISTON.getDefaultState().withValue(BlockProperties.TYPE, type).withValue(BlockProperties.FACING, state.getValue(BlockProperties.FACING)).withValue(BlockProperties.EXTENDED, task.interpolate(partialTicks) >= 0.5);
                blockRenderer.getModelRenderer().renderModel(world, blockRenderer.getBlockModel(pistonHead, world, pos), pistonHead, pos, buffer, true);
                // The movement offset is removed here, so the base that follows is drawn at its
                // resting position while the head keeps the slide.
                buffer.setOffset((float) x - pos.getX(), (float) y - pos.getY(), (float) z - pos.getZ());

                state = state.withValue(BlockProperties.EXTENDED, true);
                blockRenderer.getModelRenderer().renderModel(world, blockRenderer.getBlockModel(state, world, pos), state, pos, buffer, true);
                if(fastLiquids != 0)
                    blockRenderer.getModelRenderer().renderModel(world, blockRenderer.getBlockModel(state, world, pos), state, pos, buffer, false);
            } else
                blockRenderer.getModelRenderer().renderModel(world, blockRenderer.getBlockModel(state, world, pos), state, pos, buffer, false);
        }

        // The offset is reset before drawing, so later users of the shared buffer are not shifted.
        buffer.setOffset(0, 0, 0);
        tessellator.draw();
        GlStateHelper.teardown();
    }

    @Override
    public void renderTileEntityAt(BlockEntity2 task, double x, double y, double z, float partialTicks, int destroyStage) {
        // The cast throws ClassCastException for any block entity that is not a PistonMoveTask.
        renderPiston((PistonMoveTask) task, x, y, z, partialTicks, destroyStage);
    }

}
