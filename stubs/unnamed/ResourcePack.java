package unnamed;

import java.nio.ByteBuffer;
import java.util.Properties;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Stand-in for the render add-on's texture animation: frames of a source image (RGBA bytes, frames stacked
 * vertically) copied into an area of a target texture, one frame per duration of ticks.
 */
public class ResourcePack {
    private final String source, target;
    private final byte[] data;
    private final int textureId, x, y, width, height, duration;
    private final int frames;
    private int frame, ticks;

    public ResourcePack(String source, byte[] data, String target, int textureId, int x, int y, int width, int height,
            Properties props, int duration) {
        this.source = source;
        this.data = data;
        this.target = target;
        this.textureId = textureId;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.duration = Math.max(1, duration);
        int frameBytes = Math.max(1, width * height * 4);
        this.frames = Math.max(1, data.length / frameBytes);
    }

    public String getLocationName() { return target; }
    public String getSourceName() { return source; }
    public int getFrame() { return frame; }
    public int getFrameCount() { return frames; }

    /** One tick: on a frame change, the new frame is uploaded into the target texture's area. */
    public boolean refresh() {
        if (++ticks < duration) {
            return false;
        }
        ticks = 0;
        frame = (frame + 1) % frames;
        int frameBytes = width * height * 4;
        if (frameBytes > 0 && (frame + 1) * frameBytes <= data.length) {
            ByteBuffer buf = BufferUtils.createByteBuffer(frameBytes);
            buf.put(data, frame * frameBytes, frameBytes).flip();
            GlStateManager.bindTexture(textureId);
            GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, x, y, width, height, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
        }
        return true;
    }
}
