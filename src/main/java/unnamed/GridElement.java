package unnamed;

/** A click-GUI element placed on the screen; the validator tells whether a point lies on an element. */
public interface GridElement {

    Validator validator = (x, y, element) -> x >= element.getX() && y >= element.getY()
            && x < element.getX() + element.getWidth() && y < element.getY() + element.getHeight();

    interface Validator {
        boolean check(int x, int y, AbstractTileGrid element);
    }
}
