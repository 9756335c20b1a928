/*
 * Draws up to four text sections on the HUD, each shown only when the enabled flag of a child from
 * the inherited target, looked up with getChild(AimModule.class, n) for n from 1 to 4, is set.
 * onEvent is the entry point: it casts the event to OverlayContext and passes it to drawOverlay.
 * scaledWidth and scaledHeight from that context place every line, and game.fontRenderer measures
 * and draws all text. The fixed strings come from labels, which the static initializer fills when
 * the class loads.
 */
package unnamed;

import core.event.bus.api.types.Event;

public class DebugOverlay2 extends UpdateListener {
    /**
     * Four strings, indices 0 to 3, filled in order by the static initializer; drawOverlay draws
     * index 1 as a fixed caption and uses 0, 2 and 3 as String.format patterns for the three
     * coordinates.
     */
    private static final String[] labels;

    public void drawOverlay(OverlayContext context) {
        int configFlag = Config.configFlag;
        boolean shown;
        l1:
        {
            // Section 1 is a right-aligned list of the ListeningComponent entries among the
            // client's module roots, stacked downward; roots of any other type are skipped and use
            // no row.
            if (((SettingsRegistry) target).getChild(AimModule.class, 1).enabled) {
                // i is the row position minus one: the first row is drawn at y = 2 and each drawn
                // row adds 11, so rows land at 2, 13, 24 and so on.
                int i = 1;

                CommandNode[] roots = Client.getInstance().modules.roots;
                int length = roots.length;
                int i1 = 0;
                do {
                    if (i1 >= length) break;
                    CommandNode root = roots[i1];
                    shown = root instanceof ListeningComponent;
                    if (configFlag != 0) break l1;
                    if (shown) {
                        ListeningComponent lb = (ListeningComponent) root;
                        // A disabled component with positive weight is still drawn, so an entry
                        // stays visible while its weight runs down to zero.
                        if (lb.enabled || lb.weight > 0.0f) {
                            int width = game.fontRenderer.getStringWidth(lb.getLabel());
                            // weight acts as the percentage of the label width moved onto the
                            // screen: with scaledWidth 480, width 60 and weight 50, round(480 - 30
                            // - 1) = 449 and the text starts at 448, with half of it past the
                            // right edge; at weight 100 it starts at 418 and ends 2 pixels from
                            // the edge.
                            int round = Math.round(context.scaledWidth - width * (lb.weight / 100.0f) - 1.0f);
                            game.fontRenderer.drawString(lb.getLabel(), round - 1, i + 1, lb.level);
                            i += 11;
                        }
                    }
                    i1++;
                }
                while (configFlag == 0);
            }
            // Section 2's flag is read here whether or not section 1 ran, and shown carries it to
            // the caption check below.
            shown = ((SettingsRegistry) target).getChild(AimModule.class, 2).enabled;
        }
        if (shown) {
            game.fontRenderer.drawString(labels[1], 2.0F, 2.0F, 0xFFAAFFFB);
        }
        if (((SettingsRegistry) target).getChild(AimModule.class, 3).enabled) {
            // Section 3 formats the player's X, Y and Z with labels[0], [2] and [3] and
            // right-aligns each line with a 5-pixel margin.
            String s = String.format(labels[0], game.getPlayer().posX);
            String s1 = String.format(labels[2], game.getPlayer().posY - 1.62);
            String s2 = String.format(labels[3], game.getPlayer().posZ);
            int i = context.scaledWidth;
            int j = context.scaledHeight;

            // Outside a ChatScreen the three lines move 10 pixels down: with scaledHeight 270 they
            // sit at y 237, 247 and 257, and with chat open at 227, 237 and 247.
            if (!(game.currentScreen instanceof ChatScreen)) {
                j += 10;
            }
            game.fontRenderer.drawString(s, i - game.fontRenderer.getStringWidth(s) - 5, j - 43, 0xFFFFFFFF);
            game.fontRenderer.drawString(s1, i - game.fontRenderer.getStringWidth(s1) - 5, j - 33, 0xFFFFFFFF);
            game.fontRenderer.drawString(s2, i - game.fontRenderer.getStringWidth(s2) - 5, j - 23, 0xFFFFFFFF);
        }
        // Section 4 shows game.debug only while the game's own debug screen is off, starting at y
        // 12 when the section 2 caption already takes y 2, and at y 2 otherwise.
        if (((SettingsRegistry) target).getChild(AimModule.class, 4).enabled && !game.gameSettings.showDebugInfo) {
            game.fontRenderer.drawString(game.debug, 2.0F, ((SettingsRegistry) target).getChild(AimModule.class, 2).enabled ? 12.0F : 2.0F, 0xFFCCCCCC);
        }
    }

    @Override
    public void onEvent(Event event) {
        // The cast assumes only OverlayContext events reach this listener; any other Event type
        // throws ClassCastException here.
        drawOverlay((OverlayContext) event);
    }

    // XOR-decodes the string table
    static {
        // Fills labels through a small state machine: state -1 writes index 0, states 0 and 1
        // write indices 1 and 2, and state 2 writes index 3, publishes the array and leaves the
        // loop. Each pass XORs every character with one of five keys picked by its position modulo
        // 5, then interns the result.
        String[] strings = new String[4];
        String[] target = strings;
        int index = 0;
        String current = "";
        int state = -1;
        l1:
        while (true) {
            int stateCopy = state;
            char[] chars = current.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] chars1 = chars;
            int flag;
            if (length == 1) {
                flag = 0;
            } else {
                flag = 1;
            }
            while (true) {
                if (flag == 0) {
                    char[] chars2 = chars1;
                    int pos2 = pos;
                    while (true) {
                        char ch = chars2[pos2];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 125;
                                break;
                            case 1:
                                key = 12;
                                break;
                            case 2:
                                key = 111;
                                break;
                            case 3:
                                key = 4;
                                break;
                            default:
                                key = 49;
                                break;
                        }
                        chars2[pos2] = (char) (ch ^ key);
                        pos++;
                        if ((end = end) != 0) {
                            break;
                        }
                        chars2 = chars1;
                        pos2 = end;
                    }
                    flag = 1;
                    continue;
                }
                if ((end = end) <= pos) {
                    String decoded = new String(chars1).intern();
                    int tail = end;
                    switch (stateCopy) {
                        case 0:
                            target[index] = decoded;
                            target = strings;
                            index = 2;
                            current = "";
                            state = 1;
                            continue l1;
                        case 1:
                            target[index] = decoded;
                            target = strings;
                            index = 3;
                            current = "";
                            state = 2;
                            continue l1;
                        case 2:
                            target[index] = decoded;
                            labels = strings;
                            break l1;
                        default:
                            target[index] = decoded;
                            target = strings;
                            index = 1;
                            current = "";
                            state = 0;
                            continue l1;
                    }
                }
                flag = 0;
            }
        }
    }
}
