/*
 * Implements a server command, requiring permission level 3, that puts one named player's profile
 * on the whitelist. execute resolves the single argument through the server's profile cache, adds
 * the profile to the player list's whitelist and notifies operators. Tab completion suggests known
 * profile names that are not yet whitelisted and that match the typed text. The command name,
 * usage text and both messages are read from the strings array, which the static initializer fills
 * during class initialization, before any method can run.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

public class CommandWhitelistAdd2 extends CommandBase {
    /**
     * Going by how the methods use it: index 0 is the command name, 1 the usage text, 2 the
     * unknown-player message and 3 the success notification.
     */
    private static final String[] strings;
    private static final String tag;
    
    @Override
    public String getCommandName() {
        return CommandWhitelistAdd2.strings[0];
    }
    
    @Override
    public int getRequiredPermissionLevel() {
        return 3;
    }
    
    @Override
    public String getUsage(final CommandSender sender) {
        return CommandWhitelistAdd2.strings[1];
    }
    
    @Override
    public void execute(final CommandSender sender, final String[] args) throws CommandException {
        // Only exactly one non-empty argument gets past this check. No arguments, extra arguments
        // or an empty name all fall through to the usage exception at the bottom.
        if (args.length == 1 && args[0].length() > 0) {
            final GameServer minecraftserver = GameServer.getServer();
            final GameProfile gameprofile = minecraftserver.getProfileCache().getProfileByName(args[0]);
            // The cache returns null for a name it cannot resolve. The typed name is then reported
            // through strings[2] and nothing is added to the whitelist.
            if (gameprofile == null) {
                throw new CommandException(CommandWhitelistAdd2.strings[2], new Object[] { args[0] });
            }
            minecraftserver.getPlayerList().addWhitelistedPlayer(gameprofile);
            // args[0] is the single format argument for the strings[3] message sent to operators.
            notifyOperators(sender, this, CommandWhitelistAdd2.strings[3], new Object[] { args[0] });
            // When Config.mode is 0 the command ends here. With any other value it goes on to the
            // usage exception even though the player was already added.
            if (Config.mode == 0) {
                return;
            }
        }
        throw new CommandUsageException(CommandWhitelistAdd2.strings[1]);
    }
    
    @Override
    public List addTabCompletionOptions(final CommandSender sender, final String[] args, final BlockPos pos) {
        // Only the first argument position gets suggestions; every other position returns null.
        if (args.length == 1) {
            // Because args.length is 1 here, s is args[0], the partial name typed so far.
            final String s = args[args.length - 1];
            final ArrayList arraylist = Lists.newArrayList();
            for (final GameProfile gameprofile : GameServer.getServer().getGameProfiles()) {
                // A profile is offered only if it is not whitelisted and passes
                // doesStringStartWith against the typed text.
                if (!GameServer.getServer().getPlayerList().isWhitelisted(gameprofile) && doesStringStartWith(s, gameprofile.getName())) {
                    arraylist.add(gameprofile.getName());
                }
                // With a nonzero Config.mode the loop stops after the first profile, whether or
                // not that profile was added.
                if (Config.mode != 0) {
                    break;
                }
            }
            return arraylist;
        }
        return null;
    }
    
    // Decodes the obfuscated string constants
    static {
        // A step-driven loop that fills tag and then strings. Step starts at 3, which stores tag;
        // it then moves through -1, 0, 1 and 2, filling decoded[0] to decoded[3] in order. Step 2
        // exits the outer loop.
        final String[] decoded = new String[4];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int step = 3;
        String decodedTag = null;
        outer:
        while (true) {
            final int currentStep = step;
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int index = 0;
            int limit = length;
            final char[] buffer = chars;
            int state;
            // A length of exactly 1 starts in state 0, which transforms a character. Any other
            // length starts in state 1, which first checks whether the buffer is finished.
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int position = index;
                    while (true) {
                        final char c = work[position];
                        int key;
                        // The XOR key repeats every five characters and is chosen by index % 5.
                        // For example, the characters at indices 0 and 5 both use 39.
                        switch (index % 5) {
                            case 0:
                                key = 39;
                                break;
                            case 1:
                                key = 50;
                                break;
                            case 2:
                                key = 80;
                                break;
                            case 3:
                                key = 91;
                                break;
                            default:
                                key = 78;
                                break;
                        }
                        work[position] = (char) (c ^ key);
                        index++;
                        // When limit is nonzero, each pass of state 0 transforms one character and
                        // then returns to state 1.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        position = limit;
                    }
                    state = 1;
                    continue;
                }
                // Once index reaches limit, every character has been transformed. The interned
                // result is stored in the slot chosen by currentStep, and the next step is set up.
                if (limit <= index) {
                    final String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[slot] = value;
                            break outer;
                        case 3:
                            decodedTag = value;
                            encoded = "";
                            step = -1;
                            continue outer;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
        // The static finals are assigned once, after the loop ends, from the locals the loop
        // filled.
        tag = decodedTag;
        strings = decoded;
    }
}
