/*
 * Targets the nearest player through NearestTargetAI, but only while the owning TargetingMob
 * reports itself hostile.
 */
package unnamed;

class PlayerTargetGoal extends NearestTargetAI
{
    final TargetingMob targetingMob;
    
    public PlayerTargetGoal(final TargetingMob mob) {
        super(mob, PlayerEntity.class, true);
        this.targetingMob = mob;
    }
    
    @Override
    public boolean shouldExecute() {
        // The hostility test runs first, so for a non-hostile mob the parent's search is skipped
        // entirely.
        return ((TargetingMob)this.mob).isHostile() && super.shouldExecute();
    }
    
    private static final String lookupKey;
    
    static {
        // XOR-decodes the string constant
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Each character is XORed with the key at index mod 5 and then interned.
            switch (i % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        lookupKey = new String(chars).intern();
    }
}
