/*
 * Base for chat-text rewriters: format sends text through remap only while the module is enabled,
 * and subclasses override remap, which here returns its input unchanged.
 */
package unnamed;

import java.util.Random;

/** A chat-text transformer: an option of the chat-transform module that rewrites each line sent while it is chosen. */
public class TextTransformer extends AimModule {

    protected final Random random = new Random();

    public TextTransformer(String name, String usage, int keyCode) {
        super(name, usage, keyCode);
    }

    /** The text as shown: rewritten while this is on. */
    public String format(String text) {
        return enabled ? remap(text) : text;
    }

    /** Rewrites a chat line; the plain transformer leaves it as it is. */
    public String remap(String text) {
        return text;
    }
}
