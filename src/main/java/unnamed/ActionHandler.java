package unnamed;

import org.lwjgl.input.Keyboard;

/**
 * A row for a module or task in a panel. A left click on its key box runs the task's action (a module toggles); a right
 * click makes the box wait for a key: the next key pressed is bound (escape or delete unbinds).
 */
public class ActionHandler extends LeafRow {

    private final Task binding;
    private boolean listening;

    public ActionHandler(AbstractTileGrid parent, Task binding) {
        super(parent);
        this.binding = binding;
    }

    public Task getBinding() {
        return binding;
    }

    /** Rows inside a group are drawn smaller. */
    public boolean isCompact() {
        return parent instanceof TreeNode;
    }

    /** The key box waits for a key. */
    public boolean isListening() {
        return listening;
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        return view().isOver(mouseX, mouseY);
    }

    @Override
    public boolean mouseReleased(int mouseX, int mouseY, int button) {
        if (!view().isOver(mouseX, mouseY)) {
            return false;
        }
        if (button == 0) {
            binding.sendUsage();
        } else if (button == 1) {
            listening = true;
        }
        return true;
    }

    /** A key typed while the box waits is bound to the task. */
    @Override
    public void keyTyped(int key) {
        if (listening) {
            binding.keyCode = key == Keyboard.KEY_ESCAPE || key == Keyboard.KEY_DELETE ? 0 : key;
            listening = false;
        }
    }
}
