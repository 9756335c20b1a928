package unnamed;

import java.io.IOException;

import org.lwjgl.input.Keyboard;

public class ServerAddScreen extends GuiScreen {
    private GuiScreen parent;
    private GuiTextField nameField;
    private TextField2 addressField;
    private TextBox label;
    private static final String[] strings;

    // Decodes the string table
    static {
        String[] table = new String[8];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int next = -1;
        decode:
        while (true) {
            int current = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int ready;
            if (length == 1) {
                ready = 0;
            } else {
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 4;
                                break;
                            case 1:
                                key = 11;
                                break;
                            case 2:
                                key = 64;
                                break;
                            case 3:
                                key = 22;
                                break;
                            default:
                                key = 67;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    ready = 1;
                    continue;
                }
                if (end <= pos) {
                    String value = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[slot] = value;
                            target = table;
                            slot = 2;
                            encoded = "";
                            next = 1;
                            continue decode;
                        case 1:
                            target[slot] = value;
                            target = table;
                            slot = 3;
                            encoded = "";
                            next = 2;
                            continue decode;
                        case 2:
                            target[slot] = value;
                            target = table;
                            slot = 4;
                            encoded = "";
                            next = 3;
                            continue decode;
                        case 3:
                            target[slot] = value;
                            target = table;
                            slot = 5;
                            encoded = "";
                            next = 4;
                            continue decode;
                        case 4:
                            target[slot] = value;
                            target = table;
                            slot = 6;
                            encoded = "";
                            next = 5;
                            continue decode;
                        case 5:
                            target[slot] = value;
                            target = table;
                            slot = 7;
                            encoded = "";
                            next = 6;
                            continue decode;
                        case 6:
                            target[slot] = value;
                            strings = table;
                            break decode;
                        default:
                            target[slot] = value;
                            target = table;
                            slot = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                    }
                }
                ready = 0;
            }
        }
    }

    public ServerAddScreen(GuiScreen me) {
        this.parent = me;
    }

    @Override
    public void updateScreen() {
        this.nameField.tick();
        this.addressField.tick();
    }

    @Override
    public boolean doesGuiPauseGame() {
        return true;
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void initGui() {
        Keyboard.enableRepeatEvents(true);
        this.buttonList.clear();
        this.buttonList.add(new Button(0, this.width / 2 - 125, this.height / 6 + 150, 120, 20, strings[5]));
        this.buttonList.add(new Button(1, this.width / 2 + 5, this.height / 6 + 150, 120, 20, strings[7]));
        this.nameField = new GuiTextField(2, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 35, 200, 20);
        this.nameField.setFocused(true);
        this.addressField = new TextField2(4, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 80, 200, 20);
        this.addressField.setMaxStringLength(100);
        String labelText = strings[6];
        this.label = new TextBox(labelText, this.width / 2 - (15 + this.fontRenderer.getStringWidth(labelText)) / 2, this.height / 6 + 115, true);
    }

    @Override
    protected void actionPerformed(Button button) {
        if (button.id == 0) {
            this.connect();
            this.mc.displayGuiScreen(this.parent);
            if (Config.guard == 0) return;
        }
        if (button.id == 1)
            this.mc.displayGuiScreen(this.parent);
    }

    @Override
    protected void keyTyped(char chr, int code) throws IOException {
        if (chr == '\t') {
            this.nameField.setFocused(this.addressField.isFocused());
            this.addressField.setFocused(!this.nameField.isFocused());
        } else if (chr == '\r') {
            this.connect();
            this.mc.displayGuiScreen(this.parent);
        }
        this.nameField.keyTyped(chr, code);
        this.addressField.keyTyped(chr, code);
    }

    @Override
    protected void mouseClicked(int x, int y, int button) throws IOException {
        super.mouseClicked(x, y, button);
        this.nameField.mouseClicked(x, y, button);
        this.addressField.mouseClicked(x, y, button);
        this.label.mouseClicked(x, y, button);
    }

    private void connect() {
        String[] split = this.addressField.getText().replaceAll(strings[1], "").split("");
        if (this.addressField.getText().contains("") && split.length > 1) {
            Game.getInstance().setSession(new ServerData(this.nameField.getText(), split[1], split[0], strings[0]));
            if (Config.guard == 0) return;
        }
        new LaunchTarget(this.nameField.getText(), this.addressField.getText(), "").launch();
    }

    @Override
    public void drawScreen(int posX, int posY, float ticks) {
        this.drawBackground();
        this.drawCenteredString(this.fontRenderer, strings[4], this.width / 2, 30, 0xFFFB);
        this.drawString(this.fontRenderer, strings[3], this.width / 2 - 100, this.height / 6 + 68, 0xFFFFFF);
        this.drawString(this.fontRenderer, strings[2], this.width / 2 - 100, this.height / 6 + 23, 0xFFFFFF);
        this.addressField.enableColorCodes = this.label.focused;
        this.nameField.drawTextBox();
        this.addressField.drawTextBox();
        this.label.render(posX, posY);
        super.drawScreen(posX, posY, ticks);
    }
}
