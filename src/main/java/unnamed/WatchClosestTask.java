/*
 * AI goal that turns an ArmedMob's gaze toward a nearby entity of a given class. Each
 * shouldExecute check passes with probability chance (0.02 by default) and then picks the closest
 * player, or the nearest entity of targetClass, within maxDistance. startExecuting sets a cooldown
 * of 40 to 79 ticks, and updateTask looks at the target's eye height and counts the cooldown down.
 * continueExecuting ends the goal when the target dies, moves beyond maxDistance or the cooldown
 * runs out, and resetTask then drops the target.
 */
package unnamed;

public class WatchClosestTask extends Goal {
   protected ArmedMob owner;
   protected Entity3 target;
   protected float maxDistance;
   private int cooldown;
   private float chance;
   protected Class targetClass;
   private static final String text;

   public WatchClosestTask(ArmedMob entityliving, Class oclass, float distance) {
      this.owner = entityliving;
      this.targetClass = oclass;
      this.maxDistance = distance;
      this.chance = 0.02F;
      // Mutex bit 2 keeps this goal from running alongside other goals that claim the same bit.
      this.setMutexBits(2);
   }

   public WatchClosestTask(ArmedMob entityliving, Class oclass, float distance, float probability) {
      this.owner = entityliving;
      this.targetClass = oclass;
      this.maxDistance = distance;
      this.chance = probability;
      this.setMutexBits(2);
   }

   @Override
   public boolean shouldExecute() {
      // nextFloat is in [0,1), so with chance 0.02 roughly one check in fifty passes.
      if(this.owner.getRandom().nextFloat() >= this.chance) {
         return false;
      } else {
         if(this.owner.getOwner() != null) {
            this.target = this.owner.getOwner();
         }

         if(this.targetClass == PlayerEntity.class) {
            this.target = this.owner.world.getClosestPlayerToEntity((Entity3)this.owner, (double)this.maxDistance);
            if(Config.controlFlag == 0) {
               return this.target != null;
            }
         }

         // The search box is grown by maxDistance horizontally and 3 vertically, and the owner
         // itself is excluded.
         this.target = this.owner.world.findNearestEntityWithinAABB(this.targetClass, this.owner.getBoundingBox().expand((double)this.maxDistance, 3.0D, (double)this.maxDistance), this.owner);
         return this.target != null;
      }
   }

   @Override
   public boolean continueExecuting() {
      // Distances are compared squared; e.g. maxDistance 8 stops the goal once the squared
      // distance exceeds 64.
      return !this.target.isAlive()?false:(this.owner.getDistanceSqToEntity(this.target) > (double)(this.maxDistance * this.maxDistance)?false:this.cooldown > 0);
   }

   @Override
   public void startExecuting() {
      // nextInt(40) yields 0 to 39, so the goal runs for 40 to 79 ticks unless stopped earlier.
      this.cooldown = 40 + this.owner.getRandom().nextInt(40);
   }

   @Override
   public void resetTask() {
      this.target = null;
   }

   @Override
   public void updateTask() {
      // Reads target without a null check, so it relies on shouldExecute having found a target.
      this.owner.getLookHelper().setLookPosition(this.target.posX, this.target.posY + (double)this.target.getEyeHeight(), this.target.posZ, 10.0F, this.owner.getCooldown());
      --this.cooldown;
   }

   static {
      char[] chars = "".toCharArray();
      int pos = 0;

      // XOR-decodes the constant with a five-value key
      while (pos < chars.length) {
         int key;
         switch(pos % 5) {
         case 0:
            key = 8;
            break;
         case 1:
            key = 105;
            break;
         case 2:
            key = 85;
            break;
         case 3:
            key = 52;
            break;
         default:
            key = 92;
         }

         chars[pos] = (char)(chars[pos] ^ key);
         ++pos;
      }

      text = (new String(chars)).intern();
   }
}
