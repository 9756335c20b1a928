/*
 * Implements a teleport command that moves an entity either to typed coordinates, with optional
 * yaw and pitch, or onto another named entity in the same world. execute chooses which entity
 * moves from the argument count, then parses and adjusts the target values. A Vehicle is relocated
 * through its connection and any other entity through setLocationAndAngles, and command listeners
 * are notified afterwards. Player-name completion covers the first two arguments, and all text the
 * command shows comes from the messages array, which the static initializer fills once.
 */
package unnamed;

import java.util.EnumSet;
import java.util.List;

public class CommandTeleport extends CommandBase {

    @Override
    public String getUsage() {
        return messages[4];
    }

    @Override
    public int getPermissionLevel() {
        return 2;
    }

    @Override
    public String getDescription(CommandSender sender) {
        return messages[0];
    }

    @Override
    public void execute(CommandSender sender, String[] args) throws CommandException {
        // A non-zero debug mode changes the flow below: the first argument always names the entity
        // to move, the Vehicle relocation and the direct relocation both run, and the coordinate
        // branch continues into the entity branch instead of returning.
        int debugView = Config.debugMode;
        
    	if(args.length < 1) {
        	throw new CommandUsageException(messages[0]);
        }
    	
        Entity3 targetEntity = null;
        int i0 = 0;
        
        // With an even count the first argument names the entity to move: 2 is a name plus a
        // destination entity, 4 is a name plus x y z, and 6 adds yaw and pitch. With an odd count
        // the sender moves: 1 is a destination entity, 3 is x y z, and 5 adds yaw and pitch.
        if (args.length == 2 || args.length == 4 || args.length == 6) {
            targetEntity = getEntityByName(sender, args[0]); 
            i0 = 1;
        } else {
	        targetEntity = getSenderEntity(sender);
	        if(debugView != 0) {
	            targetEntity = getEntityByName(sender, args[0]);
	            i0 = 1;
	        }
        }
        
        // Any count other than 1 or 2 selects coordinates. i0 marks the next unread argument, so
        // one parser serves both layouts, and at least three values must follow it; for example,
        // four arguments give i0 = 1, and 1 + 3 = 4 passes.
        if(args.length != 1 && args.length != 2) {
            if(args.length < i0 + 3) {
                throw new CommandUsageException(messages[0]);
            }
    	
            // Without a world the command ends here, with no move and no notification.
            if (targetEntity.world == null) {
                return;
            }
        
            CoordinateArgument targetX = parseCoordinate(targetEntity.posX, args[i0++], true);
            CoordinateArgument targetY = parseCoordinateInRange(targetEntity.posY, args[i0++], 0, 0, false);
            CoordinateArgument targetZ = parseCoordinate(targetEntity.posZ, args[i0++], true);
            // Yaw and pitch are optional. A missing one is parsed from an empty string against the
            // entity's current rotation, and i0 advances only when a yaw was actually read.
            CoordinateArgument yaw = parseCoordinate(targetEntity.rotationYaw, args.length > i0 ? args[i0++] : "", false);
            CoordinateArgument pitch = parseCoordinate(targetEntity.rotationPitch, args.length > i0 ? args[i0] : "", false);
        
            float f1;
            float f5;
        
            if (targetEntity instanceof Vehicle) {
            	// Records which of the five components were given as relative, so that
            	// setLocationWithFlags receives them.
            	EnumSet flags = EnumSet.noneOf(RelativeFlag.class);
            
            	if (targetX.isRelative()) {
                    flags.add(RelativeFlag.X);
                }
            
                if (targetY.isRelative()) {
                    flags.add(RelativeFlag.Y);
                }
            
                if (targetZ.isRelative()) {
                    flags.add(RelativeFlag.Z);
                }
            
                if (pitch.isRelative()) {
                    flags.add(RelativeFlag.X_ROT);
                }
            
                if (yaw.isRelative()) {
                    flags.add(RelativeFlag.Y_ROT);
                }

                f5 = (float)yaw.getAmount();
                // Only absolute angles are wrapped; relative ones are passed on unwrapped.
                if (!yaw.isRelative()) {
                    f5 = MathHelper.wrapDegrees(f5);
                }

                f1 = (float)pitch.getAmount();
                if (!pitch.isRelative()) {
                    f1 = MathHelper.wrapDegrees(f1);
                }
            
                // A pitch past ±90 is folded back and the yaw turned around: pitch 100 with yaw 10
                // becomes wrapDegrees(80) and wrapDegrees(190).
                if (f1 > 90F || f1 < -90F) {
                    f1 = MathHelper.wrapDegrees(180F - f1);
                    f5 = MathHelper.wrapDegrees(f5 + 180F);
                }
            
                targetEntity.mountEntity((Entity3)null);
                ((Vehicle)targetEntity).connection.setLocationWithFlags(targetX.getAmount(), targetY.getAmount(), targetZ.getAmount(), f5, f1, flags);
                targetEntity.setRotationYawHead(f5);
            }
            // A non-Vehicle entity gets the getValue results for every component, with both angles
            // always wrapped and the same pitch fold applied.
            if (!(targetEntity instanceof Vehicle) || debugView != 0) {
                f5 = (float)MathHelper.wrapDegrees(yaw.getValue());
                f1 = (float)MathHelper.wrapDegrees(pitch.getValue());

                if (f1 > 90F || f1 < -90F) {
                    f1 = MathHelper.wrapDegrees(180F - f1);
                    f5 = MathHelper.wrapDegrees(f5 + 180F);
                }
            
                targetEntity.setLocationAndAngles(targetX.getValue(), targetY.getValue(), targetZ.getValue(), f5, f1);
                targetEntity.setRotationYawHead(f5);
            }
        
            // Reports the moved entity and its getValue coordinates through messages[1]; in debug
            // mode this is sent before the entity branch runs.
            notifyCommandListener(sender, this, messages[1], new Object[] {targetEntity.getDisplayName(), targetX.getValue(), targetY.getValue(), targetZ.getValue()});
            
            if(debugView == 0) return;
        }
        
    	// Entity mode: the last argument names the destination, so with one argument the sender
    	// moves and with two the first-named entity moves.
    	Entity3 newTargetEntity = getEntityByName(sender, args[args.length - 1]);
    	
    	// Teleporting between worlds is refused by comparing world references, with messages[2] as
    	// the error.
    	if(newTargetEntity.world != targetEntity.world) {
    		throw new CommandException(messages[2]);
    	}
    	
    	targetEntity.mountEntity((Entity3)null);
    	
    	// A Vehicle is sent the destination's exact position and rotation through its connection,
    	// without relative flags.
    	if(targetEntity instanceof Vehicle) {
    		((Vehicle)targetEntity).connection.setLocation(newTargetEntity.posX, newTargetEntity.posY, newTargetEntity.posZ, newTargetEntity.rotationYaw, newTargetEntity.rotationPitch);
    	}
    	if(!(targetEntity instanceof Vehicle) || debugView != 0) {
    		targetEntity.setLocationAndAngles(newTargetEntity.posX, newTargetEntity.posY, newTargetEntity.posZ, newTargetEntity.rotationYaw, newTargetEntity.rotationPitch);
    	}
    	
    	notifyCommandListener(sender, this, messages[3], new Object[] {targetEntity.getDisplayName(), newTargetEntity.getDisplayName()});
    }

    @Override
    public List tabComplete(CommandSender sender, String[] args, BlockPos pos) {
        // Player names are offered only while the first or second argument is being typed; any
        // other position gets null.
        return args.length != 1 && args.length != 2 ? null : completeFromList(args, GameServer.getInstance().getPlayerNames());
    }

    @Override
    public boolean isArgumentAutocompleted(String[] args, int builtInAutoCompletion) {
        // Returns true only when the given index is 0.
        return builtInAutoCompletion == 0;
    }
    
    private static final String decodedConstant;
    private static final String[] messages;

    /**
     * Runs once at class load, so messages is filled before any command method reads indices 0 to
     * 4.
     */
    static
    {
        decodedConstant = decode("");
        messages = new String[] {decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    // XORs each character with a key that repeats every five characters
    private static String decode(String encoded)
    {
        // The key is chosen by position mod 5; for example, index 7 gives 7 % 5 = 2 and key 51.
        // Because XOR is its own inverse, the same routine also encodes.
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 124;
                break;
            case 1:
                key = 69;
                break;
            case 2:
                key = 51;
                break;
            case 3:
                key = 12;
                break;
            default:
                key = 106;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        // intern returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }
}
