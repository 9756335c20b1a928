package unnamed;

import java.util.List;

/**
 * Stand-in for the base game's translated chat component: a translation key and its arguments. Its own text is
 * the translated pattern with the arguments filled in (a component argument gives its plain text).
 */
public class BookText extends Property2 {
    private final String key;
    private final Object[] args;

    public BookText(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() { return this.key; }

    public Object[] getArgs() { return this.args; }

    @Override
    public String getText() {
        Object[] values = new Object[this.args.length];
        for (int i = 0; i < this.args.length; ++i) {
            values[i] = this.args[i] instanceof ChatComponent ? ((ChatComponent) this.args[i]).getPlainText() : this.args[i];
        }
        return I18n.format(this.key, values);
    }

    @Override
    public ChatComponent duplicate() {
        // The argument array is cloned only shallowly, so component arguments are shared with the
        // copy, unlike the base game, which copies each component argument too.
        BookText copy = new BookText(this.key, this.args.clone());
        copy.setStyle(this.getStyle().copy());
        for (ChatComponent child : (List<ChatComponent>) this.getChildren()) {
            copy.append(child.duplicate());
        }
        return copy;
    }
}
