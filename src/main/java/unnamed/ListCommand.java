package unnamed;

public final class ListCommand extends CommandNode {
    private static final String[] messages2 = {
            decode("", 52, 74, 68, 52, 42),
            decode("", 52, 74, 68, 52, 42),
            decode("", 52, 74, 68, 52, 42),
            decode("", 52, 74, 68, 52, 42)
    };

    public ListCommand() {
        super(messages2[3], messages2[2]);
    }

    @Override
    public void sendUsage() {
        GameClient.game.ingameGui.getChatPanel().printChatMessage(new RefNode(messages2[1]));

        for (CommandNode cmd : Client.getInstance().modules.roots) {
            if (!(cmd instanceof AimModule))
                GameClient.game.ingameGui.getChatPanel().printChatMessage(new RefNode(String.format(messages2[0],
                        Client.getInstance().modules.getPrefix(), cmd.name.toLowerCase(), cmd.usage)));
        }
    }

    // Strings are stored XOR-encoded with a repeating five-value key.
    private static String decode(String encoded, int... key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= key[i % key.length];
        }
        return new String(chars).intern();
    }
}
