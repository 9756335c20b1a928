/*
 * Runnable that, when run, opens a confirmation screen through the sender's GUI manager and wraps
 * itself in a SaveCompletionListener to act as the screen's callback.
 */
package unnamed;

class PacketSendTask implements Runnable {
	PacketSendTask(PacketSender network, String host, String path) {
		this.network = network;
		this.host = host;
		this.path = path;
	}
	@Override
	public void run() {
		// The two message lines are localized when the task runs, not when it is created, so the
		// text follows the language active at that moment.
		this.network.guiManager.displayGuiScreen(new ConfirmScreen(new SaveCompletionListener(this), I18n.format(messages[0]), I18n.format(messages[1]), 0));
	}
	/**
	 * These package-visible final fields are set once by the constructor, so any object holding
	 * this task can read the sender, host and path.
	 */
	final PacketSender network;
	final String host;
	final String path;
	private static final String TAG;
	private static final String[] messages;
	// Decodes an XOR-masked string constant.
	private static String decode(String encoded) {
		char[] temp = encoded.toCharArray();
		for (int currentIndex = 0; currentIndex < temp.length; currentIndex++) {
			int mask;
			switch (currentIndex % 5) {
				case 0: mask = 101; break;
				case 1: mask = 82; break;
				case 2: mask = 121; break;
				case 3: mask = 35; break;
				default: mask = 17; break;
			}
			temp[currentIndex] = (char)(temp[currentIndex] ^ mask);
		}
		return new String(temp).intern();
	}
	static {
	TAG = decode("");
	messages = new String[]{decode(""), decode("")};
	}
}
