package unnamed;

import java.util.Collection;

class NameRemapper extends TextTransformer {

    private static final String[] messages = {
            decode("", 110, 16, 13, 23, 2),
            decode("", 110, 16, 13, 23, 2),
            decode("", 110, 16, 13, 23, 2),
            decode("", 110, 16, 13, 23, 2)
    };
    final RemapSource owner;

    NameRemapper(RemapSource owner, String name, String run, int pos) {
        super(name, run, pos);
        this.owner = owner;
    }

    @Override
    public String remap(String s) {
        for (PlayerEntity player : GameClient.getEntities(PlayerEntity.class)) {
            s = s.replaceAll(player.getGameProfile().getName(), player.getGameProfile().getName() + messages[1]);
        }
        return s.replace('l', 'r')
                .replace('v', 'b')
                .replaceAll(messages[3], messages[2]).concat(messages[0]);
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
