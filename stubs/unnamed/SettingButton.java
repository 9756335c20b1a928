package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base game's key binding: a key code and whether that key is held down. */
public class SettingButton {
    private static final List<SettingButton> ALL = new ArrayList<SettingButton>();

    public final String description;
    public int keyCode;
    private final int keyCodeDefault;
    private boolean pressed;

    public SettingButton(String description, int keyCode) {
        this.description = description;
        this.keyCode = keyCode;
        this.keyCodeDefault = keyCode;
        ALL.add(this);
    }

    public boolean isKeyDown() {
        return this.pressed;
    }

    /** The game's input handling: a key went down or up. */
    public static void setKeyState(int keyCode, boolean down) {
        // Every binding on the key is set; the base game's lookup table holds one binding per key
        // code and sets only that one.
        for (SettingButton binding : ALL) {
            if (binding.keyCode == keyCode && keyCode != 0) {
                binding.pressed = down;
            }
        }
    }

    /** The key it is bound to by default. */
    public int getValue() {
        return this.keyCodeDefault;
    }

    public int getCurrentValue() {
        return this.keyCode;
    }

    public void setValue(int keyCode) {
        this.keyCode = keyCode;
    }

    /** The button click sound (no sound device is opened in this build, so it is silent). */
    public static void playClickSound() {
    }
}
