package unnamed;

/** Stand-in for the base game's root text style: the defaults every style chain ends in (no colour, no flags). */
public class RootTextStyle extends TextStyle {
    @Override
    public ChatFormatting getColor() { return null; }

    @Override
    public boolean isBold() { return false; }

    @Override
    public boolean isItalic() { return false; }

    @Override
    public boolean isStrikethrough() { return false; }

    @Override
    public boolean isUnderlined() { return false; }

    @Override
    public boolean isObfuscated() { return false; }

    @Override
    public ClickEvent getClickEvent() { return null; }

    @Override
    public HoverEvent getHoverEvent() { return null; }

    @Override
    public String getInsertion() { return null; }

    @Override
    public String getFormattingCode() { return ""; }
}
