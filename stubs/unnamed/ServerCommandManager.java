package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the base game's server command manager (the project's IndexQuery): the server makes it with the
 * project's server commands, each under its name. It runs a typed line's command for its sender (an unknown name, a
 * refusal or the command's error is told to the sender), completes a line and lists the commands a sender may use.
 */
public class ServerCommandManager implements IndexQuery {
    private final Map<String, CommandBase> byName = new HashMap<String, CommandBase>();
    private final List<CommandBase> commands = new ArrayList<CommandBase>();

    public ServerCommandManager() {
        for (CommandBase command : new CommandBase[] {new CommandGameMode(), new CommandTeleport(), new CommandWhitelistAdd2(),
                new EffectCommand(), new GameModeCommand(), new GameModeCommand2(), new IconCommand(), new PlaceCommand(),
                new ScoreboardCommand(), new SetBlockCommand(), new TeleportCommand(), new TimeCommand()}) {
            this.commands.add(command);
            // Only each command's own name is indexed, unlike the base game, which also registers
            // every command's aliases.
            this.byName.put(command.getName(), command);
        }
    }

    /** Runs a line ("/", the command's name, its arguments, split at spaces): 1 when the command ran, else 0. */
    @Override
    public int countMatches(CommandSender sender, String line) {
        // The line is not trimmed and player selectors are not expanded here; the base game trims
        // the line and runs the command once per entity a selector matches.
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ");
        CommandBase command = this.byName.get(words[0]);
        if (command == null) {
            sender.sendMessage(new BookText("commands.generic.notFound"));
        } else if (!command.canUse(sender)) {
            sender.sendMessage(new BookText("commands.generic.permission"));
        } else {
            try {
                command.execute(sender, Arrays.copyOfRange(words, 1, words.length));
                return 1;
            } catch (CommandException e) {
                // Only CommandException is caught, so other exceptions leave this method; the base
                // game reports them as commands.generic.exception.
                sender.sendMessage(new BookText(e.getMessage(), e.getArgs()));
            }
        }
        return 0;
    }

    /** The completions of a line: the names the sender may use for its first word, else its command's for the last. */
    @Override
    public List findMatches(CommandSender sender, String line, BlockPos pos) {
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
        if (words.length == 1) {
            List<String> names = new ArrayList<String>();
            for (Map.Entry<String, CommandBase> e : this.byName.entrySet()) {
                if (CommandBase.doesStringStartWith(words[0], e.getKey()) && e.getValue().canUse(sender)) names.add(e.getKey());
            }
            return names;
        }
        CommandBase command = this.byName.get(words[0]);
        return command == null || !command.canUse(sender) ? null : command.tabComplete(sender, Arrays.copyOfRange(words, 1, words.length), pos);
    }

    /** The commands the sender may use. */
    @Override
    public List listMatches(CommandSender sender) {
        List<CommandBase> allowed = new ArrayList<CommandBase>();
        for (CommandBase command : this.commands) if (command.canUse(sender)) allowed.add(command);
        return allowed;
    }

    /** The commands by name. */
    @Override
    public Map getIndex() {
        return this.byName;
    }
}
