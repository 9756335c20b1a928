/*
 * Keeps a rolling history of the last 512 samples, each holding a frame time, the values of seven
 * ProfileCounter objects and a flag for whether used heap dropped, and draws them as a bar graph
 * with a heap allocation-rate label. recordSample fills one ring-buffer slot per call; it caches
 * the game, its settings and tickHost on first use and only clears its state while profilerEnabled
 * or showDebugInfo is off. sampleMemory treats a drop in used heap as a collection and derives a
 * rate from growth since the previous drop. renderGraph times itself into overheadNanos, which
 * recordSample subtracts from the next frame time.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class PerformanceMonitor {
    private static Game game;

    private static GameSettings settings;

    private static TickHost renderer;

    public static boolean active = false;

    /**
     * Counters copied into the matching *Values array by recordSample and then passed to
     * ProfileCounter.reset, so each slot holds one interval's value.
     */
    public static ProfileCounter sampleA = new ProfileCounter();
    public static ProfileCounter sampleB = new ProfileCounter();
    public static ProfileCounter sampleC = new ProfileCounter();
    public static ProfileCounter sampleD = new ProfileCounter();
    public static ProfileCounter sampleE = new ProfileCounter();
    public static ProfileCounter sampleF = new ProfileCounter();
    public static ProfileCounter sampleG = new ProfileCounter();

    /**
     * All nine arrays share one length, which must stay a power of two because slots are picked
     * with index & (length - 1); renderGraph also hard-codes a 512-pixel width for the label
     * position.
     */
    private static long[] frameTimes = new long[512];
    private static long[] sampleAValues = new long[512];
    private static long[] sampleBValues = new long[512];
    private static long[] sampleCValues = new long[512];
    private static long[] sampleDValues = new long[512];
    private static long[] sampleEValues = new long[512];
    private static long[] sampleFValues = new long[512];
    private static long[] sampleGValues = new long[512];
    private static boolean[] gcOccurred = new boolean[512];
    /**
     * Grows by one per recorded sample and is never reset; the mask keeps the slot in 0..511 even
     * after int overflow makes it negative.
     */
    private static int sampleIndex = 0;
    /**
     * -1 means no interval has started, as before the first call or after the monitor went
     * inactive.
     */
    private static long lastSampleStart = -1L;
    /**
     * Nanoseconds spent in the last renderGraph call, removed from the next frame time so the
     * graph does not count its own drawing.
     */
    private static long overheadNanos = 0L;

    /**
     * Time and used heap at the last detected drop (or at class load), the baseline for the
     * allocation rate.
     */
    private static long lastCheckTime = System.currentTimeMillis();
    private static long lastHeapUsed = PerformanceMonitor.getUsedMemory();

    /**
     * Values from the previous sampleMemory call; a drop is detected by comparing the current heap
     * with prevHeapUsed.
     */
    private static long lastUpdateTime = lastCheckTime;
    private static long prevHeapUsed = lastHeapUsed;
    /**
     * Time and heap growth since the baseline, updated on each call; lastAllocRate is the most
     * recent positive rate in megabytes per second.
     */
    private static long elapsedMillis = 1L;
    private static long heapDelta = 0L;
    private static int lastAllocRate = 0;

    public static boolean sampleMemory() {
        long time = System.currentTimeMillis();
        long memory = PerformanceMonitor.getUsedMemory();
        boolean gcOccurred = false;
        if (memory < prevHeapUsed) {
            // Uses the growth measured on the previous call, before the drop. Example: heapDelta
            // 50,000,000 bytes over elapsedMillis 2000 gives 50 / 2 = 25 MB/s. A non-positive
            // result leaves the previous rate shown.
            int allocRate = (int) ((double) heapDelta / 1.0E6 / ((double) elapsedMillis / 1000.0));
            if (allocRate > 0) {
                lastAllocRate = allocRate;
            }
            // The drop becomes the new baseline and the deltas restart from zero.
            lastCheckTime = time;
            lastHeapUsed = memory;
            elapsedMillis = 0L;
            heapDelta = 0L;
            gcOccurred = true;
            if (Config.debugFlag != 0) {
                elapsedMillis = time - lastCheckTime;
                heapDelta = memory - lastHeapUsed;
            }
        } else {
            elapsedMillis = time - lastCheckTime;
            heapDelta = memory - lastHeapUsed;
        }
        lastUpdateTime = time;
        prevHeapUsed = memory;
        return gcOccurred;
    }

    /**
     * Used heap in bytes: allocated heap minus its free part.
     */
    private static long getUsedMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    public static void recordSample() {
        int n = Config.debugFlag;
        if (game == null) {
            game = Game.getInstance();
            settings = PerformanceMonitor.game.settings;
            renderer = PerformanceMonitor.game.tickHost;
        }
        // Both settings must be on; otherwise the monitor goes inactive and the next enabled call
        // starts a fresh interval instead of measuring across the gap.
        if (!settings.profilerEnabled || !settings.showDebugInfo) {
            active = false;
            lastSampleStart = -1L;
            return;
        }
        active = true;
        long now = System.nanoTime();
        // With Config.debugFlag 0, the first call after activation only records the start time,
        // since there is no interval to measure yet.
        if (lastSampleStart == -1L) {
            lastSampleStart = now;
            if (n == 0) {
                return;
            }
        }
        // Slot is taken before incrementing, so sampleIndex names the next slot to be written,
        // which renderGraph treats as the oldest.
        int bucket = sampleIndex & frameTimes.length - 1;
        ++sampleIndex;
        boolean isGC = PerformanceMonitor.sampleMemory();
        // Frame time in nanoseconds is the time since the previous sample minus the graph's own
        // drawing time.
        frameTimes[bucket] = now - lastSampleStart - overheadNanos;
        sampleAValues[bucket] = sampleA.value;
        sampleBValues[bucket] = sampleB.value;
        sampleCValues[bucket] = sampleC.value;
        sampleDValues[bucket] = sampleD.value;
        sampleEValues[bucket] = sampleE.value;
        sampleFValues[bucket] = sampleF.value;
        sampleGValues[bucket] = sampleG.value;
        gcOccurred[bucket] = isGC;
        ProfileCounter.reset(sampleA);
        ProfileCounter.reset(sampleB);
        ProfileCounter.reset(sampleE);
        ProfileCounter.reset(sampleD);
        ProfileCounter.reset(sampleC);
        ProfileCounter.reset(sampleF);
        ProfileCounter.reset(sampleG);
        // Taken after the copies and resets so their cost falls in neither interval.
        lastSampleStart = System.nanoTime();
        if (n != 0) {
            active = false;
            lastSampleStart = -1L;
        }
    }

    public static void renderGraph(ScaledResolution res) {
        int n = Config.debugFlag;
        // settings is null until recordSample has run, so nothing is drawn before that.
        if (settings == null || !settings.showDebugInfo) {
            return;
        }
        long start = System.nanoTime();
        GlStateManager.clear(GL11.GL_DEPTH_BUFFER_BIT);
        GlStateManager.matrixMode(GL11.GL_PROJECTION);
        GlStateManager.pushMatrix();
        GlStateManager.loadIdentity();
        GlStateManager.disableTexture2D();
        // Orthographic projection in display pixels with the origin at top-left; the -2000
        // translate below puts geometry inside the 1000 to 3000 depth range.
        GlStateManager.ortho(0.0D, PerformanceMonitor.game.displayWidth, PerformanceMonitor.game.displayHeight, 0.0D, 1000.0D, 3000.0D);
        GlStateManager.matrixMode(GL11.GL_MODELVIEW);
        GlStateManager.pushMatrix();
        GlStateManager.loadIdentity();
        GlStateManager.disableTexture2D();
        GlStateManager.translate(0.0F, 0.0F, -2000.0F);
        GL11.glLineWidth(1.0F);
        GlStateManager.disableBlend();
        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder buffer = tessellator.getBufferBuilder();
        // Mode 1 is GL_LINES in OpenGL; drawGraphBar adds two vertices per vertical segment, one
        // pixel column per slot.
        buffer.start(1);
        // 5888 is GL_MODELVIEW, the matrix popped after the loop.
        int mode = 5888;
        for (int i = 0; i < frameTimes.length; ++i) {
            // age is how far slot i lies after the next write slot, scaled to 0..99, so the oldest
            // slot is darkest (base 155) and the newest brightest (254). Example: sampleIndex 700
            // means next slot 188; slot 187 gives (187 - 700) & 511 = 511, age 99, base 254.
            int age = (i - sampleIndex & frameTimes.length - 1) * 100 / frameTimes.length;
            int base = 155 + age;
            // Each column restarts at the bottom edge of the display.
            float y = PerformanceMonitor.game.displayHeight;
            if (n != 0) {
                mode = gcOccurred[i] ? 1 : 0;
                break;
            }
            // Samples flagged with a heap drop get one frame-time bar in colour (base, base/2, 0)
            // and no counter bars.
            if (gcOccurred[i]) {
                drawGraphBar(i, frameTimes[i], base, base / 2, 0, y, buffer);
                continue;
            }
            // The frame-time bar is drawn from the bottom without moving y, then the seven
            // counters are stacked upward over it, each starting at the top of the previous one,
            // in order G, F, E, D, C, B, A.
            drawGraphBar(i, frameTimes[i], base, base, base, y, buffer);
            y -= drawGraphBar(i, sampleGValues[i], base / 2, base / 2, base / 2, y, buffer);
            y -= drawGraphBar(i, sampleFValues[i], 0, base, 0, y, buffer);
            y -= drawGraphBar(i, sampleEValues[i], base, base, 0, y, buffer);
            y -= drawGraphBar(i, sampleDValues[i], base, 0, 0, y, buffer);
            y -= drawGraphBar(i, sampleCValues[i], base, 0, base, y, buffer);
            y -= drawGraphBar(i, sampleBValues[i], 0, 0, base, y, buffer);
            y -= drawGraphBar(i, sampleAValues[i], 0, base, base, y, buffer);
        }
        // Flushes the line batch and restores the projection matrix pushed above.
        if (n == 0) {
            tessellator.draw();
            GlStateManager.matrixMode(GL11.GL_PROJECTION);
            GlStateManager.popMatrix();
        }
        GlStateManager.matrixMode(mode);
        GlStateManager.popMatrix();
        GlStateManager.enableTexture2D();
        // t falls from 1 to 0 during the second after the last heap drop, fading the label colour
        // from (255, 155, 20) to (170, 100, 10), packed as 0xRRGGBB on the next line.
        float t = GameUtils.clamp(1.0f - (float) ((double) (System.currentTimeMillis() - lastCheckTime) / 1000.0), 0.0f, 1.0f);
        int color = (int) (170.0f + t * 85.0f) << 16 | (int) (100.0f + t * 55.0f) << 8 | (int) (10.0f + t * 10.0f);
        // Label sits 2 pixels right of the 512-pixel graph in scaled units and 8 above the bottom;
        // with scale 2, x is 258.
        int x = 512 / res.getScale() + 2;
        int y = PerformanceMonitor.game.displayHeight / res.getScale() - 8;
        CursorPositionTracker tracker = PerformanceMonitor.game.cursorTracker;
        InGameHud.drawRect(x - 1, y - 1, x + 50, y + 10, -1605349296);
        // Shows the last positive allocation rate followed by the unit string.
        PerformanceMonitor.game.fontRenderer.drawString(" " + lastAllocRate + unit, x, y, color);
        // Measured after all drawing so its whole cost is subtracted from the next frame time.
        overheadNanos = System.nanoTime() - start;
    }

    /**
     * Height is value / 200000, one pixel per 0.2 ms for nanosecond values, so 16,600,000 ns gives
     * 83 pixels. Bars under 3 pixels draw nothing and return 0, adding nothing to the stack; the
     * returned height lets the caller raise y for the next bar. Vertices sit at x + 0.5 to hit
     * pixel centres.
     */
    private static long drawGraphBar(int x, long value, int r, int g, int b, float y, BufferBuilder buffer) {
        long height;
        if ((height = value / 200000L) < 3L) {
            return 0L;
        }
        buffer.setColorClamped(r, g, b, 255);
        buffer.emitVertex((float) x + 0.5f, y - (float) height + 0.5f, 0.0);
        buffer.emitVertex((float) x + 0.5f, y + 0.5f, 0.0);
        return height;
    }

    /**
     * Returns the active flag as last set by recordSample.
     */
    public static boolean b() {
        return active;
    }

    private static final String unit;

    // Decodes the XOR-masked string constant.
    static {
        // Each char is XORed once with a key cycling through five values by index % 5; state 1
        // checks for completion, and the loop starts in state 0 only for a one-char string.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        String decoded;
        while (true) {
            if (state == 0) {
                int position = index;
                while (true) {
                    char ch = chars[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 62;
                            break;
                        case 1:
                            key = 84;
                            break;
                        case 2:
                            key = 61;
                            break;
                        case 3:
                            key = 123;
                            break;
                        default:
                            key = 83;
                            break;
                    }
                    chars[position] = (char) (ch ^ key);
                    index++;
                    if (length != 0) {
                        break;
                    }
                    position = length;
                }
                state = 1;
                continue;
            }
            if (length <= index) {
                decoded = new String(chars).intern();
                break;
            }
            state = 0;
        }
        unit = decoded;
    }
}
