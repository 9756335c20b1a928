/*
 * Toggleable component whose constructor adds a child AimModule and two listeners bound to itself,
 * with its texts taken from the static labels array. On disable, if a player exists and neither
 * the sneak module nor the held sneak key still wants sneaking, it sends a stop-sneaking action
 * for the player.
 */
package unnamed;

public class StartingUnitItem extends ListeningComponent {
	public static int count;
	private static final String[] labels;
	public StartingUnitItem() {
		super(labels[2], labels[0], 0, 0xFF00FF00);
		children.add(new AimModule(labels[3], labels[1], 0));
		listeners.add(new StartingUnitListener(this));
		listeners.add(new StartingUnitHandler(this));
	}
	@Override
	public void onDisable() {
		super.onDisable();
		// Returns early without a player, because the packet needs the player entity.
		if (GameClient.game.player == null) return;
		if (!Client.getInstance().modules.get(SneakModule.class).enabled
				&& !GameClient.game.settings.keyBindSneak.isKeyDown()) {
			GameClient.sendPacket(new EntityActionPacket(
					GameClient.getPlayer(), 
					EntityAction.STOP_SNEAKING));
		}
    }
	static {
        // Class initialization fills all four labels before any constructor reads indices 0 to 3.
        String[] l = new String[4];
        l[0] = decode("");
        l[1] = decode("");
        l[2] = decode("");
        l[3] = decode("");
        labels = l;
		count = 0;
    }

	// Strings are stored XOR-masked and unmasked at class load.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 28;
				break;
			case 1:
				mask = 85;
				break;
			case 2:
				mask = 43;
				break;
			case 3:
				mask = 80;
				break;
			default:
				mask = 94;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
