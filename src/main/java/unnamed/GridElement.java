package unnamed;

/** A click-GUI element placed on the screen; the validator tells whether a point lies on an element. */
public interface GridElement {

    Validator validator = (x, y, element) -> x >= element.getPrimaryValue() && y >= element.getSecondaryValue()
            && x < element.getPrimaryValue() + element.getWidth() && y < element.getSecondaryValue() + element.getHeight();

    interface Validator {
        boolean check(int x, int y, AbstractTileGrid element);
    }
}
