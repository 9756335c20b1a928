/*
 * Draws a label above each qualifying living entity on every render event: a translucent dark box
 * outlined in a per-type colour, the name, optional health bars and optional equipment icons with
 * short enchantment levels. Which entity kinds appear and which extras are drawn come from
 * numbered AimModule children of the target, while a SpeedEffect child sets an angular limit
 * inside which far labels are enlarged and lifted. onEvent first rebuilds renderQueue sorted
 * farthest first, then draws each entry inside its own pushed matrix so one label's transforms
 * never leak into the next. getAngleDistance feeds the size and height calculation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.lwjgl.opengl.GL11;

public class NameTagRenderer extends UpdateListener<HiddenOverlayEffect, RenderContext> {

    @Override
    public void onEvent(RenderContext event) {
        // The queue is a field reused across events, so it must be emptied before refilling or the
        // previous frame's entries would be drawn again.
        renderQueue.clear();

        for (LivingEntity entityLivingBase : GameClient.getEntities(LivingEntity.class)) {

            // The grey default is only a fallback; every branch below either overwrites it or
            // skips the entity.
            int color = 0xFF5E5E5E;

            if(entityLivingBase instanceof Projectile) {

                // Projectiles and animals are both gated by child 2 and drawn red and green
                // respectively; any entity that is none of the three handled kinds is skipped.
                if(((HiddenOverlayEffect) target).getChild(AimModule.class, 2).enabled) {
                    color = 0xFFFF0000;
                } else {
                    continue;
                }
            }

            else if(entityLivingBase instanceof AnimalEntity) {

                if(((HiddenOverlayEffect) target).getChild(AimModule.class, 2).enabled) {
                    color = 0xFF00FF00;
                } else {
                    continue;
                }
            }

            else if(entityLivingBase instanceof PlayerEntity) {

                // Players need child 1; friends are drawn cyan and take precedence over sneaking,
                // which is drawn light red, and all other players are white.
                if (!((HiddenOverlayEffect) target).getChild(AimModule.class, 1).enabled)
                    continue;

                color = 0xFFFFFFFF;

                if(Client.getInstance().social.friends.isFriend((PlayerEntity) entityLivingBase)) {
                    color = 0xFF00FFFB;
                } else if (entityLivingBase.isSneaking()) {
                    color = 0xFFFF5555;
                }

            }

            else continue;

            // Distance is measured from the local player, and the colour chosen above travels with
            // the entry into the drawing pass.
            NameTagEntry sortedEntity = new NameTagEntry(entityLivingBase, game.getPlayer().getDistanceToEntity(entityLivingBase), color);

            // Keep the queue sorted from farthest to nearest
            int i;
            // Insertion stops at the first entry nearer than the new one, so with queued distances
            // 20 and 10 a new 15 goes to index 1, giving 20, 15, 10; ties land after existing
            // equal entries. Drawing farthest first lets nearer labels paint over farther ones.
            for (i = 0; i < renderQueue.size(); ++i)
                if (renderQueue.get(i).distance < sortedEntity.distance)
                    break;

            renderQueue.add(i, sortedEntity);
        }

        for (NameTagEntry renderedEntity : renderQueue) {

            // The position is interpolated between the last and current tick by partialTicks and
            // made camera-relative, so labels move smoothly between ticks.
            double x = renderedEntity.entity.lastTickPosX +
                    ((renderedEntity.entity.posX - renderedEntity.entity.lastTickPosX) * (double) event.partialTicks)
                    - event.cameraX;

            // Sneaking entities are lowered by 0.3 so the label follows the crouched body.
            double y = renderedEntity.entity.lastTickPosY +
                    ((renderedEntity.entity.posY - renderedEntity.entity.lastTickPosY) * (double) event.partialTicks)
                    - event.cameraY
                    - (renderedEntity.entity.isSneaking() ? 0.3D : 0.0D);

            double z = renderedEntity.entity.lastTickPosZ +
                    ((renderedEntity.entity.posZ - renderedEntity.entity.lastTickPosZ) * (double) event.partialTicks)
                    - event.cameraZ;

            // Child 4 selects the formatted display name; otherwise the plain name is shown.
            String name = ((HiddenOverlayEffect) target).getChild(AimModule.class, 4).enabled ? renderedEntity.entity.getDisplayName().getText() :
                    renderedEntity.entity.getName();

            float opacity = drawHelper.getAlpha(renderedEntity.entity);

            FontRenderer fontRenderer = game.fontRenderer;

            GlStateManager.pushMatrix();

            float _modifiedDistance = (float) getAngleDistance(renderedEntity.entity);

            // The factor is (limit - angle) / limit * 1.12, capped at 0.9, where limit is the
            // SpeedEffect child 5 value; with limit 30 and angle 10 it is 20 / 30 * 1.12, about
            // 0.75, and it reaches zero or below once the angle reaches the limit.
            float _dropoff = (float) Math.min((((HiddenOverlayEffect) target).getChild(SpeedEffect.class, 5).value - _modifiedDistance) / ((HiddenOverlayEffect) target).getChild(SpeedEffect.class, 5).value * 1.12D, 0.9D);

            float scale = 0.02666667F;

            // Only entities farther than 6 and inside the angular limit are enlarged and lifted:
            // at distance 12 with factor 0.75 the scale grows by max(1, 2 * 0.75) = 1.5 and the
            // lift is max(0.2, 0.5 * 0.75) + 0.55, about 0.93, instead of the fixed 0.75 used
            // otherwise.
            if(renderedEntity.distance > 6 && _dropoff > 0) {
                scale *= Math.max(1.f, (renderedEntity.distance / 6f) * _dropoff);
                GlStateManager.translate(x, y + renderedEntity.entity.getEyeHeight() + Math.max(0.2F, (renderedEntity.distance / 24f) * _dropoff) + 0.55f, z);
            } else {
                GlStateManager.translate(x, y + renderedEntity.entity.getEyeHeight() + 0.75f, z);
            }

            GL11.glNormal3f(0.0f, 1.0f, 0.0f);

            // Undoing the player's yaw and then applying pitch turns the label toward the camera;
            // the negative x and y scale then flips it so text reads upright in screen-style
            // coordinates.
            GlStateManager.rotate(-game.getPlayer().rotationYaw, 0.0f, 1.0f, 0.0f);
            GlStateManager.rotate(game.getPlayer().rotationPitch, 1.0f, 0.0f, 0.0f);

            GlStateManager.scale(-scale, -scale, scale);

            // Half the text width centres the box, text and icon row on the label origin.
            final int half = fontRenderer.getStringWidth(name) / 2;

            GlStateManager.color(0.2F, 0.2F, 0.2F, opacity / 2.0F);

            drawHelper.enableClientState(GL11.GL_VERTEX_ARRAY);

            // The box runs from one unit left of the text to two units right of it and is 10 tall,
            // drawn dark at half opacity.
            drawHelper.drawRect(GL11.GL_QUADS,
                    -half - 1, 0.0F, (half + 2) * 1.0F, 10.0F);

            drawHelper.setColorAlpha(renderedEntity.color, opacity / 2);

            GL11.glLineWidth(1.0F);

            // The shared DrawHelper buffer is drawn in GL_LINE_LOOP mode in the entry colour at
            // half opacity, outlining the box.
            DrawHelper.buffer.setMode(GL11.GL_LINE_LOOP).draw();

            if (((HiddenOverlayEffect) target).getChild(AimModule.class,  3).enabled) {

                // One bar is drawn per maximum health's worth of health, rounded up: 30 health of
                // max 20 gives two bars, the first full width and the second half, each 1.5 below
                // the previous. Bar colour runs from red when empty to green when full, and zero
                // health draws no bars.
                float total = renderedEntity.entity.getHealth();
                final float perHPBar = renderedEntity.entity.getMaxHealth();
                float dif = total / perHPBar;
                float hpBars = (float) MathHelper.ceil(dif);

                for (int i = 0; i < hpBars; ++i) {
                    float hp = Math.min(perHPBar, total - i * perHPBar);

                    GlStateManager.color(1.0f - hp / perHPBar, hp / perHPBar, 0.0F, opacity);

                    drawHelper.drawRect(GL11.GL_QUADS,
                            -half - 1, i * 1.5f + 9, (half + 1) * (hp / perHPBar) * 2.f - half, 1.5f * i + 10);

                    DrawHelper.buffer.draw();
                }
            }

            drawHelper.disableClientState(GL11.GL_VERTEX_ARRAY);

            GlStateManager.enableTexture2D();
            fontRenderer.drawString(name, -half, 1, renderedEntity.color | (int) (opacity * 255f) << 24);

            if (((HiddenOverlayEffect) target).getChild(AimModule.class, 6).enabled) {
                List<ItemStack> armors = new ArrayList<>();

                // Slots 0 to 4 are read and empty ones left out, so the row holds only items that
                // are present.
                for (int index = 0; index < 5; index++) {
                    ItemStack currentArmor = renderedEntity.entity.getEquipmentInSlot(index);
                    if (currentArmor != null) armors.add(currentArmor);
                }

                GL11.glLineWidth(0.5F);

                GlStateManager.pushState();

                // Icons are 18 apart and centred under the text: with half 30 and three items the
                // row starts at -30 + (60 - 54) / 2 = -27.
                int armorX = -half + (half * 2 - (armors.size() * 18)) / 2;

                for (ItemStack armor : armors) {
                    // zLevel is set for each item and reset to 0 after the loop; the depth buffer
                    // is cleared before every icon so none is hidden by the depth of what was
                    // drawn before it.
                    game.getItemRenderer().zLevel = -150.0F;
                    GlStateHelper.enableStandardItemLighting();
                    GlStateManager.clear(GL11.GL_DEPTH_BUFFER_BIT);
                    game.getItemRenderer().renderItemInGui(armor, armorX, -16);
                    game.getItemRenderer().renderOverlay(game.fontRenderer, armor, armorX, -16);
                    armorX += 18;
                }

                game.getItemRenderer().zLevel = 0.0F;
                GlStateManager.popState();

                GlStateHelper.disableStandardLighting();
                GlStateHelper.disableStandardLighting();

                drawHelper.enableClientState(GL11.GL_VERTEX_ARRAY);
                drawHelper.enableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
                drawHelper.begin();

                // Enchantment text uses the click GUI font at size 12, which is set back to 18 at
                // the end of this block.
                Client.getInstance().clickGui.font.setFontSize(12);

                // The start is recomputed because the icon loop advanced armorX past the row.
                armorX = -half + (half * 2 - (armors.size() * 18)) / 2;

                //Enchantments!
                for (ItemStack stack : armors) {

                    Map maps = EnchantmentHelper.getEnchantments(stack);

                    // Each enchantment line is 6 tall, so the text starts high enough for all
                    // lines: three enchantments start at -31, and the backing box spans from -37
                    // down to the icon top at -16.
                    int yOffset = -13 - maps.size() * 6;

                    if (!maps.isEmpty()) {
                        GlStateManager.disableTexture2D();

                        GlStateManager.color(0.2F, 0.2F, 0.2F, opacity / 2.0F);

                        drawHelper.drawRect(GL11.GL_QUADS,
                                armorX, yOffset - 6, armorX + 16, -16);

                        GlStateManager.enableTexture2D();

                        DrawHelper.buffer.draw();
                    }

                    // Walking the full enchantment list rather than the map prints lines in list
                    // order; each shows the first two characters of the name plus the level, and
                    // missing or non-positive levels are skipped.
                    for (Enchantment enchantment : Enchantment.all) {
                        if (enchantment == null)
                            continue;

                        Integer level = (Integer) maps.get(enchantment.id);

                        if (level == null || level <= 0)
                            continue;

                        Client.getInstance().clickGui.font.drawString(enchantment.getFullName(1)
                                .substring(0, 2) + level, armorX + 2, yOffset, 0xFFFFFF | (int) (opacity * 255f) << 24);
                        yOffset += 6;
                    }

                    armorX += 18;
                }

                game.getTextureManager().bindTexture(game.fontRenderer.fontTexture);

                drawHelper.disableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
                drawHelper.disableClientState(GL11.GL_VERTEX_ARRAY);

                Client.getInstance().clickGui.font.setFontSize(18);
            }

            GlStateManager.disableTexture2D();

            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            // Popping the matrix after resetting the colour leaves the GL state as it was before
            // this label.
            GlStateManager.popMatrix();
        }

        drawHelper.end();
    }

    /**
     * Reused between events, cleared at the start of each, and kept ordered farthest first.
     */
    private final List<NameTagEntry> renderQueue = new ArrayList<>();

    // Angular distance between the player's view direction and the direction to the entity
    private double getAngleDistance(Entity3 entity1) {
        // The horizontal offsets and the drop from the player's eye to the entity's eye sit in x,
        // y and z; the yaw gap compares the horizontal bearing, shifted by 90 degrees, with the
        // player's yaw, the pitch gap compares the elevation angle with the player's pitch, and
        // the result combines both in degrees, near 0 for an entity straight ahead at eye level.
        double x = entity1.posX - game.getPlayer().posX;
        double y = entity1.posZ - game.getPlayer().posZ;
        double z = (game.getPlayer().posY + game.getPlayer().getEyeHeight()) - (entity1.posY + entity1.getEyeHeight());
        double u = Math.sqrt(x * x + y * y);
        double v = GameClient.angleDifference((float) (Math.atan2(y, x) * 180.0 / Math.PI) - 90.0F, game.getPlayer().rotationYaw % 360F);
        double w = GameClient.angleDifference((float) (Math.atan2(z, u) * 180.0 / Math.PI), game.getPlayer().rotationPitch % 360F);

        return Math.sqrt(v * v + w * w);
    }
}
