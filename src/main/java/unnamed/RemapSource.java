package unnamed;

/**
 * The chat-transform module: while it is on, each text it is given is rewritten by the transformers chosen among its
 * options (the vowel stripper and the name remapper), one after the other.
 */
public class RemapSource extends TextTransformer {

    public RemapSource() {
        super("", "", 0);
        children.add(new VowelStripper(this, "", "", 0));
        children.add(new NameRemapper(this, "", "", 0));
    }

    @Override
    public String remap(String text) {
        for (CommandNode child : children) {
            if (child instanceof TextTransformer && ((TextTransformer) child).enabled) {
                text = ((TextTransformer) child).remap(text);
            }
        }
        return text;
    }
}
