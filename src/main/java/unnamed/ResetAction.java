package unnamed;

class ResetAction extends CommandNode
{
    final ListTask owner;
    private static final String prefix;

    static {
        char[] chars = "".toCharArray();
        int position = 0;
        // every character is xor-ed with a repeating five-value key
        while (position < chars.length) {
            int mask;
            switch (position % 5) {
                case 0:
                    mask = 117;
                    break;
                case 1:
                    mask = 83;
                    break;
                case 2:
                    mask = 4;
                    break;
                case 3:
                    mask = 86;
                    break;
                default:
                    mask = 71;
                    break;
            }
            chars[position] = (char) (chars[position] ^ mask);
            position++;
        }
        prefix = new String(chars).intern();
    }

    ResetAction(final ListTask task, final String n, final String d) {
        super(n, d);
        this.owner = task;
    }

    @Override
    public void sendUsage() {
        this.owner.entries.clear();
        this.owner.refresh();
        GameClient.displayMessage(prefix + this.name);
    }

}
