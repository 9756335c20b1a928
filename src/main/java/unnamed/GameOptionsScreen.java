/*
 * Builds a stream-settings screen that lays out two groups of options in a two-column button grid,
 * with a subtitle row between them and two fixed buttons at the bottom. initGui places the buttons
 * and stores the title, subtitle and subtitle height that drawScreen reads, so it has to run
 * before the first draw. actionPerformed changes settings through the shared settings object,
 * returns to the parent screen or opens the ingest-server screen. When a setting changes during a
 * live stream it sets hasWarning, and drawScreen then shows a red warning line under the title.
 */
package unnamed;

import java.io.IOException;

public class GameOptionsScreen extends GuiScreen {
    /**
     * Laid out first, starting at grid slot 0; its eight entries fill four rows.
     */
    private static final GameOption[] topOptions;

    private static final GameOption[] bottomOptions;

    private final GuiScreen parentScreen;
    private final GameSettings settings;
    private String titleText;
    private String subtitleText;
    /**
     * Set by initGui from the row count of the top group; drawScreen uses it as the subtitle's y
     * position.
     */
    private int subtitleY;
    /**
     * Turned on by actionPerformed; nothing shown here turns it back off.
     */
    private boolean hasWarning = false;

    public GameOptionsScreen(GuiScreen parentScreen, GameSettings settings) {
        this.parentScreen = parentScreen;
        this.settings = settings;
    }

    @Override
    public void initGui() {
        // Read once, so the whole layout pass uses the same value.
        int guard = Config.controlFlag;
        this.titleText = I18n.translate(stringTable[2]);
        this.subtitleText = I18n.translate(stringTable[4]);
        int i = 0;
        // a non-zero control flag stops the layout at the first option
        int rowPadding = -1;

        GameOption option;
        for (GameOption[] options = topOptions; i < options.length; ++i) {
            option = options[i];
            boolean isBoolean = option.isBoolean();
            if (guard != 0) {
                rowPadding = isBoolean ? 1 : 0;
                break;
            }
            if (isBoolean) {
                // Slot i maps to column i % 2 (x shifts by 160) and row i >> 1 (y shifts by 24);
                // for example, i = 5 gives x = width/2 + 5 and y = height/6 + 48.
                this.buttonList.add(new GuiOptionButton(option.getId(), this.width / 2 - 155 + i % 2 * 160, this.height / 6 + 24 * (i >> 1), option));
            } else {
                this.buttonList.add(new GuiSlider(option.getId(), this.width / 2 - 155 + i % 2 * 160, this.height / 6 + 24 * (i >> 1), option, this.settings.getDisplayString(option)));
            }
        }

        // A value of -1 means the loop ran to the end; padding an odd count by one makes the
        // subtitle start on a fresh row, and with eight options it adds 0.
        if (rowPadding < 0) {
            rowPadding = i % 2;
        }
        i += rowPadding;
        // With i = 8 this is height/6 + 96 + 6, six pixels into the fifth row.
        this.subtitleY = this.height / 6 + 24 * (i >> 1) + 6;
        // Skips one whole row for the subtitle, so the bottom group starts at slot 10, row 5
        // (height/6 + 120).
        i += 2;
        GameOption[] secondOptions = bottomOptions;

        for (int index = 0; index < secondOptions.length; ++index) {
            option = secondOptions[index];
            boolean isBoolean = option.isBoolean();
            if (guard != 0) {
                break;
            }
            if (isBoolean) {
                this.buttonList.add(new GuiOptionButton(option.getId(), this.width / 2 - 155 + i % 2 * 160, this.height / 6 + 24 * (i >> 1), option));
            } else {
                this.buttonList.add(new GuiSlider(option.getId(), this.width / 2 - 155 + i % 2 * 160, this.height / 6 + 24 * (i >> 1), option, this.settings.getDisplayString(option)));
            }

            ++i;
        }

        if (guard == 0) {
            // Row 7 (height/6 + 168) sits below the bottom group, which only reaches row 5.
            this.buttonList.add(new Button(200, this.width / 2 - 155, this.height / 6 + 168, 150, 20, I18n.translate(stringTable[3])));
        }
        Button button = new Button(201, this.width / 2 + 5, this.height / 6 + 168, 150, 20, I18n.translate(stringTable[1]));
        // && binds tighter than ||, so the button is enabled when the service is ready with at
        // least one ingest server, or whenever the service is enabled.
        button.enabled = this.mc.getBroadcastService().isReady() && this.mc.getBroadcastService().getIngestServers().length > 0 || this.mc.getBroadcastService().isEnabled();
        this.buttonList.add(button);
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        int guard = Config.controlFlag;
        // Clicks on disabled buttons are ignored entirely.
        if (!button.enabled) {
            return;
        }
        boolean handled = false;
        if (button.id < 100 && button instanceof GuiSlider) {
            GameOption option = ((GuiSlider) button).getOption();
            // The option is taken from the slider itself, while the label is refreshed from the
            // option found by the button id.
            this.settings.setOption(option, 1);
            button.displayString = this.settings.getDisplayString(GameOption.getById(button.id));
            // Changes to the two chat options are exempt from the live-stream warning.
            if (this.mc.getBroadcastService().isStreaming() && option != GameOption.STREAM_CHAT_ENABLED && option != GameOption.STREAM_CHAT_USER_FILTER) {
                this.hasWarning = true;
            }
            // Once set, this stops the option-button branch from handling the same click again.
            handled = guard == 0;
        }
        if (!handled && button instanceof GuiOptionButton) {
            if (button.id == GameOption.STREAM_VOLUME_MIC.getId()) {
                this.mc.getBroadcastService().resume();
                handled = guard == 0;
            }

            if (!handled && button.id == GameOption.STREAM_VOLUME_SYSTEM.getId()) {
                this.mc.getBroadcastService().resume();
                handled = guard == 0;
            }

            // Any other option-button click during a live stream raises the warning.
            if (!handled && this.mc.getBroadcastService().isStreaming()) {
                this.hasWarning = true;
            }
        }

        if (button.id == 200) {
            SettingButton.playClickSound();
            this.mc.displayGuiScreen(this.parentScreen);
            // Returns so that a done click never reaches the ingest check as well.
            if (guard == 0) {
                return;
            }
        }
        if (button.id == 201) {
            SettingButton.playClickSound();
            // Passes this screen as the parent, so the ingest screen can come back to it.
            this.mc.displayGuiScreen(new IngestServersScreen(this));
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        // 16777215 is 0xFFFFFF, full white in RGB.
        this.drawCenteredString(this.fontRenderer, this.titleText, this.width / 2, 20, 16777215);
        this.drawCenteredString(this.fontRenderer, this.subtitleText, this.width / 2, this.subtitleY, 16777215);
        if (this.hasWarning) {
            // Placed one font line below the title, which is drawn at y = 20.
            this.drawCenteredString(this.fontRenderer, ChatFormatting.RED + I18n.translate(stringTable[0]), this.width / 2, 20 + this.fontRenderer.fontHeight, 16777215);
        }

        // Called after the text, so the base class draws on top of the background and the strings.
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /**
     * Each entry is a translation key: 0 for the warning, 1 for the ingest button, 2 for the
     * title, 3 for the done button and 4 for the subtitle.
     */
    private static final String[] stringTable;
    private static final String decodedConstant;

    // Undoes the XOR obfuscation of a string constant.
    private static String decode(String text) {
        // Each char is XORed with a mask chosen by index % 5, and the five masks repeat. XOR is
        // its own inverse, so running the output back through gives the input. The result is
        // interned, so equal results share one instance.
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 63; break;
                case 1:
                    mask = 84; break;
                case 2:
                    mask = 24; break;
                case 3:
                    mask = 99; break;
                default:
                    mask = 69; break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            ++index;
        }
        return new String(chars).intern();
    }

    static {
        decodedConstant = decode("");
        stringTable = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode("")
        };

        topOptions = new GameOption[] {
            GameOption.STREAM_BYTES_PER_PIXEL, GameOption.STREAM_FPS, GameOption.STREAM_KBPS, GameOption.STREAM_SEND_METADATA, GameOption.STREAM_VOLUME_MIC, GameOption.STREAM_VOLUME_SYSTEM, GameOption.STREAM_MIC_TOGGLE_BEHAVIOR, GameOption.STREAM_COMPRESSION
        };

        bottomOptions = new GameOption[] {
            GameOption.STREAM_CHAT_ENABLED, GameOption.STREAM_CHAT_USER_FILTER
        };
    }
}
