/*
 * The callbacks a control widget uses: pointer click, release and drag with coordinates, plus a
 * state value that depends on whether the pointer hovers.
 */
package unnamed;

/** What a {@link ControlWidget} hands its pointer events to, and which look it is drawn with. */
public interface WidgetOwner {

    void onClick(int x, int y);

    void onRelease(int x, int y);

    void onDrag(int x, int y);

    int getHoverState(boolean hover);
}
