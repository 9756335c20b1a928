package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Stand-in for the base game's screen base: its size, its buttons and font; it lays itself out when shown, takes the
 * window's key and mouse events (a clicked button runs its action, escape closes it), and draws its buttons.
 * The screen files name the game, the button list and the font in several ways: each name holds the same object.
 */
public class GuiScreen extends Gui implements ConfirmCallback {
    public Game mc;
    public Game client;
    public Game minecraft;
    public Game game;
    public int width;
    public int height;
    protected List buttonList = new ArrayList();
    protected List buttons = buttonList;
    protected FontRenderer fontRenderer;
    protected FontRenderer font;
    public boolean allowUserInput;
    private Button selectedButton;

    /** The game's item renderer, for item pictures in the screen. */
    protected FontRendererBase itemRender;
    protected FontRendererBase itemRenderer;

    public void setWorldAndResolution(Game game, int width, int height) {
        this.mc = game;
        this.client = game;
        this.minecraft = game;
        this.game = game;
        this.fontRenderer = game.fontRenderer;
        this.font = game.fontRenderer;
        this.itemRender = game.getItemRenderer();
        this.itemRenderer = this.itemRender;
        this.width = width;
        this.height = height;
        this.buttonList.clear();
        this.onOpen();
        this.initGui();
    }

    /** The screen is shown, before it is laid out. */
    public void onOpen() {
    }

    public void initGui() {
        this.init();
    }

    public void init() {
        this.initButtons();
    }

    public void initButtons() {
    }

    public void updateScreen() {
        this.tick();
        this.update();
    }

    public void tick() {
    }

    public void update() {
    }

    /** The screen is being replaced. */
    public void onGuiClosed() throws IOException {
        this.onClose();
    }

    public void onClose() throws IOException {
    }

    public boolean doesGuiPauseGame() {
        return this.isPauseScreen();
    }

    public boolean isPauseScreen() {
        return true;
    }

    protected void actionPerformed(Button button) throws IOException {
        this.handleButton(button);
    }

    protected void handleButton(Button button) throws IOException {
    }

    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        this.handleKeyTyped(typedChar, keyCode);
    }

    /** Escape closes the screen. */
    protected void handleKeyTyped(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            // Only the screen is closed, while the base game's version also gives the game its
            // focus back when no other screen has taken this one's place.
            this.mc.displayGuiScreen(null);
        }
    }

    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        this.handleMouseClicked(mouseX, mouseY, mouseButton);
    }

    /** A left click on an enabled button under the pointer runs that button's action. */
    protected void handleMouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) {
            return;
        }
        for (Object element : new ArrayList(this.buttonList)) {
            Button button = (Button) element;
            // No press sound plays here, while in the base game's version the button plays its
            // sound before its action runs.
            if (button.mousePressed(this.mc, mouseX, mouseY)) {
                this.selectedButton = button;
                this.actionPerformed(button);
            }
        }
    }

    protected void mouseReleased(int mouseX, int mouseY, int state) {
        if (this.selectedButton != null && state == 0) {
            this.selectedButton.mouseReleased(mouseX, mouseY);
            this.selectedButton = null;
        }
    }

    protected void mouseClickMove(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
    }

    /** The window's current key event. */
    public void handleKeyboardInput() throws IOException {
        // Only key-down events reach keyTyped, while the base game's version also passes on
        // character events that come with no key.
        if (Keyboard.getEventKeyState()) {
            this.keyTyped(Keyboard.getEventCharacter(), Keyboard.getEventKey());
        }
    }

    /** The window's current mouse event, in screen coordinates. */
    public void handleMouseInput() throws IOException {
        int x = Mouse.getEventX() * this.width / Math.max(1, this.mc.displayWidth);
        int y = this.height - Mouse.getEventY() * this.height / Math.max(1, this.mc.displayHeight) - 1;
        int button = Mouse.getEventButton();
        // mouseClickMove is not called from here, while the base game's version calls it when the
        // pointer moves with a button held.
        if (Mouse.getEventButtonState()) {
            this.mouseClicked(x, y, button);
        } else if (button != -1) {
            this.mouseReleased(x, y, button);
        }
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.render(mouseX, mouseY, partialTicks);
    }

    public void render(int mouseX, int mouseY, float partialTicks) {
        for (Object button : this.buttonList) {
            ((Button) button).drawButton(this.mc, mouseX, mouseY);
        }
    }

    public void drawDefaultBackground() {
        this.drawWorldBackground(0);
    }

    /** A one-line tooltip at the pointer: the text on a dark box. */
    public void drawTooltip(String text, int x, int y) {
        int width = this.fontRenderer.getStringWidth(text);
        drawRect(x + 9, y - 15, x + 15 + width, y - 3, 0xF0100010);
        this.fontRenderer.drawStringWithShadow(text, x + 12, y - 13, 0xFFFFFF);
    }

    /** Lines of text on a dark box at the pointer. */
    protected void drawHoveringText(List lines, int x, int y) {
        // Each line gets its own box, while the base game's version draws all the lines in one
        // framed box.
        for (int i = 0; i < lines.size(); ++i) {
            this.drawTooltip(String.valueOf(lines.get(i)), x, y + i * 10);
        }
    }

    protected void drawCreativeTabHoveringText(String text, int x, int y) {
        this.drawTooltip(text, x, y);
    }

    /** A stack's tooltip lines at the pointer. */
    protected void renderToolTip(ItemStack stack, int x, int y) {
        this.drawHoveringText(stack.getTooltipLines(this.mc.player, this.mc.gameSettings.advancedTooltips), x, y);
    }

    public void drawBackground() {
        this.drawDefaultBackground();
    }

    public void renderBackground() {
        this.drawDefaultBackground();
    }

    public void drawWorldBackground(int tint) {
        // The gradient is always drawn, while the base game's version draws the tiled options
        // background instead when no world is loaded.
        this.drawGradientRect(0, 0, this.width, this.height, -1072689136, -804253680);
    }

    public void drawBackground(int tint) {
        this.drawWorldBackground(tint);
    }

    /** Sends a typed chat line: kept in the chat history, then sent by the player (none before a world is joined). */
    public void sendChatMessage(String message) {
        this.sendChatMessage(message, true);
    }

    public void sendChatMessage(String message, boolean addToChat) {
        if (addToChat) {
            this.mc.ingameGui.getChatPanel().addToSentMessages(message);
        }
        if (this.mc.player != null) {
            this.mc.player.handleInput(message);
        }
    }

    /** A click on a chat part: true when the part had a click action that was taken. */
    protected boolean handleComponentClick(ChatComponent component) {
        return false;
    }

    protected void handleComponentHover(ChatComponent component, int mouseX, int mouseY) {
    }

    /** Puts text in the screen's input (replacing it or at the cursor). */
    protected void applyCompletion(String text, boolean replace) {
    }

    public void confirmClicked(boolean result, int id) {
    }

    public static boolean isShiftKeyDown() {
        return Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
    }

    public static boolean isCtrlKeyDown() {
        return Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
    }
}
