/*
 * Builds a tree of chat text components, where each node owns a list of child components and one
 * lazily created style. Children inherit from their parent's style. append and setStyle wire that
 * link, and so does getStyle the first time it creates the style. iterator walks the node itself
 * and then its flattened children. getPlainText and getFormattedText build their strings from that
 * walk, and equals, hashCode and toString use the same two fields.
 */
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public abstract class Property2
implements ChatComponent {
    /**
     * Holds appended components in insertion order. getChildren returns this same list rather than
     * a copy.
     */
    protected List children = Lists.newArrayList();
    private TextStyle style;
    private static final String marker;
    private static final String[] parts;

    @Override
    public ChatComponent append(ChatComponent chatComponent) {
        // Calling getStyle here creates this node's style on first use, so the child is always
        // linked to a non-null parent style before it is stored.
        chatComponent.getStyle().setParentStyle(this.getStyle());
        this.children.add(chatComponent);
        return this;
    }

    @Override
    public List getChildren() {
        return this.children;
    }

    @Override
    public ChatComponent append(String string) {
        // Wraps the text in a RefNode and goes through the append above, so plain strings get the
        // same parent-style link.
        return this.append(new RefNode(string));
    }

    @Override
    public ChatComponent setStyle(TextStyle chatStyle) {
        this.style = chatStyle;
        // Existing children still point at the previous style, so each one is re-linked to the new
        // one.
        Iterator<ChatComponent> iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ChatComponent chatComponent = iterator.next();
            chatComponent.getStyle().setParentStyle(this.getStyle());
        }
        return this;
    }

    @Override
    public TextStyle getStyle() {
        // On first use, a fresh TextStyle is created and every child already present is linked to
        // it. Later appends link themselves through append.
        if (this.style != null) return this.style;
        this.style = new TextStyle();
        Iterator<ChatComponent> iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ChatComponent chatComponent = iterator.next();
            chatComponent.getStyle().setParentStyle(this.style);
        }
        return this.style;
    }

    @Override
    public Iterator iterator() {
        // Yields this node first, then whatever flatten produces from the children, so text built
        // from this iterator starts with this node's own text.
        return Iterators.concat((Iterator)Iterators.forArray((Object[])new Property2[]{this}), Property2.flatten(this.children));
    }

    @Override
    public final String getPlainText() {
        int flag = Config.flag;
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            ChatComponent chatComponent = (ChatComponent)iterator.next();
            // Appends each yielded component's text in order while Config.flag is zero; any other
            // value stops the loop after the first component.
            stringBuilder.append(chatComponent.getText());
            if (flag == 0) continue;
            break;
        }
        return stringBuilder.toString();
    }

    @Override
    public final String getFormattedText() {
        int flag = Config.flag;
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            ChatComponent chatComponent = (ChatComponent)iterator.next();
            // Each piece is prefixed with its own style's formatting code and followed by a reset,
            // so one piece's formatting does not carry into the next.
            stringBuilder.append(chatComponent.getStyle().getFormattingCode());
            stringBuilder.append(chatComponent.getText());
            stringBuilder.append(ChatFormatting.RESET);
            if (flag == 0) continue;
            break;
        }
        return stringBuilder.toString();
    }

    public static Iterator flatten(Iterable iterable) {
        // Maps each child through IteratorFunction, concatenates the resulting iterators, then
        // maps every yielded item through FlattenFunction.
        return Iterators.transform(Iterators.concat(Iterators.transform(iterable.iterator(), new IteratorFunction())), new FlattenFunction());
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return Boolean.TRUE;
        }
        if (!(object instanceof Property2)) {
            return Boolean.FALSE;
        }
        Property2 iChatComponent = (Property2)object;
        // Uses getStyle rather than the field, so comparing can create a style on either node.
        if (!this.children.equals(iChatComponent.children)) return Boolean.FALSE;
        if (!this.getStyle().equals(iChatComponent.getStyle())) return Boolean.FALSE;
        return Boolean.TRUE;
    }

    @Override
    public int hashCode() {
        // Combines the same two values equals compares, so equal nodes produce equal hash codes.
        return 31 * this.getStyle().hashCode() + this.children.hashCode();
    }

    @Override
    public String toString() {
        // Reads the field directly, so this prints null if no style has been created or set yet.
        return parts[1] + this.style + parts[0] + this.children + '}';
    }

    static {
        // Decodes the class's string constants.
        String[] decoded = new String[2];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        // Step 1 stores the first result in markerValue. Step -1 matches no case and fills
        // decoded[0]. Step 0 fills decoded[1], then publishes the array as parts and ends the
        // loop.
        int step = 1;
        String markerValue = null;
        decode: while (true) {
            int current = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            int check = length <= 1 ? 0 : 1;
            while (true) {
                if (check == 0 && index < length) {
                    int position = index;
                    while (true) {
                        char c = chars[position];
                        char key; switch (index % 5) {
                            case 0: key = '?'; break;
                            case 1: key = '9'; break;
                            case 2: key = '`'; break;
                            case 3: key = '='; break;
                            default: key = 'Z';
                        }
                        chars[position] = (char)(c ^ key);
                        ++index;
                        if (length != 0) break;
                        position = length;
                    }
                    check = 1;
                    continue;
                }
                if (length <= index) break;
                check = 0;
            }
            String string = new String(chars).intern();
            switch (current) {
                case 0: {
                    target[slot] = string;
                    parts = decoded;
                    break decode;
                }
                case 1: {
                    markerValue = string;
                    encoded = "";
                    step = -1;
                    continue decode;
                }
            }
            target[slot] = string;
            target = decoded;
            slot = 1;
            encoded = "";
            step = 0;
        }
        marker = markerValue;
    }
}
