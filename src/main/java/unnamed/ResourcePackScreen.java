/*
 * Shows a pack list screen with a title and two buttons. initGui builds the list and starts
 * resource loading when needed, and input and drawing are passed on to the list. Button 1 returns
 * to the parent screen, and any other enabled button clears the status text. Closing the screen
 * closes the resource manager's view if the manager is ready.
 */
package unnamed;

import java.io.IOException;

public class ResourcePackScreen extends GuiScreen {
	private final GuiScreen parentScreen;
	private ResourcePackList packList;
	private String title;

	// Each string is XORed with a key that repeats every five chars
	private static final int[] KEY = { 82, 121, 107, 85, 33 };
	private static final String obfString = decode("");
	private static final String[] strArr = fillStrArr();

	private static String[] fillStrArr() {
		String[] encoded = { "", "", "" };
		String[] decoded = new String[encoded.length];

		for (int i = 0; i < encoded.length; ++i) {
			decoded[i] = decode(encoded[i]);
		}

		return decoded;
	}

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();

		for (int i = 0; i < chars.length; ++i) {
			chars[i] = (char) (chars[i] ^ KEY[i % KEY.length]);
		}

		return new String(chars).intern();
	}

	public ResourcePackScreen(GuiScreen parent) {
		this.parentScreen = parent;
	}

	@Override
	public void initGui() {
		this.title = I18n.translate(strArr[0]);
		this.packList = new ResourcePackList(this, this.client);
		// Loading starts only when the manager is not ready yet, so a ready manager is left as it
		// is.
		if (!this.client.getResourceManager().isReady()) {
			this.client.getResourceManager().load();
		}

		// Both buttons are 150 wide and sit 30 above the bottom edge. For a width of 400 they
		// start at x 45 and 205, leaving a 10 pixel gap around the centre.
		this.buttons.add(new Button(1, this.width / 2 - 155, this.height - 24 - 6, 150, 20,
				I18n.translate(strArr[2])));
		this.buttons.add(new Button(2, this.width / 2 + 5, this.height - 24 - 6, 150, 20, I18n.translate(strArr[1])));
	}

	@Override
	public void handleInput() throws IOException {
		super.handleInput();
		// The list handles its own mouse input after the base class's input pass.
		this.packList.handleMouseInput();
	}

	@Override
	public void onGuiClosed() {
		if (this.client.getResourceManager().isReady()) {
			this.client.getResourceManager().getView().close();
		}

	}

	@Override
	protected void actionPerformed(Button button) throws IOException {
		if (button.enabled) {
			// Only id 1 goes back to the parent screen; every other enabled button takes the
			// status-reset branch.
			if (button.id == 1) {
				this.client.displayGuiScreen(this.parentScreen);
			} else {
				this.client.statusDisplay.statusText = "";
				this.client.statusDisplay.update();
			}

		}
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		this.drawBackground();
		this.packList.drawScreen(mouseX, mouseY, partialTicks);
		// The title is drawn after the list so it stays on top of it; 16777215 is 0xFFFFFF, which
		// is white.
		this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 20, 16777215);
		super.drawScreen(mouseX, mouseY, partialTicks);
	}
}
