package unnamed;

class CommandSourceWrapper implements CommandSender {
	private static final String STRING;
	final SignBlockEntity source;
	final PlayerEntity player;

	// Decodes the obfuscated string constant.
	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int limit = length;
		char[] buffer = chars;
		int state;
		if (length <= 1) {
			state = 0;
		} else {
			state = 1;
		}
		while (true) {
			if (state == 0 && index < limit) {
				char[] target = buffer;
				int position = index;
				while (true) {
					char c = target[position];
					int key;
					switch (index % 5) {
						case 0:
							key = 83;
							break;
						case 1:
							key = 74;
							break;
						case 2:
							key = 92;
							break;
						case 3:
							key = 23;
							break;
						default:
							key = 27;
							break;
					}
					target[position] = (char) (c ^ key);
					index++;
					if (limit != 0) {
						break;
					}
					target = buffer;
					position = limit;
				}
				state = 1;
				continue;
			}
			if (limit <= index) {
				STRING = new String(buffer).intern();
				break;
			}
			state = 0;
		}
	}

	CommandSourceWrapper(SignBlockEntity source, PlayerEntity player) {
		this.source = source;
		this.player = player;
	}

	/**
	 * Gets the displayed name of this source.
	 */
	@Override
	public String getName() {
		return player.getName();
	}

	/**
	 * Gets the display name of this source.
	 */
	@Override
	public ChatComponent getDisplayName() {
		return player.getDisplayName();
	}

	/**
	 * Sends a message to the source.
	 */
	@Override
	public void sendMessage(ChatComponent message) {

	}

	/**
	 * Checks the permission level of the source.
	 */
	@Override
	public boolean hasPermission(int i, String s) {
		return true;
	}

	@Override
	public BlockPos getPosition() {
		return source.pos;
	}

	@Override
	public SpawnPos getPositionVector() {
		return new SpawnPos(source.pos.getX() + 0.5D, source.pos.getY() + 0.5D, source.pos.getZ() + 0.5D);
	}

	/**
	 * Gets the world from this source.
	 */
	@Override
	public World2 getWorld() {
		return player.getEntityWorld();
	}

	/**
	 * Gets the entity from this source.
	 */
	@Override
	public Entity3 getEntity() {
		return player;
	}

	/**
	 * Checks whether this source wants to send feedback to all allowed commanders.
	 */
	@Override
	public boolean isSendingFeedback() {
		return false;
	}

	/**
	 * Handles the result of a command execution.
	 *
	 * @param type      The result type
	 */
	@Override
	public void recordCommandResult(ChatType type, int value) {
		source.chatHandler.handle(this, type, value);
	}
}
