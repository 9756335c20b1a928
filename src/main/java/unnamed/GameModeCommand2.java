/*
 * A permission-level-2 command that takes one game mode argument, turns it into an InteractionMode
 * through parseMode, applies it as the server's game type and notifies operators with the mode's
 * name. Tab completion offers the four mode names, and only for the first argument.
 */
package unnamed;

import java.util.List;

public class GameModeCommand2 extends CommandBase {
   private static final String nameKey = "";
   private static final String[] messageKeys = new String[]{"", "", "", "", "", "", ""};

   @Override
   public String getName() {
      return messageKeys[6];
   }

   @Override
   public int getRequiredPermissionLevel() {
      return 2;
   }

   @Override
   public String getUsage(CommandSender commandSender) {
      return messageKeys[1];
   }

   @Override
   public void execute(CommandSender commandSender, String[] args) throws CommandException {
      // Without an argument the usage exception is thrown and the game type is left unchanged.
      if (args.length <= 0) {
         throw new CommandUsageException(messageKeys[1]);
      } else {
         InteractionMode gametype = this.parseMode(args[0]);
         GameServer.getInstance().setGameType(gametype);
         notifyOperators(commandSender, this, messageKeys[0], new BookText(gametype.getName()));
      }
   }

   protected InteractionMode parseMode(String modeString) throws CommandException {
      if (modeString.equalsIgnoreCase(messageKeys[5])) {
         return InteractionMode.SURVIVAL;
      } else {
         // The keys at indexes 5, 4, 2 and 3 are matched case-insensitively and map to SURVIVAL,
         // CREATIVE, ADVENTURE and SPECTATOR; any other text goes to parseIntBounded with bounds 0
         // to 3 and then to InteractionMode.byId, so "2" becomes byId(2).
         return !modeString.equalsIgnoreCase("") ? (!modeString.equalsIgnoreCase(messageKeys[4]) && !modeString.equalsIgnoreCase("") ? (!modeString.equalsIgnoreCase(messageKeys[2]) && !modeString.equalsIgnoreCase("") ? (!modeString.equalsIgnoreCase(messageKeys[3]) && !modeString.equalsIgnoreCase("") ? InteractionMode.byId(parseIntBounded(modeString, 0, 3)) : InteractionMode.SPECTATOR) : InteractionMode.ADVENTURE) : InteractionMode.CREATIVE) : InteractionMode.SURVIVAL;
      }
   }

   @Override
   public List addTabCompletionOptions(CommandSender commandSender, String[] args, BlockPos pos) {
      // Past the first argument no completions are offered, and null is returned.
      return args.length == 1 ? getMatchingOptions(args, new String[]{messageKeys[5], messageKeys[4], messageKeys[2], messageKeys[3]}) : null;
   }
}
