/*
 * Implements a command that adds one named player's profile to the server whitelist and notifies
 * admins, resolving the name through the player list's profile cache. The static block decodes the
 * text used for the command name, usage and error messages.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.List;

public class CommandWhitelistAdd extends CommandBase
{
	static
	{
		// the strings are stored XOR-encoded with a repeating five-value key
		String[] encoded = {"", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			int i = 0;
			do
			{
				int key;
				// Each character is XORed with a key chosen by its index modulo 5; index 8, for
				// example, uses key 22.
				switch (i % 5)
				{
					case 0:
						key = 121;
						break;
					case 1:
						key = 89;
						break;
					case 2:
						key = 74;
						break;
					case 3:
						key = 22;
						break;
					default:
						key = 34;
						break;
				}
				chars[i] = (char)(chars[i] ^ key);
				i++;
			}
			while (i < chars.length);
			decoded[n] = new String(chars).intern();
		}
		String[] d = new String[4];
		// messages[k] is decoded[k+1], so the messages[3] returned by getName is the fifth decoded
		// entry.
		System.arraycopy(decoded, 1, d, 0, 4);
		name = decoded[0];
		messages = d;
	}
	private static final String[] messages;
	private static final String name;

	@Override
	public String getName()
	{
		return messages[3];
	}

	@Override
	public int getPermissionLevel()
	{
		return 3;
	}

	@Override
	public String getUsage(CommandSender icommandsender)
	{
		return messages[0];
	}

	@Override
	public void execute(CommandSender icommandsender, String[] astring) throws CommandException
	{
		// Exactly one non-empty argument is required; zero, two or more arguments, or an empty
		// one, reach the usage exception at the end.
		if (astring.length == 1 && astring[0].length() > 0)
		{
			Game minecraftserver = Game.getServer();
			GameProfile gameprofile = minecraftserver.getPlayerList().getProfileCache().getProfileByName(astring[0]);
			// A name unknown to the profile cache aborts with messages[2] before the whitelist
			// changes.
			if (gameprofile == null)
			{
				throw new CommandException(messages[2], astring[0]);
			}
			minecraftserver.getPlayerList().addToWhitelist(gameprofile);
			notifyAdmins(icommandsender, this, messages[1], new Object[] {astring[0]});
			// only a non-zero runtime flag lets execution continue to the usage error
			if (RuntimeState.flag == 0)
			{
				return;
			}
		}
		throw new CommandUsageException(messages[0]);
	}

	@Override
	public List tabComplete(CommandSender icommandsender, String[] astring, BlockPos blockpos)
	{
		// The first argument is completed from names already on the whitelist.
		return (astring.length == 1) ? matchLastWord(astring, Game.getServer().getPlayerList().getWhitelistedNames()) : null;
	}
}
