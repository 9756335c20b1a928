/*
 * Runs a panel in one of three modes chosen by mode: 0 uses the inherited slot view holding the
 * radar module, 1 lists other players sorted by distance, and 2 draws a top-down grid map around
 * the local player with a head marker per nearby player. mode is reset to 0 whenever no world is
 * loaded. In mode 1, draw rebuilds the entries list each frame. mouseClicked reuses that list and
 * the same row and marker geometry, so clicking a row or marker passes that player to
 * TargetManager.setTarget. Comments below describe the paths taken with Config.flag at zero.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class RadarPanel extends SlotModel {
    /**
     * Rebuilt by draw in mode 1 and read by mouseClicked, so clicks are tested against the rows of
     * the last drawn frame.
     */
    private final List<RadarEntry> entries = new ArrayList<>();

    /**
     * Bound and drawn, rotated by the player's yaw, as the local player's marker at the map
     * center.
     */
    private final ResourceLocation texture = new ResourceLocation(RadarPanel.decodedStrings[4]);

    private static final String[] decodedStrings;

    static {
        String[] encoded = {"", "", "", "", "", ""};
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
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
            }
            strings[index] = new String(chars).intern();
        }
        decodedStrings = strings;
    }

    public RadarPanel() {
        // The slot view holds only the radar module; computeHeight runs after addChild so the
        // height accounts for it.
        super(decodedStrings[3], decodedStrings[2], new ArrayList<>(), 3);
        addChild(Client.getInstance().modules.get(RadarModule.class));
        computeHeight();
    }

    @Override
    public void draw(int mouseX, int mouseY) {
        int debug = Config.flag;
        if (GameClient.game.world == null) {
            this.mode = 0;
        }
        // Mode 0 delegates to the parent and returns, mode 1 falls into the list code, mode 2
        // jumps past it to the map, and any other value draws nothing.
        list: {
            switch (this.mode) {
                case 0:
                    super.draw(mouseX, mouseY);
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
            // The row cap is the radar module's setting when the module is enabled, otherwise 50.
            int entityLimit = module.enabled ? (int) module.getChild(SpeedEffect.class, 1).value : 50;
            int yStart = 25;

            this.entries.clear();
            Iterator iterator = GameClient.getEntities(PlayerEntity.class).iterator();
            while (true) {
                boolean condition = false;
                int drawing;
                collect: {
                    if (iterator.hasNext()) {
                        PlayerEntity player = (PlayerEntity) iterator.next();
                        // The local player is never listed.
                        if (player == GameClient.game.getPlayer()) continue;
                        int index = 0;
                        float distance = player.getDistanceToEntity(GameClient.game.getPlayer());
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
                            this.entries.add(index, new RadarEntry(player, distance));
                            count = this.entries.size();
                        }
                        // Collection ends once the list size reaches the cap, so a cap of 3 stops
                        // the scan right after the third insert and players not yet visited stay
                        // unlisted.
                        if (count < entityLimit && debug == 0) {
                            continue;
                        }
                    }
                    // Drawing phase: texturing is on and the iterator now walks the sorted
                    // entries, one row per pass.
                    GlStateManager.enableTexture2D();
                    rectRenderer.enableClientState(32888);
                    iterator = this.entries.iterator();
                    drawing = 0;
                }
                while (true) {
                    if (drawing != 0) {
                        if (condition) {
                            RadarEntry entry = (RadarEntry) iterator.next();
                            // Names are cut to fit within 70 units, and decodedStrings[1] is
                            // appended only when something was cut.
                            int length = Client.getInstance().clickGui.font.trimLength(entry.entity.getName(), 70);
                            float alpha = rectRenderer.getAlpha(entry.entity);
                            if (debug == 0) {
                                // Friends and others get different colors, and 0x33000000 is added
                                // to the alpha byte while the mouse is in this row's box, which
                                // starts at y+yStart-5, is 11 pixels high and spans the full
                                // width.
                                int color = (Client.getInstance().social.friends.isFriend((PlayerEntity) entry.entity) ? -872349701 : -855638017)
                                        + (rectRenderer.isInside(mouseX - x, mouseY - y - yStart + 5, 0, 0, getWidth(), 11) ? 855638016 : 0);
                                Client.getInstance().clickGui.font
                                        .drawString(entry.entity.getName().substring(0, length) + (length < entry.entity.getName().length() ? decodedStrings[1] : ""),
                                        x + 6, y + 5 + yStart, color, -15263977, alpha);
                                String s2 = String.format(decodedStrings[0], Float.valueOf(entry.distance));
                                // Red is 255 scaled by 1 - d/32 and green is 255 scaled by d/16,
                                // both clamped, so d=8 gives red 191 and green 127, and d of 32 or
                                // more gives pure green.
                                Client.getInstance().clickGui.font
                                        .drawString(s2, x + getWidth() - 5 - Client.getInstance().clickGui.font.getWidth(s2) / 2, y + 5 + yStart,
                                        0xff000000 | (int) ((1.0F - Math.min(entry.distance / 32.0F, 1.0F)) * 255.0F) << 16
                                        | (int) (Math.min(entry.distance / 16.0F, 1.0F) * 255.0F) << 8 | 0, -15263977, alpha);
                                // Rows advance by 12 times the player's alpha, truncated, so a
                                // half-faded player takes 6 pixels.
                                yStart = (int) (yStart + 12.0F * alpha);
                                if (debug == 0) {
                                    drawing = 0;
                                    continue;
                                }
                                GlStateManager.disableTexture2D();
                                rectRenderer.disableClientState(32888);
                                setHeight(yStart);
                            }
                        } else {
                            // With no entries left, texturing is turned off, the panel height
                            // becomes the final yStart and draw returns, so mode 1 never reaches
                            // the map code.
                            GlStateManager.disableTexture2D();
                            rectRenderer.disableClientState(32888);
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
        final int offsetX = -((int) Math.round(GameClient.game.getPlayer().posX % 10.0D));
        // Java's % keeps the sign, so posX 23.4 gives offsetX -3 and posX -23.4 gives offsetX 3;
        // the grid moves one 10-pixel cell per 10 blocks.
        final int offsetZ = -((int) Math.round(GameClient.game.getPlayer().posZ % 10.0D));

        int rowStart = 10;
        verticalLines: {
            // Starting at i=0 only for a positive offset keeps the first line at or right of x;
            // with offsetX -3 the lines fall at x+7, 17, ..., 107.
            for (int i = offsetX > 0 ? 0 : 10; i + offsetX <= 110; i += 10) {
                rectRenderer.setColor(805371899);
                rectRenderer.drawRect(7, this.x + offsetX + i, this.y + 17, this.x + i + offsetX + 1, this.y + getHeight());
                rectRenderer.buffer.draw();
                if (debug != 0) {
                    break verticalLines;
                }
            }
            if (offsetZ > 0) {
                rowStart = 0;
            }
        }

        horizontalLines: {
            // Horizontal lines follow the same rule with offsetZ, measured from 17 pixels below y.
            for (int i = rowStart; i + offsetZ <= 110; i += 10) {
                rectRenderer.setColor(805371899);
                rectRenderer.drawRect(7, this.x, this.y + 17 + i + offsetZ, this.x + getWidth(), this.y + 18 + i + offsetZ);
                rectRenderer.buffer.draw();
                if (debug != 0) {
                    break horizontalLines;
                }
            }
            rectRenderer.alpha = 1.0F;
        }

        for (final PlayerEntity player : GameClient.getEntities(PlayerEntity.class)) {
            if (debug != 0)
                break;

            if (player == GameClient.game.getPlayer())
                continue;

            final String name = player.getName();
            final double dx = player.posX - GameClient.game.getPlayer().posX, dz = player.posZ - GameClient.game.getPlayer().posZ;

            // A player is drawn only when dx lies strictly between -50 and 52 and dz strictly
            // between -53 and 49.
            if (dx >= 52.0D || dz >= 49.0D || dx <= -50.0D || dz <= -53.0D)
                continue;

            // One block maps to one pixel: a player at the local player's position gets its
            // 8-pixel marker's top-left at x+50, y+70.
            final int centerX = (int) Math.round(this.x + 50 + dx), centerZ = (int) Math.round(this.y + 70 + dz);
            final boolean pinned = Client.getInstance().social.friends.isFriend(player);
            final float alpha = rectRenderer.getAlpha(player);

            marker: {
                // Hovering the 8x8 marker draws a dark box wide enough for the name, outlines it
                // via buffer.setMode(2) and prints the name. Otherwise only a 10-pixel outline is
                // drawn, colored for friends, for the current TargetManager target, or by default.
                if (mouseX >= centerX && mouseX <= centerX + 8 && mouseY >= centerZ && mouseY <= centerZ + 8) {
                    rectRenderer.setColorAlpha(-15263977, alpha);
                    rectRenderer.drawRect(7, centerX - 2, centerZ - 2, centerX + Client.getInstance().clickGui.font.getWidth(name) / 2 + 11, centerZ + 10);

                    rectRenderer.setColorAlpha(pinned ? -1442775045 : -10592674, alpha);

                    GL11.glLineWidth(1.0f);
                    rectRenderer.buffer.setMode(2).draw();
                    GlStateManager.enableTexture2D();
                    rectRenderer.enableClientState(32888);
                    Client.getInstance().clickGui.font.drawString(name, centerX + 9, centerZ + 7, -1, -15263977, alpha);
                    rectRenderer.disableClientState(32888);
                    GlStateManager.disableTexture2D();
                    if (debug == 0)
                        break marker;
                }

                rectRenderer.setColorAlpha(pinned ? -1442775045 : (player == TargetManager.INSTANCE.target ? -5592406 : -10592674), alpha);
                GL11.glLineWidth(1.0f);
                rectRenderer.drawRect(2, centerX - 1, centerZ - 1, centerX + 9, centerZ + 9);
                rectRenderer.buffer.draw();
            }

            // the player's head from the skin texture
            GlStateManager.pushMatrix();
            GlStateManager.enableTexture2D();
            rectRenderer.enableClientState(32888);
            // At quarter scale the positions are multiplied by 4, so the 32-unit texture region
            // renders as 8 pixels and matches the hover box.
            GlStateManager.scale(0.25F, 0.25F, 0.25F);
            GlStateManager.color(1.0f, 1.0f, 1.0f, alpha);
            GameClient.game.getTextureManager().bindTexture(new PlayerEntry(player.getGameProfile()).getSkinLocation());

            rectRenderer.drawTexturedRect(7, centerX * 4, centerZ * 4, 32.0F, 32.0F, 32.0F, 32.0F);
            rectRenderer.buffer.draw();
            GlStateManager.scale(4.0F, 4.0F, 4.0F);
            rectRenderer.disableClientState(32888);
            GlStateManager.disableTexture2D();
            GlStateManager.popMatrix();

            if (debug != 0)
                break;
        }

        // own marker in the center, rotated by the player's yaw
        GlStateManager.pushMatrix();
        GlStateManager.enableTexture2D();
        rectRenderer.enableClientState(32888);

        // At 0.2 scale the translate multiplies by 5 so the origin lands at x+55, y+72 on screen,
        // and rotation by yaw minus 180 turns about that point before the -35 shift places the
        // 56-unit texture.
        GlStateManager.scale(0.2F, 0.2F, 0.2F);
        GlStateManager.color(1.0f, 1.0f, 1.0f, 255.0F);
        GlStateManager.translate((x + 55) * 5, (y + 72) * 5, 0.0F);
        GlStateManager.rotate((GameClient.game.getPlayer().rotationYaw - 180.0F) % 360.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.translate(-35.0f, -35.0f, 0.0F);

        GameClient.game.getTextureManager().bindTexture(texture);
        rectRenderer.drawTexturedRect(7, 0.0F, 0.0F, 0.0F, 0.0F, 56.0F, 56.0F);
        rectRenderer.buffer.draw();

        GlStateManager.scale(5.0F, 5.0F, 5.0F);
        GlStateManager.popMatrix();

        rectRenderer.disableClientState(32888);
        GlStateManager.disableTexture2D();
    }

    @Override
    public boolean mouseClicked(final int mouseX, final int mouseY, final int button) {
        int debug = Config.flag;

        // The parent handles the click first in every mode, and its result is not used.
        super.mouseClicked(mouseX, mouseY, button);
        boolean clicked;
        list: {
            switch (this.mode) {
                case 0: {
                    // Mode 0 forwards the click to child widgets only above the bottom 30 pixels
                    // of the GUI, returning true at the first child that handles it.
                    if (mouseY < Client.getInstance().clickGui.height - 30) {
                        for (final AbstractTileGrid widget : this.getChildren()) {
                            clicked = widget.mouseClicked(mouseX, mouseY, button);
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
            // Mode 1 reacts only to the left button. It tests row boxes 12 pixels apart from
            // yStart 25, and the first hit plays the sound named by decodedStrings[5], makes that
            // player the target and stops.
            if (button != 0)
                return false;

            int yStart = 25;

            for (final RadarEntry entry : this.entries) {
                clicked = rectRenderer.isInside(mouseX - x, mouseY - y - yStart + 5, 0, 0, getWidth(), 11);
                if (debug != 0)
                    return clicked;

                if (clicked) {
                    GameClient.game.getSoundHandler().addListener(SoundEvent.create(new ResourceLocation(decodedStrings[5]), 1.0F));
                    TargetManager.setTarget((PlayerEntity) entry.entity);
                    if (debug == 0)
                        break;
                }

                yStart += 12;
            }
            if (debug == 0)
                return false;
        }
        // Mode 2 repeats draw's window check and 8x8 marker box for each player; the first marker
        // under the mouse plays the sound and becomes the target, and the method returns false
        // either way.
        for (final PlayerEntity player : GameClient.getEntities(PlayerEntity.class)) {
            if (player == GameClient.game.getPlayer())
                continue;

            final double dx = player.posX - GameClient.game.getPlayer().posX, dz = player.posZ - GameClient.game.getPlayer().posZ;

            if (dx >= 52.0D || dz >= 49.0D || dx <= -50.0D || dz <= -53.0D)
                continue;

            final int centerX = (int) Math.round(this.x + 50 + dx), centerZ = (int) Math.round(this.y + 70 + dz);

            if (mouseX >= centerX && mouseX <= centerX + 8 && mouseY >= centerZ && mouseY <= centerZ + 8) {
                GameClient.game.getSoundHandler().addListener(SoundEvent.create(new ResourceLocation(decodedStrings[5]), 1.0F));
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
