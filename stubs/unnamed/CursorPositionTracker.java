package unnamed;

import org.lwjgl.input.Mouse;

/** Stand-in for the game's mouse helper: where the cursor is in the window. */
public class CursorPositionTracker {
    public int getX() { return Mouse.isCreated() ? Mouse.getX() : 0; }
    public int getY() { return Mouse.isCreated() ? Mouse.getY() : 0; }
}
