package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/** Stand-in for the base game's text format codes (colours and styles, each a section-sign code). */
public enum ChatFormatting {
    BLACK('0', false), DARK_BLUE('1', false), DARK_GREEN('2', false), DARK_AQUA('3', false), DARK_RED('4', false),
    DARK_PURPLE('5', false), GOLD('6', false), GRAY('7', false), DARK_GRAY('8', false), BLUE('9', false), GREEN('a', false),
    AQUA('b', false), RED('c', false), LIGHT_PURPLE('d', false), YELLOW('e', false), WHITE('f', false),
    OBFUSCATED('k', true), BOLD('l', true), STRIKETHROUGH('m', true), UNDERLINE('n', true), ITALIC('o', true), RESET('r', false);

    private static final Map<String, ChatFormatting> BY_NAME = new HashMap<String, ChatFormatting>();
    private static final Pattern CODE_PATTERN = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");
    private final char code;
    private final boolean fancy;
    private final String text;

    static {
        for (ChatFormatting value : values()) {
            BY_NAME.put(value.name().toLowerCase(), value);
        }
    }

    ChatFormatting(char code, boolean fancy) {
        this.code = code;
        this.fancy = fancy;
        this.text = "\u00a7" + code;
    }

    public char getChar() { return this.code; }
    public boolean isFancyStyling() { return this.fancy; }
    public boolean isColor() { return !this.fancy && this != RESET; }
    /** 0-15 for the colours, -1 for the styles. */
    public int getColorIndex() { return this.isColor() ? this.ordinal() : -1; }
    public String getFriendlyName() { return this.name().toLowerCase(); }
    public int getId() { return this.getColorIndex(); }
    public String getName() { return this.getFriendlyName(); }

    @Override
    public String toString() { return this.text; }

    public static String stripFormatting(String text) {
        return text == null ? null : CODE_PATTERN.matcher(text).replaceAll("");
    }

    /**
     * Only the lower-case enum name, such as dark_blue, is found here; the base game drops all but
     * letters, so darkblue works there but gives null here.
     */
    public static ChatFormatting fromName(String name) {
        return name == null ? null : BY_NAME.get(name.toLowerCase());
    }
}
