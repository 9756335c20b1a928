package unnamed;

/** Stand-in for the base game's option-size button (150 wide). */
public class TextButton extends Button {
    public TextButton(int id, int x, int y, String text) {
        super(id, x, y, 150, 20, text);
    }
}
