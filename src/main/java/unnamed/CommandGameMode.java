/*
 * Implements a command that sets a player's interaction mode from a mode word or number, resets
 * that player's fall distance and reports the change to the player and admins. The static block
 * decodes all text into the messages table that getName, getUsage, execute and tabComplete index
 * into, so every method depends on that block having run. The optional second argument names the
 * target player, which isPlayerIndex and the second tab-completion slot also treat as the player
 * position.
 */
package unnamed;

import java.util.List;

public class CommandGameMode extends CommandBase
{
	static
	{
		// the strings are stored XOR-encoded with a repeating five-value key
		String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			int i = 0;
			while (i < chars.length)
			{
				int key;
				// Each character is XORed with a key chosen by its index modulo 5, so index 7 uses
				// key 95 and index 10 wraps back to 32.
				switch (i % 5)
				{
					case 0:
						key = 32;
						break;
					case 1:
						key = 125;
						break;
					case 2:
						key = 95;
						break;
					case 3:
						key = 46;
						break;
					default:
						key = 98;
						break;
				}
				chars[i] = (char)(chars[i] ^ key);
				i++;
			}
			decoded[n] = new String(chars).intern();
		}
		String[] d = new String[12];
		// Entry 0 goes to name, so messages[k] is decoded[k+1]; the encoded array needs at least
		// 13 entries or this copy throws.
		System.arraycopy(decoded, 1, d, 0, 12);
		name = decoded[0];
		messages = d;
	}
	private static final String[] messages;
	private static final String name;

	@Override
	public String getName()
	{
		return messages[0];
	}

	@Override
	public int getPermissionLevel()
	{
		return 2;
	}

	@Override
	public String getUsage(CommandSender icommandsender)
	{
		return messages[2];
	}

	@Override
	public void execute(CommandSender icommandsender, String[] astring) throws CommandException
	{
		if (astring.length > 0)
		{
			InteractionMode gametype = this.parseMode(icommandsender, astring[0]);
			// With two or more arguments the second names the target, otherwise the sender itself
			// must be a player; arguments past the second are ignored.
			Vehicle entityplayer = astring.length >= 2 ? getPlayer(icommandsender, astring[1]) : getSenderAsPlayer(icommandsender);
			entityplayer.setGameMode(gametype);
			entityplayer.fallDistance = 0;
			// The game rule keyed by messages[8] decides whether the target also gets a direct
			// message.
			if (icommandsender.getWorld().getGameRules().getBoolean(messages[8]))
			{
				entityplayer.sendMessage(new BookText(messages[11]));
			}
			// Built once and reused by whichever admin notice is sent below.
			BookText s = new BookText(messages[9] + gametype.getName());
			// When the target is the sender, only the messages[7] notice is sent.
			if (entityplayer != icommandsender)
			{
				notifyAdminsWithFlags(icommandsender, this, 1, messages[10], new Object[] {entityplayer.getDisplayName(), s});
				// only a non-zero runtime flag lets execution continue to the second notice
				if (Config.flag == 0)
				{
					return;
				}
			}
			notifyAdminsWithFlags(icommandsender, this, 1, messages[7], new Object[] {s});
		}
		else
		{
			throw new CommandUsageException(messages[2]);
		}
	}

	protected InteractionMode parseMode(CommandSender icommandsender, String s) throws CommandException
	{
		// Each mode's own name or an alternate token is matched case-insensitively; anything else
		// is parsed as an integer from 0 to values().length - 2, so with five constants only 0 to
		// 3 pass, and GameModeUtil.byId maps that number to a mode.
		return s.equalsIgnoreCase(InteractionMode.SURVIVAL.getName()) ? InteractionMode.SURVIVAL : (s.equalsIgnoreCase("") ? InteractionMode.SURVIVAL : (s.equalsIgnoreCase(InteractionMode.CREATIVE.getName()) ? InteractionMode.CREATIVE : (s.equalsIgnoreCase("") ? InteractionMode.CREATIVE : (s.equalsIgnoreCase(InteractionMode.ADVENTURE.getName()) ? InteractionMode.ADVENTURE : (s.equalsIgnoreCase("") ? InteractionMode.ADVENTURE : (s.equalsIgnoreCase(InteractionMode.SPECTATOR.getName()) ? InteractionMode.SPECTATOR : (s.equalsIgnoreCase(messages[1]) ? InteractionMode.SPECTATOR : GameModeUtil.byId(parseIntBounded(s, 0, InteractionMode.values().length - 2)))))))));
	}

	@Override
	public List tabComplete(CommandSender icommandsender, String[] astring, BlockPos blockpos)
	{
		// The first argument is offered four mode words, the second the online player names, and
		// any other position gets null.
		return (astring.length == 1) ? matchLastWord(astring, new String[] {messages[3], messages[5], messages[4], messages[6]}) : ((astring.length == 2) ? matchLastWord(astring, this.getPlayerNames()) : null);
	}

	protected String[] getPlayerNames()
	{
		return GameServer.getServer().getPlayerNames();
	}

	@Override
	public boolean isPlayerIndex(String[] astring, int i)
	{
		return i == 1;
	}
}
