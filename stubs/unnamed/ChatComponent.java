package unnamed;

import java.util.List;

/** Stand-in for the base game's chat component interface (Property2 is its base class). */
public interface ChatComponent extends Iterable {
    ChatComponent setStyle(TextStyle style);

    TextStyle getStyle();

    ChatComponent append(String text);

    ChatComponent append(ChatComponent component);

    /** This part's own text, without children or format codes. */
    String getText();

    String getPlainText();

    String getFormattedText();

    List getChildren();

    /** A copy of this part and its children. */
    ChatComponent duplicate();

    default ChatComponent appendText(String text) { return this.append(text); }

    default ChatComponent appendSibling(ChatComponent component) { return this.append(component); }

    default TextStyle getChatStyle() { return this.getStyle(); }

    default String getUnformattedText() { return this.getPlainText(); }
}
