/*
 * Implements a command that lets a player set or add to their own score on a TRIGGER-criteria
 * scoreboard objective, then locks that score. execute resolves the player from the sender, checks
 * the objective, the player's existing score and its lock, then applies args[1] as a set or an
 * increase with args[2] as the amount. tabComplete offers TRIGGER objective names for the first
 * argument and the two operation words for the second.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GameModeCommand extends CommandBase {

    /*
     * STATIC
     */

    private static final String   NAME_PREFIX = "";
    private static final String[] MESSAGES    = {"", "", "", "", "", "", "", "", ""};

    /*
     * INSTANCE
     */

    @Override
    public String getName() {
        return MESSAGES[8];
    }

    @Override
    public int getRequiredPermissionLevel() {
        return 0;
    }

    @Override
    public String getUsage(CommandSender source) {
        return MESSAGES[0];
    }

    @Override
    public void execute(CommandSender sender, String[] args) throws CommandException {
        // Fewer than three arguments fails with the usage message before any lookup happens.
        if (args.length < 3) throw new CommandUsageException(MESSAGES[0]);

        Vehicle player;

        // The player is either the sender itself or the sender's command entity, and any other
        // sender is rejected.
        if (sender instanceof Vehicle) player = (Vehicle) sender;

        else {
            Entity3 entity = sender.getCommandSenderEntity();
            if (entity instanceof Vehicle)
                player = (Vehicle) entity;

            else throw new CommandException(MESSAGES[1]);
        }


        // Objectives are always read from world 0's scoreboard.
        ItemStackDataStore  dataStore = GameServer.getInstance().getWorld(0).getScoreboard();
        ScoreHolder objective      = dataStore.getHolder(args[0]);

        if (objective == null || objective.getCriteria() != ScoreboardCategory.TRIGGER) throw new CommandException(MESSAGES[5], args[0]);

        // The amount is parsed before the score checks, so a malformed number is reported first.
        int                  value  = parseInt(args[2]);

        // The command does not create a score entry, so the player must already have one for this
        // objective.
        if (!dataStore.hasScore(player.getName(), objective))
            throw new CommandException(MESSAGES[5], args[0]);

        Score score = dataStore.getScore(player.getName(), objective);

        if (score.isLocked())
            throw new CommandException(MESSAGES[6], args[0]);

        if (MESSAGES[4].equals(args[1])) score.setValue(value);

        else if (MESSAGES[3].equals(args[1])) score.increase(value);

        else throw new CommandException(MESSAGES[7], args[1]);

        // The score is locked after every successful change, so a second use fails until something
        // clears the lock.
        score.setLocked(true);

        // Operators are notified only when the player's interaction state is creative.
        if (player.interactionManager.getState().isCreative())
            notifyOperators(sender, this, MESSAGES[2], args[0], args[1], args[2]);
    }

    @Override
    public List tabComplete(CommandSender sender, String[] args, BlockPos pos) {
        if (args.length == 1) {
            ItemStackDataStore      dataStore = GameServer.getInstance().getWorld(0).getScoreboard();
            ArrayList<String> list      = Lists.newArrayList();

            for (ScoreHolder slotEntry : (Collection<ScoreHolder>) dataStore.getScoreHolders())
                if (slotEntry.getCriteria() == ScoreboardCategory.TRIGGER)
                    list.add(slotEntry.getName());

            return getListOfStringsMatchingLastWord(args, list.toArray(new String[list.size()]));
        }

        if (args.length == 2)
            return getListOfStringsMatchingLastWord(args, MESSAGES[3], MESSAGES[4]);


        // Any argument count other than one or two gives no suggestions.
        return null;
    }
}
