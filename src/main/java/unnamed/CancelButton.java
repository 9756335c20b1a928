/*
 * A toggle button tied to a BeaconGui. When its foreground layer is drawn, it asks that screen to
 * draw a tooltip with the translated text of a key decoded once at class load.
 */
package unnamed;

class CancelButton extends ToggleButton2 {
	
	final BeaconGui gui;

	/** KEY */
	private static final String key = decode("");
	

	public CancelButton(BeaconGui gui, int id, int x, int y) {
		super(id, x, y, BeaconGui.backgroundTexture, 112, 220);
		this.gui = gui;
	}

	@Override
	public void drawButtonForegroundLayer(int mouseX, int mouseY) {
		gui.drawTooltip(I18n.translate(CancelButton.key), mouseX, mouseY);
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 94;
				break;
			case 1:
				mask = 122;
				break;
			case 2:
				mask = 2;
				break;
			case 3:
				mask = 24;
				break;
			default:
				mask = 78;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

}
