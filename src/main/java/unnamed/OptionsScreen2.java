package unnamed;

import java.io.IOException;

import org.lwjgl.input.Keyboard;

public class OptionsScreen2
extends GuiScreen {
    private static final GameOption[] OPTIONS;
    private GuiScreen parentScreen;
    protected String title = labels[0];
    private GameSettings settings;
    public SettingButton selectedOption = null;
    public long lastClickTime;
    private Overlay overlay;
    private Button resetButton;
    private static final String hint;
    private static final String[] labels;

    static {
        // Decodes the class's string constants.
        String[] decoded = new String[4];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int step = 3;
        String hintValue = null;
        decode: while (true) {
            int current = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            int check = length == 1 ? 0 : 1;
            while (true) {
                if (check == 0) {
                    int position = index;
                    while (true) {
                        char c = chars[position];
                        char key; switch (index % 5) {
                            case 0: key = 'd'; break;
                            case 1: key = 'H'; break;
                            case 2: key = '.'; break;
                            case 3: key = '*'; break;
                            default: key = 'D';
                        }
                        chars[position] = (char)(c ^ key);
                        ++index;
                        if (length != 0) break;
                        position = length;
                    }
                    check = 1;
                    continue;
                }
                if (length <= index) break;
                check = 0;
            }
            String string = new String(chars).intern();
            switch (current) {
                case 0: {
                    target[slot] = string;
                    target = decoded;
                    slot = 2;
                    encoded = "";
                    step = 1;
                    continue decode;
                }
                case 1: {
                    target[slot] = string;
                    target = decoded;
                    slot = 3;
                    encoded = "";
                    step = 2;
                    continue decode;
                }
                case 2: {
                    target[slot] = string;
                    labels = decoded;
                    OPTIONS = new GameOption[]{GameOption.INVERT_MOUSE, GameOption.SENSITIVITY, GameOption.TOUCHSCREEN};
                    break decode;
                }
                case 3: {
                    hintValue = string;
                    encoded = "";
                    step = -1;
                    continue decode;
                }
            }
            target[slot] = string;
            target = decoded;
            slot = 1;
            encoded = "";
            step = 0;
        }
        hint = hintValue;
    }

    public OptionsScreen2(GuiScreen parentScreen, GameSettings settings) {
        this.parentScreen = parentScreen;
        this.settings = settings;
    }

    @Override
    public void initGui() {
        int flag = Config.flag;
        this.overlay = new Overlay(this, this.mc);
        this.buttonList.add(new Button(200, this.width / 2 - 155, this.height - 29, 150, 20, I18n.translate(labels[1])));
        this.buttonList.add(this.resetButton = new Button(201, this.width / 2 - 155 + 160, this.height - 29, 150, 20, I18n.translate(labels[3])));
        this.title = I18n.translate(labels[2]);
        int count = 0;
        GameOption[] gameOptionArray = OPTIONS;
        int length = gameOptionArray.length;
        int index = 0;
        while (index < length) {
            GameOption gameOption = gameOptionArray[index];
            add: {
                if (gameOption.isBoolean()) {
                    this.buttonList.add(new GuiOptionButton(gameOption.getLabelKey(), this.width / 2 - 155 + count % 2 * 160, 18 + 24 * (count >> 1), gameOption));
                    if (flag == 0) break add;
                }
                this.buttonList.add(new GuiSlider(gameOption.getLabelKey(), this.width / 2 - 155 + count % 2 * 160, 18 + 24 * (count >> 1), gameOption, this.settings.getOptionDisplayString(gameOption)));
            }
            ++count;
            ++index;
            if (flag != 0) break;
        }
    }

    @Override
    public void onGuiClosed() throws IOException {
        super.onGuiClosed();
        this.overlay.close();
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        int flag = Config.flag;
        if (button.id == 200) {
            this.mc.displayGuiScreen(this.parentScreen);
            if (flag == 0) return;
        }
        if (button.id == 201) {
            SettingButton[] settingButtonArray = this.mc.gameSettings.buttons;
            int length = settingButtonArray.length;
            int index = 0;
            while (true) {
                reset: {
                    if (index < length) {
                        SettingButton option = settingButtonArray[index];
                        option.setValue(option.getValue());
                        ++index;
                        if (flag != 0) break reset;
                        continue;
                    }
                    SettingButton.playClickSound();
                }
                if (flag != 0) break;
                return;
            }
        }
        if (button.id < 100) {
            if (!(button instanceof GuiSlider)) return;
            this.settings.setOptionValue(((GuiSlider)button).getValue(), 1);
            button.displayString = this.settings.getOptionDisplayString(GameOption.fromId(button.id));
            return;
        }
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (this.selectedOption != null) {
            this.settings.setButtonValue(this.selectedOption, -100 + mouseButton);
            this.selectedOption = null;
            SettingButton.playClickSound();
            if (Config.flag == 0) return;
        }
        if (mouseButton == 0 && this.overlay.mouseClicked(mouseX, mouseY, mouseButton)) return;
        super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void mouseReleased(int mouseX, int mouseY, int state) {
        if (state == 0 && this.overlay.mouseReleased(mouseX, mouseY, state)) return;
        super.mouseReleased(mouseX, mouseY, state);
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        int flag = Config.flag;
        if (this.selectedOption != null) {
            assign: {
                if (keyCode == Keyboard.KEY_ESCAPE) {
                    this.settings.setButtonValue(this.selectedOption, 0);
                    if (flag == 0) break assign;
                }
                if (keyCode != 0) {
                    this.settings.setButtonValue(this.selectedOption, keyCode);
                    if (flag == 0) break assign;
                }
                if (typedChar > '\u0000') {
                    this.settings.setButtonValue(this.selectedOption, typedChar + 256);
                }
            }
            this.selectedOption = null;
            this.lastClickTime = Game.getSystemTime();
            SettingButton.playClickSound();
            if (flag == 0) return;
        }
        super.keyTyped(typedChar, keyCode);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        int flag = Config.flag;
        this.drawDefaultBackground();
        this.overlay.drawScreen(mouseX, mouseY, partialTicks);
        this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 8, 0xFFFFFF);
        int changed = 0;
        SettingButton[] settingButtonArray = this.settings.buttons;
        int length = settingButtonArray.length;
        int index = 0;
        while (index < length) {
            SettingButton option = settingButtonArray[index];
            if (flag != 0) return;
            if (option.getCurrentValue() != option.getValue()) {
                changed = 1;
                if (flag == 0) break;
            }
            ++index;
            if (flag != 0) break;
        }
        this.resetButton.enabled = changed != 0;
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
