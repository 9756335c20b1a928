package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class RadarPanel extends Panel {
    private final List<PlayerEntry> entries = new ArrayList<>();

    private final ResourceLocation texture = new ResourceLocation(RadarPanel.decodedStrings[4]);

    private static final String[] decodedStrings;

    static {
        String[] encoded = {"", "", "", "", "", ""};
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 43;
                        break;
                    case 1:
                        key = 80;
                        break;
                    case 2:
                        key = 46;
                        break;
                    case 3:
                        key = 75;
                        break;
                    default:
                        key = 48;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (position < chars.length);
            strings[index] = new String(chars).intern();
        }
        decodedStrings = strings;
    }

    public RadarPanel() {
        super(decodedStrings[3], decodedStrings[2], new ArrayList<>(), 3);
        addWidget(Client.getInstance().modules.get(RadarModule.class));
        init();
    }

    @Override
    public void render(int mouseX, int mouseY) {
        int debug = Block2.flag;
        if (wrapper.minecraft.world == null) {
            this.mode = 0;
        }
        list: {
            switch (this.mode) {
                case 0:
                    super.render(mouseX, mouseY);
                    if (debug != 0) {
                        break;
                    }
                    return;
                case 1:
                    break;
                case 2:
                    break list;
                default:
                    return;
            }
            RadarModule module = Client.getInstance().modules.get(RadarModule.class);
            int entityLimit = module.enabled ? (int) module.getSetting(NumberSetting.class, 1).value : 50;
            int yStart = 25;

            this.entries.clear();
            Iterator iterator = wrapper.getEntities(PlayerEntity.class).iterator();
            while (true) {
                boolean condition = false;
                int drawing;
                collect: {
                    if (iterator.hasNext()) {
                        PlayerEntity player = (PlayerEntity) iterator.next();
                        int index = 0;
                        float distance = player.getDistanceTo((EntityBase) wrapper.getPlayer());
                        condition = this.entries.isEmpty();
                        if (debug != 0) {
                            drawing = 1;
                            break collect;
                        }
                        int count;
                        insert: {
                            // keep the entries sorted by distance, nearest first
                            if (!condition) {
                                do {
                                    if (index >= this.entries.size()) {
                                        break;
                                    }
                                    float entryDistance = this.entries.get(index).distance;
                                    count = entryDistance > distance ? 1 : entryDistance == distance ? 0 : -1;
                                    if (debug != 0) {
                                        break insert;
                                    }
                                    if (count > 0) {
                                        break;
                                    }
                                    index++;
                                } while (debug == 0);
                            }
                            this.entries.add(index, new PlayerEntry(player, distance));
                            count = this.entries.size();
                        }
                        if (count < entityLimit && debug == 0) {
                            continue;
                        }
                    }
                    GlState.enableTexture();
                    drawer.enableClientState(32888);
                    iterator = this.entries.iterator();
                    drawing = 0;
                }
                while (true) {
                    if (drawing != 0) {
                        if (condition) {
                            PlayerEntry entry = (PlayerEntry) iterator.next();
                            int length = Client.getInstance().gui.font.trimLength(entry.entity.getName(), 70);
                            float alpha = drawer.getAlpha(entry.entity);
                            if (debug == 0) {
                                int color = (Client.getInstance().social.friends.contains((PlayerEntity) entry.entity) ? -872349701 : -855638017)
                                        + (drawer.isInside(mouseX - x, mouseY - y - yStart + 5, 0, 0, getWidth(), 11) ? 855638016 : 0);
                                Client.getInstance().gui.font
                                        .drawString(entry.entity.getName().substring(0, length) + (length < entry.entity.getName().length() ? decodedStrings[1] : ""),
                                        x + 6, y + 5 + yStart, color, -15263977, alpha);
                                String s2 = String.format(decodedStrings[0], Float.valueOf(entry.distance));
                                Client.getInstance().gui.font
                                        .drawString(s2, x + getWidth() - 5 - Client.getInstance().gui.font.getWidth(s2) / 2, y + 5 + yStart,
                                        0xff000000 | (int) ((1.0F - Math.min(entry.distance / 32.0F, 1.0F)) * 255.0F) << 16
                                        | (int) (Math.min(entry.distance / 16.0F, 1.0F) * 255.0F) << 8 | 0, -15263977, alpha);
                                yStart = (int) (yStart + 12.0F * alpha);
                                if (debug == 0) {
                                    drawing = 0;
                                    continue;
                                }
                                GlState.disableTexture();
                                drawer.disableClientState(32888);
                                setHeight(yStart);
                            }
                        } else {
                            GlState.disableTexture();
                            drawer.disableClientState(32888);
                            setHeight(yStart);
                        }
                        if (debug != 0) {
                            break;
                        }
                        return;
                    }
                    condition = iterator.hasNext();
                    drawing = 1;
                }
                break;
            }
        }
        setHeight(127);

        // grid lines shift with the player's position
        final int offsetX = -((int) Math.round(Client.wrapper.getPlayer().posX % 10.0D));
        final int offsetZ = -((int) Math.round(Client.wrapper.getPlayer().posZ % 10.0D));

        int rowStart = 10;
        verticalLines: {
            for (int i = offsetX > 0 ? 0 : 10; i + offsetX <= 110; i += 10) {
                drawer.setColor(805371899);
                drawer.drawRect(7, this.x + offsetX + i, this.y + 17, this.x + i + offsetX + 1, this.y + getHeight());
                drawer.buffer.draw();
                if (debug != 0) {
                    break verticalLines;
                }
            }
            if (offsetZ > 0) {
                rowStart = 0;
            }
        }

        horizontalLines: {
            for (int i = rowStart; i + offsetZ <= 110; i += 10) {
                drawer.setColor(805371899);
                drawer.drawRect(7, this.x, this.y + 17 + i + offsetZ, this.x + getWidth(), this.y + 18 + i + offsetZ);
                drawer.buffer.draw();
                if (debug != 0) {
                    break horizontalLines;
                }
            }
            drawer.alpha = 1.0F;
        }

        for (final PlayerEntity b : wrapper.getEntities(PlayerEntity.class)) {
            if (debug != 0)
                break;

            if (b == wrapper.getPlayer())
                continue;

            final String s2 = b.getName();
            final double n = b.posX - Client.wrapper.getPlayer().posX, n2 = b.posZ - Client.wrapper.getPlayer().posZ;

            if (n >= 52.0D || n2 >= 49.0D || n <= -50.0D || n2 <= -53.0D)
                continue;

            final int centerX = (int) Math.round(this.x + 50 + n), centerZ = (int) Math.round(this.y + 70 + n2);
            final boolean pinned = Client.getInstance().social.friends.contains(b);
            final float h = drawer.getAlpha(b);

            marker: {
                if (mouseX >= centerX && mouseX <= centerX + 8 && mouseY >= centerZ && mouseY <= centerZ + 8) {
                    drawer.setColorAlpha(-15263977, h);
                    drawer.drawRect(7, centerX - 2, centerZ - 2, centerX + Client.getInstance().gui.font.getWidth(s2) / 2 + 11, centerZ + 10);

                    drawer.setColorAlpha(pinned ? -1442775045 : -10592674, h);

                    GL11.glLineWidth(1.0f);
                    drawer.buffer.mode(2).draw();
                    GlState.enableTexture();
                    drawer.enableClientState(32888);
                    Client.getInstance().gui.font.drawString(s2, centerX + 9, centerZ + 7, -1, -15263977, h);
                    drawer.disableClientState(32888);
                    GlState.disableTexture();
                    if (debug == 0)
                        break marker;
                }

                drawer.setColorAlpha(pinned ? -1442775045 : (b == TargetManager.INSTANCE.target ? -5592406 : -10592674), h);
                GL11.glLineWidth(1.0f);
                drawer.drawRect(2, centerX - 1, centerZ - 1, centerX + 9, centerZ + 9);
                drawer.buffer.draw();
            }

            // the player's head from the skin texture
            GlState.pushMatrix();
            GlState.enableTexture();
            drawer.enableClientState(32888);
            GlState.scale(0.25F, 0.25F, 0.25F);
            GlState.color(1.0f, 1.0f, 1.0f, h);
            Client.textures.bind(b.getSkin());

            drawer.drawTexturedRect(7, centerX * 4, centerZ * 4, 32.0F, 32.0F, 32.0F, 32.0F);
            drawer.buffer.draw();
            GlState.scale(4.0F, 4.0F, 4.0F);
            drawer.disableClientState(32888);
            GlState.disableTexture();
            GlState.popMatrix();

            if (debug != 0)
                break;
        }

        // own marker in the center, rotated by the player's yaw
        GlState.pushMatrix();
        GlState.enableTexture();
        drawer.enableClientState(32888);

        GlState.scale(0.2F, 0.2F, 0.2F);
        GlState.color(1.0f, 1.0f, 1.0f, 255.0F);
        GlState.translate((x + 55) * 5, (y + 72) * 5, 0.0F);
        GlState.rotate((Client.wrapper.getPlayer().rotationYaw - 180.0F) % 360.0F, 0.0F, 0.0F, 1.0F);
        GlState.translate(-35.0f, -35.0f, 0.0F);

        wrapper.minecraft.getTextureManager().bind(texture);
        drawer.drawTexturedRect(7, 0.0F, 0.0F, 0.0F, 0.0F, 56.0F, 56.0F);
        drawer.buffer.draw();

        GlState.scale(5.0F, 5.0F, 5.0F);
        GlState.popMatrix();

        drawer.disableClientState(32888);
        GlState.disableTexture();
    }

    @Override
    public boolean mouseClicked(final int mouseX, final int mouseY, final int b) {
        int debug = Block2.flag;

        super.mouseClicked(mouseX, mouseY, b);
        boolean clicked;
        list: {
            switch (this.mode) {
                case 0: {
                    if (mouseY < Client.getInstance().gui.height - 30) {
                        for (final Widget widget : this.getChildren()) {
                            clicked = widget.mouseClicked(mouseX, mouseY, b);
                            if (debug != 0)
                                return clicked;

                            if (clicked)
                                return true;

                            if (debug != 0)
                                break;
                        }
                        if (debug != 0)
                            break;
                    }

                    return false;
                }
                case 1:
                    break;
                case 2:
                    break list;
                default:
                    return false;
            }
            if (b != 0)
                return false;

            int yStart = 25;

            for (final PlayerEntry entry : this.entries) {
                clicked = drawer.isInside(mouseX - x, mouseY - y - yStart + 5, 0, 0, getWidth(), 11);
                if (debug != 0)
                    return clicked;

                if (clicked) {
                    wrapper.minecraft.getSoundHandler().play(SimpleSoundInstance.create(new ResourceLocation(decodedStrings[5]), 1.0F));
                    TargetManager.setTarget((PlayerEntity) entry.entity);
                    if (debug == 0)
                        break;
                }

                yStart += 12;
            }
            if (debug == 0)
                return false;
        }
        for (final PlayerEntity player : wrapper.getEntities(PlayerEntity.class)) {
            if (player == wrapper.getPlayer())
                continue;

            final double n = player.posX - Client.wrapper.getPlayer().posX, n2 = player.posZ - Client.wrapper.getPlayer().posZ;

            if (n >= 52.0D || n2 >= 49.0D || n <= -50.0D || n2 <= -53.0D)
                continue;

            final int centerX = (int) Math.round(this.x + 50 + n), centerZ = (int) Math.round(this.y + 70 + n2);

            if (mouseX >= centerX && mouseX <= centerX + 8 && mouseY >= centerZ && mouseY <= centerZ + 8) {
                wrapper.minecraft.getSoundHandler().play(SimpleSoundInstance.create(new ResourceLocation(decodedStrings[5]), 1.0F));
                TargetManager.setTarget(player);

                if (debug == 0)
                    break;
            }

            if (debug != 0) {
                break;
            }
        }
        return false;
    }
}
