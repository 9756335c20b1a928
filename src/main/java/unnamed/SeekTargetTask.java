/*
 * Chooses an attack target for an iron golem from its village. If the village's nearest aggressor
 * is not attackable, there is a one-in-twenty chance per check to try the nearest player instead.
 * start passes the chosen target to setOwner before the base start runs.
 */
package unnamed;

public class SeekTargetTask extends AbstractTargetGoal
{
	
	IronGolem golem;
	LivingEntity target;	
	
	public SeekTargetTask(IronGolem golem)
	{
		super(golem, false, true);
		this.golem = golem;
		this.setMutexBits(1);
	}
	
	@Override
	public boolean canUse() 
	{
		Village village = this.golem.getVillage();
	    
	    if(village == null)
	    {
	    	return false;
	    }
	    else
	    {
	    	this.target = village.getNearestAggressor(this.golem);
	    	
	    	if(!this.canAttack(this.target, false))
	    	{
	    		// Most checks without an attackable aggressor return false, so the player fallback
	    		// is tried only occasionally.
	    		if (this.mob.getRandom().nextInt(20) == 0)
	    		{
	    			this.target = village.getNearestPlayer(this.golem);
	    			return this.canAttack(this.target, false);
	    		}
	    		else
	    		{
	    			return false;
	    		}
	    	}
	    	else
	    	{
	    		return true;
	    	}	
	    }
	}
	
	@Override
	public void start()
	{
		this.golem.setOwner(this.target);
		super.start();
	}
		
}
