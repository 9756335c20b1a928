/*
 * Implements a command that reads and changes the world border of the server's first world,
 * picking a sub-command by comparing the first argument with entries of a string table. The static
 * initializer fills that table, and the command name, once at class load, and every later method
 * reads slots from it. execute checks each sub-command in turn; when Config.flowMode is 0 a
 * handled sub-command returns, otherwise control falls through to the later checks. getController
 * supplies the border object that every sub-command reads and writes, and getTabCompletions offers
 * the same table words as suggestions.
 */
package unnamed;

import java.util.List;

public class TeleportCommand extends CommandBase
{
	/**
	 * Assigned from the first string the initializer produces; getName returns table slot 32
	 * instead.
	 */
	private static final String commandName;
	/**
	 * Holds 33 strings used as sub-command words, usage texts, feedback texts and format patterns,
	 * indexed by fixed slot numbers throughout the class.
	 */
	private static final String[] messages;
	
	/**
	 * Runs a loop driven by step: each pass turns str into one string, and the switch on step
	 * picks where it goes and what comes next.
	 */
	static
	{
		// Sized 33 so that index can reach 32, the last slot written before the loop ends.
		final String[] _messages = new String[33];
		
		String[] stored = _messages;
		
		String name = null;
		
		String str = "";
		
		// Starting with step 32 makes the first result become the command name; after that default
		// fills slot 0 and cases 0 to 31 fill slots 1 to 32 in order.
		int index = 0, step = 32;
		
		// Labelled so that each switch case can start the next string with continue begin or end
		// the whole sequence with break begin.
		begin:
		while ( true )
		{
			final int chr = step;
			
			final char[] chars = str.toCharArray();
			
			final int n = chars.length;
			
			// each character is XORed with a key that cycles every five positions
			for ( int i = 0, mode = n == 1 ? 0 : 1; ; )
			{
				// Mode 0 transforms one character and moves on; mode 1 first checks whether the
				// array is done. A one-character array starts in mode 0, any other length in mode
				// 1, so an empty array ends at once.
				if ( mode == 0 )
				{
					final int key;
					
					// The key depends only on position modulo 5, so characters 0 and 5 use the
					// same key, as do 1 and 6.
					switch ( i % 5 )
					{
					case 0:
						key = 4; break;
					case 1:
						key = 8; break;
					case 2:
						key = 65; break;
					case 3:
						key = 16; break;
					default:
						key = 78; break;
					}
					
					chars[ i ] ^= key;
					
					i++;
					
					mode = 1;
				}
				else
				if ( i >= n )
				{
					// Interned so that each table entry is the canonical instance for its content.
					final String message = new String( chars ).intern();
					
					// chr holds the step value this pass began with; for example step 5 stores
					// into index 6 and sets up step 6 and index 7.
					switch ( chr )
					{
					case 0:
						stored[ index ] = message; stored = _messages; index = 2; str = ""; step = 1; continue begin;
					case 1:
						stored[ index ] = message; stored = _messages; index = 3; str = ""; step = 2; continue begin;
					case 2:
						stored[ index ] = message; stored = _messages; index = 4; str = ""; step = 3; continue begin;
					case 3:
						stored[ index ] = message; stored = _messages; index = 5; str = ""; step = 4; continue begin;
					case 4:
						stored[ index ] = message; stored = _messages; index = 6; str = ""; step = 5; continue begin;
					case 5:
						stored[ index ] = message; stored = _messages; index = 7; str = ""; step = 6; continue begin;
					case 6:
						stored[ index ] = message; stored = _messages; index = 8; str = ""; step = 7; continue begin;
					case 7:
						stored[ index ] = message; stored = _messages; index = 9; str = ""; step = 8; continue begin;
					case 8:
						stored[ index ] = message; stored = _messages; index = 10; str = ""; step = 9; continue begin;
					case 9:
						stored[ index ] = message; stored = _messages; index = 11; str = ""; step = 10; continue begin;
					case 10:
						stored[ index ] = message; stored = _messages; index = 12; str = ""; step = 11; continue begin;
					case 11:
						stored[ index ] = message; stored = _messages; index = 13; str = ""; step = 12; continue begin;
					case 12:
						stored[ index ] = message; stored = _messages; index = 14; str = ""; step = 13; continue begin;
					case 13:
						stored[ index ] = message; stored = _messages; index = 15; str = ""; step = 14; continue begin;
					case 14:
						stored[ index ] = message; stored = _messages; index = 16; str = ""; step = 15; continue begin;
					case 15:
						stored[ index ] = message; stored = _messages; index = 17; str = ""; step = 16; continue begin;
					case 16:
						stored[ index ] = message; stored = _messages; index = 18; str = ""; step = 17; continue begin;
					case 17:
						stored[ index ] = message; stored = _messages; index = 19; str = ""; step = 18; continue begin;
					case 18:
						stored[ index ] = message; stored = _messages; index = 20; str = ""; step = 19; continue begin;
					case 19:
						stored[ index ] = message; stored = _messages; index = 21; str = ""; step = 20; continue begin;
					case 20:
						stored[ index ] = message; stored = _messages; index = 22; str = ""; step = 21; continue begin;
					case 21:
						stored[ index ] = message; stored = _messages; index = 23; str = ""; step = 22; continue begin;
					case 22:
						stored[ index ] = message; stored = _messages; index = 24; str = ""; step = 23; continue begin;
					case 23:
						stored[ index ] = message; stored = _messages; index = 25; str = ""; step = 24; continue begin;
					case 24:
						stored[ index ] = message; stored = _messages; index = 26; str = ""; step = 25; continue begin;
					case 25:
						stored[ index ] = message; stored = _messages; index = 27; str = ""; step = 26; continue begin;
					case 26:
						stored[ index ] = message; stored = _messages; index = 28; str = ""; step = 27; continue begin;
					case 27:
						stored[ index ] = message; stored = _messages; index = 29; str = ""; step = 28; continue begin;
					case 28:
						stored[ index ] = message; stored = _messages; index = 30; str = ""; step = 29; continue begin;
					case 29:
						stored[ index ] = message; stored = _messages; index = 31; str = ""; step = 30; continue begin;
					case 30:
						stored[ index ] = message; stored = _messages; index = 32; str = ""; step = 31; continue begin;
					case 31:
						// Step 31 writes slot 32 and leaves the loop, so no later string is
						// produced.
						stored[ index ] = message;
						
						break begin;
					case 32:
						// Reached only on the first pass; step -1 then sends the next pass to
						// default.
						name = message; str = ""; step = -1; continue begin;
					default:
						// Step -1 is the only value that reaches here, writing slot 0 and starting
						// the numbered sequence at step 0.
						stored[ index ] = message; stored = _messages; index = 1; str = ""; step = 0; continue begin;
					}
				}
				else
				{
					mode = 0;
				}
			}
		}
		
		// Published only after every slot is written, so the methods below always see a full
		// table.
		messages = _messages;
		
		commandName = name;
	}
	
	@Override
	public String getName()
	{
		return messages[32];
	}
	
	@Override
	public int getPermissionLevel()
	{
		return 2;
	}
	
	@Override
	public String getUsage( final CommandSender commandSender )
	{
		return messages[0];
	}
	
	@Override
	public void execute( final CommandSender commandSender, final String[] args )
	throws CommandException
	{
		// a non-zero mode lets a handled sub-command fall through to the later checks
		final int flowMode = Config.flowMode;
		
		// With no arguments the usage text from slot 0, the same one getUsage returns, is thrown.
		if ( args.length < 1 )
		{
			throw new CommandUsageException( messages[0] );
		}
		
		final Navigator controller = getController();
		
		if ( args[0].equals( messages[30] ) )
		{
			if ( args.length != 2 && args.length != 3 )
			{
				throw new CommandUsageException( messages[21] );
			}
			
			// The transition starts from the target size rather than the current size, so a new
			// transition continues from where a running one would end.
			final double currentX = controller.getTargetSize();
			final double x = parseDoubleInRange(
					args[1],
					1.0,
					6.0E7
				);
			
			final long time;
			
			if ( args.length > 2 )
			{
				// Seconds become milliseconds; the upper bound of 9223372036854775 times 1000 is
				// 9223372036854775000, which still fits in a long.
				time = 1000 * parseLongInRange(
						args[2],
						0L,
						9223372036854775L
					);
			}
			else
			{
				time = 0L;
			}
			
			if ( ( time > 0 ) )
			{
				controller.setTransition(
						currentX,
						x,
						time
					);
				
				// A shrinking border gets slot 17 as feedback; with a non-zero flowMode the
				// growing text in slot 6 is sent as well.
				if ( currentX > x )
				{
					sendFeedback(
							commandSender,
							this,
							messages[17],
							new Object[]
									{
									String.format( messages[1], x ),
									String.format( messages[1], currentX ),
									Long.toString( time / 1000L )
								}
						);
					
					if ( flowMode == 0 )
					{
						return;
					}
				}
				
				sendFeedback(
						commandSender,
						this,
						messages[6],
						new Object[]
								{
								String.format( messages[1], x ),
								String.format( messages[1], currentX ),
								Long.toString( time / 1000L )
							}
					);
				
				if ( flowMode == 0 )
				{
					return;
				}
			}
			
			// Reached when no time was given, or after a transition when flowMode is non-zero, in
			// which case the size is also set at once.
			controller.setSize( x );
			
			sendFeedback(
					commandSender,
					this,
					messages[25],
					new Object[]
							{
							String.format( messages[1], x ),
							String.format( messages[1], currentX )
						}
				);
			
			if ( flowMode == 0 )
			{
				return;
			}
		}
		
		if ( args[0].equals( messages[31] ) )
		{
			if ( args.length != 2 && args.length != 3 )
			{
				throw new CommandUsageException( messages[27] );
			}
			
			final double currentX = controller.getSize();
			
			// The argument is a delta whose bounds keep the sum between 0 and 6.0E7; for example
			// current size 100 and argument 50 gives 150.
			final double x = currentX + parseDoubleInRange(
					args[1],
					-currentX,
					6.0E7 - currentX
				);
			
			// Adds the given seconds to any time still left on a running transition, so repeated
			// calls extend it.
			final long time = controller.getTimeRemaining() + ( args.length > 2 ? 1000 * parseLongInRange(
					args[2],
					0L,
					9223372036854775L
				) : 0L );
			
			if ( ( time > 0 ) )
			{
				controller.setTransition(
						currentX,
						x,
						time
					);
				
				if ( currentX > x )
				{
					sendFeedback(
							commandSender,
							this,
							messages[17],
							new Object[]
									{
									String.format( messages[1], x ),
									String.format( messages[1], currentX ),
									Long.toString( time / 1000L )
								}
						);
					
					if ( flowMode == 0 )
					{
						return;
					}
				}
				
				sendFeedback(
						commandSender,
						this,
						messages[6],
						new Object[]
								{
								String.format( messages[1], x ),
								String.format( messages[1], currentX ),
								Long.toString( time / 1000L )
							}
					);
				
				if ( flowMode == 0 )
				{
					return;
				}
			}
			
			controller.setSize( x );
			
			sendFeedback(
					commandSender,
					this,
					messages[25],
					new Object[]
							{
							String.format( messages[1], x ),
							String.format( messages[1], currentX )
						}
				);
			
			if ( flowMode == 0 )
			{
				return;
			}
		}
		
		if ( args[0].equals( messages[10] ) )
		{
			if ( args.length != 3 )
			{
				throw new CommandUsageException( messages[11] );
			}
			
			final BlockPos pos = commandSender.getPosition();
			
			// Coordinates are taken relative to the centre of the sender's block; a sender at
			// block x 10 gives a base of 10.5.
			final double x = parseDouble(
					pos.getX() + 0.5,
					args[1],
					true
				);
			
			final double z = parseDouble(
					pos.getZ() + 0.5,
					args[2],
					true
				);
			
			controller.setCenter( x, z );
			
			sendFeedback(
					commandSender,
					this,
					messages[9],
					x,
					z
				);
			
			if ( flowMode == 0 )
			{
				return;
			}
		}
		
		if ( args[0].equals( messages[16] ) )
		{
			if ( args.length < 2 )
			{
				throw new CommandUsageException( messages[8] );
			}
			
			if ( args[1].equals( messages[28] ) )
			{
				if ( args.length != 3 )
				{
					throw new CommandUsageException( messages[7] );
				}
				
				// Buffer and damage values must be at least 0.
				final double x = parseDoubleAtLeast( args[2], 0.0 );
				
				final double currentX = controller.getDamageBuffer();
				
				controller.setDamageBuffer( x );
				
				sendFeedback(
						commandSender,
						this,
						messages[2],
						new Object[]
								{
								String.format( messages[1], x ),
								String.format( messages[1], currentX )
							}
					);
				
				if ( flowMode == 0 )
				{
					return;
				}
			}
			
			// An unknown second word returns without an error, and so does any word other than
			// slot 14 after slot 28 was handled with a non-zero flowMode.
			if ( !args[1].equals( messages[14] ) )
			{
				return;
			}
			
			if ( args.length != 3 )
			{
				throw new CommandUsageException( messages[5] );
			}
			
			final double z = parseDoubleAtLeast( args[2], 0.0 );
			
			final double currentZ = controller.getDamageAmount();
			
			controller.setDamageAmount( z );
			
			// Damage amount uses the format pattern in slot 13 rather than the one in slot 1 used
			// by the other numeric feedback.
			sendFeedback(
					commandSender,
					this,
					messages[15],
					new Object[]
							{
							String.format( messages[13], z ),
							String.format( messages[13], currentZ )
						}
				);
			
			if ( flowMode == 0 )
			{
				return;
			}
		}
		
		if ( args[0].equals( messages[20] ) )
		{
			if ( args.length < 2 )
			{
				throw new CommandUsageException( messages[29] );
			}
			
			if ( args[1].equals( messages[12] ) )
			{
				if ( args.length != 3 )
				{
					throw new CommandUsageException( messages[4] );
				}
				
				final int distance = parseIntAtLeast(
						args[2],
						0
					);
				
				final int oldDistance = controller.getWarningDistance();
				
				controller.setWarningDistance( distance );
				
				sendFeedback(
						commandSender,
						this,
						messages[24],
						distance,
						oldDistance
					);
			}
			
			// With flowMode 0, a second word that already matched the distance option skips the
			// time check; otherwise the time option is tried as well.
			if ( ( flowMode != 0 || !args[1].equals( messages[12] ) ) && args[1].equals( messages[3] ) )
			{
				if ( args.length != 3 )
				{
					throw new CommandUsageException( messages[23] );
				}
				
				final int time = parseIntAtLeast(
						args[2],
						0
					);
				
				final int oldTime = controller.getWarningTime();
				
				controller.setWarningTime( time );
				
				sendFeedback(
						commandSender,
						this,
						messages[18],
						time,
						oldTime
					);
			}
			
			// An unmatched second word here throws nothing; the branch simply returns or falls
			// through.
			if ( flowMode == 0 )
			{
				return;
			}
		}
		
		// Any first word not matched by an earlier branch, or not equal to slot 19, ends the
		// command silently.
		if ( !args[0].equals( messages[19] ) )
		{
			return;
		}
		
		final double x = controller.getSize();
		
		// Stores the size rounded to the nearest whole number as the query result; 59.5 gives 60
		// and 59.4 gives 59.
		commandSender.setStat(
				ChatType.QUERY_RESULT,
				MathHelper.floor( x + 0.5 )
			);
		
		commandSender.sendMessage(
				new BookText(
						messages[26],
						String.format( messages[22], x )
					)
			);
	}
	
	protected Navigator getController()
	{
		// Always uses the border of the world at index 0 of the server's world list.
		return GameServer.getInstance().worlds[0].getWorldBorder();
	}
	
	@Override
	public List getTabCompletions( final CommandSender commandSender, final String[] args, final BlockPos pos )
	{
		// The first argument offers the six top-level words, and the second offers sub-options
		// only after the words in slots 16 or 20. Any other position returns null.
		return
				args.length == 1 ? getMatchingOptions(
							args,
							messages[30],
							messages[10],
							messages[16],
							messages[20],
							messages[31],
							messages[19]
						) : args.length == 2 && args[0].equals( messages[16] ) ?
				getMatchingOptions(
						args,
						new String[]{ messages[28], messages[14] }
					) : args.length == 2 && args[0].equals( messages[20] ) ?
				getMatchingOptions(
						args,
						new String[]{ messages[12], messages[3] }
					) : null;
	}
}
