/*
 * Guava predicate that accepts entities whose facing equals the direction given at construction. A
 * null input is rejected.
 */
package unnamed;

import com.google.common.base.Predicate;

class EntityTypeFilter implements Predicate {

	final Direction2 facing;
	final World2 world;
    private static final String label;

    EntityTypeFilter(World2 world, Direction2 facing) {
    	this.world=world;
    	this.facing=facing;
    }

    public boolean matches(Entity3 entity) {
        // The facing is compared by reference with ==, so it matches only the identical Direction2
        // instance.
        return entity != null && entity.getFacing() == facing;
    }
    
    @Override
    public boolean apply(Object input) {
        // The unchecked cast throws ClassCastException for a non-null input that is not an
        // Entity3. A null input passes the cast, and matches then returns false.
        return this.matches((Entity3)input);
    }
    
    static{
    	label=decode("");
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
