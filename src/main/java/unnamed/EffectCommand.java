/*
 * Gives a player an item stack. The command reads the player, the item, an optional count, an
 * optional damage value and optional tag text from the arguments, then tries to add the stack to
 * the player's inventory. Whatever was not absorbed is dropped through the player. A stat records
 * how many items went in, and operators are notified. All visible text (name, usage, tag error,
 * sound, notice) comes from the messages array, filled once at class load.
 */
package unnamed;

import java.util.List;

public class EffectCommand extends CommandBase {

    private static final String label;
    /**
     * Read by position: 4 is the command name, 1 the usage, 2 the tag parse error, 3 the pickup
     * sound and 0 the operator notice.
     */
    private static final String[] messages;
    static {
        label = decode("");
        String[] strings = new String[5];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        messages = strings;
    }

    // XORs each character with a key chosen by its position; the first character is always touched
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The keys repeat every five characters, so position 7 gives 7 % 5 = 2 and is XORed
            // with 62. XOR is its own inverse, so running decode twice on a text returns it
            // unchanged.
            switch (index % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    @Override
    public String getCommandName() {
        return messages[4];
    }

    @Override
    public int getRequiredPermissionLevel() {
        return 2;
    }

    @Override
    public String getCommandUsage(final CommandSender commandSender) {
        return messages[1];
    }

    @Override
    public void processCommand(final CommandSender commandSender, final String[] args) throws CommandException {
        // Player and item are both required, so fewer than two arguments reports the usage text
        // and gives nothing.
        if (args.length < 2) {
            throw new CommandUsageException(EffectCommand.messages[1]);
        }
        final Vehicle player = getPlayer(commandSender, args[0]);
        final Item item = getItemByText(commandSender, args[1]);
        int count;
        if (args.length >= 3) {
            // The count is passed the bounds 1 and 64; without a third argument, one item is
            // given.
            count = parseIntBounded(args[2], 1, 64);
        }
        else {
            count = 1;
        }
        int damage;
        if (args.length >= 4) {
            // Damage gets no bounds here and defaults to 0 when the fourth argument is absent.
            damage = parseInt(args[3]);
        }
        else {
            damage = 0;
        }
        final ItemStack itemStack = new ItemStack(item, count, damage);
        if (args.length >= 5) {
            // Every argument from index 4 on is joined into one component, so tag text that
            // contains spaces is not cut by the argument split. A parse failure becomes a command
            // error that carries the parser's message.
            final String tagText = buildComponent(commandSender, args, 4).getPlainText();
            try {
                itemStack.setTag(TagParser.parse(tagText));
            }
            catch (NbtException e) {
                throw new CommandException(EffectCommand.messages[2], e.getMessage());
            }
        }
        final boolean added = player.inventory.addItemStackToInventory(itemStack);
        if (added) {
            // Volume is 0.2 and pitch is ((a - b) * 0.7 + 1) * 2 for two random floats. For
            // example, a = 0.5 and b = 0.25 give (0.175 + 1) * 2 = 2.35; since a - b lies between
            // -1 and 1, the pitch stays between 0.6 and 3.4.
            player.world.playSound(player, EffectCommand.messages[3], 0.2f, ((player.getRandom().nextFloat() - player.getRandom().nextFloat()) * 0.7f + 1.0f) * 2.0f);
            player.inventoryContainer.detectAndSendChanges();
        }
        // Whether the leftover stack still has to be dropped next to the player
        boolean dropRemainder = true;
        // A fully absorbed stack (count at or below 0) is reset to one item, the stat records the
        // whole requested count, and the stack is dropped and marked fake. If that drop returns an
        // item, Config.mode decides: nonzero also runs the leftover branch below, zero stops here.
        if (added && itemStack.count <= 0) {
            itemStack.count = 1;
            commandSender.setCommandStat(ChatType.AFFECTED_ITEMS, count);
            final ItemPickup fakeItem = player.dropItem(itemStack, false);
            dropRemainder = false;
            if (fakeItem != null) {
                fakeItem.makeFakeItem();
                dropRemainder = Config.mode != 0;
            }
        }
        if (dropRemainder) {
            // The stat records how many went in; for example, asking for 64 with 20 left over
            // records 44. The leftover drop gets no pickup delay and is owned by the player's
            // name.
            commandSender.setCommandStat(ChatType.AFFECTED_ITEMS, count - itemStack.count);
            final ItemPickup droppedItem = player.dropItem(itemStack, false);
            if (droppedItem != null) {
                droppedItem.setNoPickupDelay();
                droppedItem.setOwner(player.getName());
            }
        }
        // The notice reports the requested count, not the number actually added.
        notifyOperators(commandSender, this, EffectCommand.messages[0], itemStack.getDisplayComponent(), count, player.getName());
    }

    @Override
    public List addTabCompletionOptions(final CommandSender commandSender, final String[] args, final BlockPos blockPos) {
        // The first argument completes from player names and the second from item registry keys;
        // any later position gets null.
        if (args.length == 1) {
            return getMatchingArgs(args, this.getPlayerNames());
        }
        if (args.length == 2) {
            return getMatchingArgs(args, Item.REGISTRY.getKeys());
        }
        return null;
    }

    protected String[] getPlayerNames() {
        return GameServer.getInstance().getUsernames();
    }

    @Override
    public boolean isUsernameIndex(final String[] args, final int index) {
        // Only the first argument is treated as a username.
        return index == 0;
    }
}
