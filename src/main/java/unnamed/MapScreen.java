package unnamed;

import java.io.IOException;
import java.util.Random;

import org.lwjgl.input.Mouse;

public class MapScreen extends GuiScreen implements Tickable2 {
    protected GuiScreen parentScreen;
    protected int panelWidth = 256;
    protected int panelHeight = 202;
    protected int dragMouseX;
    protected int dragMouseY;
    protected float zoom = 1.0F;
    protected double prevViewX;
    protected double prevViewY;
    protected double viewX;
    protected double viewY;
    protected double targetX;
    protected double targetY;
    private int dragState;
    private Connection tileFilter;
    private boolean introShowing = true;
    private static final String cachedValue = decode("");

    private static final String[] messageKeys = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };
    private static final int minX = WorldData.a * 24 - 112;
    private static final int minY = WorldData.b * 24 - 112;
    private static final int maxX = WorldData.c * 24 - 77;
    private static final int maxY = WorldData.d * 24 - 77;
    private static final ResourceLocation backgroundTexture = new ResourceLocation(messageKeys[6]);

    public MapScreen(GuiScreen parentScreen, Connection tileFilter) {
        this.parentScreen = parentScreen;
        this.tileFilter = tileFilter;
        int width = 141;
        int height = 141;
        double x = WorldData.a_5.a_14 * 24 - width / 2 - 12;
        this.targetX = x;
        this.viewX = x;
        this.prevViewX = x;
        double y = WorldData.a_5.b * 24 - height / 2;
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
        a_8.a_9().a(new StatusPacket(PacketType.b));
        this.a_11.clear();
        this.a_11.add(new GuiSlider(1, (this.a_10 / 2) + 24, this.b_8 / 2 + 74, 80, 20, I18n.a(messageKeys[3])));
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (this.introShowing) {
            return;
        }
        if (button.e == 1) {
            a_8.a(this.parentScreen);
        }
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        if (keyCode == a_8.a_35.h_4.b_5()) {
            this.a_8.a((GuiScreen)null);
            this.a_8.i();
        } else {
            super.keyTyped(typedChar, keyCode);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        if (this.introShowing) {
            this.e();
            this.a(this.a_13, I18n.a(messageKeys[5]), this.a_10 / 2, this.b_8 / 2, 16777215);
            this.a(this.a_13, a_14[(int) (Game.a_17() / 150L % (long) a_14.length)], this.a_10 / 2, this.b_8 / 2 + this.a_13.a_5 * 2, 16777215);
            return;
        }

        if (Mouse.isButtonDown(0)) {
            int x0 = (this.a_10 - this.panelWidth) / 2;
            int y0 = (this.b_8 - this.panelHeight) / 2;
            int x1 = x0 + 8;
            int y1 = y0 + 17;
            if ((this.dragState == 0 || this.dragState == 1) && mouseX >= x1 && mouseX < x1 + 224 && mouseY >= y1 && mouseY < y1 + 155) {
                if (this.dragState == 0) {
                    this.dragState = 1;
                } else {
                    this.viewX -= (mouseX - this.dragMouseX) * this.zoom;
                    this.viewY -= (mouseY - this.dragMouseY) * this.zoom;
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
        if (wheel < 0) {
            this.zoom += 0.25F;
        }

        if (wheel > 0) {
            this.zoom -= 0.25F;
        }
        
        this.zoom = MathHelper.a(this.zoom, 1.0F, 2.0F);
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

        this.e();
        this.drawMap(mouseX, mouseY, partialTicks);
        GlStateManager.f();
        GlStateManager.i();
        this.drawTitle();
        GlStateManager.e();
        GlStateManager.j();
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
            this.prevViewX = this.viewX;
            this.prevViewY = this.viewY;
            double dx = this.targetX - this.viewX;
            double dy = this.targetY - this.viewY;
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
        int x0 = (this.a_10 - this.panelWidth) / 2;
        int y0 = (this.b_8 - this.panelHeight) / 2;
        this.a_13.a(I18n.a(messageKeys[4]), x0 + 15, y0 + 5, 4210752);
    }

    protected void drawMap(int mouseX, int mouseY, float partialTicks) {
        int ix = MathHelper.b(this.prevViewX + (this.viewX - this.prevViewX) * partialTicks);
        int iy = MathHelper.b(this.prevViewY + (this.viewY - this.prevViewY) * partialTicks);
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

        int x0 = (this.a_10 - this.panelWidth) / 2;
        int y0 = (this.b_8 - this.panelHeight) / 2;
        int x1 = x0 + 16;
        int y1 = y0 + 17;
        this.b_3 = 0.0F;
        GlStateManager.c(518);
        GlStateManager.B();
        GlStateManager.b(x1, y1, -200.0F);
        GlStateManager.a(1.0F / this.zoom, 1.0F / this.zoom, 0.0F);
        GlStateManager.u();
        GlStateManager.f();
        GlStateManager.y();
        GlStateManager.g();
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
            float v = 0.6F - (float) (y2 + pixel1) / 25.0F * 0.3F;
            GlStateManager.c(v, v, v, 1.0F);

            for (leafCount = 0; (float) leafCount * cellHeight - (float) dx < 224.0F; ++leafCount) {
                random.setSeed((long) (this.a_8.a_18().b().hashCode() + x2 + leafCount + (y2 + pixel1) * 16));
                resourceLocation1 = random.nextInt(1 + y2 + pixel1) + (y2 + pixel1) / 2;
                texture = this.getIcon(Blocks.a_7);
                if (resourceLocation1 <= 37 && y2 + pixel1 != 35) {
                    if (resourceLocation1 == 22) {
                        texture = random.nextInt(2) == 0 ? this.getIcon(Blocks.J) : this.getIcon(Blocks.af);
                    } else if (resourceLocation1 == 10) {
                        texture = this.getIcon(Blocks.j);
                    } else if (resourceLocation1 == 8) {
                        texture = this.getIcon(Blocks.k);
                    } else if (resourceLocation1 > 4) {
                        texture = this.getIcon(Blocks.b);
                    } else if (resourceLocation1 > 0) {
                        texture = this.getIcon(Blocks.c);
                        if (Config.flag != 0) {
                            texture = this.getIcon(Blocks.g);
                        }
                    }
                } else {
                    texture = this.getIcon(Blocks.g);
                }

                this.a_8.a_21().a(TextureMap.PLACEHOLDER_LOCATION);
                this.a(leafCount * 16 - dx, pixel1 * 16 - dy, texture, 16, 16);
                if (Config.flag != 0) {
                    break;
                }
            }

            if (Config.flag != 0) {
                break;
            }
        }

        GlStateManager.j();
        GlStateManager.c(515);
        this.a_8.a_21().a(backgroundTexture);

        // Connecting lines and arrows from each achievement to its parent.
        for (pixel1 = 0; pixel1 < WorldData.a_4.size(); ++pixel1) {
            Achievement achievement = (Achievement) WorldData.a_4.get(pixel1);
            if (achievement.a_12 != null) {
                leafCount = achievement.a_14 * 24 - ix + 11;
                resourceLocation1 = achievement.b * 24 - iy + 11;
                pixel2 = achievement.a_12.a_14 * 24 - ix + 11;
                parentY = achievement.a_12.b * 24 - iy + 11;
                boolean hasFriend = this.tileFilter.a(achievement);
                boolean achieved = this.tileFilter.b(achievement);
                int greenValue = this.tileFilter.a_4(achievement);
                if (greenValue <= 4) {
                    int color = -16777216;
                    if (hasFriend) {
                        color = -6250336;
                    } else if (achieved) {
                        color = -16711936;
                    }

                    this.a(leafCount, pixel2, resourceLocation1, color);
                    this.b(pixel2, resourceLocation1, parentY, color);
                    if (leafCount > pixel2) {
                        this.a(leafCount - 11 - 7, resourceLocation1 - 5, 114, 234, 7, 11);
                    } else if (leafCount < pixel2) {
                        this.a(leafCount + 11, resourceLocation1 - 5, 107, 234, 7, 11);
                    } else if (resourceLocation1 > parentY) {
                        this.a(leafCount - 5, resourceLocation1 - 11 - 7, 96, 234, 11, 7);
                    } else if (resourceLocation1 < parentY) {
                        this.a(leafCount - 5, resourceLocation1 + 11, 96, 241, 11, 7);
                    }
                }
            }
        }

        Achievement hoveredAchievement = null;
        float relX = (float) (mouseX - x1) * this.zoom;
        float relY = (float) (mouseY - y1) * this.zoom;
        GlStateHelper.c();
        GlStateManager.f();
        GlStateManager.y();
        GlStateManager.g();

        for (pixel1 = 0; pixel1 < WorldData.a_4.size(); ++pixel1) {
            Achievement achievement1 = (Achievement) WorldData.a_4.get(pixel1);
            leafCount = achievement1.a_14 * 24 - ix;
            resourceLocation1 = achievement1.b * 24 - iy;
            if (leafCount >= -24 && resourceLocation1 >= -24 && (float) leafCount <= 224.0F * this.zoom && (float) resourceLocation1 <= 155.0F * this.zoom) {
                pixel2 = this.tileFilter.a_4(achievement1);
                if (this.tileFilter.a(achievement1)) {
                    float v = 0.75F;
                    GlStateManager.c(v, v, v, 1.0F);
                } else if (this.tileFilter.b(achievement1)) {
                    float v = 1.0F;
                    GlStateManager.c(v, v, v, 1.0F);
                } else if (pixel2 < 3) {
                    float v = 0.3F;
                    GlStateManager.c(v, v, v, 1.0F);
                } else if (pixel2 == 3) {
                    float v = 0.2F;
                    GlStateManager.c(v, v, v, 1.0F);
                } else if (pixel2 == 4) {
                    float v = 0.1F;
                    GlStateManager.c(v, v, v, 1.0F);
                } else {
                    // Entries further away than that are not drawn at all.
                    continue;
                }

                this.a_8.a_21().a(backgroundTexture);
                if (achievement1.isSpecial()) {
                    this.a(leafCount - 2, resourceLocation1 - 2, 26, 202, 26, 26);
                    if (Config.flag != 0) {
                        this.a(leafCount - 2, resourceLocation1 - 2, 0, 202, 26, 26);
                    }
                } else {
                    this.a(leafCount - 2, resourceLocation1 - 2, 0, 202, 26, 26);
                }

                if (!this.tileFilter.b(achievement1)) {
                    float v = 0.1F;
                    GlStateManager.c(v, v, v, 1.0F);
                    this.a_9.a(false);
                }

                GlStateManager.e();
                GlStateManager.o();
                this.a_9.b(achievement1.a_15, leafCount + 3, resourceLocation1 + 3);
                GlStateManager.b(770, 771);
                GlStateManager.f();
                if (!this.tileFilter.b(achievement1)) {
                    this.a_9.a(true);
                }

                GlStateManager.c(1.0F, 1.0F, 1.0F, 1.0F);
                if (relX >= leafCount && relX <= leafCount + 22 && relY >= resourceLocation1 && relY <= resourceLocation1 + 22) {
                    hoveredAchievement = achievement1;
                }
            }

            if (Config.flag != 0) {
                break;
            }
        }

        GlStateManager.i();
        GlStateManager.l();
        GlStateManager.C();
        GlStateManager.c(1.0F, 1.0F, 1.0F, 1.0F);
        this.a_8.a_21().a(backgroundTexture);
        this.a(x0, y0, 0, 0, this.panelWidth, this.panelHeight);
        this.b_3 = 0.0F;
        GlStateManager.c(515);
        GlStateManager.i();
        GlStateManager.u();
        super.drawScreen(mouseX, mouseY, partialTicks);
        if (hoveredAchievement != null) {
            String string = hoveredAchievement.a_5().a_4();
            String second = hoveredAchievement.a_10();
            int x3 = mouseX + 12;
            int y3 = mouseY - 4;
            int greenValue2 = this.tileFilter.a_4(hoveredAchievement);
            if (this.tileFilter.b(hoveredAchievement)) {
                int maxWidth = Math.max(this.a_13.a(string), 120);
                int sz = this.a_13.a_6(second, maxWidth);
                if (this.tileFilter.a(hoveredAchievement)) {
                    sz += 12;
                }

                this.b(x3 - 3, y3 - 3, x3 + maxWidth + 3, y3 + sz + 3 + 12, -1073741824, -1073741824);
                this.a_13.a(second, x3, y3 + 12, maxWidth, -6250336);
                if (this.tileFilter.a(hoveredAchievement)) {
                    this.a_13.a(I18n.a(messageKeys[1]), (float) x3, (float) (y3 + sz + 4), -7302913);
                }
            } else if (greenValue2 == 3) {
                string = I18n.a(messageKeys[0]);
                int maxWidth = Math.max(this.a_13.a(string), 120);
                String str = (new BookText(messageKeys[2], hoveredAchievement.a_12.a_5())).a_4();
                this.b(x3 - 3, y3 - 3, x3 + maxWidth + 3, y3 + this.a_13.a_6(str, maxWidth) + 12 + 3, -1073741824, -1073741824);
                this.a_13.a(str, x3, y3 + 12, maxWidth, -9416624);
            } else if (greenValue2 < 3) {
                int maxWidth = Math.max(this.a_13.a(string), 120);
                String str = (new BookText(messageKeys[2], hoveredAchievement.a_12.a_5())).a_4();
                this.b(x3 - 3, y3 - 3, x3 + maxWidth + 3, y3 + this.a_13.a_6(str, maxWidth) + 12 + 3, -1073741824, -1073741824);
                this.a_13.a(str, x3, y3 + 12, maxWidth, -9416624);
                if (Config.flag != 0) {
                    string = null;
                }
            } else {
                string = null;
            }

            if (string != null) {
                this.a_13.a(string, (float) x3, (float) y3, this.tileFilter.b(hoveredAchievement) ? (hoveredAchievement.isSpecial() ? -128 : -1) : (hoveredAchievement.isSpecial() ? -8355776 : -8355712));
            }
        }

        GlStateManager.j();
        GlStateManager.e();
        GlStateHelper.a();
    }

    private Resource getIcon(Config config) {
        return Game.a_11().a_32().a().a(config.a_25());
    }

    @Override
    public boolean isFinished() {
        return !this.introShowing;
    }
}
