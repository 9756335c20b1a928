/*
 * Runs a blaze's attack on the entity that getOwner returns. The blaze stays in place and faces
 * the target while a counter climbs from -10. At 0 it publishes the target id and entity state 21.
 * Once the counter reaches getMaxAttackTime it deals magic and mob damage and clears the owner,
 * which ends the goal.
 */
package unnamed;

class RangedAttackTask extends Goal
{
	
	private Blaze mob;
	private int cooldown;
    final Blaze owner;
	
	public RangedAttackTask(Blaze blaze)
	{
        this.owner = blaze;
        this.mob = this.owner;
		this.setMutexBits(3);
	}
	
	@Override
	public boolean canUse()
	{
		LivingEntity target = mob.getOwner();
		return target != null && target.isAlive();
	}
	
	@Override
    public boolean canContinueToUse()
	{
        // A distance squared of 9 means the goal keeps running while the target is more than 3
        // blocks away, or at any distance while the blaze is charged.
        return super.canContinueToUse() && (mob.isCharged() || mob.getDistanceSqToEntity(mob.getOwner()) > 9.0D);
    }

	@Override
	public void start() 
	{
		// Starting at -10 gives ten ticks before the counter hits 0 and the wind-up begins.
		this.cooldown = -10;
		mob.getNavigator().stop();
		mob.getLookHelper().setLookPositionWithEntity(mob.getOwner(), 90.0F, 90.0F);
		mob.isAirBorne = true;
	}
	
	@Override
	public void stop() 
	{
		mob.setTargetId(0);
		// Clears both the target id and the owner before forcing attackGoal to update.
		mob.setOwner((LivingEntity)null);
		mob.attackGoal.forceUpdate();
	}
	
	@Override
	public void tick()
	{
		LivingEntity target = mob.getOwner();
		mob.getNavigator().stop();
		mob.getLookHelper().setLookPositionWithEntity(target, 90.0F, 90.0F);
		
		// Losing sight clears the owner, so canUse fails on the next check.
		if(!mob.canEntityBeSeen(target))
		{
			mob.setOwner((LivingEntity)null);
			return;
		}
		else if(++this.cooldown == 0)
		{
			mob.setTargetId(mob.getOwner().getEntityId());
			mob.world.setEntityState(mob, (byte)21);
		}
		else if(this.cooldown >= mob.getMaxAttackTime())
		{
			// The magic damage is 1, plus 2 on hard difficulty, plus 2 when charged, for at most
			// 5.
			float f = 1.0F;

			if (mob.world.getDifficulty() == Difficulty.HARD)
			{
				f += 2.0F;
			}

			if (mob.isCharged())
			{
				f += 2.0F;
			}

			target.attackEntityFrom(DamageSource.causeIndirectMagicDamage(mob, mob), f);
			target.attackEntityFrom(DamageSource.causeMobDamage(mob), (float)mob.getAttributeInstance(Attributes.attackDamage).getValue());
			mob.setOwner((LivingEntity)null);
		}
		else if(this.cooldown >= 60 && this.cooldown % 20 == 0)
		{
			
		}
		
		super.tick();
	}
	
}
