/*
 * Guava predicate that selects entities able to take a given item stack. An entity passes only if
 * it is alive and living, has nothing in the armour slot for that stack, and is a loot-collecting
 * ArmedMob, an armour stand or a player.
 */
package unnamed;

import com.google.common.base.Predicate;

public class TargetablePredicate implements Predicate
{
	
	private final ItemStack stack;
	
	public TargetablePredicate(ItemStack stack) {
		this.stack = stack;
	}
	
	public boolean isValidTarget(Entity3 entity)
	{
		if(entity.isAlive())
		{
			if(!(entity instanceof LivingEntity))
			{
				return false;
			}
			else
			{
				LivingEntity livingEntity = (LivingEntity)entity;
				
				// Any entity that already has something in that slot is turned down, whatever its
				// type.
				if(livingEntity.getEquipmentInSlot(ArmedMob.getArmorSlotIndex(this.stack)) != null)
				{
					return false;
				}
				else if(livingEntity instanceof ArmedMob)
				{
					return ((ArmedMob) livingEntity).canPickUpLoot();
				}
				else
				{
					return livingEntity instanceof ArmorStand ? true : livingEntity instanceof PlayerEntity;
				}
			}
		}
		else
		{
			return false;
		}
	}

	
	
	@Override
	public boolean apply(Object object) {
		// Casts without checking, so an object that is not an Entity3 throws ClassCastException.
		return this.isValidTarget((Entity3)object);
	}
	
}
