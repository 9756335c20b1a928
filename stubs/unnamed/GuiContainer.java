package unnamed;

import java.io.IOException;

import org.lwjgl.input.Keyboard;

/**
 * Stand-in for the base game's container screen base: the window (176x166, centred) over a container's slots; it
 * draws its background, the slots' stacks and its labels, and a click on a slot (or outside the window, slot -999) goes
 * to the game's controller as a window click (with shift: a quick move; a number key over a slot: a swap with that
 * hotbar slot); the stack under the pointer shows its tooltip; escape or the inventory key closes it and the container.
 */
public abstract class GuiContainer extends GuiScreen {
    protected static final ResourceLocation texture = new ResourceLocation("textures/gui/container/inventory.png");
    protected int xSize = 176;
    protected int ySize = 166;
    public Container inventorySlots;
    protected int guiLeft;
    protected int guiTop;
    /** The slots a drag paints over. */
    protected final java.util.Set draggedSlots = new java.util.HashSet();
    /** The slot under the pointer at the last drawing. */
    protected Node2 hoveredSlot;

    public GuiContainer(Container container) {
        this.inventorySlots = container;
    }

    @Override
    public void initGui() {
        this.onResize();
    }

    /** Lays the window out in the middle and makes its container the player's open one. */
    public void onResize() {
        this.buttonList.clear();
        this.guiLeft = (this.width - this.xSize) / 2;
        this.guiTop = (this.height - this.ySize) / 2;
        if (this.mc.player != null) {
            this.mc.player.openContainer = this.inventorySlots;
        }
    }

    protected void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
        this.drawBackground(partialTicks, mouseX, mouseY);
    }

    protected void drawBackground(float partialTicks, int mouseX, int mouseY) {
    }

    protected void drawGuiContainerForegroundLayer(int mouseX, int mouseY) {
        this.drawForeground(mouseX, mouseY);
    }

    protected void drawForeground(int mouseX, int mouseY) {
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.drawGuiContainerBackgroundLayer(partialTicks, mouseX, mouseY);
        super.drawScreen(mouseX, mouseY, partialTicks);
        GlStateManager.pushMatrix();
        GlStateManager.translate((float) this.guiLeft, (float) this.guiTop, 0.0F);
        for (Object element : this.inventorySlots.inventorySlots) {
            Node2 slot = (Node2) element;
            if (slot.getStack() != null) {
                this.mc.getItemRenderer().renderItemInGui(slot.getStack(), slot.x, slot.y);
                this.mc.getItemRenderer().renderOverlay(this.fontRenderer, slot.getStack(), slot.x, slot.y);
            }
            if (slot == this.getSlotAtPosition(mouseX, mouseY)) {
                drawRect(slot.x, slot.y, slot.x + 16, slot.y + 16, -2130706433);
            }
        }
        this.drawGuiContainerForegroundLayer(mouseX, mouseY);
        GlStateManager.popMatrix();
        this.hoveredSlot = this.getSlotAtPosition(mouseX, mouseY);
        if (this.mc.player != null && this.mc.player.inventory.getItemStack() != null) {
            this.mc.getItemRenderer().renderOverlay(this.fontRenderer, this.mc.player.inventory.getItemStack(), mouseX - 8, mouseY - 8);
        } else if (this.hoveredSlot != null && this.hoveredSlot.hasStack()) {
            this.renderToolTip(this.hoveredSlot.getStack(), mouseX, mouseY);
        }
    }

    /** Whether the point lies in the rectangle (window coordinates), with a pixel's margin. */
    protected boolean isPointInRegion(int x, int y, int width, int height, int pointX, int pointY) {
        pointX -= this.guiLeft;
        pointY -= this.guiTop;
        return pointX >= x - 1 && pointX < x + width + 1 && pointY >= y - 1 && pointY < y + height + 1;
    }

    /** A click on a slot (or outside the window, slot -999) goes to the game's controller. */
    protected void handleSlotClick(Node2 slot, int slotId, int button, int mode) {
        this.mc.playerController.windowClick(this.inventorySlots.windowId, slotId, button, mode, this.mc.player);
    }

    /** A number key over a slot swaps it with that hotbar slot. */
    protected boolean checkHotbarKeys(int keyCode) {
        if (this.mc.player.inventory.getItemStack() == null && this.hoveredSlot != null) {
            for (int i = 0; i < 9; ++i) {
                if (keyCode == this.mc.gameSettings.keyBindsHotbar[i].keyCode) {
                    this.handleSlotClick(this.hoveredSlot, this.hoveredSlot.index, i, 2);
                    return true;
                }
            }
        }
        return false;
    }

    /** The slot under the pointer, or null. */
    protected Node2 getSlotAtPosition(int mouseX, int mouseY) {
        for (Object element : this.inventorySlots.inventorySlots) {
            Node2 slot = (Node2) element;
            int x = mouseX - this.guiLeft;
            int y = mouseY - this.guiTop;
            if (x >= slot.x - 1 && x < slot.x + 17 && y >= slot.y - 1 && y < slot.y + 17) {
                return slot;
            }
        }
        return null;
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        Node2 slot = this.getSlotAtPosition(mouseX, mouseY);
        boolean outside = mouseX < this.guiLeft || mouseY < this.guiTop || mouseX >= this.guiLeft + this.xSize || mouseY >= this.guiTop + this.ySize;
        if ((slot != null || outside) && this.mc.player != null) {
            // Only plain clicks and shift moves are sent, while the base game's version also sends
            // a double click as a collect-all and a middle click as a clone in creative mode.
            this.handleSlotClick(slot, slot != null ? slot.index : -999, mouseButton, isShiftKeyDown() ? 1 : 0);
        }
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        // A fixed E key closes the screen, while the base game's version checks the player's
        // inventory key binding, whatever key that is bound to.
        if (keyCode == Keyboard.KEY_ESCAPE || keyCode == Keyboard.KEY_E) {
            this.mc.displayGuiScreen(null);
        } else {
            this.checkHotbarKeys(keyCode);
        }
    }

    @Override
    public void onGuiClosed() throws IOException {
        if (this.mc.player != null) {
            this.inventorySlots.onContainerClosed(this.mc.player);
        }
    }

    @Override
    public boolean doesGuiPauseGame() {
        return false;
    }
}
