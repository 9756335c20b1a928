/*
 * Makes a mob walk after the nearest player within 10 blocks while that player holds a given item,
 * looking at them as it goes. shouldExecute picks the target player. startExecuting records that
 * player's position and turns off the navigator's first path flag, saving its old value.
 * continueExecuting and updateTask then run while the goal is active, and resetTask restores the
 * flag and starts a cooldown, so startExecuting and resetTask must come in pairs. With
 * scaredByPlayerMovement set, a player within 6 blocks who moves or turns ends the goal.
 */
package unnamed;

public class AITemptGoal extends Goal
{    
    private AbstractFollowingMob entity;
    private double speed;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double playerPitch, playerYaw;
    private PlayerEntity targetPlayer;
    /**
     * Counts down once per shouldExecute call; resetTask sets it to 100, so the next 100 checks
     * fail before any player is searched for.
     */
    private int cooldown;
    private boolean executing;
    private Item temptItem;
    private boolean scaredByPlayerMovement;
    private boolean savedPathFlagA;
    
    private static final String unusedString;
    private static final String errorMessage;

    public AITemptGoal(AbstractFollowingMob entity, double speed, Item temptItem, boolean scaredByPlayerMovement)
    {
        this.entity = entity;
        this.speed = speed;
        this.temptItem = temptItem;
        this.scaredByPlayerMovement = scaredByPlayerMovement;
        this.setMutexBits(3);
        // startExecuting and resetTask cast the navigator to PathingMob, so an unsuitable mob is
        // refused here rather than failing later.
        if (!(this.entity.getNavigator() instanceof PathingMob)) throw new IllegalArgumentException(errorMessage);
    }

	@Override
    public boolean shouldExecute()
    {
        // Check for cooldown
        if (this.cooldown > 0)
        {
            this.cooldown--;
            return false;
        }
        
        // Check for player holding item
        this.targetPlayer = this.entity.world.getClosestPlayerToEntity(this.entity, 10);
        if (this.targetPlayer == null) return false;
        ItemStack held = this.targetPlayer.getSelectedItem();
        // Items are compared by identity; an empty hand never tempts.
        return held == null ? false : held.getItem() == this.temptItem;
    }

    @Override
    public boolean continueExecuting()
    {
        // If not enabled, but can execute
        if (!this.scaredByPlayerMovement) return this.shouldExecute();
        
        // If the player is so close
        if (this.entity.getDistanceSqToEntity(this.targetPlayer) < 36)
        {
            // Compared as squares against the recorded spot: a drift of more than 0.1 blocks in
            // any direction ends the goal.
            if (this.targetPlayer.getDistanceSq(this.targetX, this.targetY, this.targetZ) > 0.1 * 0.1) return false;
            
            // If the player turned
            if (Math.abs(this.targetPlayer.rotationPitch - this.playerPitch) > 5.0 || Math.abs(this.targetPlayer.rotationYaw - this.playerYaw) > 5.0) return false;
        }
        
        // Reset position in any other case
        else
        {
            this.targetX = this.targetPlayer.posX;
            this.targetY = this.targetPlayer.posY;
            this.targetZ = this.targetPlayer.posZ;
        }
        
        // Rotation is recorded on every call, so the 5-degree limit applies between calls, not
        // since the start.
        this.playerPitch = this.targetPlayer.rotationPitch;
        this.playerYaw = this.targetPlayer.rotationYaw;
        
        // If it had not changed
        return this.shouldExecute();
    }

    @Override
    public void startExecuting()
    {
        this.targetX = this.targetPlayer.posX;
        this.targetY = this.targetPlayer.posY;
        this.targetZ = this.targetPlayer.posZ;
        this.executing = true;
        this.savedPathFlagA = ((PathingMob) this.entity.getNavigator()).getPathFlagA();
        ((PathingMob) this.entity.getNavigator()).setPathFlagA(false);
    }

    @Override
    public void resetTask()
    {
        this.targetPlayer = null;
        this.entity.getNavigator().stop();
        this.cooldown = 100;
        this.executing = false;
        ((PathingMob) this.entity.getNavigator()).setPathFlagA(this.savedPathFlagA);
    }

    @Override
    public void updateTask()
    {
    	// Look
        this.entity.getLookHelper().setLookPositionWithEntity(this.targetPlayer, 30, this.entity.getCooldown());
        
        // Move if not too close
        if (this.entity.getDistanceSqToEntity(this.targetPlayer) < 6.25)
        {
            this.entity.getNavigator().stop();
            if (Config.branchFlag == 0) return;
        }
        this.entity.getNavigator().tryMoveToEntity(targetPlayer, this.speed);
    }
    
    public boolean isRunning()
    {
        return this.executing;
    }

    /** Decodes a string constant stored in scrambled form */
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 105;
                    break;
            }
            // Each char is XORed with one of five keys chosen by its index mod 5; XOR with the
            // same key undoes itself.
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static
    {
        errorMessage = decode("");
        unusedString = decode("");
    }
}
