/*
 * Wraps another command sender so that a command acts as a given entity at a given place. Name,
 * display name, world, entity and result recording come from the owner entity. Messages and
 * permission checks go to the inner sender. The block position and exact coordinates are the fixed
 * values given to the constructor.
 */
package unnamed;

class DelegatingEntry implements CommandSender
{
    final CommandSender inner;
    final Entity3 owner;
    final ExecuteCommand command;
    final BlockPos position;
    final double x;
    final double y;
    final double z;
    /**
     * Resolved once, when the class loads, through decode; isSendingFeedback uses it as the name
     * of the boolean game rule it reads.
     */
    private static final String RULE_KEY = decode("");

    DelegatingEntry(ExecuteCommand command, Entity3 owner, CommandSender inner, BlockPos position, double x, double y, double z)
    {
        this.command = command;
        this.owner = owner;
        this.inner = inner;
        this.position = position;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * XORs each character with a key chosen by its index modulo 5, cycling through five fixed
     * values, and returns the interned string.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 73;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    @Override
    public String getName()
    {
        return owner.getName();
    }

    @Override
    public ChatComponent getDisplayName()
    {
        return owner.getDisplayName();
    }

    @Override
    public void sendMessage(ChatComponent message)
    {
        inner.sendMessage(message);
    }

    @Override
    public boolean hasPermission(int permLevel, String commandName)
    {
        return inner.hasPermission(permLevel, commandName);
    }

    @Override
    public BlockPos getPosition()
    {
        return position;
    }

    @Override
    public SpawnPos getPositionVector()
    {
        // Builds a new vector from the stored coordinates on every call, so each caller gets its
        // own instance.
        return new SpawnPos(x, y, z);
    }

    @Override
    public World2 getWorld()
    {
        return owner.world;
    }

    @Override
    public Entity3 getEntity()
    {
        return owner;
    }

    @Override
    public boolean isSendingFeedback()
    {
        // With no server instance, feedback counts as on; otherwise only the first world's game
        // rules are consulted.
        GameServer server = GameServer.getInstance();
        return server == null || server.worlds[0].getGameRules().getBoolean(RULE_KEY);
    }

    @Override
    public void recordCommandResult(ChatType feedbackType, int flags)
    {
        owner.apply(feedbackType, flags);
    }
}
