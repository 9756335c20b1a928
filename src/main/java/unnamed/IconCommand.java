/*
 * Takes a target entity and a tag literal, merges the parsed tag into the entity's saved NBT, and
 * loads the result back into the entity. Player targets are refused, two keys are stripped from
 * the parsed tag before merging, and a merge that changes nothing is reported as an error instead
 * of being applied. Tab completion offers server player names for the first argument only.
 */
package unnamed;

import java.util.List;

public class IconCommand extends CommandBase
{
    private static final String name = "";
    private static final String[] strings = {"", "", "", "", "", "", "", ""};

    @Override
    public String getCommandName()
    {
        return strings[1];
    }

    @Override
    public int getRequiredPermissionLevel()
    {
        return 2;
    }

    @Override
    public String getUsage(CommandSender sender)
    {
        return strings[0];
    }

    @Override
    public void execute(CommandSender sender, String[] args) throws CommandException
    {
        if (args.length < 2)
        {
            // At least two arguments are needed: the target and the tag.
            throw new CommandUsageException(strings[0]);
        }
        else
        {
            Entity3 entity = getEntity(sender, args[0]);

            if (entity instanceof PlayerEntity)
            {
                throw new CommandException(strings[4], new Object[] {entity.getName()});
            }
            else
            {
                CompoundTag nbttagcompound = new CompoundTag();
                entity.writeToNbt(nbttagcompound);
                CompoundTag nbttagcompound1 = (CompoundTag)nbttagcompound.copy();
                CompoundTag nbttagcompound2;

                try
                {
                    // The tag text is read from argument index 1 onward. A parse failure becomes a
                    // CommandException that carries the parser's message.
                    nbttagcompound2 = TagParser.parse(getChatComponentFromNthArg(sender, args, 1).getUnformattedText());
                }
                catch (NbtException nbtexception)
                {
                    throw new CommandException(strings[2], new Object[] {nbtexception.getMessage()});
                }

                // Both keys are removed from the parsed input, so the merge cannot overwrite the
                // entity's own values for them.
                nbttagcompound2.remove(strings[5]);
                nbttagcompound2.remove(strings[3]);
                nbttagcompound.merge(nbttagcompound2);

                // Equality with the snapshot means the input altered nothing, so the command
                // throws instead of reloading the entity.
                if (nbttagcompound.equals(nbttagcompound1))
                {
                    throw new CommandException(strings[7], new Object[] {nbttagcompound.toString()});
                }
                else
                {
                    entity.readFromNbt(nbttagcompound);
                    notifyOperators(sender, this, strings[6], new Object[] {nbttagcompound.toString()});
                }
            }
        }
    }

    @Override
    public List addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos)
    {
        return args.length == 1 ? getListOfStringsMatchingLastWord(args, GameServer.getServer().getPlayerNames()) : null;
    }

    @Override
    public boolean isUsernameIndex(String[] args, int index)
    {
        return index == 0;
    }
}
