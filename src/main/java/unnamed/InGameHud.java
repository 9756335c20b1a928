/*
 * Draws the in-game heads-up display each frame and keeps the timers behind it ticking. render()
 * is the single entry point per frame: it sets up overlay GL state, then layers vignette, pumpkin
 * and portal overlays, hotbar, crosshair, status bars, sleep fade, record message, titles,
 * scoreboard sidebar, chat and the player list, restoring GL colour and blend state between
 * sections. tick() runs once per game tick and counts down the record-message, title and
 * held-item-name timers that render() turns into alpha fades, while renderPlayerStatus keeps its
 * own health-flash state across frames. setTitles and setRecordMessage arm those timers.
 */
package unnamed;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class InGameHud extends Gui {
   private static final ResourceLocation borderTexture;
   private static final ResourceLocation widgetsTexture;
   private static final ResourceLocation pumpkinTexture;
   /**
    * Reseeded every frame in renderPlayerStatus from the tick counter, so heart and food jitter
    * stays the same for every frame within one tick.
    */
   private final Random random = new Random();
   private final Game minecraft;
   private final FontRendererBase itemRenderer;
   private final GuiNewChat chatPanel;
   private final AirOverlay streamIndicator;
   /**
    * Game-tick counter, incremented only in tick(); drives heart flashing, the regeneration wave,
    * food jitter and the chat panel.
    */
   public int ticks;
   private String recordMessage = "";
   /**
    * Counts down once per tick from 60; render() fades the message out over its last 20 ticks.
    */
   private int recordMessageTicks;
   private boolean recordMessageRainbow;
   /**
    * Eased vignette darkness, kept between frames; renderVignette moves it 1% of the way toward
    * its target each frame.
    */
   public float borderFade = 1.0F;
   /**
    * Set to 40 when the selected item changes and counted down per tick; the item name fades over
    * the last 10 ticks.
    */
   private int heldItemTooltipTicks;
   private ItemStack lastHeldItem;
   private final ScoreboardOverlay debugOverlay;
   private final BossOverlayRenderer spectatorGui;
   private final ScoreboardOverlay2 playerListOverlay;
   /**
    * Remaining ticks of the current title, counting down through fade-in, stay and fade-out
    * phases; zero means no title.
    */
   private int subtitleTicks;
   private String titleText = "";
   private String subtitleText = "";
   private int titleFadeInTicks;
   private int titleStayTicks;
   private int titleFadeOutTicks;
   /**
    * lastHealth, displayHealth, lastHealthUpdate and regenStartTick carry health-change state
    * across frames so renderPlayerStatus can flash the hearts after damage or healing.
    */
   private int lastHealth = 0;
   private int displayHealth = 0;
   private long lastHealthUpdate = 0L;
   private long regenStartTick = 0L;
   private static final String encodedKey;
   private static final String[] hudStrings;

   public InGameHud(Game minecraft) {
      this.minecraft = minecraft;
      this.itemRenderer = minecraft.getItemRenderer();
      this.debugOverlay = new ScoreboardOverlay(minecraft);
      this.spectatorGui = new BossOverlayRenderer(minecraft);
      this.chatPanel = new GuiNewChat(minecraft);
      this.streamIndicator = new AirOverlay(minecraft);
      this.playerListOverlay = new ScoreboardOverlay2(minecraft, this);
      // Sets the default 10/70/20-tick title timings so a title shown before any setTitles timing
      // call lasts 100 ticks.
      this.resetTitleTimes();
   }

   /**
    * Restores the default title phases: 10 ticks fade-in, 70 stay and 20 fade-out.
    */
   public void resetTitleTimes() {
      this.titleFadeInTicks = 10;
      this.titleStayTicks = 70;
      this.titleFadeOutTicks = 20;
   }

   /**
    * Draws every HUD layer for one frame; partialTicks is the fraction of the way into the next
    * tick, used to interpolate portal time, item pop and fades.
    */
   public void render(float partialTicks) {
      int enabled = Config.enabled;
      // Works in scaled GUI coordinates, so width and height are the GUI-scaled screen size rather
      // than raw pixels.
      ScaledResolution resolution = new ScaledResolution(this.minecraft, this.minecraft.displayWidth, this.minecraft.displayHeight);
      int width = resolution.getWidth();
      int height = resolution.getHeight();
      this.minecraft.entityRenderer.setupOverlayRendering();
      GlStateManager.enableBlend();
      if(Game.isFancyGraphics()) {
         // With fancy graphics the vignette is drawn first and leaves standard alpha blending set
         // up; without it, the same blend mode is set directly.
         this.renderVignette(this.minecraft.player.getBrightness(partialTicks), resolution);
         if(enabled != 0) {
            GlStateManager.blendFunc(770, 771, 1, 0);
         }
      } else {
         GlStateManager.blendFunc(770, 771, 1, 0);
      }

      float portalTime;
      ItemStack helmet = this.minecraft.player.inventory.armorItemInSlot(3);
      // The pumpkin overlay only applies in first-person view, when the helmet slot holds a carved
      // pumpkin block item.
      if(this.minecraft.gameSettings.thirdPersonView == 0 && helmet != null && helmet.getItem() == Item.getItemFromBlock(Blocks.PUMPKIN)) {
         this.renderPumpkinOverlay(resolution);
      }

      // Portal time is interpolated between last and current tick; nausea suppresses the overlay
      // so the two effects do not stack.
      if(!this.minecraft.player.hasPotion(StatusEffect.CONFUSION) && (portalTime = this.minecraft.player.prevPortalTime + (this.minecraft.player.portalTime - this.minecraft.player.prevPortalTime) * partialTicks) > 0.0F) {
         this.renderPortalOverlay(portalTime, resolution);
      }

      if(this.minecraft.gameMode.isSpectatorMode()) {
         this.spectatorGui.render(resolution, partialTicks);
         if(enabled != 0) {
            this.renderHotbar(resolution, partialTicks);
         }
      } else {
         this.renderHotbar(resolution, partialTicks);
      }

      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      this.minecraft.getTextureManager().bindTexture(ICONS);
      // SRC_ALPHA / ONE_MINUS_SRC_ALPHA blending is the default for the HUD; the crosshair briefly
      // switches to ONE_MINUS_DST_COLOR / ONE_MINUS_SRC_COLOR so it inverts whatever lies behind
      // it, and the next line restores the default.
      GlStateManager.enableBlend();
      if(this.shouldRenderCrosshair()) {
         GlStateManager.blendFunc(775, 769, 1, 0);
         GlStateManager.enableAlpha();
         // The 16×16 crosshair is offset by 7 so it sits centred on the screen midpoint.
         this.drawTexturedRect(width / 2 - 7, height / 2 - 7, 0, 0, 16, 16);
      }

      GlStateManager.blendFunc(770, 771, 1, 0);
      this.minecraft.profiler.startSection(hudStrings[13]);
      this.renderOverlayMessage();
      this.minecraft.profiler.endSection();
      // Health, armour, food and air are only drawn in game modes that have a survival HUD.
      if(this.minecraft.gameMode.shouldDrawSurvivalHud()) {
         this.renderPlayerStatus(resolution);
      }

      GlStateManager.disableBlend();
      if(this.minecraft.player.getSleepTimer() > 0) {
         this.minecraft.profiler.startSection(hudStrings[9]);
         GlStateManager.disableDepthTest();
         GlStateManager.disableAlpha();
         int sleepTimer = this.minecraft.player.getSleepTimer();
         // Darkening ramps up over the first 100 sleep ticks, then fades out over the next 10. For
         // example timer 50 gives 0.5, and timer 105 gives 1 − 5/10 = 0.5 as it lifts.
         float sleepFade = (float)sleepTimer / 100.0F;
         if(sleepFade > 1.0F) {
            sleepFade = 1.0F - (float)(sleepTimer - 100) / 10.0F;
         }

         // The fade factor becomes the top (alpha) byte of the fill colour, reaching at most 220
         // so the screen never turns fully opaque.
         int sleepColor = (int)(220.0F * sleepFade) << 24 | 1052704;
         fill(0, 0, width, height, sleepColor);
         GlStateManager.enableAlpha();
         GlStateManager.enableDepthTest();
         this.minecraft.profiler.endSection();
      }

      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      // Both the jump bar and the experience bar are 182 wide and start 91 left of centre.
      int barX = width / 2 - 91;
      bars: {
         if(this.minecraft.player.isRidingHorse()) {
            this.renderJumpBar(resolution, barX);
            if(enabled == 0) {
               break bars;
            }
         }

         if(this.minecraft.gameMode.hasExperience()) {
            this.renderExperienceBar(resolution, barX);
         }
      }

      tooltip: {
         if(this.minecraft.gameSettings.heldItemTooltips && !this.minecraft.gameMode.isSpectatorMode()) {
            this.renderHeldItemTooltip(resolution);
            if(enabled == 0) {
               break tooltip;
            }
         }

         if(this.minecraft.player.isSpectator()) {
            this.spectatorGui.render(resolution);
         }
      }

      if(this.minecraft.isDemo()) {
         this.renderDemoTimer(resolution);
      }

      if(this.minecraft.gameSettings.showDebugInfo) {
         this.debugOverlay.render(resolution);
      }

      if(this.recordMessageTicks > 0) {
         this.minecraft.profiler.startSection(hudStrings[12]);
         // Alpha is full while more than 20 ticks remain and then falls linearly, e.g. 10 ticks
         // left gives 10·255/20 = 127; at alpha 8 or below nothing is drawn.
         float remaining = (float)this.recordMessageTicks - partialTicks;
         int alpha = (int)(remaining * 255.0F / 20.0F);
         if(alpha > 255) {
            alpha = 255;
         }

         if(alpha > 8) {
            GlStateManager.pushMatrix();
            GlStateManager.translate((float)(width / 2), (float)(height - 68), 0.0F);
            GlStateManager.enableBlend();
            GlStateManager.blendFunc(770, 771, 1, 0);
            int color = 16777215;
            if(this.recordMessageRainbow) {
               // The rainbow colour cycles its hue with the remaining time; masking keeps only RGB
               // so the alpha bits added below are not corrupted.
               color = Color.HSBtoRGB(remaining / 50.0F, 0.7F, 0.6F) & 16777215;
            }

            this.getFontRenderer().drawString(this.recordMessage, -this.getFontRenderer().getStringWidth(this.recordMessage) / 2, -4, color + (alpha << 24 & -16777216));
            GlStateManager.disableBlend();
            GlStateManager.popMatrix();
         }

         this.minecraft.profiler.endSection();
      }

      if(this.subtitleTicks > 0) {
         this.minecraft.profiler.startSection(hudStrings[10]);
         float remaining = (float)this.subtitleTicks - partialTicks;
         int alpha = 255;
         // Title alpha has three phases over the total timer. With the 10/70/20 defaults (100
         // total), 95 ticks left is in fade-in: (100 − 95)·255/10 = 127. Between 90 and 21 alpha
         // stays 255. At 20 or fewer it fades out, e.g. 10 left gives 127.
         if(this.subtitleTicks > this.titleStayTicks + this.titleFadeOutTicks) {
            float fadeInProgress = (float)(this.titleFadeInTicks + this.titleStayTicks + this.titleFadeOutTicks) - remaining;
            alpha = (int)(fadeInProgress * 255.0F / (float)this.titleFadeInTicks);
         }

         if(this.subtitleTicks <= this.titleFadeOutTicks) {
            alpha = (int)(remaining * 255.0F / (float)this.titleFadeOutTicks);
         }

         // Clamping keeps alpha in a byte, since partialTicks can push the fade-in result slightly
         // out of range.
         alpha = MathHelper.clamp(alpha, 0, 255);
         if(alpha > 8) {
            GlStateManager.pushMatrix();
            GlStateManager.translate((float)(width / 2), (float)(height / 2), 0.0F);
            GlStateManager.enableBlend();
            GlStateManager.blendFunc(770, 771, 1, 0);
            GlStateManager.pushMatrix();
            // The title is drawn at 4× and the subtitle at 2× scale around the screen centre, each
            // horizontally centred on its own width.
            GlStateManager.scale(4.0F, 4.0F, 4.0F);
            int alphaBits = alpha << 24 & -16777216;
            this.getFontRenderer().drawString(this.titleText, (float)(-this.getFontRenderer().getStringWidth(this.titleText) / 2), -10.0F, 16777215 | alphaBits, true);
            GlStateManager.popMatrix();
            GlStateManager.pushMatrix();
            GlStateManager.scale(2.0F, 2.0F, 2.0F);
            this.getFontRenderer().drawString(this.subtitleText, (float)(-this.getFontRenderer().getStringWidth(this.subtitleText) / 2), 5.0F, 16777215 | alphaBits, true);
            GlStateManager.popMatrix();
            GlStateManager.disableBlend();
            GlStateManager.popMatrix();
         }

         this.minecraft.profiler.endSection();
      }

      ItemStackDataStore scoreboard = this.minecraft.world.getScoreboard();
      ScoreHolder teamObjective = null;
      // A player on a coloured team gets the objective in that colour's sidebar slot (3 + colour
      // index) if one is set; otherwise the general sidebar slot 1 is used.
      ServerEntry team = scoreboard.getPlayersTeam(this.minecraft.player.getName());
      if(team != null) {
         int colorIndex = team.getColor().getColorIndex();
         if(colorIndex >= 0) {
            teamObjective = scoreboard.getObjectiveInDisplaySlot(3 + colorIndex);
         }
      }

      ScoreHolder sidebarObjective = teamObjective != null?teamObjective:scoreboard.getObjectiveInDisplaySlot(1);
      if(sidebarObjective != null) {
         this.renderScoreboardSidebar(sidebarObjective, resolution);
      }

      GlStateManager.enableBlend();
      GlStateManager.blendFunc(770, 771, 1, 0);
      GlStateManager.disableAlpha();
      GlStateManager.pushMatrix();
      // Chat is drawn with its origin 48 units above the screen bottom, above the hotbar area.
      GlStateManager.translate(0.0F, (float)(height - 48), 0.0F);
      this.minecraft.profiler.startSection(hudStrings[11]);
      this.chatPanel.drawChat(this.ticks);
      this.minecraft.profiler.endSection();
      GlStateManager.popMatrix();
      ScoreHolder listObjective = scoreboard.getObjectiveInDisplaySlot(0);
      // The player list only appears while its key is held, and in singleplayer only when more
      // than one player is connected or a list objective (slot 0) exists.
      if(this.minecraft.gameSettings.keyPlayerList.isKeyDown() && (!this.minecraft.isSingleplayer() || this.minecraft.player.connection.getPlayers().size() > 1 || listObjective != null)) {
         this.playerListOverlay.setVisible(true);
         this.playerListOverlay.renderList(width, scoreboard, listObjective);
         if(enabled != 0) {
            this.playerListOverlay.setVisible(false);
         }
      } else {
         this.playerListOverlay.setVisible(false);
      }

      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.disableLighting();
      GlStateManager.enableAlpha();
   }

   /**
    * Draws the hotbar background, the selected-slot frame and the nine slot items, which takes
    * effect only when the camera entity is a player.
    */
   protected void renderHotbar(ScaledResolution resolution, float partialTicks) {
      int enabled = Config.enabled;
      if(this.minecraft.getCameraEntity() instanceof PlayerEntity) {
         GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
         this.minecraft.getTextureManager().bindTexture(widgetsTexture);
         PlayerEntity player = (PlayerEntity)this.minecraft.getCameraEntity();
         int centerX = resolution.getWidth() / 2;
         float previousZLevel = this.zLevel;
         // The hotbar textures are drawn at z −90 so items rendered afterwards appear in front;
         // the previous z level is put back afterwards.
         this.zLevel = -90.0F;
         this.drawTexturedRect(centerX - 91, resolution.getHeight() - 22, 0, 0, 182, 22);
         // The selection frame is 24 wide, two more than a slot, so it starts one unit left and
         // above; each slot step is 20, e.g. slot 3 starts 60 to the right.
         this.drawTexturedRect(centerX - 91 - 1 + player.inventory.currentItem * 20, resolution.getHeight() - 22 - 1, 0, 22, 24, 22);
         this.zLevel = previousZLevel;
         GlStateManager.enableRescaleNormal();
         GlStateManager.enableBlend();
         GlStateManager.blendFunc(770, 771, 1, 0);
         GlStateHelper.enableStandardItemLighting();

         for(int slot = 0; slot < 9; ++slot) {
            // Each item is placed 2 units inside its 20-wide slot, 19 units above the screen
            // bottom.
            int slotX = resolution.getWidth() / 2 - 90 + slot * 20 + 2;
            int slotY = resolution.getHeight() - 16 - 3;
            this.renderHotbarSlot(slot, slotX, slotY, partialTicks, player);
            if(enabled != 0) {
               GlStateManager.disableBlend();
               return;
            }
         }

         GlStateHelper.disableStandardLighting();
         GlStateManager.disableRescaleNormal();
         GlStateManager.disableBlend();
      }
   }

   /**
    * The jump bar fill is jumpPower × 183 pixels wide, e.g. power 0.5 gives 91; zero power draws
    * only the empty background.
    */
   public void renderJumpBar(ScaledResolution resolution, int x) {
      this.minecraft.profiler.startSection(hudStrings[2]);
      this.minecraft.getTextureManager().bindTexture(ICONS);
      float jumpPower = this.minecraft.player.getJumpPower();
      int barWidth = 182;
      int filledWidth = (int)(jumpPower * (float)(barWidth + 1));
      int barY = resolution.getHeight() - 32 + 3;
      this.drawTexturedRect(x, barY, 0, 84, barWidth, 5);
      if(filledWidth > 0) {
         this.drawTexturedRect(x, barY, 0, 89, filledWidth, 5);
      }

      this.minecraft.profiler.endSection();
   }

   public void renderExperienceBar(ScaledResolution resolution, int x) {
      this.minecraft.profiler.startSection(hudStrings[0]);
      this.minecraft.getTextureManager().bindTexture(ICONS);
      if(this.minecraft.player.getXpBarCap() > 0) {
         int barWidth = 182;
         // Progress is the fraction into the current level; e.g. 0.25 gives (int)(0.25·183) = 45
         // filled pixels. The bar only appears when the level's cap is positive.
         int filledWidth = (int)(this.minecraft.player.experienceProgress * (float)(barWidth + 1));
         int barY = resolution.getHeight() - 32 + 3;
         this.drawTexturedRect(x, barY, 0, 64, barWidth, 5);
         if(filledWidth > 0) {
            this.drawTexturedRect(x, barY, 0, 69, filledWidth, 5);
         }
      }

      this.minecraft.profiler.endSection();
      if(this.minecraft.player.experienceLevel > 0) {
         this.minecraft.profiler.startSection(hudStrings[1]);
         int levelColor = 8453920;
         String levelText = "" + this.minecraft.player.experienceLevel;
         int textX = (resolution.getWidth() - this.getFontRenderer().getStringWidth(levelText)) / 2;
         int textY = resolution.getHeight() - 31 - 4;
         int shadowOffset = 0;
         // The level number gets a black outline by drawing it offset one unit in each of four
         // directions before the coloured copy on top.
         this.getFontRenderer().drawString(levelText, textX + 1, textY, 0);
         this.getFontRenderer().drawString(levelText, textX - 1, textY, 0);
         this.getFontRenderer().drawString(levelText, textX, textY + 1, 0);
         this.getFontRenderer().drawString(levelText, textX, textY - 1, 0);
         this.getFontRenderer().drawString(levelText, textX, textY, levelColor);
         this.minecraft.profiler.endSection();
      }

   }

   public void renderHeldItemTooltip(ScaledResolution resolution) {
      this.minecraft.profiler.startSection(hudStrings[8]);
      if(this.heldItemTooltipTicks > 0 && this.lastHeldItem != null) {
         String name = this.lastHeldItem.getDisplayName();
         // Custom-named items are shown in italics so they stand out from default names.
         if(this.lastHeldItem.hasDisplayName()) {
            name = ChatFormatting.ITALIC + name;
         }

         int textX = (resolution.getWidth() - this.getFontRenderer().getStringWidth(name)) / 2;
         int textY = resolution.getHeight() - 59;
         // Without the survival HUD the name sits 14 units lower, since no health or food rows
         // take up space above the hotbar.
         if(!this.minecraft.gameMode.shouldDrawSurvivalHud()) {
            textY += 14;
         }

         // With 40 ticks set, alpha stays clamped at 255 until 10 ticks remain, then drops, e.g. 5
         // ticks gives 5·256/10 = 128; at zero nothing is drawn.
         int alpha = (int)((float)this.heldItemTooltipTicks * 256.0F / 10.0F);
         if(alpha > 255) {
            alpha = 255;
         }

         if(alpha > 0) {
            GlStateManager.pushMatrix();
            GlStateManager.enableBlend();
            GlStateManager.blendFunc(770, 771, 1, 0);
            this.getFontRenderer().drawString(name, (float)textX, (float)textY, 16777215 + (alpha << 24));
            GlStateManager.disableBlend();
            GlStateManager.popMatrix();
         }
      }

      this.minecraft.profiler.endSection();
   }

   public void renderDemoTimer(ScaledResolution resolution) {
      this.minecraft.profiler.startSection(hudStrings[5]);
      String text = "";
      String message;
      // Demo worlds measure against a fixed limit of 120500 world ticks; before it the remaining
      // ticks are formatted into the message.
      if(this.minecraft.world.getWorldTime() >= 120500L) {
         message = I18n.format(hudStrings[4]);
         if(Config.enabled != 0) {
            message = I18n.format(hudStrings[3], new Object[]{Names.formatTicks((int)(120500L - this.minecraft.world.getWorldTime()))});
         }
      } else {
         message = I18n.format(hudStrings[3], new Object[]{Names.formatTicks((int)(120500L - this.minecraft.world.getWorldTime()))});
      }

      int messageWidth = this.getFontRenderer().getStringWidth(message);
      // The message is right-aligned 10 units from the screen's right edge.
      this.getFontRenderer().drawString(message, resolution.getWidth() - messageWidth - 10, 5.0F, 16777215);
      this.minecraft.profiler.endSection();
   }

   /**
    * Returns whether the crosshair should be drawn this frame.
    */
   protected boolean shouldRenderCrosshair() {
      // The full debug screen replaces the crosshair unless reduced debug info is active for the
      // player or in settings.
      if(this.minecraft.gameSettings.showDebugInfo && !this.minecraft.player.hasReducedDebug() && !this.minecraft.gameSettings.reducedDebugInfo) {
         return false;
      } else if(this.minecraft.gameMode.isSpectatorMode()) {
         // In spectator mode the crosshair only shows when aiming at an entity, or at a block
         // whose block entity is a Base instance.
         if(this.minecraft.targetEntity != null) {
            return true;
         } else {
            if(this.minecraft.hitResult != null && this.minecraft.hitResult.typeOfHit == HitTypes.BLOCK) {
               BlockPos pos = this.minecraft.hitResult.getBlockPos();
               if(this.minecraft.world.getBlockEntity(pos) instanceof Base) {
                  return true;
               }
            }

            return false;
         }
      } else {
         return true;
      }
   }

   public void renderStreamIndicator(ScaledResolution resolution) {
      this.streamIndicator.render(resolution.getWidth() - 10, 10);
   }

   /**
    * Draws the sidebar scoreboard: pass one measures the widest line, pass two draws rows from the
    * bottom up with the objective name above the top row.
    */
   private void renderScoreboardSidebar(ScoreHolder objective, ScaledResolution scaledRes) {
      int enabled = Config.enabled;
      ItemStackDataStore scoreboard = objective.getScoreboard();
      Collection scores = scoreboard.getScores(objective);
      // Scores are first passed through ScoreFilter; when more than 15 remain, entries are skipped
      // from the front so the list is cut down.
      ArrayList filteredScores = Lists.newArrayList(Iterables.filter(scores, new ScoreFilter(this)));
      ArrayList visibleScores;
      if(filteredScores.size() > 15) {
         visibleScores = Lists.newArrayList(Iterables.skip(filteredScores, scores.size() - 15));
         if(enabled != 0) {
            visibleScores = filteredScores;
         }
      } else {
         visibleScores = filteredScores;
      }

      int maxWidth = this.getFontRenderer().getStringWidth(objective.getName());
      int listHeight;
      Iterator widthIterator = visibleScores.iterator();
      while(true) {
         if(widthIterator.hasNext()) {
            Score score = (Score)widthIterator.next();
            ServerEntry team = scoreboard.getPlayersTeam(score.getTitle());
            String line = ServerEntry.formatPlayerName(team, score.getTitle()) + hudStrings[7] + ChatFormatting.RED + score.getCount();
            // The panel width is the widest of the objective name and every "name + separator +
            // score" line, so both columns fit.
            listHeight = Math.max(maxWidth, this.getFontRenderer().getStringWidth(line));
            if(enabled != 0) {
               break;
            }

            maxWidth = listHeight;
            continue;
         }

         listHeight = visibleScores.size() * this.getFontRenderer().lineHeight;
         break;
      }

      // The panel is anchored around mid-screen: its bottom sits a third of its height below the
      // centre.
      int bottomY = scaledRes.getHeight() / 2 + listHeight / 3;
      int margin = 3;
      int left = scaledRes.getWidth() - maxWidth - margin;
      int row = 0;
      Iterator rowIterator = visibleScores.iterator();

      while(rowIterator.hasNext()) {
         Score score = (Score)rowIterator.next();
         ++row;
         ServerEntry team = scoreboard.getPlayersTeam(score.getTitle());
         String playerName = ServerEntry.formatPlayerName(team, score.getTitle());
         String scoreText = ChatFormatting.RED + "" + score.getCount();
         // Row 1 sits one line above bottomY and each later row one line higher, so the list grows
         // upward.
         int rowY = bottomY - row * this.getFontRenderer().lineHeight;
         int right = scaledRes.getWidth() - margin + 2;
         // Row backgrounds and the title bar are translucent black fills whose alpha sits in the
         // colour's top byte; the title bar is slightly darker than the rows.
         fill(left - 2, rowY, right, rowY + this.getFontRenderer().lineHeight, 1342177280);
         this.getFontRenderer().drawString(playerName, left, rowY, 553648127);
         this.getFontRenderer().drawString(scoreText, right - this.getFontRenderer().getStringWidth(scoreText), rowY, 553648127);
         // Only after the last row does the title band get drawn, one line above that row and
         // centred over the panel width.
         if(row == visibleScores.size()) {
            String title = objective.getName();
            fill(left - 2, rowY - this.getFontRenderer().lineHeight - 1, right, rowY - 1, 1610612736);
            fill(left - 2, rowY - 1, right, rowY, 1342177280);
            this.getFontRenderer().drawString(title, left + maxWidth / 2 - this.getFontRenderer().getStringWidth(title) / 2, rowY - this.getFontRenderer().lineHeight, 553648127);
         }

         if(enabled != 0) {
            break;
         }
      }

   }

   /**
    * Draws armour, hearts, food or mount health, and air bubbles around the hotbar, using state
    * kept from earlier frames to flash the hearts on health changes.
    */
   private void renderPlayerStatus(ScaledResolution resolution) {
      int enabled = Config.enabled;
      if(this.minecraft.getCameraEntity() instanceof PlayerEntity) {
         PlayerEntity player = (PlayerEntity)this.minecraft.getCameraEntity();
         int health = MathHelper.ceil(player.getHealth());
         // After a change, regenStartTick is set 20 (damage) or 10 (healing) ticks ahead; until
         // the tick counter reaches it, hearts alternate every 3 ticks between highlighted and
         // normal.
         boolean highlight = this.regenStartTick > (long)this.ticks && (this.regenStartTick - (long)this.ticks) / 3L % 2L == 1L;
         if(health < this.lastHealth && player.hurtResistantTime > 0) {
            this.lastHealthUpdate = Game.getSystemTime();
            this.regenStartTick = (long)(this.ticks + 20);
         } else if(health > this.lastHealth && player.hurtResistantTime > 0) {
            this.lastHealthUpdate = Game.getSystemTime();
            this.regenStartTick = (long)(this.ticks + 10);
         }

         // If no change has been recorded for over a second, the remembered health is synced to
         // the current value, so the ghost hearts drawn from displayHealth catch up.
         if(Game.getSystemTime() - this.lastHealthUpdate > 1000L) {
            this.lastHealth = health;
            this.displayHealth = health;
            this.lastHealthUpdate = Game.getSystemTime();
         }

         this.lastHealth = health;
         int previousHealth = this.displayHealth;
         this.random.setSeed((long)(this.ticks * 312871));
         boolean foodHighlight = false;
         FoodData foodStats = player.getFoodStats();
         int foodLevel = foodStats.getFoodLevel();
         int prevFoodLevel = foodStats.getPrevFoodLevel();
         AttributeInstance maxHealthAttribute = player.getAttributeInstance(Attributes.MAX_HEALTH);
         int left = resolution.getWidth() / 2 - 91;
         int right = resolution.getWidth() / 2 + 91;
         int bottom = resolution.getHeight() - 39;
         float maxHealth = (float)maxHealthAttribute.getValue();
         float absorption = player.getAbsorptionAmount();
         // Each row holds 10 hearts of 2 health points, with absorption counted too. 20 max health
         // gives 1 row and a spacing of max(10 + 1, 3) = 11; 40 health plus 20 absorption gives 3
         // rows and spacing 9, so taller stacks pack tighter.
         int healthRows = MathHelper.ceil((maxHealth + absorption) / 2.0F / 10.0F);
         int rowSpacing = Math.max(10 - (healthRows - 2), 3);
         // Armour sits above the top heart row, 10 units higher again.
         int armorY = bottom - (healthRows - 1) * rowSpacing - 10;
         float remainingAbsorption = absorption;
         int armor = player.getTotalArmorValue();
         int regenHeart = -1;
         if(player.hasPotion(StatusEffect.REGENERATION)) {
            // With regeneration one heart index lifts each tick in a wave; the cycle length is max
            // health + 5, e.g. 25 for 20 health, so the wave passes 10 hearts and then pauses.
            regenHeart = this.ticks % MathHelper.ceil(maxHealth + 5.0F);
         }

         this.minecraft.profiler.startSection(hudStrings[14]);

         int lastHeart;
         int armorIndex = 0;
         while(true) {
            if(armorIndex < 10) {
               lastHeart = armor;
               if(enabled != 0) {
                  break;
               }

               if(armor > 0) {
                  int armorX = left + armorIndex * 8;
                  // Each armour icon covers 2 points: e.g. armour 7 draws icons 0–2 full, icon 3
                  // (2·3 + 1 = 7) half, and the rest empty.
                  if(armorIndex * 2 + 1 < armor) {
                     this.drawTexturedRect(armorX, armorY, 34, 9, 9, 9);
                  }

                  if(armorIndex * 2 + 1 == armor) {
                     this.drawTexturedRect(armorX, armorY, 25, 9, 9, 9);
                  }

                  if(armorIndex * 2 + 1 > armor) {
                     this.drawTexturedRect(armorX, armorY, 16, 9, 9, 9);
                  }
               }

               ++armorIndex;
               continue;
            }

            this.minecraft.profiler.endStartSection(hudStrings[18]);
            // The heart loop counts down from the last heart index, e.g. ceil(20/2) − 1 = 9 for 20
            // health and no absorption.
            lastHeart = MathHelper.ceil((maxHealth + absorption) / 2.0F) - 1;
            break;
         }

         Entity3 vehicle;
         int heart = lastHeart;
         while(true) {
            if(heart >= 0) {
               int textureU = 16;
               vehicle = player;
               if(enabled != 0) {
                  break;
               }

               // Poison and wither pick different heart columns in the icon sheet, each 36 units
               // further along; poison takes precedence.
               if(player.hasPotion(StatusEffect.POISON)) {
                  textureU += 36;
               } else if(player.hasPotion(StatusEffect.WITHER)) {
                  textureU += 72;
               }

               int backgroundIndex = 0;
               if(highlight) {
                  backgroundIndex = 1;
               }

               // Heart index maps to a row of 10 and a column within it, e.g. heart 13 is row 1,
               // column 3.
               int row = MathHelper.ceil((float)(heart + 1) / 10.0F) - 1;
               int heartX = left + heart % 10 * 8;
               int heartY = bottom - row * rowSpacing;
               // At 4 health or less hearts shake by a random 0–1 unit offset drawn from the
               // per-tick seed.
               if(health <= 4) {
                  heartY += this.random.nextInt(2);
               }

               if(heart == regenHeart) {
                  heartY -= 2;
               }

               int hardcoreRow = 0;
               // Hardcore worlds use a different icon row, 45 units lower in the sheet.
               if(player.world.getWorldInfo().isHardcore()) {
                  hardcoreRow = 5;
               }

               this.drawTexturedRect(heartX, heartY, 16 + backgroundIndex * 9, 9 * hardcoreRow, 9, 9);
               if(highlight) {
                  // While flashing, the previous health value is drawn first as full or half ghost
                  // hearts, so the lost or gained portion stands out.
                  if(heart * 2 + 1 < previousHealth) {
                     this.drawTexturedRect(heartX, heartY, textureU + 54, 9 * hardcoreRow, 9, 9);
                  }

                  if(heart * 2 + 1 == previousHealth) {
                     this.drawTexturedRect(heartX, heartY, textureU + 63, 9 * hardcoreRow, 9, 9);
                  }
               }

               // Absorption is used up 2 points per heart starting from the highest index; if
               // absorption is odd, the first absorption heart drawn is a half.
               if(remainingAbsorption > 0.0F) {
                  if(remainingAbsorption == absorption && absorption % 2.0F == 1.0F) {
                     this.drawTexturedRect(heartX, heartY, textureU + 153, 9 * hardcoreRow, 9, 9);
                  } else {
                     this.drawTexturedRect(heartX, heartY, textureU + 144, 9 * hardcoreRow, 9, 9);
                  }

                  remainingAbsorption -= 2.0F;
               } else {
                  // Same half-heart rule as armour: e.g. health 7 fills hearts 0–2 and draws heart
                  // 3 as a half.
                  if(heart * 2 + 1 < health) {
                     this.drawTexturedRect(heartX, heartY, textureU + 36, 9 * hardcoreRow, 9, 9);
                  }

                  if(heart * 2 + 1 == health) {
                     this.drawTexturedRect(heartX, heartY, textureU + 45, 9 * hardcoreRow, 9, 9);
                  }
               }

               --heart;
               continue;
            }

            // After the hearts, the riding entity decides whether the food row or mount health is
            // drawn in the right-hand column.
            vehicle = player.ridingEntity;
            break;
         }

         boolean drawAir;
         statusBars: {
            if(vehicle == null) {
               this.minecraft.profiler.endStartSection(hudStrings[16]);

               for(int foodIndex = 0; foodIndex < 10; ++foodIndex) {
                  int foodY = bottom;
                  int foodU = 16;
                  int backgroundIndex = 0;
                  boolean hungry = player.hasPotion(StatusEffect.HUNGER);
                  if(enabled != 0) {
                     drawAir = hungry;
                     break statusBars;
                  }

                  if(hungry) {
                     foodU += 36;
                     backgroundIndex = 13;
                  }

                  // With no saturation left, food icons jitter by −1 to +1 on ticks divisible by
                  // foodLevel·3 + 1, so an empty bar (0) shakes every tick.
                  if(player.getFoodStats().getSaturation() <= 0.0F && this.ticks % (foodLevel * 3 + 1) == 0) {
                     foodY = bottom + (this.random.nextInt(3) - 1);
                  }

                  if(foodHighlight) {
                     backgroundIndex = 1;
                  }

                  // Food icons fill from the right edge leftwards, mirroring the hearts.
                  int foodX = right - foodIndex * 8 - 9;
                  this.drawTexturedRect(foodX, foodY, 16 + backgroundIndex * 9, 27, 9, 9);
                  if(foodHighlight) {
                     if(foodIndex * 2 + 1 < prevFoodLevel) {
                        this.drawTexturedRect(foodX, foodY, foodU + 54, 27, 9, 9);
                     }

                     if(foodIndex * 2 + 1 == prevFoodLevel) {
                        this.drawTexturedRect(foodX, foodY, foodU + 63, 27, 9, 9);
                     }
                  }

                  if(foodIndex * 2 + 1 < foodLevel) {
                     this.drawTexturedRect(foodX, foodY, foodU + 36, 27, 9, 9);
                  }

                  if(foodIndex * 2 + 1 == foodLevel) {
                     this.drawTexturedRect(foodX, foodY, foodU + 45, 27, 9, 9);
                  }
               }
            }

            if(vehicle instanceof LivingEntity) {
               this.minecraft.profiler.endStartSection(hudStrings[17]);
               LivingEntity mount = (LivingEntity)vehicle;
               int mountHealth = (int)Math.ceil((double)mount.getHealth());
               // Mount hearts come from max health rounded to the nearest point and halved, e.g.
               // 53 gives (int)53.5 / 2 = 26, capped at 30, i.e. three rows.
               int mountHearts = (int)(mount.getMaxHealth() + 0.5F) / 2;
               if(mountHearts > 30) {
                  mountHearts = 30;
               }

               int mountY = bottom;
               int healthOffset = 0;

               while(mountHearts > 0) {
                  // Rows of up to 10 stack upward 10 units apart; healthOffset adds 20 points per
                  // finished row so each heart compares against its absolute health value.
                  int rowHearts = Math.min(mountHearts, 10);
                  mountHearts -= rowHearts;
                  if(enabled != 0) {
                     drawAir = false;
                     break statusBars;
                  }

                  for(int heartIndex = 0; heartIndex < rowHearts; ++heartIndex) {
                     int mountU = 52;
                     int backgroundIndex = 0;
                     if(foodHighlight) {
                        backgroundIndex = 1;
                     }

                     int heartX = right - heartIndex * 8 - 9;
                     this.drawTexturedRect(heartX, mountY, mountU + backgroundIndex * 9, 9, 9, 9);
                     if(heartIndex * 2 + 1 + healthOffset < mountHealth) {
                        this.drawTexturedRect(heartX, mountY, mountU + 36, 9, 9, 9);
                     }

                     if(heartIndex * 2 + 1 + healthOffset == mountHealth) {
                        this.drawTexturedRect(heartX, mountY, mountU + 45, 9, 9, 9);
                     }
                  }

                  mountY -= 10;
                  healthOffset += 20;
               }
            }

            this.minecraft.profiler.endStartSection(hudStrings[15]);
            // Air bubbles are only drawn when the player's eyes are in water.
            drawAir = player.isInsideOfMaterial(Material.WATER);
         }

         if(drawAir) {
            int air = this.minecraft.player.getAir();
            // Air ranges up to 300, split into ten bubbles. At 300 there are 9 full bubbles and 1
            // popping; at 150 there are 4 full and 1 popping; at 0 floor(−0.07) = −1 full and 1
            // popping, a total of zero bubbles.
            int fullBubbles = MathHelper.floor((double)(air - 2) * 10.0D / 300.0D);
            int poppingBubbles = MathHelper.floor((double)air * 10.0D / 300.0D) - fullBubbles;

            for(int bubble = 0; bubble < fullBubbles + poppingBubbles; ++bubble) {
               if(enabled != 0) {
                  return;
               }

               if(bubble < fullBubbles) {
                  // Bubbles sit at the armour row height but on the right side, filling leftward.
                  this.drawTexturedRect(right - bubble * 8 - 9, armorY, 16, 18, 9, 9);
               } else {
                  this.drawTexturedRect(right - bubble * 8 - 9, armorY, 25, 18, 9, 9);
               }
            }
         }

         this.minecraft.profiler.endSection();
      }
   }

   /**
    * Draws the shared OverlayMessage as a progress bar near the top with its text above; it counts
    * OverlayMessage.ticks down on each frame it is drawn rather than per tick.
    */
   private void renderOverlayMessage() {
      if(OverlayMessage.text != null && OverlayMessage.ticks > 0) {
         --OverlayMessage.ticks;
         FontRenderer fontRenderer = this.minecraft.fontRenderer;
         int width = new ScaledResolution(this.minecraft, this.minecraft.displayWidth, this.minecraft.displayHeight).getWidth();
         int barWidth = 182;
         int barX = width / 2 - barWidth / 2;
         // Fill width follows the same 183-pixel scaling as the other bars, e.g. progress 0.5
         // gives 91.
         int filledWidth = (int)(OverlayMessage.progress * (float)(barWidth + 1));
         int barY = 12;
         this.drawTexturedRect(barX, barY, 0, 74, barWidth, 5);
         this.drawTexturedRect(barX, barY, 0, 74, barWidth, 5);
         if(filledWidth > 0) {
            this.drawTexturedRect(barX, barY, 0, 79, filledWidth, 5);
         }

         String text = OverlayMessage.text;
         this.getFontRenderer().drawString(text, (float)(width / 2 - this.getFontRenderer().getStringWidth(text) / 2), (float)(barY - 10), 16777215);
         GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
         // Colour and the icon texture are put back because later HUD sections draw from the icon
         // sheet.
         this.minecraft.getTextureManager().bindTexture(ICONS);
      }
   }

   /**
    * Stretches the pumpkin texture over the whole screen at z −90, with depth testing and depth
    * writes off so it covers the world view without touching the depth buffer.
    */
   private void renderPumpkinOverlay(ScaledResolution resolution) {
      GlStateManager.disableDepthTest();
      GlStateManager.depthMask(false);
      GlStateManager.blendFunc(770, 771, 1, 0);
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.disableAlpha();
      this.minecraft.getTextureManager().bindTexture(pumpkinTexture);
      Tessellator tessellator = Tessellator.getInstance();
      BufferBuilder builder = tessellator.getBuilder();
      builder.begin();
      builder.vertexTex(0.0D, (double)resolution.getHeight(), -90.0D, 0.0D, 1.0D);
      builder.vertexTex((double)resolution.getWidth(), (double)resolution.getHeight(), -90.0D, 1.0D, 1.0D);
      builder.vertexTex((double)resolution.getWidth(), 0.0D, -90.0D, 1.0D, 0.0D);
      builder.vertexTex(0.0D, 0.0D, -90.0D, 0.0D, 0.0D);
      tessellator.draw();
      GlStateManager.depthMask(true);
      GlStateManager.enableDepthTest();
      GlStateManager.enableAlpha();
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
   }

   private void renderVignette(float brightness, ScaledResolution resolution) {
      int enabled = Config.enabled;
      // Target darkness is the inverse of brightness, clamped to 0–1, so darker surroundings give
      // a stronger vignette.
      float targetFade = MathHelper.clamp(1.0F - brightness, 0.0F, 1.0F);
      Navigator border = this.minecraft.world.getWorldBorder();
      float distance = (float)border.getClosestDistance(this.minecraft.player);
      // The warning zone widens while the border is moving: it is the larger of the configured
      // warning distance and a moving distance capped at the gap between current and target size.
      double movingDistance = Math.min(border.getSize() * border.getDamageAmount() * 1000.0D, Math.abs(border.getTargetSize() - border.getSize()));
      double warningDistance = Math.max((double)border.getWarningDistance(), movingDistance);
      float warning;
      if((double)distance < warningDistance) {
         // Closer to the border gives a stronger warning, e.g. distance 2 in a warning zone of 8
         // gives 1 − 2/8 = 0.75.
         warning = 1.0F - (float)((double)distance / warningDistance);
         if(enabled != 0) {
            warning = 0.0F;
         }
      } else {
         warning = 0.0F;
      }

      // The fade moves 1% of the remaining gap toward the target each frame, so brightness changes
      // take many frames to show.
      this.borderFade = (float)((double)this.borderFade + (double)(targetFade - this.borderFade) * 0.01D);
      GlStateManager.disableDepthTest();
      GlStateManager.depthMask(false);
      // ZERO / ONE_MINUS_SRC_COLOR blending darkens the scene by the texture times the set colour;
      // a warning colour with no red tints the edges red.
      GlStateManager.blendFunc(0, 769, 1, 0);
      if(warning > 0.0F) {
         GlStateManager.color(0.0F, warning, warning, 1.0F);
         if(enabled != 0) {
            GlStateManager.color(this.borderFade, this.borderFade, this.borderFade, 1.0F);
         }
      } else {
         GlStateManager.color(this.borderFade, this.borderFade, this.borderFade, 1.0F);
      }

      this.minecraft.getTextureManager().bindTexture(borderTexture);
      Tessellator tessellator = Tessellator.getInstance();
      BufferBuilder builder = tessellator.getBuilder();
      builder.begin();
      builder.vertexTex(0.0D, (double)resolution.getHeight(), -90.0D, 0.0D, 1.0D);
      builder.vertexTex((double)resolution.getWidth(), (double)resolution.getHeight(), -90.0D, 1.0D, 1.0D);
      builder.vertexTex((double)resolution.getWidth(), 0.0D, -90.0D, 1.0D, 0.0D);
      builder.vertexTex(0.0D, 0.0D, -90.0D, 0.0D, 0.0D);
      tessellator.draw();
      GlStateManager.depthMask(true);
      GlStateManager.enableDepthTest();
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      // Restores the default alpha blend that later HUD sections expect.
      GlStateManager.blendFunc(770, 771, 1, 0);
   }

   private void renderPortalOverlay(float portalTime, ScaledResolution resolution) {
      // Below 1.0 the portal alpha is raised to the fourth power and lifted into 0.2–1.0, e.g. 0.5
      // → 0.0625 → 0.25, so the swirl fades in slowly at first.
      if(portalTime < 1.0F) {
         portalTime *= portalTime;
         portalTime *= portalTime;
         portalTime = portalTime * 0.8F + 0.2F;
      }

      GlStateManager.disableAlpha();
      GlStateManager.disableDepthTest();
      GlStateManager.depthMask(false);
      GlStateManager.blendFunc(770, 771, 1, 0);
      GlStateManager.color(1.0F, 1.0F, 1.0F, portalTime);
      this.minecraft.getTextureManager().bindTexture(TextureMap.PLACEHOLDER_LOCATION);
      // The portal block's sprite bounds in the block atlas supply the UVs, so only that sprite is
      // stretched across the screen.
      Resource sprite = this.minecraft.getBlockRenderer().getTextureManager().getAtlas().getTexture(Blocks.PORTAL.getDefaultState());
      float minU = sprite.getMinU();
      float minV = sprite.getMinV();
      float maxU = sprite.getMaxU();
      float maxV = sprite.getMaxV();
      Tessellator tessellator = Tessellator.getInstance();
      BufferBuilder builder = tessellator.getBuilder();
      builder.begin();
      builder.vertexTex(0.0D, (double)resolution.getHeight(), -90.0D, (double)minU, (double)maxV);
      builder.vertexTex((double)resolution.getWidth(), (double)resolution.getHeight(), -90.0D, (double)maxU, (double)maxV);
      builder.vertexTex((double)resolution.getWidth(), 0.0D, -90.0D, (double)maxU, (double)minV);
      builder.vertexTex(0.0D, 0.0D, -90.0D, (double)minU, (double)minV);
      tessellator.draw();
      GlStateManager.depthMask(true);
      GlStateManager.enableDepthTest();
      GlStateManager.enableAlpha();
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
   }

   /**
    * Draws one hotbar item with its stack count and durability overlay, squashing it briefly after
    * pickup.
    */
   private void renderHotbarSlot(int slot, int x, int y, float partialTicks, PlayerEntity player) {
      ItemStack stack = player.inventory.mainInventory[slot];
      if(stack != null) {
         float animation = (float)stack.popTime - partialTicks;
         if(animation > 0.0F) {
            GlStateManager.pushMatrix();
            // The pop animation shrinks the item horizontally and stretches it vertically around a
            // point near its bottom centre (x+8, y+12), e.g. popTime 5 gives scale 2: width ×0.5,
            // height ×1.5.
            float scale = 1.0F + animation / 5.0F;
            GlStateManager.translate((float)(x + 8), (float)(y + 12), 0.0F);
            GlStateManager.scale(1.0F / scale, (scale + 1.0F) / 2.0F, 1.0F);
            GlStateManager.translate((float)(-(x + 8)), (float)(-(y + 12)), 0.0F);
         }

         this.itemRenderer.renderItemInGui(stack, x, y);
         if(animation > 0.0F) {
            GlStateManager.popMatrix();
         }

         // The count and durability overlay is drawn outside the scaled matrix so it never
         // animates.
         this.itemRenderer.renderOverlay(this.minecraft.fontRenderer, stack, x, y);
      }

   }

   /**
    * Advances the HUD timers once per game tick and restarts the held-item name timer when the
    * selection changes.
    */
   public void tick() {
      int enabled = Config.enabled;
      if(this.recordMessageTicks > 0) {
         --this.recordMessageTicks;
      }

      if(this.subtitleTicks > 0) {
         --this.subtitleTicks;
         // Both title strings are cleared as the timer reaches zero, so an old subtitle cannot
         // reappear with a later title.
         if(this.subtitleTicks <= 0) {
            this.titleText = "";
            this.subtitleText = "";
         }
      }

      ++this.ticks;
      this.streamIndicator.tick();
      if(this.minecraft.player != null) {
         ItemStack selected = this.minecraft.player.inventory.getSelectedItem();
         tooltip: {
            if(selected == null) {
               this.heldItemTooltipTicks = 0;
               if(enabled == 0) {
                  break tooltip;
               }
            }

            // The selection counts as the same item when item, tag data and damage all match;
            // damage is only compared for non-damageable items, so wearing a tool down does not
            // re-show its name.
            if(this.lastHeldItem != null && selected.getItem() == this.lastHeldItem.getItem() && ItemStack.areTagsEqual(selected, this.lastHeldItem) && (selected.isDamageable() || selected.getRawDamage() == this.lastHeldItem.getRawDamage())) {
               if(this.heldItemTooltipTicks > 0) {
                  --this.heldItemTooltipTicks;
                  if(enabled != 0) {
                     this.heldItemTooltipTicks = 40;
                  }
               }
            } else {
               this.heldItemTooltipTicks = 40;
            }
         }

         // The current selection is remembered each tick so the next tick can compare against it.
         this.lastHeldItem = selected;
      }

   }

   /**
    * Formats the record name into a localised message and shows it with the rainbow colour.
    */
   public void setNowPlaying(String record) {
      this.setRecordMessage(I18n.format(hudStrings[6], record), true);
   }

   /**
    * Shows a message above the hotbar for 60 ticks; the last 20 of those are a fade-out.
    */
   public void setRecordMessage(String message, boolean rainbow) {
      this.recordMessage = message;
      this.recordMessageTicks = 60;
      this.recordMessageRainbow = rainbow;
   }

   /**
    * Sets title text, subtitle text and phase timings; negative timings and null texts leave the
    * current values unchanged. All nulls and negatives together clear the title at once.
    */
   public void setTitles(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
      int enabled = Config.enabled;
      if(title == null && subtitle == null && fadeIn < 0 && stay < 0 && fadeOut < 0) {
         this.titleText = "";
         this.subtitleText = "";
         this.subtitleTicks = 0;
         if(enabled == 0) {
            return;
         }
      }

      if(title != null) {
         this.titleText = title;
         // A new title starts its timer from the full fade-in + stay + fade-out total, e.g. 100
         // ticks with the defaults.
         this.subtitleTicks = this.titleFadeInTicks + this.titleStayTicks + this.titleFadeOutTicks;
         if(enabled == 0) {
            return;
         }
      }

      if(subtitle != null) {
         this.subtitleText = subtitle;
         if(enabled == 0) {
            return;
         }
      }

      if(fadeIn >= 0) {
         this.titleFadeInTicks = fadeIn;
      }

      if(stay >= 0) {
         this.titleStayTicks = stay;
      }

      if(fadeOut >= 0) {
         this.titleFadeOutTicks = fadeOut;
      }

      // An active title has its timer restarted from the new total so changed timings take effect
      // at once.
      if(this.subtitleTicks > 0) {
         this.subtitleTicks = this.titleFadeInTicks + this.titleStayTicks + this.titleFadeOutTicks;
      }

   }

   public void setRecordComponent(ChatComponent component, boolean rainbow) {
      this.setRecordMessage(component.getText(), rainbow);
   }

   public GuiNewChat getChatPanel() {
      return this.chatPanel;
   }

   public int getTicks() {
      return this.ticks;
   }

   public FontRenderer getFontRenderer() {
      return this.minecraft.fontRenderer;
   }

   public BossOverlayRenderer getSpectatorGui() {
      return this.spectatorGui;
   }

   /**
    * Returns the player-list overlay that render() shows while the list key is held.
    */
   public ScoreboardOverlay2 getHotbarRenderer() {
      return this.playerListOverlay;
   }

   static {
      // Decodes the string table: the first entry is the key string, the remaining 22 are the HUD strings
      String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
      String[] decoded = new String[encoded.length];
      // Each character is XORed with a mask picked by its position modulo 5, cycling through five
      // fixed values.
      for(int index = 0; index < encoded.length; ++index) {
         char[] chars = encoded[index].toCharArray();
         int position = 0;
         while (position < chars.length) {
            int mask;
            switch(position % 5) {
            case 0:
               mask = 12;
               break;
            case 1:
               mask = 88;
               break;
            case 2:
               mask = 19;
               break;
            case 3:
               mask = 25;
               break;
            default:
               mask = 4;
            }

            chars[position] = (char)(chars[position] ^ mask);
            ++position;
         }

         // Interning lets equal decoded strings share one instance.
         decoded[index] = new String(chars).intern();
      }

      encodedKey = decoded[0];
      String[] strings = new String[22];
      for(int index = 0; index < strings.length; ++index) {
         strings[index] = decoded[index + 1];
      }

      hudStrings = strings;
      // The last three table entries are texture paths, and render methods bind them by field, so
      // this assignment has to come after hudStrings is filled.
      borderTexture = new ResourceLocation(hudStrings[19]);
      widgetsTexture = new ResourceLocation(hudStrings[21]);
      pumpkinTexture = new ResourceLocation(hudStrings[20]);
   }
}
