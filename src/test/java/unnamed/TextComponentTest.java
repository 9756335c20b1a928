/*
 * Builds small text trees from RefNode, BookText and ProgressionNode and sets styles on parents
 * and children. It then checks the plain and formatted text each tree gives and how children
 * inherit style. It also checks that equal nodes hash alike and that a duplicate equals its
 * source.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TextComponentTest {

    @Test
    void treeGivesFormattedAndPlainText() {
        // Registers the translation the BookText below uses, so its argument fills the placeholder
        // and gives "Hello you".
        I18n.put("greet.key", "Hello %s");
        RefNode root = new RefNode("A");
        root.getStyle().setColor(ChatFormatting.RED).setBold(Boolean.TRUE);
        RefNode child = new RefNode("b");
        child.getStyle().setItalic(Boolean.TRUE);
        root.append(child);
        BookText translated = new BookText("greet.key", new RefNode("you"));
        translated.getStyle().setColor(ChatFormatting.BLUE);
        root.append(translated);
        ProgressionNode score = new ProgressionNode("Steve", "kills");
        // The score node shows its label, so 7 appears in the plain text.
        score.setLabel("7");
        root.append(score);
        root.append("!");

        assertEquals("AbHello you7!", root.getPlainText());
        String r = ChatFormatting.RESET.toString();
        // Each node's text is preceded by the codes of its resolved style and followed by a reset.
        // The child and the translated part therefore repeat codes taken from the root's style.
        assertEquals("\u00a7c\u00a7lA" + r + "\u00a7c\u00a7l\u00a7ob" + r + "\u00a79\u00a7lHello you" + r + "\u00a7c\u00a7l7" + r + "\u00a7c\u00a7l!" + r,
                root.getFormattedText());
        assertEquals(1, new java.util.HashSet<>(java.util.Arrays.asList(new RefNode("A"), new RefNode("A"))).size(), "equal texts hash alike");
    }

    @Test
    void childStyleInheritsFromItsParent() {
        RefNode parent = new RefNode("p");
        RefNode child = new RefNode("c");
        parent.append(child);
        parent.getStyle().setColor(ChatFormatting.GREEN).setUnderlined(Boolean.TRUE);
        assertEquals(ChatFormatting.GREEN, child.getStyle().getColor());
        assertTrue(child.getStyle().isUnderlined());
        // A value set on the child overrides the inherited one and leaves the parent unchanged.
        child.getStyle().setUnderlined(Boolean.FALSE);
        assertFalse(child.getStyle().isUnderlined());
        assertTrue(parent.getStyle().isUnderlined());

        // a new parent style is handed down to the children already appended
        TextStyle replaced = new TextStyle().setColor(ChatFormatting.GOLD);
        parent.setStyle(replaced);
        assertEquals(ChatFormatting.GOLD, child.getStyle().getColor());

        // The copy must equal the parent and keep its appended child, giving "pc".
        RefNode copy = (RefNode) parent.duplicate();
        assertEquals(parent, copy);
        assertEquals("pc", copy.getPlainText());
    }
}
