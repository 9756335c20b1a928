/*
 * Runs an inventory screen over player.inventoryContainer, with a live model of the player that
 * turns to face the mouse. Each tick and each resize check whether the player controller is in
 * creative mode and, if so, replace this screen with a CreativeInventoryScreen. drawScreen stores
 * the latest mouse position in fields that drawBackground reads to aim the preview. The static
 * drawEntityPreview overwrites the entity's rotation fields for a single render and restores them
 * afterwards. Buttons with ids 0 and 1 open further screens that receive this screen and the
 * player's statWriter.
 */
package unnamed;

import java.io.IOException;

public class EntityPreviewScreen extends AbstractEffectScreen {
    public EntityPreviewScreen(PlayerEntity player) {
        super(player.inventoryContainer);
        this.allowUserInput = true;
    }

    @Override
    public void tick() {
        // Checked every tick, so switching into creative mode while this screen is open replaces
        // it on the next tick; updateLayout below still runs for this instance afterwards.
        if (this.minecraft.playerController.isInCreativeMode()) {
            this.minecraft.displayGuiScreen(new CreativeInventoryScreen(this.minecraft.player));
        }

        this.updateLayout();
    }

    @Override
    public void onResize() {
        // Buttons are cleared first so a screen that gets replaced keeps no stale buttons; when
        // Config.debugFlag is 0 the early return skips super.onResize, so the replaced screen's
        // layout is not rebuilt.
        this.buttonList.clear();
        if (this.minecraft.playerController.isInCreativeMode()) {
            this.minecraft.displayGuiScreen(new CreativeInventoryScreen(this.minecraft.player));
            if (Config.debugFlag == 0) {
                return;
            }
        }
        super.onResize();
    }

    @Override
    protected void drawForeground(int i, int i1) {
        // Draws the translated title at (86, 16) with colour value 4210752 (0x404040).
        this.fontRenderer.drawString(I18n.translate(titleText3), 86, 16, 4210752);
    }

    /**
     * Both constants are assigned by the static initializer below: titleText3 from the first
     * decoded pass and secondText from the second.
     */
    private static final String secondText;
    private static final String titleText3;

    // Decodes the XOR-masked string constants, one per pass of the outer loop.
    static {
        // Each pass of the outer decode loop turns encoded into chars and XORs every char once
        // with a key that cycles through five values by index % 5; slot is -1 on the first pass,
        // which stores the result in first, reloads encoded and sets slot 0, and the second pass
        // stores into second and leaves the loop.
        String encoded = "";
        int slot = -1;
        String first = null;
        String second = null;
        decode:
        while (true) {
            int currentSlot = slot;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            int state;
            // State 1 checks whether index has reached length and either finishes the string or
            // switches to state 0, which XORs the single char at index and returns to state 1, so
            // each char is masked exactly once; the loop starts in state 0 only for a one-char
            // string, otherwise the check runs first.
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    int position = index;
                    while (true) {
                        char ch = chars[position];
                        int key;
                        switch (index % 5) {
                            case 0:
                                key = 33;
                                break;
                            case 1:
                                key = 81;
                                break;
                            case 2:
                                key = 38;
                                break;
                            case 3:
                                key = 59;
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
                    String decoded = new String(chars).intern();
                    switch (currentSlot) {
                        case 0:
                            second = decoded;
                            break decode;
                        default:
                            first = decoded;
                            encoded = "";
                            slot = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
        titleText3 = first;
        secondText = second;
    }

    /**
     * Mouse position from the most recent drawScreen call, kept as floats because drawBackground
     * subtracts it from float anchor coordinates.
     */
    private float mouseX;
    private float mouseY;

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        super.drawScreen(mouseX, mouseY, partialTicks);
        this.mouseX = (float) mouseX;
        this.mouseY = (float) mouseY;
    }

    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.getTextureManager().bindTexture(texture);
        int i = this.guiLeft;
        int j = this.guiTop;
        this.drawTexturedModalRect(i, j, 0, 0, this.xSize, this.ySize);
        // The model is anchored 51 pixels right and 75 down from guiLeft/guiTop at scale 30; the
        // look offsets are the mouse position relative to that anchor, vertically relative to a
        // point 50 pixels above it. Example: guiLeft 100 and mouseX 200 give 151 - 200 = -49.
        this.drawEntityPreview(i + 51, j + 75, 30, (float) (i + 51) - this.mouseX, (float) (j + 75 - 50) - this.mouseY, this.minecraft.player);
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.id == 0) {
            // Ids 0 and 1 each open a screen given this screen and the player's statWriter; any
            // other id does nothing.
            this.minecraft.displayGuiScreen(new MapScreen(this, this.minecraft.player.statWriter));
        }

        if (button.id == 1) {
            this.minecraft.displayGuiScreen(new ContainerScreen(this, this.minecraft.player.statWriter));
        }

    }

    /**
     * Renders livingBase at (offsetX, offsetY) turned by mouseX/mouseY. The negative x scale
     * mirrors the model and the 180-degree z rotation turns it upright in screen space, where y
     * grows downward.
     */
    public static void drawEntityPreview(int offsetX, int offsetY, int scale, float mouseX, float mouseY, LivingEntity livingBase) {
        GlStateManager.pushMatrix();
        GlStateManager.translate((float) offsetX, (float) offsetY, 50.0F);
        GlStateManager.scale(-scale, scale, scale);
        GlStateManager.rotate(180.0F, 0.0F, 0.0F, 1.0F);
        // The five rotation fields are saved here because the lines below overwrite them for this
        // render and restore them at the end; without that the real entity would keep the preview
        // pose.
        float f = livingBase.renderYawHead;
        float f1 = livingBase.rotationYaw;
        float f2 = livingBase.rotationPitch;
        float f3 = livingBase.prevRotationYawHead;
        float f4 = livingBase.rotationYawHead;
        // Lighting is enabled while the matrix is turned 135 degrees about Y and then turned back,
        // so the light direction is set in that rotated frame while the model itself is not
        // rotated.
        GlStateManager.rotate(135.0F, 0.0F, 1.0F, 0.0F);
        GlStateHelper.enableStandardItemLighting();
        GlStateManager.rotate(-135.0F, 0.0F, 1.0F, 0.0F);
        // Offsets are squashed with atan(offset / 40), which stays within about ±1.57 however far
        // the mouse is. Example: mouseX 40 gives atan(1) ≈ 0.785, so body yaw ≈ 31.4 and
        // renderYawHead ≈ 15.7; the whole model is tilted about X by the pitch term.
        GlStateManager.rotate(-((float) Math.atan((double) (mouseY / 40.0F))) * 20.0F, 1.0F, 0.0F, 0.0F);
        livingBase.renderYawHead = (float) Math.atan((double) (mouseX / 40.0F)) * 20.0F;
        livingBase.rotationYaw = (float) Math.atan((double) (mouseX / 40.0F)) * 40.0F;
        livingBase.rotationPitch = -((float) Math.atan((double) (mouseY / 40.0F))) * 20.0F;
        // Current and previous head yaw are set equal to the body yaw so any interpolation between
        // them gives the same value.
        livingBase.rotationYawHead = livingBase.rotationYaw;
        livingBase.prevRotationYawHead = livingBase.rotationYaw;
        GlStateManager.translate(0.0F, 0.0F, 0.0F);
        RenderManager renderManager = Game.getInstance().getRenderManager();
        // Shadows are turned off only around renderEntity and switched back on after it, so other
        // rendering keeps its shadows.
        renderManager.setPlayerViewY(180.0F);
        renderManager.setRenderShadow(false);
        renderManager.renderEntity(livingBase, 0.0, 0.0, 0.0, 0.0F, 1.0f);
        renderManager.setRenderShadow(true);
        livingBase.renderYawHead = f;
        livingBase.rotationYaw = f1;
        livingBase.rotationPitch = f2;
        livingBase.prevRotationYawHead = f3;
        livingBase.rotationYawHead = f4;
        GlStateManager.popMatrix();
        GlStateHelper.disableStandardLighting();
        GlStateManager.enableBlend();
        GlStateManager.setActiveTexture(GlState2.textureUnit1);
        GlStateManager.disableBlend();
        GlStateManager.setActiveTexture(GlState2.textureUnit0);
    }
}
