/*
 * Runs GL work on the program's own loop thread and checks the results there. Each test submits a
 * task through addScheduledTask, waits up to 60 seconds for it, and asserts on the value it
 * returns. Inside a task the test sets up GL or state-manager state, reads it back, and restores
 * whatever it changed, so later tests start from the same state. game() supplies the running
 * instance and waits for the display once more if the first start attempt fails.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/** GL capabilities, the alpha state, framebuffer and frustum culling, run in the program's window on its loop thread. */
class GlRenderTest {

    /** The running program; on a loaded machine its window may open after the start helper stops waiting. */
    static Game game() throws Exception {
        try {
            return TestGame.start();
        } catch (IllegalStateException slow) {
            for (long end = System.currentTimeMillis() + 60000; !org.lwjgl.opengl.Display.isCreated() && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
            }
            return TestGame.start();
        }
    }

    static <V> V onLoop(Callable<V> task) throws Exception {
        // A task that is not finished within 60 seconds ends in a TimeoutException. An exception
        // thrown inside the task, including a failed assertion, comes back wrapped in an
        // ExecutionException, so the test still fails.
        return game().addScheduledTask(task).get(60, TimeUnit.SECONDS);
    }

    /** A step on the loop's thread, where the game reads keys, posts its shared events and the bus takes handlers. */
    static void onLoop(Runnable step) throws Exception {
        // Executors.callable wraps the step so that it returns null.
        onLoop(java.util.concurrent.Executors.callable(step));
    }

    @Test
    void framebufferClearsToItsColourAndFallsBackWithoutFramebuffers() throws Exception {
        int[] rgba = onLoop(() -> {
            GlState2.detectCapabilities();
            assertTrue(GlState2.framebufferSupported);
            Framebuffer fb = new Framebuffer(4, 4, true);
            fb.setClearColor(0.0F, 1.0F, 0.0F, 1.0F);
            fb.clearFramebuffer();
            fb.bindFramebuffer(false);
            ByteBuffer px = BufferUtils.createByteBuffer(4);
            // Read one pixel at (1,1) while the 4x4 target is still bound, so the bytes come from
            // the green clear colour and not from the window.
            GL11.glReadPixels(1, 1, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
            fb.unbindFramebuffer();
            fb.delete();
            return new int[] {px.get(0) & 255, px.get(1) & 255, px.get(2) & 255, fb.framebuffer};
        });
        // Expected bytes 0, 255, 0, then -1 for the framebuffer id, which is read after delete().
        assertArrayEquals(new int[] {0, 255, 0, -1}, rgba);

        Framebuffer plain = onLoop(() -> {
            Game.getInstance().settings.useFramebuffer = false;
            try {
                return new Framebuffer(8, 6, false);
            } finally {
                Game.getInstance().settings.useFramebuffer = true;
            }
        });
        // With framebuffers switched off there is no GL id (-1), but the requested width 8 is
        // still stored.
        assertEquals(-1, plain.framebuffer);
        assertEquals(8, plain.windowWidth);
    }

    @Test
    void alphaFunctionIsSentToGlOnlyWhenItChanges() throws Exception {
        float[] refs = onLoop(() -> {
            GlStateManager.alphaFunc(GL11.GL_GREATER, 0.5F);
            float set = GL11.glGetFloat(GL11.GL_ALPHA_TEST_REF);
            // This direct GL call puts 0.25 into GL while the state manager still holds 0.5 for
            // the same function.
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.25F); // past the state manager
            // The arguments match the manager's stored values, so nothing is sent and GL keeps
            // 0.25; the change to 0.1 on the next call does reach GL.
            GlStateManager.alphaFunc(GL11.GL_GREATER, 0.5F);
            float kept = GL11.glGetFloat(GL11.GL_ALPHA_TEST_REF);
            GlStateManager.alphaFunc(GL11.GL_GREATER, 0.1F);
            return new float[] {set, kept, GL11.glGetFloat(GL11.GL_ALPHA_TEST_REF)};
        });
        assertArrayEquals(new float[] {0.5F, 0.25F, 0.1F}, refs, 0.01F, "the same function again is not sent");
    }

    @Test
    void displayListsAreAllocatedAndAnEmptyRequestFails() throws Exception {
        int lists = onLoop(() -> {
            int first = Buffers.genLists(2);
            Buffers.deleteLists(first, 2);
            // A request for zero lists is expected to throw IllegalStateException, checked on the
            // loop thread.
            assertThrows(IllegalStateException.class, () -> Buffers.genLists(0));
            return first;
        });
        assertTrue(lists > 0);
    }

    @Test
    void frustumCullsBoxesOutsideTheProjection() throws Exception {
        boolean[] seen = onLoop(() -> {
            GlStateManager.matrixMode(GL11.GL_PROJECTION);
            GlStateManager.pushMatrix();
            GlStateManager.loadIdentity();
            // With an identity modelview matrix, this projection makes the visible volume the cube
            // from -1 to 1 on every axis.
            GlStateManager.ortho(-1, 1, -1, 1, -1, 1);
            GlStateManager.matrixMode(GL11.GL_MODELVIEW);
            GlStateManager.pushMatrix();
            GlStateManager.loadIdentity();
            // The frustum is fetched only after both matrices are set, so its planes come from
            // this cube.
            ClippingHelper frustum = Frustum.getInstance();
            boolean[] r = {frustum.isBoxInFrustum(-0.5, -0.5, -0.5, 0.5, 0.5, 0.5),
                frustum.isBoxInFrustum(3, 0, 0, 4, 1, 1), frustum.isBoxInFrustum(0.9, 0, 0, 2, 1, 1)};
            GlStateManager.popMatrix();
            GlStateManager.matrixMode(GL11.GL_PROJECTION);
            // Pop both matrix stacks and end in modelview mode, so later tests see the state they
            // had before.
            GlStateManager.popMatrix();
            GlStateManager.matrixMode(GL11.GL_MODELVIEW);
            return r;
        });
        assertArrayEquals(new boolean[] {true, false, true}, seen);
    }
}
