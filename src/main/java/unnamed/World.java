/*
 * Defines a small hostile mob: 0.4 by 0.3 in size, 8 health, speed 0.25 and 1 attack damage. Its
 * goals are floating, an ActionCooldown goal, melee against players and a HideGoal, and its
 * targeting strikes back when hurt and seeks players. Projectile or magic damage resets the
 * ActionCooldown goal before normal damage handling. Sounds come from a four-slot table filled by
 * the static initializer: slot 0 for hurt, 1 ambient, 2 death and 3 footsteps. It drops no item,
 * will not spawn within 5 blocks of a player, counts as an arthropod and keeps head yaw equal to
 * body yaw.
 */
package unnamed;

public class World extends Monster {
   /**
    * Kept so attackEntityFrom can reset the same instance that was registered in the task list at
    * priority 3.
    */
   private ActionCooldown alertGoal;
   private static final String[] soundNames;
   private static final String extraSound;

   public World(World2 world) {
      super(world);
      this.setSize(0.4F, 0.3F);
      this.tasks.add(1, new FloatGoal(this));
      this.tasks.add(3, this.alertGoal = new ActionCooldown(this));
      this.tasks.add(4, new MeleeAttackGoal(this, PlayerEntity.class, 1.0, false));
      this.tasks.add(5, new HideGoal(this));
      this.targetTasks.add(1, new HurtByTargetGoal(this, true));
      this.targetTasks.add(2, new NearestTargetAI(this, PlayerEntity.class, true));
   }

   @Override
   public float getEyeHeight() {
      return 0.1F;
   }

   @Override
   protected void registerAttributes() {
      super.registerAttributes();
      // Sets the three base attributes after the parent registers them, so they must follow the
      // super call.
      this.getAttributeInstance(Attributes.maxHealth).setBaseValue(8.0);
      this.getAttributeInstance(Attributes.movementSpeed).setBaseValue(0.25);
      this.getAttributeInstance(Attributes.attackDamage).setBaseValue(1.0);
   }

   @Override
   public boolean canBeCollidedWith() {
      return false;
   }

   @Override
   protected String getHurtSound() {
      return soundNames[0];
   }

   @Override
   protected String getDeathSound() {
      return soundNames[2];
   }

   @Override
   protected String getAmbientSound() {
      return soundNames[1];
   }

   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      if (this.isEntityInvulnerable(source)) {
         return false;
      } else {
         // Only projectile damage and the magic source reset the goal; invulnerable sources return
         // false before either.
         if (source instanceof ProjectileDamageSource || source == DamageSource.magic) {
            alertGoal.reset();
         }

         return super.attackEntityFrom(source, amount);
      }
   }

   @Override
   protected void playStepSound(BlockPos pos, Config block) {
      // Footsteps play quietly at volume 0.15 and normal pitch.
      this.playSound(soundNames[3], 0.15F, 1.0F);
   }

   @Override
   protected Item getLootTable() {
      // Returning null means the mob drops no item.
      return null;
   }

   @Override
   public void onUpdate() {
      // Head yaw is copied from body yaw before the parent update, so the head never turns on its
      // own.
      this.renderYawHead = this.rotationYaw;
      super.onUpdate();
   }

   @Override
   public float getFollowRangeFor(BlockPos pos) {
      // Positions with stone directly above score 10; all others use the parent's value.
      return this.world.getBlockState(pos.up()).getBlock() == Blocks.stone ? 10.0F : super.getFollowRangeFor(pos);
   }

   protected boolean isHostile() {
      return true;
   }

   @Override
   public boolean canSpawnHere() {
      if (super.canSpawnHere()) {
         // Spawning needs both the parent's checks and no player within 5 blocks.
         return this.world.getClosestPlayer(this, 5.0) == null;
      } else {
         return false;
      }
   }

   @Override
   public CreatureAttribute getCreatureAttribute() {
      return CreatureAttribute.ARTHROPOD;
   }

   // Decodes the obfuscated string constants.
   static {
      // A state machine decodes one literal per pass and uses step to route it. Step 3 goes to
      // extraSound, then steps -1, 0, 1 and 2 fill slots 0, 1, 2 and 3 in that order, and writing
      // slot 3 ends the loop.
      String[] table = new String[4];
      String[] target = table;
      int slot = 0;
      String encoded = "";
      int state = 3;
      String first = null;
      String[] decodedTable = null;

      decode:
      while (true) {
         int step = state;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos = 0;
         int limit = length;
         char[] buffer = chars;
         int phase;
         if (length == 1) { // an empty literal goes straight to the end check
            phase = 0;
         } else {
            phase = 1;
         }

         while (true) {
            if (phase == 0) {
               char[] work = buffer;
               int index = pos;

               while (true) {
                  char ch = work[index];
                  int key;
                  switch (pos % 5) {
                  case 0:
                     key = 5;
                     break;
                  case 1:
                     key = 64;
                     break;
                  case 2:
                     key = 66;
                     break;
                  case 3:
                     key = 57;
                     break;
                  default:
                     key = 62;
                  }

                  // XOR with a key cycled by the index mod 5.
                  work[index] = (char)(ch ^ key);
                  ++pos;
                  if (limit != 0) {
                     break;
                  }

                  work = buffer;
                  index = limit;
               }

               phase = 1;
               continue;
            }

            if (limit <= pos) {
               String decoded = new String(buffer).intern();
               switch (step) {
               case 0:
                  target[slot] = decoded;
                  target = table;
                  slot = 2;
                  encoded = "";
                  state = 1;
                  continue decode;
               case 1:
                  target[slot] = decoded;
                  target = table;
                  slot = 3;
                  encoded = "";
                  state = 2;
                  continue decode;
               case 2:
                  target[slot] = decoded;
                  decodedTable = table;
                  break decode;
               case 3:
                  first = decoded;
                  encoded = "";
                  state = -1;
                  continue decode;
               default:
                  target[slot] = decoded;
                  target = table;
                  slot = 1;
                  encoded = "";
                  state = 0;
                  continue decode;
               }
            }

            phase = 0;
         }
      }

      // extraSound gets the first decoded literal and soundNames the four-slot table read by the
      // sound getters.
      extraSound = first;
      soundNames = decodedTable;
   }
}
