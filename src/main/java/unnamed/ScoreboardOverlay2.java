/*
 * Draws a player list overlay: a centered panel with optional wrapped header and footer text, and
 * player cells arranged in columns of at most 20 rows, each showing an optional skin face, the
 * name, an objective score and a latency icon. renderList sorts the connection's players with a
 * shared static Ordering, measures name and score widths, and derives the column count, column
 * width and panel width. It then draws the header, the cells and the footer from top to bottom,
 * handing each cell's score to renderScore and its ping to renderLatencyIcon. setVisible stamps
 * the moment the list becomes visible, and renderScore compares that stamp with each entry's
 * stored lastUpdate to decide when heart animation state resets.
 */
package unnamed;

import com.google.common.collect.Ordering;

import java.util.Iterator;
import java.util.List;

public class ScoreboardOverlay2 extends Gui {
    /**
     * Built once in the static initializer; sortedCopy gives each render a fresh sorted list and
     * leaves the connection's own list unsorted.
     */
    private static final Ordering ordering;
    private final Game client;
    private final InGameHud gameState;
    /**
     * Null means no header band is drawn and no vertical space is reserved for it; the footer
     * field follows the same rule.
     */
    private ChatComponent header;
    private ChatComponent footer;
    /**
     * Set only when the list goes from hidden to shown; renderScore treats an entry whose
     * lastUpdate differs from this value as seen for the first time in this showing.
     */
    private long lastUpdateTime;
    private boolean visible;

    static {
        ordering = Ordering.from(new PlayerEntryComparator(null));
    }

    /**
     * Only the two references are stored here; header, footer and visibility start unset until
     * their setters run.
     */
    public ScoreboardOverlay2(Game client, InGameHud gameState) {
        this.client = client;
        this.gameState = gameState;
    }

    /**
     * The same string is used for measuring and for drawing, so column widths match the drawn
     * names; without a custom display component the team-formatted profile name is used.
     */
    public String getDisplayName(PlayerEntry entry) {
        return entry.getDisplayName() != null ? entry.getDisplayName().getFormattedText() : ServerEntry.formatPlayerName(entry.getTeam(), entry.getProfile().getName());
    }

    /**
     * Only a false-to-true change refreshes lastUpdateTime, so calling setVisible(true) every
     * frame does not keep resetting heart state.
     */
    public void setVisible(boolean visible) {
        if (visible && !this.visible) {
            this.lastUpdateTime = Game.getSystemTime();
        }

        this.visible = visible;
    }

    public void renderList(int width, ItemStackDataStore dataStore, ScoreHolder objective) {
        int breakFlag = Config.breakFlag;
        PacketSender connection = this.client.player.connection;

        // Sorting a copy means the subList truncation below only affects this local list.
        List<PlayerEntry> players = ordering.sortedCopy(connection.getPlayers());
        int maxNameWidth = 0;
        int maxScoreWidth = 0;

        // Widths are measured before the 80-entry cut, so entries that are cut off can still widen
        // the columns.
        for (Iterator<PlayerEntry> playerIterator = players.iterator(); playerIterator.hasNext(); ) {
            PlayerEntry playerEntry = playerIterator.next();
            maxNameWidth = Math.max(maxNameWidth, this.client.fontRenderer.getStringWidth(this.getDisplayName(playerEntry)));
            if (breakFlag != 0) {
                break;
            }

            // Hearts objectives get a fixed width of 90 further down, so numeric widths are
            // measured only for other render types; the leading space leaves a gap after the name.
            if (objective != null && objective.getRenderType() != ValueParser.HEARTS)
                maxScoreWidth = Math.max(maxScoreWidth, this.client.fontRenderer.getStringWidth(" " + dataStore.getScore(playerEntry.getProfile().getName(), objective).getCount()));
        }

        // At most 80 entries are shown
        players = players.subList(0, Math.min(players.size(), 80));

        int size = players.size();
        int listHeight = size;

        int rows;
        // The variable named rows actually counts columns: it grows until listHeight, the ceiling
        // of size divided by columns, is at most 20. For 45 players: 45 gives 2 columns and
        // (45+1)/2 = 23, which is still over 20, so 3 columns and (45+2)/3 = 15 rows. With no
        // players, listHeight is 0 and one column remains.
        for (rows = 1; listHeight > 20; listHeight = (size + rows - 1) / rows) {
            ++rows;
            if (breakFlag != 0) {
                break;
            }
        }

        // In these cases a 9-pixel skin face precedes every name, and the column width reserves
        // room for it.
        boolean hasCustomServerIcons = this.client.isIntegrated() || this.client.player.connection.getConnection().isEncrypted();

        int scoreWidth;
        if (objective != null) {
            if (objective.getRenderType() == ValueParser.HEARTS) {
                scoreWidth = 90;
            } else {
                scoreWidth = maxScoreWidth;
            }
        } else {
            scoreWidth = 0;
        }

        // Each column needs face, name, score and 13 pixels for padding and the ping icon; the
        // total is capped at width - 50 and split back per column. For example 2 columns, face 9,
        // name 60 and score 20 give 2 * 102 = 204; on a 400-wide screen min(204, 350) / 2 = 102.
        int columnWidth = Math.min(rows * ((hasCustomServerIcons ? 9 : 0) + maxNameWidth + scoreWidth + 13), width - 50) / rows;
        // Centers the columns plus their 5-pixel gaps: for 2 columns of 102 the block is 209 wide,
        // so x = 200 - 104 = 96.
        int x = width / 2 - (columnWidth * rows + (rows - 1) * 5) / 2;
        int y = 10;
        // Width of the background panels; the header and footer loops below can only widen it.
        int width2 = columnWidth * rows + (rows - 1) * 5;

        List<String> footerLines = null;
        if (this.footer != null) {
            footerLines = this.client.fontRenderer.wrapText(this.footer.getFormattedText(), width - 50);

            // The loop body only checks the flag; the update clause does the work, widening width2
            // to the widest wrapped footer line.
            for (Iterator iterator = footerLines.iterator(); iterator.hasNext(); width2 = Math.max(width2, this.client.fontRenderer.getStringWidth((String) iterator.next()))) {
                if (breakFlag != 0) {
                    break;
                }
            }
        }

        List<String> headerLines = null;
        if (this.header != null) {
            headerLines = this.client.fontRenderer.wrapText(this.header.getFormattedText(), width - 50);

            for (Iterator iterator = headerLines.iterator(); iterator.hasNext(); width2 = Math.max(width2, this.client.fontRenderer.getStringWidth((String) iterator.next()))) {
                if (breakFlag != 0) {
                    break;
                }
            }
        }

        if (headerLines != null) {
            // The header background spans every wrapped line with a one-pixel margin on the top
            // and sides, and y then advances by one font height per line.
            this.drawRect(width / 2 - width2 / 2 - 1, y - 1, width / 2 + width2 / 2 + 1, y + headerLines.size() * this.client.fontRenderer.fontHeight, Integer.MIN_VALUE);

            for (Iterator<String> iterator = headerLines.iterator(); iterator.hasNext(); y += this.client.fontRenderer.fontHeight) {
                String line = iterator.next();
                int lineWidth = this.client.fontRenderer.getStringWidth(line);
                this.client.fontRenderer.drawString(line, (float) (width / 2 - lineWidth / 2), (float) y, -1);
                if (breakFlag != 0) {
                    break;
                }
            }

            // Leaves a one-pixel gap between the header band and the list background.
            ++y;
        }

        // The list background is listHeight rows of 9 pixels, so it is sized by the tallest
        // column.
        this.drawRect(width / 2 - width2 / 2 - 1, y - 1, width / 2 + width2 / 2 + 1, y + listHeight * 9, Integer.MIN_VALUE);

        // Cells fill column by column: with listHeight 15, index 17 lands in column 1, row 2.
        for (int index = 0; index < size; ++index) {
            int column = index / listHeight;
            int row = index % listHeight;
            int entryX = x + column * columnWidth + column * 5;
            int entryY = y + row * 9;
            // The backdrop is 8 pixels tall inside a 9-pixel row, leaving a one-pixel line between
            // rows.
            this.drawRect(entryX, entryY, entryX + columnWidth, entryY + 8, 553648127);
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.enableBlend();
            GlStateManager.enableAlphaTest();
            // 770 and 771 are the standard OpenGL source-alpha and one-minus-source-alpha factors,
            // so the face textures blend by their alpha.
            GlStateManager.blendFuncSeparate(770, 771, 1, 0);
            if (index < players.size()) {
                PlayerEntry playerEntry = (PlayerEntry) players.get(index);
                String s = this.getDisplayName(playerEntry);
                if (hasCustomServerIcons) {
                    this.client.getTextureManager().bindTexture(playerEntry.getSkinLocation());
                    // Copies the 8x8 face region at (8, 8) of a 64x64 skin; the hat layer at (40,
                    // 8) is added only for players found in the loaded world with that model part
                    // enabled.
                    drawScaledCustomSizeModalRect(entryX, entryY, 8.0F, 8.0F, 8, 8, 8, 8, 64.0F, 64.0F);
                    PlayerEntity playerEntity = this.client.world.getPlayerByUuid(playerEntry.getProfile().getId());
                    if (playerEntity != null && playerEntity.hasModelPart(ModelPartFlag.HAT)) {
                        drawScaledCustomSizeModalRect(entryX, entryY, 40.0F, 8.0F, 8, 8, 8, 8, 64.0F, 64.0F);
                    }

                    // Moves the name past the face; the original x is restored before the ping
                    // icon is placed.
                    entryX += 9;
                }

                // Spectators get an italic name in a different colour, and the score branch below
                // skips them.
                if (playerEntry.getGameMode() == InteractionMode.SPECTATOR) {
                    s = ChatFormatting.ITALIC + s;
                    this.client.fontRenderer.drawString(s, (float) entryX, (float) entryY, -1862270977);
                    if (breakFlag != 0) {
                        this.client.fontRenderer.drawString(s, (float) entryX, (float) entryY, -1);
                    }
                } else {
                    this.client.fontRenderer.drawString(s, (float) entryX, (float) entryY, -1);
                }

                if (objective != null && playerEntry.getGameMode() != InteractionMode.SPECTATOR) {
                    // Scores start one pixel after the widest name, so they line up in every row
                    // of a column.
                    int scoreStart = entryX + maxNameWidth + 1;
                    int scoreEnd = scoreStart + scoreWidth;
                    // The span equals scoreWidth, so nothing is drawn when scoreWidth is 5 or
                    // less, for example when every measured score is narrow.
                    if (scoreEnd - scoreStart > 5) {
                        this.renderScore(objective, entryY, playerEntry.getProfile().getName(), scoreStart, scoreEnd, playerEntry);
                    }
                }

                // Subtracting the face width gives the cell's left edge, so the icon lands at the
                // cell's right edge.
                this.renderLatencyIcon(columnWidth, entryX - (hasCustomServerIcons ? 9 : 0), entryY, playerEntry);
            }

            if (breakFlag != 0) {
                break;
            }
        }

        if (footerLines != null) {
            // y already sits below the header, so the footer starts one pixel under the last list
            // row.
            y += listHeight * 9 + 1;
            this.drawRect(width / 2 - width2 / 2 - 1, y - 1, width / 2 + width2 / 2 + 1, y + footerLines.size() * this.client.fontRenderer.fontHeight, Integer.MIN_VALUE);

            for (Iterator<String> iterator = footerLines.iterator(); iterator.hasNext(); y += this.client.fontRenderer.fontHeight) {
                String line = iterator.next();
                int lineWidth = this.client.fontRenderer.getStringWidth(line);
                this.client.fontRenderer.drawString(line, (float) (width / 2 - lineWidth / 2), (float) y, -1);
                if (breakFlag != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Renders the ping icon for a single line in the player list.
     */
    protected void renderLatencyIcon(int columnWidth, int x, int y, PlayerEntry entry) {
        // Picks a sprite row from the latency: negative gives row 5, under 150 row 0, under 300
        // row 1, under 600 row 2, under 1000 row 3 and anything higher row 4. Rows are 8 pixels
        // apart from v = 176, so 420 ms gives row 2 and v = 192. The 10x8 icon sits 11 pixels from
        // the column's right edge, and zLevel is raised by 100 while it draws and restored
        // afterwards, so later drawing keeps the old depth.
        int breakFlag = Config.breakFlag;
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        this.client.getTextureManager().bindTexture(ICONS);
        int iconColumn = 0;
        int extraOffset = 0;
        int iconRow;

        if (entry.getLatency() < 0) {
            iconRow = 5;
            if (breakFlag == 0) {
                zLevel += 100.0F;
                drawTexturedModalRect(x + columnWidth - 11, y, 0 + iconColumn * 10, 176 + iconRow * 8, 10, 8);
                zLevel -= 100.0F;
                return;
            }
        }

        if (entry.getLatency() < 150) {
            iconRow = 0;
            if (breakFlag == 0) {
                zLevel += 100.0F;
                drawTexturedModalRect(x + columnWidth - 11, y, 0 + iconColumn * 10, 176 + iconRow * 8, 10, 8);
                zLevel -= 100.0F;
                return;
            }
        }

        if (entry.getLatency() < 300) {
            iconRow = 1;
            if (breakFlag == 0) {
                zLevel += 100.0F;
                drawTexturedModalRect(x + columnWidth - 11, y, 0 + iconColumn * 10, 176 + iconRow * 8, 10, 8);
                zLevel -= 100.0F;
                return;
            }
        }

        if (entry.getLatency() < 600) {
            iconRow = 2;
            if (breakFlag == 0) {
                zLevel += 100.0F;
                drawTexturedModalRect(x + columnWidth - 11, y, 0 + iconColumn * 10, 176 + iconRow * 8, 10, 8);
                zLevel -= 100.0F;
                return;
            }
        }

        if (entry.getLatency() < 1000) {
            iconRow = 3;
            if (breakFlag != 0) {
                iconRow = 4;
            }
        } else {
            iconRow = 4;
        }

        zLevel += 100.0F;
        drawTexturedModalRect(x + columnWidth - 11, y, 0 + iconColumn * 10, 176 + iconRow * 8, 10, 8);
        zLevel -= 100.0F;
    }

    /**
     * Renders a player's score in the given objective, either as hearts or as a number.
     */
    private void renderScore(ScoreHolder objective, int y, String name, int x1, int x2, PlayerEntry entry) {
        // For hearts each entry keeps minValue as the last score seen, maxValue as an earlier
        // score held for up to one second, a timestamp and a blink expiry tick. Numeric objectives
        // are drawn as yellow text aligned to the right at x2.
        int breakFlag = Config.breakFlag;

        int score = objective.getScoreboard().getScore(name, objective).getCount();

        if (objective.getRenderType() == ValueParser.HEARTS) {
            this.client.getTextureManager().bindTexture(ICONS);
            // Changes are only detected after the entry has been drawn once in this showing; a
            // drop blinks for 20 ticks and a rise for 10.
            if (this.lastUpdateTime == entry.getLastUpdate()) {
                if (score < entry.getMinValue()) {
                    entry.setTimestamp(Game.getSystemTime());
                    entry.setExpiry((long) (this.gameState.getTicks() + 20));
                }

                if (score > entry.getMinValue()) {
                    entry.setTimestamp(Game.getSystemTime());
                    entry.setExpiry((long) (this.gameState.getTicks() + 10));
                }
            }

            // After a second without change, or on the first draw of a new showing, both stored
            // values fall back to the current score, which ends the faded old-value display.
            if (Game.getSystemTime() - entry.getTimestamp() > 1000L || this.lastUpdateTime != entry.getLastUpdate()) {
                entry.setMinValue(score);
                entry.setMaxValue(score);
                entry.setTimestamp(Game.getSystemTime());
            }

            entry.setLastUpdate(this.lastUpdateTime);
            entry.setMinValue(score);
            // heartCount covers the larger of the current and held scores, while heartCount2 is
            // the slot count and is never below 10 because of the max with 10.
            int heartCount = MathHelper.roundUp((float) Math.max(score, entry.getMaxValue()) / 2.0F);
            int heartCount2 = Math.max(MathHelper.roundUp(score / 2), Math.max(MathHelper.roundUp(entry.getMaxValue() / 2), 10));
            // While the expiry lies ahead, blinking flips every 3 ticks: 4 ticks left gives 4/3 =
            // 1, odd, so it blinks; 7 left gives 2, so it does not.
            boolean blinking = entry.getExpiry() > (long) this.gameState.getTicks() && (entry.getExpiry() - (long) this.gameState.getTicks()) / 3L % 2L == 1L;

            if (heartCount > 0) {
                // Slot spacing is at most 9 pixels; with the hearts width of 90, 10 slots give
                // 86/10 = 8.6. When 3 pixels or less remain per slot, text replaces the sprites.
                float perHeart = Math.min((float) (x2 - x1 - 4) / (float) heartCount2, 9.0F);
                int heartIndex;

                if (perHeart > 3.0F) {
                    // Empty slots from heartCount up to heartCount2 get only the container sprite.
                    for (heartIndex = heartCount; heartIndex < heartCount2; ++heartIndex) {
                        this.drawTexturedModalRect((float) x1 + (float) heartIndex * perHeart, (float) y, blinking ? 25 : 16, 0, 9, 9);
                        if (breakFlag != 0) {
                            break;
                        }
                    }

                    // Each filled slot draws the container, then while blinking the held value (u
                    // 70 full, u 79 half), then the current score. Slot i is full when 2i+1 <
                    // score and half when 2i+1 equals it: score 7 fills slots 0 to 2 and
                    // half-fills slot 3. From slot 10 on, the score sprites come from u 160 and
                    // 169.
                    for (heartIndex = 0; heartIndex < heartCount; ++heartIndex) {
                        this.drawTexturedModalRect((float) x1 + (float) heartIndex * perHeart, (float) y, blinking ? 25 : 16, 0, 9, 9);
                        if (blinking) {
                            if (heartIndex * 2 + 1 < entry.getMaxValue()) {
                                drawTexturedModalRect(x1 + heartIndex * perHeart, (float) y, 70, 0, 9, 9);
                            }

                            if (heartIndex * 2 + 1 == entry.getMaxValue()) {
                                drawTexturedModalRect(x1 + heartIndex * perHeart, (float) y, 79, 0, 9, 9);
                            }
                        }

                        if (heartIndex * 2 + 1 < score) {
                            drawTexturedModalRect(x1 + heartIndex * perHeart, (float) y, heartIndex >= 10 ? 160 : 52, 0, 9, 9);
                        }

                        if (heartIndex * 2 + 1 == score) {
                            drawTexturedModalRect(x1 + heartIndex * perHeart, (float) y, heartIndex >= 10 ? 169 : 61, 0, 9, 9);
                        }
                    }
                } else {
                    // The colour shifts from red to green as the score goes from 0 to 20: score 10
                    // gives 0.5, so red and green are both 127.
                    float modifier = MathHelper.clamp((float) score / 20.0F, 0.0F, 1.0F);
                    int colour = (int) ((1.0F - modifier) * 255.0F) << 16 | (int) (modifier * 255.0F) << 8;
                    // Shows the score as half-hearts, so 7 becomes 3.5; the suffix is added only
                    // if the wider text still fits between x1 and x2.
                    String halfHearts = "" + (float) score / 2.0F;

                    if (x2 - this.client.fontRenderer.getStringWidth(halfHearts + suffix) >= x1) {
                        halfHearts = halfHearts + suffix;
                    }

                    // Centers the text within the score span.
                    this.client.fontRenderer.drawString(halfHearts, (float) ((x2 + x1) / 2 - this.client.fontRenderer.getStringWidth(halfHearts) / 2), (float) y, colour);
                }
            }
        } else {
            String scoreStr = ChatFormatting.YELLOW + "" + score;
            this.client.fontRenderer.drawString(scoreStr, (float) (x2 - this.client.fontRenderer.getStringWidth(scoreStr)), (float) y, 16777215);
        }
    }

    public void setHeader(ChatComponent header) {
        this.header = header;
    }

    public void setFooter(ChatComponent footer) {
        this.footer = footer;
    }

    private static final String unusedString;
    /**
     * Added to the half-heart text in renderScore; both of these fields are assigned in the static
     * block below.
     */
    private static String suffix;

    // Decodes the string constants
    static {
        // Runs the character transform twice: the first pass stores into suffix, then the text is
        // reset and state set to 0 so that the second pass stores into unusedString and leaves the
        // outer loop.
        String text = "";
        int state = -1;
        outer:
        while (true) {
            int prevState = state;
            char[] chars = text.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] text_ = chars;
            boolean skip = length != 1;
            while (true) {
                if (!skip) {
                    char[] loop = text_;
                    int idx = pos;
                    while (true) {
                        int key;

                        char ch = loop[idx];
                        // The key cycles through five values by position mod 5, so positions 0 and
                        // 5 are XORed with the same key.
                        switch (pos % 5) {
                            case 0:
                                key = 2;
                                break;
                            case 1:
                                key = 32;
                                break;
                            case 2:
                                key = 25;
                                break;
                            case 3:
                                key = 44;
                                break;
                            default:
                                key = 51;
                        }
                        loop[idx] = ((char) (ch ^ key));
                        pos++;
                        // end is non-zero for any non-empty input, so each pass through this loop
                        // handles one character; the check below stops once pos reaches the
                        // length.
                        if ((end = end) != 0) break;
                        loop = text_;
                        idx = end;
                    }
                    skip = true;
                    continue;
                }
                if ((end = end) <= pos) break;
                skip = false;
            }
            // Interning makes the stored field share the pooled String instance for equal text.
            String result = new String(text_).intern();
            int idx = end;
            // prevState is -1 on the first pass, which selects the default branch; the second pass
            // sees 0.
            switch (prevState) {
                case 0: {
                    unusedString = (result);
                    break outer;
                }
                default: {
                    suffix = (result);
                    text = "";
                    state = 0;
                    continue outer;
                }
            }
        }
    }
}
