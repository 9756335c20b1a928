/*
 * Shows a scrollable, zoomable achievement map: a message screen until dismiss() is called, then a
 * tiled background, links from each achievement to its parent, achievement icons and a tooltip for
 * the hovered one. Drag and zoom input in drawScreen moves the view and its target at once. tick()
 * eases the view toward the target, and drawMap interpolates between the previous and current view
 * with partialTicks. The Connection passed in answers every unlock question through has,
 * isUnlockable and getLockedDepth, and those answers set colours, visibility and tooltip text.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import org.lwjgl.input.Mouse;

public class MapScreen extends GuiScreen implements ActionListener2 {
    protected GuiScreen parentScreen;
    /**
     * Size in screen pixels of the framed panel, centred on screen; every drawing and hit-test
     * origin is derived from these values.
     */
    protected int panelWidth = 256;
    protected int panelHeight = 202;
    /**
     * Mouse position seen on the previous drag frame, so each frame applies only the movement
     * since then.
     */
    protected int dragMouseX;
    protected int dragMouseY;
    /**
     * Map pixels per screen pixel, kept between 1 and 2 in drawScreen; larger values show more of
     * the map at smaller size.
     */
    protected float zoom = 1.0F;
    /**
     * View position at the previous tick, the start point for interpolation in drawMap.
     */
    protected double prevViewX;
    protected double prevViewY;
    /**
     * Top-left corner of the visible area in map pixels, where one column or row is 24 pixels.
     */
    protected double viewX;
    protected double viewY;
    /**
     * Point that tick() eases the view toward; clamped to the map bounds every frame.
     */
    protected double targetX;
    protected double targetY;
    /**
     * 0 while the left button is up, 1 once a press has been seen inside the map area.
     */
    private int dragState;
    /**
     * Source of each achievement's unlock state, queried for line colours, icon shading and
     * tooltips.
     */
    private Connection tileFilter;
    /**
     * While true, drawScreen shows only the message screen, buttons do nothing and isReady()
     * reports false.
     */
    private boolean introShowing = true;
    private static final String cachedValue = decode("");

    /**
     * Index 3 is the button label, 4 the title, 5 the message-screen text, 0 to 2 tooltip text,
     * and 6 the texture path.
     */
    private static final String[] messageKeys = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };
    /**
     * Scroll bounds in map pixels, at 24 pixels per grid cell, with a 112-pixel margin below the
     * lowest column and row and a 77-pixel offset above the highest.
     */
    private static final int minX = Achievements.minColumn * 24 - 112;
    private static final int minY = Achievements.minRow * 24 - 112;
    private static final int maxX = Achievements.maxColumn * 24 - 77;
    private static final int maxY = Achievements.maxRow * 24 - 77;
    private static final ResourceLocation backgroundTexture = new ResourceLocation(messageKeys[6]);

    public MapScreen(GuiScreen parentScreen, Connection tileFilter) {
        this.parentScreen = parentScreen;
        this.tileFilter = tileFilter;
        // The value 141 centres the view on the open-inventory achievement; with integer division
        // 141 / 2 is 70, so x is column * 24 - 82 and y is row * 24 - 70.
        int width = 141;
        int height = 141;
        double x = Achievements.openInventory.column * 24 - width / 2 - 12;
        // View, previous view and target all start equal, so the first tick does not animate and
        // the first frame does not interpolate.
        this.targetX = x;
        this.viewX = x;
        this.prevViewX = x;
        double y = Achievements.openInventory.row * 24 - height / 2;
        this.targetY = y;
        this.viewY = y;
        this.prevViewY = y;
    }

    /** Reverses the XOR masking applied to the string constants. */
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void initGui() {
        // Sends a chat message object over the player's connection, then rebuilds the button list
        // so a repeated init does not duplicate the button.
        mc.player.connection.send(new MessageChat(ChatFormat.GRAY));
        this.buttonList.clear();
        // Button id 1 is the one actionPerformed treats as the close button that returns to the
        // parent screen.
        this.buttonList.add(new GuiSlider(1, (this.width / 2) + 24, this.height / 2 + 74, 80, 20, I18n.format(messageKeys[3])));
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        // Button clicks are ignored until the message screen has been dismissed.
        if (this.introShowing) {
            return;
        }
        if (button.id == 1) {
            mc.displayGuiScreen(this.parentScreen);
        }
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        // The inventory key closes the map straight back to the game and grabs the mouse; any
        // other key falls through to the default handling.
        if (keyCode == mc.gameSettings.keyBindInventory.keyCode) {
            this.mc.displayGuiScreen((GuiScreen)null);
            this.mc.grabMouse();
        } else {
            super.keyTyped(typedChar, keyCode);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        if (this.introShowing) {
            this.drawDefaultBackground();
            this.drawCenteredString(this.fontRenderer, I18n.format(messageKeys[5]), this.width / 2, this.height / 2, 16777215);
            // Cycles through splashTexts, moving to the next entry every 150 units of
            // Game.getSystemTime() and wrapping with the modulo.
            this.drawCenteredString(this.fontRenderer, splashTexts[(int) (Game.getSystemTime() / 150L % (long) splashTexts.length)], this.width / 2, this.height / 2 + this.fontRenderer.fontHeight * 2, 16777215);
            return;
        }

        // The drag area is the 224 by 155 pixel map window starting 8 pixels right of and 17
        // pixels below the panel corner.
        if (Mouse.isButtonDown(0)) {
            int x0 = (this.width - this.panelWidth) / 2;
            int y0 = (this.height - this.panelHeight) / 2;
            int x1 = x0 + 8;
            int y1 = y0 + 17;
            if ((this.dragState == 0 || this.dragState == 1) && mouseX >= x1 && mouseX < x1 + 224 && mouseY >= y1 && mouseY < y1 + 155) {
                // The first frame of a press inside the area only records the mouse position;
                // later frames move the view.
                if (this.dragState == 0) {
                    this.dragState = 1;
                } else {
                    // Mouse movement is multiplied by zoom, so at zoom 2 a 10-pixel drag moves the
                    // view 20 map pixels and the map follows the pointer.
                    this.viewX -= (mouseX - this.dragMouseX) * this.zoom;
                    this.viewY -= (mouseY - this.dragMouseY) * this.zoom;
                    // Previous view and target are set to the new view so that tick() does not
                    // ease back and drawMap does not interpolate across the jump.
                    this.prevViewX = this.viewX;
                    this.prevViewY = this.viewY;
                    this.targetX = this.viewX;
                    this.targetY = this.viewY;
                }

                this.dragMouseX = mouseX;
                this.dragMouseY = mouseY;
            }
        } else {
            this.dragState = 0;
        }

        int wheel = Mouse.getDWheel();
        float prevZoom = this.zoom;
        // Scrolling down zooms out by a quarter step and scrolling up zooms in.
        if (wheel < 0) {
            this.zoom += 0.25F;
        }

        if (wheel > 0) {
            this.zoom -= 0.25F;
        }
        
        this.zoom = MathHelper.clamp(this.zoom, 1.0F, 2.0F);
        // Shifts the view by half the change in visible size so the zoom stays centred; going from
        // 1.0 to 1.25 with a 256-pixel panel widens the view from 256 to 320, moving viewX back by
        // 32.
        if (this.zoom != prevZoom) {
            float dz = prevZoom - this.zoom;
            float oldWidth = prevZoom * this.panelWidth;
            float oldHeight = prevZoom * this.panelHeight;
            float newWidth = this.zoom * this.panelWidth;
            float newHeight = this.zoom * this.panelHeight;
            this.viewX -= (newWidth - oldWidth) * 0.5F;
            this.viewY -= (newHeight - oldHeight) * 0.5F;
            this.prevViewX = this.viewX;
            this.prevViewY = this.viewY;
            this.targetX = this.viewX;
            this.targetY = this.viewY;
        }
        
        // Only the target is clamped here, and the view converges to it in tick(); maxX - 1 is
        // used because the upper test is inclusive.
        if (this.targetX < minX) {
            this.targetX = minX;
        }

        if (this.targetY < minY) {
            this.targetY = minY;
        }

        if (this.targetX >= maxX) {
            this.targetX = maxX - 1;
        }

        if (this.targetY >= maxY) {
            this.targetY = maxY - 1;
        }

        this.drawDefaultBackground();
        this.drawMap(mouseX, mouseY, partialTicks);
        GlStateManager.disableLighting();
        GlStateManager.disableDepth();
        this.drawTitle();
        GlStateManager.enableLighting();
        GlStateManager.enableDepth();
    }

    @Override
    public void dismiss() {
        if (this.introShowing) {
            this.introShowing = false;
        }
    }

    @Override
    public void tick() {
        if (!this.introShowing) {
            // The current view becomes the previous one before moving, giving drawMap its
            // interpolation start.
            this.prevViewX = this.viewX;
            this.prevViewY = this.viewY;
            double dx = this.targetX - this.viewX;
            double dy = this.targetY - this.viewY;
            // Within 2 map pixels of the target (squared distance below 4) the view snaps there;
            // otherwise it covers 85% of the remaining distance, so a 100-pixel gap shrinks to 15
            // after one tick.
            if (dx * dx + dy * dy < 4.0D) {
                this.viewX += dx;
                this.viewY += dy;
            } else {
                this.viewX += dx * 0.85D;
                this.viewY += dy * 0.85D;
            }
        }
    }

    protected void drawTitle() {
        int x0 = (this.width - this.panelWidth) / 2;
        int y0 = (this.height - this.panelHeight) / 2;
        this.fontRenderer.drawString(I18n.format(messageKeys[4]), x0 + 15, y0 + 5, 4210752);
    }

    protected void drawMap(int mouseX, int mouseY, float partialTicks) {
        // Interpolates between the last two ticked positions, floors to whole pixels and clamps
        // again, since interpolation itself is not bounded.
        int ix = MathHelper.floor(this.prevViewX + (this.viewX - this.prevViewX) * partialTicks);
        int iy = MathHelper.floor(this.prevViewY + (this.viewY - this.prevViewY) * partialTicks);
        if (ix < minX) {
            ix = minX;
        }

        if (iy < minY) {
            iy = minY;
        }

        if (ix >= maxX) {
            ix = maxX - 1;
        }

        if (iy >= maxY) {
            iy = maxY - 1;
        }

        int x0 = (this.width - this.panelWidth) / 2;
        int y0 = (this.height - this.panelHeight) / 2;
        int x1 = x0 + 16;
        int y1 = y0 + 17;
        this.zLevel = 0.0F;
        // 518 and 515 are the OpenGL depth tests GL_GEQUAL and GL_LEQUAL; the map is drawn at z
        // -200 and scaled by 1/zoom inside a pushed matrix that is popped before the panel frame
        // is drawn.
        GlStateManager.depthFunc(518);
        GlStateManager.pushMatrix();
        GlStateManager.translate(x1, y1, -200.0F);
        GlStateManager.scale(1.0F / this.zoom, 1.0F / this.zoom, 0.0F);
        GlStateManager.enableTexture2D();
        GlStateManager.disableLighting();
        GlStateManager.enableRescaleNormal();
        GlStateManager.enableColorMaterial();
        // Splits the view into a 16-pixel tile index and an offset within it; ix = -100 gives 188,
        // so tile 11 with offset 12. The 288 shift keeps the value positive at the lower bound.
        int x2 = ix + 288 >> 4;
        int y2 = iy + 288 >> 4;
        int dx = (ix + 288) % 16;
        int dy = (iy + 288) % 16;
        int desertLike = 1;
        int snowLike = 1;
        int forestLike = 1;
        int lavaLike = 1;
        int rolls = 1;
        Random random = new Random();
        float cellWidth = 16.0F / this.zoom;
        float cellHeight = 16.0F / this.zoom;

        int pixel1;
        int leafCount;
        Resource texture;
        int resourceLocation1;
        int pixel2;
        int parentY;
        // Background tiles are picked per cell from a random seeded by the session and the cell position.
        for (pixel1 = 0; (float) pixel1 * cellWidth - (float) dy < 155.0F; ++pixel1) {
            // Rows further down are darker: tile row 0 is drawn at 0.6 brightness and row 25 at
            // 0.3.
            float v = 0.6F - (float) (y2 + pixel1) / 25.0F * 0.3F;
            GlStateManager.color(v, v, v, 1.0F);

            for (leafCount = 0; (float) leafCount * cellHeight - (float) dx < 224.0F; ++leafCount) {
                // The seed depends only on the session's player ID and the tile position, so each
                // tile gets the same block on every frame.
                random.setSeed((long) (this.mc.getSession().getPlayerID().hashCode() + x2 + leafCount + (y2 + pixel1) * 16));
                // The roll grows with depth: for row 10 it is nextInt(11) + 5, so 5 to 15, which
                // gives stone except coal at 8 and iron at 10.
                resourceLocation1 = random.nextInt(1 + y2 + pixel1) + (y2 + pixel1) / 2;
                texture = this.getIcon(Blocks.sand);
                // Rolls above 37, and every tile in row 35, use bedrock; a roll of 0 keeps the
                // sand default; 1 to 4 gives dirt.
                if (resourceLocation1 <= 37 && y2 + pixel1 != 35) {
                    if (resourceLocation1 == 22) {
                        texture = random.nextInt(2) == 0 ? this.getIcon(Blocks.DIAMOND_ORE) : this.getIcon(Blocks.REDSTONE_ORE);
                    } else if (resourceLocation1 == 10) {
                        texture = this.getIcon(Blocks.IRON_ORE);
                    } else if (resourceLocation1 == 8) {
                        texture = this.getIcon(Blocks.COAL_ORE);
                    } else if (resourceLocation1 > 4) {
                        texture = this.getIcon(Blocks.stone);
                    } else if (resourceLocation1 > 0) {
                        texture = this.getIcon(Blocks.dirt);
                        if (Config.flag != 0) {
                            texture = this.getIcon(Blocks.bedrock);
                        }
                    }
                } else {
                    texture = this.getIcon(Blocks.bedrock);
                }

                this.mc.getTextureManager().bindTexture(TextureMap.PLACEHOLDER_LOCATION);
                this.drawTexturedModalRect(leafCount * 16 - dx, pixel1 * 16 - dy, texture, 16, 16);
                if (Config.flag != 0) {
                    break;
                }
            }

            if (Config.flag != 0) {
                break;
            }
        }

        GlStateManager.enableDepth();
        GlStateManager.depthFunc(515);
        // Binds the panel texture, which also holds the arrow and icon-frame images used below.
        this.mc.getTextureManager().bindTexture(backgroundTexture);

        // Connecting lines and arrows from each achievement to its parent.
        for (pixel1 = 0; pixel1 < Achievements.achievements.size(); ++pixel1) {
            Achievement achievement = (Achievement) Achievements.achievements.get(pixel1);
            if (achievement.parent != null) {
                // Screen coordinates of the child and parent cell centres; the +11 places the line
                // in the middle of the icon frame.
                leafCount = achievement.column * 24 - ix + 11;
                resourceLocation1 = achievement.row * 24 - iy + 11;
                pixel2 = achievement.parent.column * 24 - ix + 11;
                parentY = achievement.parent.row * 24 - iy + 11;
                boolean unlocked = this.tileFilter.has(achievement);
                boolean unlockable = this.tileFilter.isUnlockable(achievement);
                int lockDepth = this.tileFilter.getLockedDepth(achievement);
                // Links to entries more than four lock levels deep are skipped, matching the
                // icons, which stop being drawn past level 4.
                if (lockDepth <= 4) {
                    int color = -16777216;
                    if (unlocked) {
                        color = -6250336;
                    } else if (unlockable) {
                        color = -16711936;
                    }

                    // Draws an L-shaped link: horizontally at the child's row to the parent's
                    // column, then vertically to the parent.
                    this.drawHorizontalLine(leafCount, pixel2, resourceLocation1, color);
                    this.drawVerticalLine(pixel2, resourceLocation1, parentY, color);
                    // The arrow sits beside the child icon on the side facing the parent, choosing
                    // a left, right, up or down arrow image from the texture.
                    if (leafCount > pixel2) {
                        this.drawTexturedModalRect(leafCount - 11 - 7, resourceLocation1 - 5, 114, 234, 7, 11);
                    } else if (leafCount < pixel2) {
                        this.drawTexturedModalRect(leafCount + 11, resourceLocation1 - 5, 107, 234, 7, 11);
                    } else if (resourceLocation1 > parentY) {
                        this.drawTexturedModalRect(leafCount - 5, resourceLocation1 - 11 - 7, 96, 234, 11, 7);
                    } else if (resourceLocation1 < parentY) {
                        this.drawTexturedModalRect(leafCount - 5, resourceLocation1 + 11, 96, 241, 11, 7);
                    }
                }
            }
        }

        Achievement hoveredAchievement = null;
        // Mouse position converted to unscaled map pixels relative to the map origin, for the
        // hover test below.
        float relX = (float) (mouseX - x1) * this.zoom;
        float relY = (float) (mouseY - y1) * this.zoom;
        GlStateHelper.enableGUIStandardItemLighting();
        GlStateManager.disableLighting();
        GlStateManager.enableRescaleNormal();
        GlStateManager.enableColorMaterial();

        for (pixel1 = 0; pixel1 < Achievements.achievements.size(); ++pixel1) {
            Achievement achievement1 = (Achievement) Achievements.achievements.get(pixel1);
            leafCount = achievement1.column * 24 - ix;
            resourceLocation1 = achievement1.row * 24 - iy;
            // Culls icons outside the visible window; the limits are multiplied by zoom because
            // these coordinates are in unscaled map pixels.
            if (leafCount >= -24 && resourceLocation1 >= -24 && (float) leafCount <= 224.0F * this.zoom && (float) resourceLocation1 <= 155.0F * this.zoom) {
                pixel2 = this.tileFilter.getLockedDepth(achievement1);
                // Brightness falls with distance from unlocking: 0.75 when unlocked, 1.0 when
                // unlockable, then 0.3, 0.2 and 0.1 for lock depths below 3, 3 and 4.
                if (this.tileFilter.has(achievement1)) {
                    float v = 0.75F;
                    GlStateManager.color(v, v, v, 1.0F);
                } else if (this.tileFilter.isUnlockable(achievement1)) {
                    float v = 1.0F;
                    GlStateManager.color(v, v, v, 1.0F);
                } else if (pixel2 < 3) {
                    float v = 0.3F;
                    GlStateManager.color(v, v, v, 1.0F);
                } else if (pixel2 == 3) {
                    float v = 0.2F;
                    GlStateManager.color(v, v, v, 1.0F);
                } else if (pixel2 == 4) {
                    float v = 0.1F;
                    GlStateManager.color(v, v, v, 1.0F);
                } else {
                    // Entries further away than that are not drawn at all.
                    continue;
                }

                this.mc.getTextureManager().bindTexture(backgroundTexture);
                // Special entries use the frame at u = 26 of the texture; others use the frame at
                // u = 0.
                if (achievement1.isSpecial()) {
                    this.drawTexturedModalRect(leafCount - 2, resourceLocation1 - 2, 26, 202, 26, 26);
                    if (Config.flag != 0) {
                        this.drawTexturedModalRect(leafCount - 2, resourceLocation1 - 2, 0, 202, 26, 26);
                    }
                } else {
                    this.drawTexturedModalRect(leafCount - 2, resourceLocation1 - 2, 0, 202, 26, 26);
                }

                // Items of entries that are not unlockable are drawn dimmed with the item
                // renderer's effect flag changed, and the flag is set back after drawing.
                if (!this.tileFilter.isUnlockable(achievement1)) {
                    float v = 0.1F;
                    GlStateManager.color(v, v, v, 1.0F);
                    this.itemRender.setNotRenderingEffectsInGUI(false);
                }

                GlStateManager.enableLighting();
                GlStateManager.enableCull();
                this.itemRender.renderItemAndEffectIntoGUI(achievement1.displayStack, leafCount + 3, resourceLocation1 + 3);
                // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, restoring normal alpha
                // blending after item rendering.
                GlStateManager.blendFunc(770, 771);
                GlStateManager.disableLighting();
                if (!this.tileFilter.isUnlockable(achievement1)) {
                    this.itemRender.setNotRenderingEffectsInGUI(true);
                }

                GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
                // Hit box of 22 by 22 map pixels from the icon's corner; a later entry in the list
                // wins where boxes overlap.
                if (relX >= leafCount && relX <= leafCount + 22 && relY >= resourceLocation1 && relY <= resourceLocation1 + 22) {
                    hoveredAchievement = achievement1;
                }
            }

            if (Config.flag != 0) {
                break;
            }
        }

        GlStateManager.disableDepth();
        GlStateManager.enableBlend();
        GlStateManager.popMatrix();
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        this.mc.getTextureManager().bindTexture(backgroundTexture);
        // The panel frame is drawn over the map after popping the matrix, covering tiles that
        // spill past the window edges; super.drawScreen then draws the buttons.
        this.drawTexturedModalRect(x0, y0, 0, 0, this.panelWidth, this.panelHeight);
        this.zLevel = 0.0F;
        GlStateManager.depthFunc(515);
        GlStateManager.disableDepth();
        GlStateManager.enableTexture2D();
        super.drawScreen(mouseX, mouseY, partialTicks);
        if (hoveredAchievement != null) {
            String string = hoveredAchievement.getDisplayName().getUnformattedText();
            String second = hoveredAchievement.getDescription();
            int x3 = mouseX + 12;
            int y3 = mouseY - 4;
            int lockDepth = this.tileFilter.getLockedDepth(hoveredAchievement);
            if (this.tileFilter.isUnlockable(hoveredAchievement)) {
                // Tooltip width is the title width, or at least 120; the wrapped description's
                // height sizes the box, plus 12 for the extra line shown when the entry is
                // unlocked.
                int maxWidth = Math.max(this.fontRenderer.getStringWidth(string), 120);
                int sz = this.fontRenderer.splitStringWidth(second, maxWidth);
                if (this.tileFilter.has(hoveredAchievement)) {
                    sz += 12;
                }

                this.drawGradientRect(x3 - 3, y3 - 3, x3 + maxWidth + 3, y3 + sz + 3 + 12, -1073741824, -1073741824);
                this.fontRenderer.drawSplitString(second, x3, y3 + 12, maxWidth, -6250336);
                if (this.tileFilter.has(hoveredAchievement)) {
                    this.fontRenderer.drawStringWithShadow(I18n.format(messageKeys[1]), (float) x3, (float) (y3 + sz + 4), -7302913);
                }
            } else if (lockDepth == 3) {
                string = I18n.format(messageKeys[0]);
                int maxWidth = Math.max(this.fontRenderer.getStringWidth(string), 120);
                String str = (new BookText(messageKeys[2], hoveredAchievement.parent.getDisplayName())).getUnformattedText();
                this.drawGradientRect(x3 - 3, y3 - 3, x3 + maxWidth + 3, y3 + this.fontRenderer.splitStringWidth(str, maxWidth) + 12 + 3, -1073741824, -1073741824);
                this.fontRenderer.drawSplitString(str, x3, y3 + 12, maxWidth, -9416624);
            } else if (lockDepth < 3) {
                int maxWidth = Math.max(this.fontRenderer.getStringWidth(string), 120);
                String str = (new BookText(messageKeys[2], hoveredAchievement.parent.getDisplayName())).getUnformattedText();
                this.drawGradientRect(x3 - 3, y3 - 3, x3 + maxWidth + 3, y3 + this.fontRenderer.splitStringWidth(str, maxWidth) + 12 + 3, -1073741824, -1073741824);
                this.fontRenderer.drawSplitString(str, x3, y3 + 12, maxWidth, -9416624);
                if (Config.flag != 0) {
                    string = null;
                }
            } else {
                string = null;
            }

            if (string != null) {
                // Title colour depends on whether the entry is unlockable and whether it is
                // special.
                this.fontRenderer.drawStringWithShadow(string, (float) x3, (float) y3, this.tileFilter.isUnlockable(hoveredAchievement) ? (hoveredAchievement.isSpecial() ? -128 : -1) : (hoveredAchievement.isSpecial() ? -8355776 : -8355712));
            }
        }

        GlStateManager.enableDepth();
        GlStateManager.enableLighting();
        GlStateHelper.disableStandardLighting();
    }

    private Resource getIcon(Config config) {
        // Looks up the atlas sprite for the block's default state, used as a tile image drawn with
        // the block texture map bound.
        return Game.getInstance().getBlockRenderer().getTextureManager().getAtlas().getTexture(config.getDefaultState());
    }

    @Override
    public boolean isReady() {
        // Reports ready only after dismiss() has ended the message screen.
        return !this.introShowing;
    }
}
