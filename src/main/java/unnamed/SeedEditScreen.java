/*
 * Shows an editor for a FurnaceLogic's command text, with a toggle for output tracking, a
 * read-only field for the last output, and done and cancel buttons. init builds the widgets from
 * the logic's current state and remembers the tracking flag. The toggle changes the logic at once,
 * so cancel writes that remembered flag back. Done sends the mode, the logic's own settings, the
 * typed command and the tracking flag as a custom payload through the client's network handler.
 * Enter and Escape act as done and cancel.
 */
package unnamed;

import io.netty.buffer.Unpooled;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;

public class SeedEditScreen extends GuiScreen {
    private static final Logger logger;
    private final FurnaceLogic settings;
    private GuiTextField nameField;
    private GuiTextField dataField;
    private Button doneButton;
    private Button cancelButton;
    private Button toggleButton;
    /**
     * Value of shouldTrackOutput() when init ran. Cancel uses it to undo any toggles made on this
     * screen.
     */
    private boolean flagValue;
    private static final String decodedText;
    private static final String[] labels;

    public SeedEditScreen(FurnaceLogic furnaceLogic) {
        this.settings = furnaceLogic;
    }

    @Override
    public void update() {
        this.nameField.tick();
    }

    @Override
    public void init() {
        Keyboard.enableRepeatEvents(true);
        this.buttonList.clear();
        // Done (id 0) and cancel (id 1) are each 150 wide with an 8-pixel gap around the centre:
        // done spans centre-154 to centre-4 and cancel spans centre+4 to centre+154.
        this.buttonList.add(this.doneButton = new Button(0, (this.width / 2) - 4 - 150, (this.height / 4) + 120 + 12, 150, 20, I18n.translate(labels[1])));
        this.buttonList.add(this.cancelButton = new Button(1, (this.width / 2) + 4, (this.height / 4) + 120 + 12, 150, 20, I18n.translate(labels[0])));
        // Sits at centre+130 as a 20-pixel square, just right of dataField, which ends at
        // centre+126 because it is 276 wide.
        this.buttonList.add(this.toggleButton = new Button(4, (this.width / 2) + 150 - 20, 150, 20, 20, ""));
        this.nameField = new GuiTextField(2, this.fontRenderer, (this.width / 2) - 150, 50, 300, 20);
        this.nameField.setMaxStringLength(32767);
        this.nameField.setFocused(true);
        this.nameField.setText(this.settings.getCommand());
        this.dataField = new GuiTextField(3, this.fontRenderer, (this.width / 2) - 150, 150, 276, 20);
        this.dataField.setMaxStringLength(32767);
        // Disabled, so it only shows what refreshState copies into it.
        this.dataField.setEnabled(false);
        this.dataField.setText("");
        this.flagValue = this.settings.shouldTrackOutput();
        // Must run after toggleButton and dataField are created, because it writes to both.
        refreshState();
        // Done starts disabled when the loaded command is blank.
        this.doneButton.enabled = this.nameField.getText().trim().length() > 0;
    }

    @Override
    public void onClose() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    protected void handleButton(Button button) throws IOException {
        int flag = Config.flag;
        // Disabled buttons are ignored, which also makes Enter do nothing while the command is
        // blank.
        if (!button.enabled) {
            return;
        }
        if (button.id == 1) {
            // Passes back the tracking value captured in init, undoing the toggle's direct changes
            // to the logic.
            this.settings.setTrigger(this.flagValue);
            this.client.displayGuiScreen(null);
            if (flag == 0) {
                return;
            }
        }
        if (button.id == 0) {
            // The write order fixes the payload layout: mode byte, then whatever writeSettings
            // writes, then the command string, then the tracking boolean. A reader must consume
            // the fields in that same order.
            DataStream dataStream = new DataStream(Unpooled.buffer());
            dataStream.writeByte(this.settings.getMode());
            this.settings.writeSettings(dataStream);
            dataStream.writeString(this.nameField.getText());
            dataStream.writeBoolean(this.settings.shouldTrackOutput());
            this.client.getNetworkHandler().send(new CustomPayload(labels[9], dataStream));
            if (!this.settings.shouldTrackOutput()) {
                // When tracking is off, the logic's stored last output is cleared after sending.
                this.settings.setLastOutput(null);
            }
            this.client.displayGuiScreen(null);
            if (flag == 0) {
                return;
            }
        }
        if (button.id == 4) {
            FurnaceLogic furnaceLogic = this.settings;
            // Applies the toggle to the logic immediately rather than on done, which is why cancel
            // must restore flagValue.
            furnaceLogic.setTrigger(!this.settings.shouldTrackOutput());
            refreshState();
        }
    }

    @Override
    protected void handleKeyTyped(char c, int i) throws IOException {
        this.nameField.keyTyped(c, i);
        this.dataField.keyTyped(c, i);
        // Re-evaluated after every key, so typing only spaces keeps done disabled.
        this.doneButton.enabled = this.nameField.getText().trim().length() > 0;
        // LWJGL key codes 28 (Return) and 156 (numpad Enter) trigger done, and 1 (Escape) triggers
        // cancel. Other keys only edit the fields.
        if (i != 28 && i != 156) {
            if (i == 1) {
                handleButton(this.cancelButton);
                if (Config.flag != 0) {
                    handleButton(this.doneButton);
                }
            }
        } else {
            handleButton(this.doneButton);
        }
    }

    @Override
    protected void handleMouseClicked(int i, int i2, int i3) throws IOException {
        // The superclass handles button clicks first, then each field handles its own focus and
        // cursor placement.
        super.handleMouseClicked(i, i2, i3);
        this.nameField.mouseClicked(i, i2, i3);
        this.dataField.mouseClicked(i, i2, i3);
    }

    @Override
    public void render(int i, int i2, float f) {
        drawDefaultBackground();
        // 16777215 is 0xFFFFFF (white) for the title, and 10526880 is 0xA0A0A0 (grey) for the
        // labels.
        drawCenteredString(this.fontRenderer, I18n.translate(labels[4]), this.width / 2, 20, 16777215);
        drawString(this.fontRenderer, I18n.translate(labels[3]), (this.width / 2) - 150, 37, 10526880);
        this.nameField.draw();
        int i3 = 0;
        // Five help lines are stacked one lineHeight apart, starting at y 75.
        drawString(this.fontRenderer, I18n.translate(labels[5]), (this.width / 2) - 150, 75 + (this.fontRenderer.lineHeight * (i3 + 0)), 10526880);
        drawString(this.fontRenderer, I18n.translate(labels[7]), (this.width / 2) - 150, 75 + (this.fontRenderer.lineHeight * (i3 + 1)), 10526880);
        drawString(this.fontRenderer, I18n.translate(labels[6]), (this.width / 2) - 150, 75 + (this.fontRenderer.lineHeight * (i3 + 2)), 10526880);
        drawString(this.fontRenderer, I18n.translate(labels[8]), (this.width / 2) - 150, 75 + (this.fontRenderer.lineHeight * (i3 + 3)), 10526880);
        drawString(this.fontRenderer, "", (this.width / 2) - 150, 75 + (this.fontRenderer.lineHeight * (i3 + 4)), 10526880);
        // The output label and field appear only when there is output text. With a lineHeight of 9
        // the label lands at 75+45+16=136, above the field at y 150.
        if (this.dataField.getText().length() > 0) {
            drawString(this.fontRenderer, I18n.translate(labels[2]), (this.width / 2) - 150, (75 + (this.fontRenderer.lineHeight * (i3 + 5))) + 16, 10526880);
            this.dataField.draw();
        }
        super.render(i, i2, f);
    }

    /**
     * When tracking is on and a last output exists, its unformatted text is copied into dataField.
     * Tracking with no output leaves dataField as it was. Not tracking clears it.
     */
    private void refreshState() {
        if (this.settings.shouldTrackOutput()) {
            this.toggleButton.displayString = "";
            if (this.settings.getLastOutput() == null) {
                return;
            }
            this.dataField.setText(this.settings.getLastOutput().getUnformattedText());
            if (Config.flag == 0) {
                return;
            }
        }
        this.toggleButton.displayString = "";
        this.dataField.setText("");
    }

    static {
        // Eleven passes run: index -1 produces decodedText, and indices 0 through 9 fill labels.
        String[] strings = new String[10];
        String first = null;
        // index -1 is the standalone string, 0..9 fill the label table
        for (int index = -1; index < strings.length; index++) {
            char[] chars = "".toCharArray();
            int i = 0;
            // each character is XORed with a key that repeats every five positions
            while (i < chars.length) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 110;
                        break;
                    case 1:
                        key = 33;
                        break;
                    case 2:
                        key = 108;
                        break;
                    case 3:
                        key = 48;
                        break;
                    default:
                        key = 89;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            }
            String value = new String(chars).intern();
            if (index < 0) {
                first = value;
            } else {
                strings[index] = value;
            }
        }
        decodedText = first;
        labels = strings;
        logger = LogManager.getLogger();
    }
}
