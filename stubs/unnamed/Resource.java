package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the base game's atlas sprite: its name, place in the atlas, frames (each with its mipmap levels)
 * and the animation that steps through them.
 */
public class Resource {
    private final String name;
    protected List<int[][]> frames = new ArrayList<int[][]>();
    private MipmapMetadata animation;
    protected int x, y, width, height;
    private float minU, maxU, minV, maxV;
    private int index = -1;
    protected int frameCounter, tickCounter;

    public Resource(String name) { this.name = name; }

    public static Resource create(ResourceLocation location) { return new Resource(location.toString()); }

    public String getName() { return name; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public int getOriginX() { return x; }
    public int getOriginY() { return y; }
    public float getMinU() { return minU; }
    public float getMaxU() { return maxU; }
    public float getMinV() { return minV; }
    public float getMaxV() { return maxV; }
    public int getFrameCount() { return frames.size(); }

    /** The texture coordinate at a point of the sprite given in 16ths, and back. */
    public float getU(double u) { return minU + (maxU - minU) * (float) u / 16.0F; }
    public float getV(double v) { return minV + (maxV - minV) * (float) v / 16.0F; }
    public float getUFraction(float u) { return (u - minU) / (maxU - minU) * 16.0F; }
    public float getVFraction(float v) { return (v - minV) / (maxV - minV) * 16.0F; }
    public int[][] getFrameData(int frame) { return frames.get(frame); }
    public void setFrameData(List<int[][]> frames) { this.frames = frames; }
    public boolean hasAnimation() { return animation != null; }

    /** True if the sprite loads itself instead of from its own file (the plain sprite does not). */
    public boolean load(ResourceManager manager, ResourceLocation location) { return false; }

    /** The sprite's own loader; true means it failed and is not stitched. */
    public boolean loadFallback(ResourceManager manager, ResourceLocation location) { return true; }

    /** Places the sprite in an atlas of the given size. */
    public void initSprite(int atlasWidth, int atlasHeight, int x, int y, boolean rotated) {
        this.x = x;
        this.y = y;
        minU = (float) x / atlasWidth;
        maxU = (float) (x + width) / atlasWidth;
        minV = (float) y / atlasHeight;
        maxV = (float) (y + height) / atlasHeight;
    }

    /** Reads the frames from the image (a vertical strip of square frames when animated) and its mipmap images. */
    public void uploadImages(BufferedImage[] images, MipmapMetadata animation) {
        width = images[0].getWidth();
        height = images[0].getHeight();
        int[][] levels = new int[images.length][];
        for (int i = 0; i < images.length; i++) {
            if (images[i] != null) {
                levels[i] = new int[images[i].getWidth() * images[i].getHeight()];
                images[i].getRGB(0, 0, images[i].getWidth(), images[i].getHeight(), levels[i], 0, images[i].getWidth());
            }
        }
        frames.clear();
        this.animation = animation;
        if (animation == null) {
            if (height != width) {
                throw new RuntimeException("broken aspect ratio and not an animation");
            }
            frames.add(levels);
            return;
        }
        int count = height / width;
        height = width;
        for (int f = 0; f < count; f++) {
            int[][] frame = new int[levels.length][];
            for (int l = 0; l < levels.length; l++) {
                if (levels[l] != null) {
                    int w = width >> l;
                    frame[l] = new int[w * w];
                    System.arraycopy(levels[l], f * w * w, frame[l], 0, w * w);
                }
            }
            frames.add(frame);
        }
    }

    /** Fills every frame's mipmap levels. */
    public void generateMipmaps(int levels) {
        List<int[][]> out = new ArrayList<int[][]>();
        for (int[][] frame : frames) {
            if (frame != null) {
                int[][] full = new int[levels + 1][];
                System.arraycopy(frame, 0, full, 0, Math.min(frame.length, full.length));
                out.add(Encoder.generateMipmaps(levels, width, full));
            }
        }
        frames = out;
    }

    /** Takes the other sprite's place, size and frames (used for sprites that could not be stitched). */
    public void fallbackTo(Resource other) {
        x = other.x; y = other.y; width = other.width; height = other.height;
        minU = other.minU; maxU = other.maxU; minV = other.minV; maxV = other.maxV;
        frames = other.frames;
    }

    /** One animation tick: when the frame's time is up, the next frame is uploaded into the atlas. */
    public void upload() {
        if (animation == null) {
            return;
        }
        int time = animation.isSlotEmpty(frameCounter) ? animation.getSlotLimit(frameCounter) : animation.getEmptySlotCount();
        if (++tickCounter >= Math.max(1, time)) {
            int old = frameIndex();
            tickCounter = 0;
            frameCounter = (frameCounter + 1) % Math.max(1, animation.getSlotCount() == 0 ? frames.size() : animation.getSlotCount());
            int now = frameIndex();
            if (old != now && now >= 0 && now < frames.size()) {
                Encoder.uploadMipmaps(frames.get(now), width, height, x, y, false, false);
            }
        }
    }

    /** The frame shown now. */
    public int frameIndex() {
        return animation == null || animation.getSlotCount() == 0 ? frameCounter : animation.getSlotItemCount(frameCounter);
    }

    public String toString() { return name; }
}
