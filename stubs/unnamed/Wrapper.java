package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base game's chat text splitter: a component cut into lines no wider than a width. */
public final class Wrapper {
    private Wrapper() {
    }

    /** The text without format codes, unless the chat shows colours (or they are forced). */
    public static String cleanText(String text, boolean forceColor) {
        return forceColor || Game.getInstance().settings.chatColours ? text : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }

    /**
     * Unlike the real splitter, which keeps each piece's own style, this stub cuts the flat
     * formatted text by width and makes one new component per line.
     */
    public static List<ChatComponent> splitText(ChatComponent component, int width, FontRenderer font, boolean trimSpaces, boolean forceColor) {
        List<ChatComponent> lines = new ArrayList<ChatComponent>();
        for (String line : font.splitToWidth(cleanText(component.getFormattedText(), forceColor), width)) {
            lines.add(new RefNode(trimSpaces ? line.trim() : line));
        }
        return lines;
    }
}
