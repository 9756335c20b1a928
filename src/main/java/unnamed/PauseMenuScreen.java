/*
 * Builds the in-game pause menu. initGui lays out buttons in a centred column, actionPerformed
 * maps each button id to a screen change, and drawScreen paints the title above them. The id 666
 * button is shown or hidden according to a flag in the shared client config. initGui reads that
 * flag each time the menu is built, and keyTyped flips it and adds or removes the button at once,
 * so the choice carries over to later openings.
 */
package unnamed;

import java.io.IOException;

import org.lwjgl.input.Keyboard;

public class PauseMenuScreen extends GuiScreen {
	private int clickState;
	private int updateCounter;
	private static final String TITLE_KEY = decode("");
	private Button toggleButton;
	private static final String[] LABEL_KEYS = new String[] {
			decode(""), decode(""),
			decode(""), decode(""),
			decode(""), decode(""),
			decode(""), decode(""),
			decode(""), };

	@Override
	public void initGui() {
		this.clickState = 0;
		this.buttons.clear();
		// Every row is shifted up 16 pixels; with height 240, height/4 is 60, so the rows land at
		// 68, 92, 116, 140 and 164.
		int offset = -16;
		this.buttons.add(new Button(1, this.width / 2 - 100,
				this.height / 4 + 120 + offset,
				I18n.translate(LABEL_KEYS[2])));
		// This relies on the id 1 button being added first, so that it sits at index 0.
		if (!this.mc.isIntegrated()) {
			((Button) this.buttons.get(0)).displayString = I18n.translate(
					LABEL_KEYS[8]);
		}
		this.buttons
				.add(new Button(
						4,
						this.width / 2 - 100,
						this.height / 4 + 24 + offset,
						I18n.translate(LABEL_KEYS[3])));
		// Half-width buttons are 98 wide, at centre-100 and centre+2, leaving a 4-pixel gap; with
		// width 320 they start at x 60 and x 162.
		this.buttons
				.add(new Button(
						0,
						this.width / 2 - 100,
						this.height / 4 + 96 + offset,
						98,
						20,
						I18n.translate(LABEL_KEYS[4])));
		// Kept in a field so that keyTyped can add or remove this same instance. Its label is used
		// as it stands, without I18n.translate.
		this.toggleButton = new Button(
				666,
				this.width / 2 - 50,
				this.height / 4 + 72 + offset,
				100,
				20,
				LABEL_KEYS[1]);
		if (!Client.getInstance().config.pauseButtonHidden) {
			this.buttons.add(this.toggleButton);
		}
		Button publishButton;
		this.buttons
				.add(publishButton = new Button(
						7,
						this.width / 2 + 2,
						this.height / 4 + 96 + offset,
						98,
						20,
						I18n.translate(LABEL_KEYS[5])));
		this.buttons
				.add(new Button(
						5,
						this.width / 2 - 100,
						this.height / 4 + 48 + offset,
						98,
						20,
						I18n.translate(LABEL_KEYS[6])));
		this.buttons
				.add(new Button(
						6,
						this.width / 2 + 2,
						this.height / 4 + 48 + offset,
						98,
						20,
						I18n.translate(LABEL_KEYS[7])));
		// Enabled only in single player while the integrated server has not been published.
		publishButton.enabled = this.mc.isSingleplayer()
				&& !this.mc.getIntegratedServer().isPublished();
	}

	@Override
	protected void actionPerformed(final Button button) throws IOException {
		if (button.id == 0) {
			this.mc.setScreen(new MenuScreen(this, this.mc.options));
		}
		if (button.id == 1) {
			// The button is disabled before the world is unloaded and the screen is replaced.
			button.enabled = false;
			this.mc.loadWorld((World2) null);
			this.mc.netHandler = null;
			this.mc.setScreen(new MainMenuScreen());
		}
		if (button.id == 4) {
			// Passing null closes the menu before the mouse is grabbed again.
			this.mc.setScreen((GuiScreen) null);
			this.mc.grabMouse();
		}
		if (button.id == 5) {
			this.mc.setScreen(new MapScreen(this, this.mc.player.statWriter));
		}
		if (button.id == 6) {
			this.mc.setScreen(new ContainerScreen(this, this.mc.player.statWriter));
		}
		if (button.id == 7) {
			this.mc.setScreen(new ToggleOptionsScreen(this));
		}
		if (button.id == 666) {
			this.mc.setScreen(new ControlsScreen(this));
		}
	}

	@Override
	public void tick() {
		super.tick();
		++this.updateCounter;
	}

	@Override
	protected void keyTyped(final char typedChar, final int keyCode) throws IOException {
		// Key 42 flips the flag and shows or hides the toggle button accordingly
		if (keyCode == Keyboard.KEY_LSHIFT) {
			if (Client.getInstance().config.pauseButtonHidden) {
				Client.getInstance().config.pauseButtonHidden = false;
				this.buttons.add(this.toggleButton);
			} else {
				Client.getInstance().config.pauseButtonHidden = true;
				this.buttons.remove(this.toggleButton);
			}
		}
		// Every key, Shift included, is still passed on to the base handler.
		super.keyTyped(typedChar, keyCode);
	}

	@Override
	public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
		this.drawBackground();
		this.drawCenteredString(this.fontRenderer,
				I18n.translate(LABEL_KEYS[0]),
				this.width / 2, 40, 16777215);
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	// Reverses the XOR masking applied to the string constants
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 24;
				break;
			case 1:
				key = 113;
				break;
			case 2:
				key = 13;
				break;
			case 3:
				key = 90;
				break;
			default:
				key = 15;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
