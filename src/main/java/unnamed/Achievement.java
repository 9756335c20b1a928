package unnamed;

public class Achievement extends Stat{
    public final int column;
    public final int row;
    public final Achievement parent;
    private final String translationKey;
    private StatFormatter formatter;
    public final ItemStack displayStack;
    private boolean special;
    private static final String keyPrefix;
    private static final String[] keyParts;

    static {
        String[] decoded = new String[3];
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = "".toCharArray();
            int position = 0;
            // every character is xor-ed with a repeating five-value key
            while (position < chars.length) {
                int mask;
                switch (position % 5) {
                    case 0:
                        mask = 12;
                        break;
                    case 1:
                        mask = 111;
                        break;
                    case 2:
                        mask = 81;
                        break;
                    case 3:
                        mask = 51;
                        break;
                    default:
                        mask = 17;
                        break;
                }
                chars[position] = (char) (chars[position] ^ mask);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }
        keyPrefix = decoded[0];
        keyParts = new String[] { decoded[1], decoded[2] };
    }

    public Achievement(final String id, final String key, final int col, final int row, final Item icon, final Achievement parent) {
        this(id, key, col, row, new ItemStack(icon), parent);
    }

    public Achievement(final String id, final String key, final int col, final int row, final Config icon, final Achievement parent) {
        this(id, key, col, row, new ItemStack(icon), parent);
    }

    public Achievement(final String id, final String key, final int col, final int row, final ItemStack icon, final Achievement parent) {
        super(id, new BookText(Achievement.keyParts[1] + key));
        this.displayStack = icon;
        this.translationKey = Achievement.keyParts[1] + key + Achievement.keyParts[0];
        this.column = col;
        this.row = row;
        if (col < Achievements.minColumn) {
            Achievements.minColumn = col;
        }
        if (row < Achievements.minRow) {
            Achievements.minRow = row;
        }
        if (col > Achievements.maxColumn) {
            Achievements.maxColumn = col;
        }
        if (row > Achievements.maxRow) {
            Achievements.maxRow = row;
        }
        this.parent = parent;
    }

    @Override
    public Achievement setIndependent() {
        super.independent = true;
        return this;
    }

    public Achievement setSpecial() {
        this.special = true;
        return this;
    }

    @Override
    public Achievement register() {
        super.register();
        Achievements.achievements.add(this);
        return this;
    }

    @Override
    public boolean isAchievement() {
        return true;
    }

    @Override
    public ChatComponent getDisplayName() {
        final ChatComponent component = super.getDisplayName();
        component.getStyle().setColor(isSpecial() ? ChatFormatting.DARK_PURPLE : ChatFormatting.GREEN);
        return component;
    }

    @Override
    public Achievement setType(final Class type) {
        return (Achievement)super.setType(type);
    }

    public String getDescription() {
        return (this.formatter != null) ? this.formatter.format(I18n.translate(this.translationKey)) : I18n.translate(this.translationKey);
    }

    public Achievement setFormatter(final StatFormatter formatterIn) {
        this.formatter = formatterIn;
        return this;
    }

    public boolean isSpecial() {
        return this.special;
    }
}
