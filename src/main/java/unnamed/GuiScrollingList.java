/*
 * Abstract vertical scrolling list. Subclasses supply the slot count, the selection test, slot
 * drawing and click handling; this class does the layout, scrolling, scrollbar, edge shading and
 * input. The list column is 220 px wide, centred within width, and a 6 px scrollbar sits 124 px
 * right of centre. drawScreen stores mouseX and mouseY, and handleMouseInput reads them back, so
 * drawScreen should run first in each frame. scrollAmount and lastDragY are shared by the drawing,
 * mouse, wheel and key paths, and clampScroll keeps scrollAmount within 0 to getMaxScroll().
 */
package unnamed;

import org.lwjgl.input.Mouse;

public abstract class GuiScrollingList
{
    protected final Game client;
    protected int width;
    /**
     * drawScreen uses this as the lower edge of the bottom overlay band, which runs from bottom
     * down to topY.
     */
    protected int topY;
    /**
     * top and bottom bound the visible viewport in screen y. Slots, hovering and scroll range are
     * all measured against them.
     */
    protected int top;
    protected int bottom;
    protected int right;
    protected int left;
    protected final int slotHeight;
    /**
     * These are compared with Button.id in handleKeyEvent. They are set through setScrollKeys.
     */
    private int scrollUpActionId;
    private int scrollDownActionId;
    protected int mouseX;
    protected int mouseY;
    protected boolean scrollable = true;
    /**
     * lastDragY holds the drag state. -1 means the button is up and the next press will be
     * hit-tested; -2 means the press was consumed without dragging; a value of 0 or more is the
     * mouse y of the last drag frame.
     */
    protected float lastDragY = -2.0f;
    /**
     * Multiplier applied to the mouse's vertical movement while dragging. It is 1 for the list
     * body and a negative scaled value for the scrollbar.
     */
    protected float dragSpeed;
    /**
     * Number of pixels the content is scrolled up. Rendering, hit tests and the scrollbar thumb
     * all offset by it.
     */
    protected float scrollAmount;
    /**
     * lastClickedSlot and lastClickTime let the next click on the same slot within 250 ms count as
     * a double click.
     */
    protected int lastClickedSlot = -1;
    protected long lastClickTime;
    protected boolean visible = true;
    protected boolean highlightEnabled = true;
    /**
     * headerPadding pushes every slot down and is added to getContentHeight.
     */
    protected boolean showHeader;
    protected int headerPadding;
    private boolean enabled = true;
    private static final String tag;
    
    public GuiScrollingList(final Game client, final int width, final int topY, final int top, final int bottom, final int slotHeight) {
        this.client = client;
        this.width = width;
        this.topY = topY;
        this.top = top;
        this.bottom = bottom;
        this.slotHeight = slotHeight;
        this.left = 0;
        this.right = width;
    }
    
    public void setBounds(final int width, final int topY, final int top, final int bottom) {
        this.width = width;
        this.topY = topY;
        this.top = top;
        this.bottom = bottom;
        this.left = 0;
        this.right = width;
    }
    
    public void setHighlightEnabled(final boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }
    
    protected void setHeader(final boolean showHeader, final int headerPadding) {
        this.showHeader = showHeader;
        this.headerPadding = headerPadding;
        // With the header off, the padding is forced to 0, so content height and slot hit tests
        // ignore any value passed in.
        if (!showHeader) {
            this.headerPadding = 0;
        }
    }
    
    protected abstract int getSlotCount();
    
    protected abstract void slotClicked(final int index, final boolean doubleClick, final int mouseX, final int mouseY);
    
    protected abstract boolean isSelected(final int index);
    
    protected int getContentHeight() {
        // For example, 10 slots of 20 px with no header give 200 px.
        return this.getSlotCount() * this.slotHeight + this.headerPadding;
    }
    
    protected abstract void drawBackground();
    
    /**
     * Hook for slots that lie outside top..bottom. It does nothing by default.
     */
    protected void renderSlotOutOfView(final int idx, final int x, final int y) {
    }
    
    protected abstract void drawSlot(final int index, final int x, final int y, final int height, final int mouseX, final int mouseY);
    
    protected void drawHeader(final int x, final int y, final Tessellator tess) {
    }
    
    protected void onScrollClick(final int relativeX, final int relativeY) {
    }
    
    protected void drawOverlay(final int mouseX, final int mouseY) {
    }
    
    /**
     * Slot i starts at y + i * slotHeight + headerPadding and is given a height of slotHeight - 4.
     * For example, with y = 54, slotHeight 20 and no header, slot 3 spans 114 to 130.
     */
    protected void drawSlots(final int x, final int y, final int mouseX, final int mouseY) {
        final int mode = Config.mode;
        final int size = this.getSlotCount();
        final Tessellator tess = Tessellator.getInstance();
        final BufferBuilder buff = tess.getBuffer();
        for (int i = 0; i < size; ++i) {
            final int slotTop = y + i * this.slotHeight + this.headerPadding;
            final int slotBuffer = this.slotHeight - 4;
            // The out-of-view hook runs in addition to the highlight and drawSlot, not instead of
            // them. Overflowing slots are later covered by the overlay bands in drawScreen.
            if (slotTop > this.bottom || slotTop + slotBuffer < this.top) {
                this.renderSlotOutOfView(i, x, slotTop);
            }
            if (this.highlightEnabled && this.isSelected(i)) {
                // The highlight spans the list column, left + width/2 ± 110. It is drawn as a grey
                // quad 2 px larger than the slot and a black quad inset by 1 px, which leaves a
                // grey border.
                final int l2 = this.left + (this.width / 2 - this.getListWidth() / 2);
                final int k3 = this.left + this.width / 2 + this.getListWidth() / 2;
                GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
                GlStateManager.disableTexture2D();
                buff.startDrawingQuads();
                buff.setColorOpaque(8421504);
                buff.addVertexWithUV(l2, slotTop + slotBuffer + 2, 0.0, 0.0, 1.0);
                buff.addVertexWithUV(k3, slotTop + slotBuffer + 2, 0.0, 1.0, 1.0);
                buff.addVertexWithUV(k3, slotTop - 2, 0.0, 1.0, 0.0);
                buff.addVertexWithUV(l2, slotTop - 2, 0.0, 0.0, 0.0);
                buff.setColorOpaque(0);
                buff.addVertexWithUV(l2 + 1, slotTop + slotBuffer + 1, 0.0, 0.0, 1.0);
                buff.addVertexWithUV(k3 - 1, slotTop + slotBuffer + 1, 0.0, 1.0, 1.0);
                buff.addVertexWithUV(k3 - 1, slotTop - 1, 0.0, 1.0, 0.0);
                buff.addVertexWithUV(l2 + 1, slotTop - 1, 0.0, 0.0, 0.0);
                tess.draw();
                GlStateManager.enableTexture2D();
            }
            this.drawSlot(i, x, slotTop, slotBuffer, mouseX, mouseY);
            // With a nonzero Config.mode, only slot 0 is processed.
            if (mode != 0) {
                break;
            }
        }
    }
    
    protected int getScrollbarLeft() {
        // The list column ends at centre + 110, so the scrollbar starts 14 px to its right.
        return this.left + this.width / 2 + 124;
    }
    
    /**
     * Tiles the options background across the full width between y1 and y2. Texture coordinates
     * are pixel / 32, so the texture repeats every 32 px. The vertex alpha is endA at y2 and
     * startA at y1.
     */
    protected void drawOverlayGradient(final int y1, final int y2, final int startA, final int endA) {
        final Tessellator tess = Tessellator.getInstance();
        final BufferBuilder buff = tess.getBuffer();
        this.client.getTextureManager().bindTexture(Gui.optionsBackground);
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        final float texSize = 32.0f;
        buff.startDrawingQuads();
        buff.setColorAlpha(4210752, endA);
        buff.addVertexWithUV(this.left, (double)y2, 0.0, 0.0, y2 / texSize);
        buff.addVertexWithUV(this.left + this.width, (double)y2, 0.0, this.width / texSize, y2 / texSize);
        buff.setColorAlpha(4210752, startA);
        buff.addVertexWithUV(this.left + this.width, (double)y1, 0.0, this.width / texSize, y1 / texSize);
        buff.addVertexWithUV(this.left, (double)y1, 0.0, 0.0, y1 / texSize);
        tess.draw();
    }
    
    public void setLeft(final int newLeft) {
        this.left = newLeft;
        this.right = newLeft + this.width;
    }
    
    public int getSlotHeight() {
        return this.slotHeight;
    }
    
    public void setScrollKeys(final int upAct, final int downAct) {
        this.scrollUpActionId = upAct;
        this.scrollDownActionId = downAct;
    }
    
    /**
     * The steps run in this order: background, clamp, scrolled backdrop, header and slots, then
     * the overlay bands that hide overflow, the edge shadows, the scrollbar and the overlay hook,
     * and finally the GL state is restored. Changing the order lets slots show outside the
     * viewport.
     */
    public void drawScreen(final int x, final int y, final float partialTicks) {
        if (!this.visible) {
            return;
        }
        this.mouseX = x;
        this.mouseY = y;
        this.drawBackground();
        final int scrollBarXStart = this.getScrollbarLeft();
        final int scrollBarXEnd = scrollBarXStart + 6;
        // Clamping first means the backdrop, the slots and the thumb are all drawn from an
        // in-range scrollAmount.
        this.clampScroll();
        GlStateManager.disableLighting();
        GlStateManager.disableFog();
        final Tessellator tess = Tessellator.getInstance();
        final BufferBuilder buff = tess.getBuffer();
        this.client.getTextureManager().bindTexture(Gui.optionsBackground);
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        final float texSize = 32.0f;
        buff.startDrawingQuads();
        buff.setColorOpaque(2105376);
        // The v coordinate is offset by scrollAmount, so the backdrop texture moves together with
        // the content.
        buff.addVertexWithUV(this.left, (double)this.bottom, 0.0, this.left / texSize, (this.bottom + (int)this.scrollAmount) / texSize);
        buff.addVertexWithUV(this.right, (double)this.bottom, 0.0, this.right / texSize, (this.bottom + (int)this.scrollAmount) / texSize);
        buff.addVertexWithUV(this.right, (double)this.top, 0.0, this.right / texSize, (this.top + (int)this.scrollAmount) / texSize);
        buff.addVertexWithUV(this.left, (double)this.top, 0.0, this.left / texSize, (this.top + (int)this.scrollAmount) / texSize);
        tess.draw();
        final int listLeft = this.left + this.width / 2 - this.getListWidth() / 2 + 2;
        // The 4 px margin below top matches the -4 used in the click hit tests, getSlotAtPosition
        // and getMaxScroll.
        final int listTop = this.top + 4 - (int)this.scrollAmount;
        if (this.showHeader) {
            this.drawHeader(listLeft, listTop, tess);
        }
        this.drawSlots(listLeft, listTop, x, y);
        GlStateManager.disableDepth();
        final int edgeTop = 4;
        final int edgeBottom = 4;
        // These bands repaint the areas above top and below bottom, covering any slot drawn past
        // the viewport. Depth is disabled first so they draw over the slots.
        this.drawOverlayGradient(0, this.top, 255, 255);
        this.drawOverlayGradient(this.bottom, this.topY, 255, 255);
        GlStateManager.enableBlend();
        // Standard alpha blending with smooth (7425) shading: each 4 px band fades from opaque
        // black at the viewport edge to transparent inward.
        GlStateManager.tryBlendFuncSeparate(770, 771, 0, 1);
        GlStateManager.disableAlpha();
        GlStateManager.shadeModel(7425);
        GlStateManager.disableTexture2D();
        buff.startDrawingQuads();
        buff.setColorAlpha(0, 0);
        buff.addVertexWithUV(this.left, (double)(this.top + edgeTop), 0.0, 0.0, 1.0);
        buff.addVertexWithUV(this.right, (double)(this.top + edgeTop), 0.0, 1.0, 1.0);
        buff.setColorAlpha(0, 255);
        buff.addVertexWithUV(this.right, (double)this.top, 0.0, 1.0, 0.0);
        buff.addVertexWithUV(this.left, (double)this.top, 0.0, 0.0, 0.0);
        tess.draw();
        buff.startDrawingQuads();
        buff.setColorAlpha(0, 255);
        buff.addVertexWithUV(this.left, (double)this.bottom, 0.0, 0.0, 1.0);
        buff.addVertexWithUV(this.right, (double)this.bottom, 0.0, 1.0, 1.0);
        buff.setColorAlpha(0, 0);
        buff.addVertexWithUV(this.right, (double)(this.bottom - edgeBottom), 0.0, 1.0, 0.0);
        buff.addVertexWithUV(this.left, (double)(this.bottom - edgeBottom), 0.0, 0.0, 0.0);
        tess.draw();
        final int scrollerLength = this.getMaxScroll();
        if (scrollerLength > 0) {
            // The thumb length is proportional to the visible fraction, viewport² / contentHeight,
            // clamped to between 32 and viewport - 8. For example, a 160 px viewport with 400 px
            // of content gives 64; with maxScroll 244 and scrollAmount 122, barTop is top + 122 *
            // 96 / 244 = top + 48.
            int scrollHeight = (this.bottom - this.top) * (this.bottom - this.top) / this.getContentHeight();
            scrollHeight = MathHelper.clampInt(scrollHeight, 32, this.bottom - this.top - 8);
            int barTop = (int)this.scrollAmount * (this.bottom - this.top - scrollHeight) / scrollerLength + this.top;
            // Keeps the thumb from starting above the track.
            if (barTop < this.top) {
                barTop = this.top;
            }
            buff.startDrawingQuads();
            buff.setColorAlpha(0, 255);
            buff.addVertexWithUV(scrollBarXStart, (double)this.bottom, 0.0, 0.0, 1.0);
            buff.addVertexWithUV(scrollBarXEnd, (double)this.bottom, 0.0, 1.0, 1.0);
            buff.addVertexWithUV(scrollBarXEnd, (double)this.top, 0.0, 1.0, 0.0);
            buff.addVertexWithUV(scrollBarXStart, (double)this.top, 0.0, 0.0, 0.0);
            tess.draw();
            buff.startDrawingQuads();
            // The thumb is a grey quad with a lighter quad over it that is 1 px shorter on the
            // right and bottom, which gives a bevelled edge.
            buff.setColorAlpha(8421504, 255);
            buff.addVertexWithUV(scrollBarXStart, (double)(barTop + scrollHeight), 0.0, 0.0, 1.0);
            buff.addVertexWithUV(scrollBarXEnd, (double)(barTop + scrollHeight), 0.0, 1.0, 1.0);
            buff.addVertexWithUV(scrollBarXEnd, (double)barTop, 0.0, 1.0, 0.0);
            buff.addVertexWithUV(scrollBarXStart, (double)barTop, 0.0, 0.0, 0.0);
            tess.draw();
            buff.startDrawingQuads();
            buff.setColorAlpha(12632256, 255);
            buff.addVertexWithUV(scrollBarXStart, (double)(barTop + scrollHeight - 1), 0.0, 0.0, 1.0);
            buff.addVertexWithUV(scrollBarXEnd - 1, (double)(barTop + scrollHeight - 1), 0.0, 1.0, 1.0);
            buff.addVertexWithUV(scrollBarXEnd - 1, (double)barTop, 0.0, 1.0, 0.0);
            buff.addVertexWithUV(scrollBarXStart, (double)barTop, 0.0, 0.0, 0.0);
            tess.draw();
        }
        this.drawOverlay(x, y);
        GlStateManager.enableTexture2D();
        // Returns to flat shading with texture and alpha test on and blending off, for whatever is
        // drawn next.
        GlStateManager.shadeModel(7424);
        GlStateManager.enableAlpha();
        GlStateManager.disableBlend();
    }
    
    /**
     * Input is handled only while the stored mouse position is inside the viewport. Releasing the
     * button, or disabling the list, resets lastDragY to -1 so the next press is hit-tested again.
     */
    public void handleMouseInput() {
        final int mode = Config.mode;
        if (this.isHovering(this.mouseY)) {
            if (!Mouse.isButtonDown(0) || !this.isEnabled()) {
                this.lastDragY = -1.0f;
            }
            else {
                dragging: {
                    // Handles the first frame of a press. The press point is turned into a content
                    // row: for example, top 32, no header, scroll 40 and mouseY 100 give 100 - 32
                    // + 40 - 4 = 104, which is slot 5 when slotHeight is 20.
                    if (this.lastDragY == -1.0f) {
                        boolean doubleClick = true;
                        if (this.mouseY >= this.top && this.mouseY <= this.bottom) {
                            final int listLeft = this.left + this.width / 2 - this.getListWidth() / 2;
                            final int listRight = this.left + this.width / 2 + this.getListWidth() / 2;
                            final int mouseListY = this.mouseY - this.top - this.headerPadding + (int)this.scrollAmount - 4;
                            final int slotIndex = mouseListY / this.slotHeight;
                            slotCheck: {
                                if (this.mouseX >= listLeft && this.mouseX <= listRight && slotIndex >= 0 && mouseListY >= 0 && slotIndex < this.getSlotCount()) {
                                    // The press counts as a double click when it hits the same
                                    // slot as the previous click less than 250 ms later.
                                    this.slotClicked(slotIndex, slotIndex == this.lastClickedSlot && Game.getSystemTime() - this.lastClickTime < 250L, this.mouseX, this.mouseY);
                                    this.lastClickedSlot = slotIndex;
                                    this.lastClickTime = Game.getSystemTime();
                                    if (mode == 0) {
                                        break slotCheck;
                                    }
                                }
                                // A press in the column above the first slot, where mouseListY is
                                // negative, goes to onScrollClick with coordinates relative to the
                                // list origin and cancels dragging.
                                if (this.mouseX >= listLeft && this.mouseX <= listRight && mouseListY < 0) {
                                    this.onScrollClick(this.mouseX - listLeft, this.mouseY - this.top + (int)this.scrollAmount - 4);
                                    doubleClick = false;
                                }
                            }
                            final int scrollBarXStart = this.getScrollbarLeft();
                            final int scrollBarXEnd = scrollBarXStart + 6;
                            // On the scrollbar, dragSpeed is -maxScroll / (viewport - barHeight),
                            // so moving the thumb through its whole track covers the full scroll
                            // range. For example, a 160 px viewport, a 64 px bar and maxScroll 244
                            // give about -2.54, so moving 10 px down scrolls about 25 px down.
                            if (this.mouseX >= scrollBarXStart && this.mouseX <= scrollBarXEnd) {
                                this.dragSpeed = -1.0f;
                                int scrollable = this.getMaxScroll();
                                // A minimum of 1 keeps the later division away from a zero divisor
                                // when there is nothing to scroll.
                                if (scrollable < 1) {
                                    scrollable = 1;
                                }
                                int barHeight = (int)((float)((this.bottom - this.top) * (this.bottom - this.top)) / this.getContentHeight());
                                barHeight = MathHelper.clampInt(barHeight, 32, this.bottom - this.top - 8);
                                this.dragSpeed /= (float)(this.bottom - this.top - barHeight) / scrollable;
                                if (mode != 0) {
                                    this.dragSpeed = 1.0f;
                                }
                            }
                            else {
                                this.dragSpeed = 1.0f;
                            }
                            // Unless the header click cleared the flag, recording mouseY starts a
                            // drag that is applied on the following frames.
                            if (doubleClick) {
                                this.lastDragY = this.mouseY;
                                if (mode != 0) {
                                    this.lastDragY = -2.0f;
                                }
                            }
                            else {
                                this.lastDragY = -2.0f;
                            }
                            if (mode != 0) {
                                this.lastDragY = -2.0f;
                            }
                        }
                        else {
                            // A press outside top..bottom is consumed without dragging, until the
                            // button is released.
                            this.lastDragY = -2.0f;
                        }
                        if (mode == 0) {
                            break dragging;
                        }
                    }
                    // While dragging, each frame moves scrollAmount by the mouse delta times
                    // dragSpeed. In the body this makes the content follow the cursor; on the
                    // scrollbar it moves the opposite way.
                    if (this.lastDragY >= 0.0f) {
                        this.scrollAmount -= (this.mouseY - this.lastDragY) * this.dragSpeed;
                        this.lastDragY = (float)this.mouseY;
                        if (mode != 0) {
                            this.lastDragY = -1.0f;
                        }
                    }
                }
            }
            // Each wheel event becomes one step of half a slot: wheel up scrolls back and wheel
            // down scrolls forward. With slotHeight 36, a step is 18 px. No clamp runs here;
            // drawScreen clamps on the next frame.
            int scrollWheel = Mouse.getEventDWheel();
            if (scrollWheel != 0) {
                if (scrollWheel > 0) {
                    scrollWheel = -1;
                    if (mode != 0) {
                        scrollWheel = 1;
                    }
                }
                else if (scrollWheel < 0) {
                    scrollWheel = 1;
                }
                this.scrollAmount += scrollWheel * this.slotHeight / 2;
            }
        }
    }
    
    public void setEnabled(final boolean b) {
        this.enabled = b;
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public int getListWidth() {
        return 220;
    }
    
    /**
     * The x test uses the stored mouseX, and only y is taken from the argument.
     */
    public boolean isHovering(final int mouseY) {
        return mouseY >= this.top && mouseY <= this.bottom && this.mouseX >= this.left && this.mouseX <= this.right;
    }
    
    /**
     * Setting lastDragY to -2 stops any drag in progress from overriding the new position.
     */
    public void scrollBy(final int amount) {
        this.scrollAmount += amount;
        this.clampScroll();
        this.lastDragY = -2.0f;
    }
    
    public void handleKeyEvent(final Button event) {
        if (event.enabled) {
            final int key = event.id;
            if (key == this.scrollUpActionId) {
                // A key step is two-thirds of a slot in integer arithmetic, so slotHeight 20 gives
                // 13 px.
                this.scrollAmount -= this.slotHeight * 2 / 3;
                this.lastDragY = -2.0f;
                this.clampScroll();
                if (Config.mode == 0) {
                    return;
                }
            }
            if (key == this.scrollDownActionId) {
                this.scrollAmount += this.slotHeight * 2 / 3;
                this.lastDragY = -2.0f;
                this.clampScroll();
            }
        }
    }
    
    protected void clampScroll() {
        int scrollLimit = this.getMaxScroll();
        if (scrollLimit < 0) {
            scrollLimit /= 2;
        }
        if (!this.scrollable && scrollLimit < 0) {
            scrollLimit = 0;
        }
        // Keeps scrollAmount between 0 and the computed limit.
        this.scrollAmount = MathHelper.clampFloat(this.scrollAmount, 0.0f, (float)scrollLimit);
    }
    
    public int getMaxScroll() {
        // The viewport counts as 4 px shorter because of the top margin. For example, 400 px of
        // content with top 32 and bottom 192 gives 400 - 156 = 244; content that fits gives 0.
        return Math.max(0, this.getContentHeight() - (this.bottom - this.top - 4));
    }
    
    public int getScrollPosition() {
        return (int)this.scrollAmount;
    }
    
    /**
     * Uses the same row arithmetic as a click. It also rejects x at or right of the scrollbar and
     * returns -1 when no slot is under the point.
     */
    public int getSlotAtPosition(final int x, final int y) {
        final int listLeft = this.left + this.width / 2 - this.getListWidth() / 2;
        final int listRight = this.left + this.width / 2 + this.getListWidth() / 2;
        final int slotY = y - this.top - this.headerPadding + (int)this.scrollAmount - 4;
        int slotIdx = slotY / this.slotHeight;
        if (x < this.getScrollbarLeft() && x >= listLeft && x <= listRight && slotIdx >= 0 && slotY >= 0 && slotIdx < this.getSlotCount()) {
            return slotIdx;
        }
        slotIdx = -1;
        return slotIdx;
    }
    
    // Decodes the obfuscated string constant
    static {
        // Runs the same one-character-per-pass XOR loop as the other initializers, with its own
        // five-key cycle, and interns the result into tag.
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int index = 0;
        int limit = length;
        final char[] buffer = chars;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] work = buffer;
                int position = index;
                while (true) {
                    final char c = work[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 18;
                            break;
                        case 1:
                            key = 11;
                            break;
                        case 2:
                            key = 126;
                            break;
                        case 3:
                            key = 37;
                            break;
                        default:
                            key = 29;
                            break;
                    }
                    work[position] = (char) (c ^ key);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    work = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                tag = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }
}
