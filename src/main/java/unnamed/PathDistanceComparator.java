/*
 * Orders entities by their squared distance from a fixed entity given at construction, so sorting
 * with it puts the nearest first. compare casts both arguments to Entity3 and defers to
 * compareByDistance. Because this is a raw Comparator, any other argument type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public class PathDistanceComparator implements Comparator
{
    /**
     * The reference point for every comparison.
     */
    private final Entity3 target;
    
    private static final String stringKeyG;

    // decodes the class's string constant
    static
    {
    	String in = "";
    	char[] chars = in.toCharArray();
    	int cLen = chars.length;
    	int idx = 0;
    	int idx1 = cLen;
    	char[] chars1 = chars;
    	int state;
			
    	state = cLen <= 1 ? 0 : 1;
			
    	while (true)
    	{
    		if (state == 0 && idx < cLen)
    		{
    			char[] chars2 = chars1;
    			int idx2 = idx;
    				
    			while (true)
    			{
    				char c1 = chars2[idx2];
    				char c2;

    				// Five key values repeat with the character position.
    				switch (idx % 5)
    				{
    					case 0:
    						c2 = 95;
    						break;
    					case 1:
    						c2 = 9;
    						break;
    					case 2:
    						c2 = 15;
    						break;
    					case 3:
    						c2 = 1;
    						break;
    					default:
    						c2 = 33;
    				}
						
    				chars2[idx2] = (char)(c1 ^ c2);
    				++idx;

    				if ((idx1 = idx1) != 0)
    				{
    					break;
    				}
						
    				chars2 = chars1;
    				idx2 = idx1;
    			}

    			state = 1;
    			continue;
    		}

    		if ((idx1 = idx1) <= idx)
    		{
				String in1 = new String(chars1).intern();
				int idx3 = idx1;
					
				stringKeyG = in1;
    			
				break;
    		}

    		state = 0;
    	}
    }
    
    public PathDistanceComparator(Entity3 entity)
    {
        target = entity;
    }

    public int compareByDistance(Entity3 entity1, Entity3 entity2) {
        double d1 = target.getDistanceSqToEntity(entity1);
        double d2 = target.getDistanceSqToEntity(entity2);

        // Uses explicit comparisons rather than subtraction. Squared distances keep the same order
        // as real distances for non-negative values. For example, 4 against 9 gives -1. Equal
        // values give 0, and so does NaN, since both tests are false.
        return d1 < d2 ? -1 : d1 > d2 ? 1 : 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both casts happen before any distance is computed.
        return compareByDistance((Entity3)o1, (Entity3)o2);
    }
}
