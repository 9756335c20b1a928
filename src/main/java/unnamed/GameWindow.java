/*
 * A module that starts out disabled and, while enabled, changes the display window title and
 * registers a key binding. On enable the title is formatted from entries of the STRINGS table. On
 * disable the title is reset from another entry and the client window is refreshed. STRINGS is
 * filled once, in the static initializer, before any instance exists.
 */
package unnamed;

import org.lwjgl.opengl.Display;

public class GameWindow extends AimModule {
    private static final String[] STRINGS;
    public GameWindow() {
        // The constructor runs only after class initialization, so STRINGS is already filled here;
        // setEnabled(false) makes every new instance start disabled.
        super(STRINGS[0], STRINGS[1], 0);
        setEnabled(false);
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // STRINGS[3] is the format pattern, and STRINGS[6] and STRINGS[4] fill its placeholders in
        // that order.
        Display.setTitle(String.format(STRINGS[3], new Object[]{STRINGS[6], STRINGS[4]}));
        this.keyBindings.register(STRINGS[5]);
    }

    @Override
    public void onDisable() {
        super.onDisable();
        Display.setTitle(STRINGS[2]);
        // The title is reset before the window refresh.
        this.client.window.refresh();
    }

    // Decodes the XOR-encoded string constants
    static {
        String[] strings = new String[7];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = decode("");
        }
        STRINGS = strings;
    }

    /**
     * Each char is XORed with a key picked by its position modulo 5, for example position 7 gives
     * 7 % 5 = 2 and key 8; the result is interned so equal strings share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 34;
            }

            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
