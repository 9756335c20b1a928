/*
 * Defines a following mob base that takes no fall damage, reports that it cannot despawn now, and
 * uses one shared sound name for its ambient, hurt and death sounds, all filled in once by the
 * static initializer.
 */
package unnamed;

public abstract class AbstractEntity extends AbstractFollowingMob implements MobMarker {
   private static final String decodedString;
   /**
    * Taken from the first decoded entry and returned by all three sound getters.
    */
   private static final String soundName;

   static {
      String[] encoded = {"", ""};
      String[] decoded = new String[encoded.length];

      // XOR-decodes the string constants with a five-value key
      for(int n = 0; n < encoded.length; ++n) {
         char[] chars = encoded[n].toCharArray();
         int i = 0;

         while (i < chars.length) {
            int key;
            switch(i % 5) {
            case 0:
               key = 79;
               break;
            case 1:
               key = 120;
               break;
            case 2:
               key = 94;
               break;
            case 3:
               key = 101;
               break;
            default:
               key = 101;
            }

            chars[i] = (char)(chars[i] ^ key);
            ++i;
         }

         decoded[n] = new String(chars).intern();
      }

      soundName = decoded[0];
      decodedString = decoded[1];
   }

   public AbstractEntity(World2 world) {
      super(world);
   }

   /**
    * The empty body means a fall of any distance or multiplier causes no damage.
    */
   @Override
   public void onFallDamage(float distance, float damageMultiplier) {
   }

   @Override
   protected String getAmbientSound() {
      return soundName;
   }

   @Override
   protected String getHurtSound() {
      return soundName;
   }

   @Override
   protected String getDeathSound() {
      return soundName;
   }

   @Override
   public int getTalkInterval() {
      return 120;
   }

   /**
    * Reports false at every call, so despawn checks that consult it never remove this entity.
    */
   @Override
   protected boolean canDespawnNow() {
      return false;
   }
}
