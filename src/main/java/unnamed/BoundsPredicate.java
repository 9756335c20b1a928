/*
 * Tests whether an entity's position lies inside a fixed BoundingBox. It is exposed as a Guava
 * Predicate so it can filter collections, and apply casts each object to Entity3 and passes it to
 * isInBounds.
 */
package unnamed;

import com.google.common.base.Predicate;

final class BoundsPredicate
    implements Predicate
{
    private static final String ENCODED_KEY;
	final BoundingBox bounds;

    BoundsPredicate(BoundingBox bounds)
    {
        this.bounds = bounds;
    }

    public boolean isInBounds(Entity3 entity)
    {
        // Minimums are inclusive and maximums exclusive. With minX 0 and maxX 10, posX 0 passes
        // and posX 10 fails, so boxes that share a face never both claim a point on it.
        return entity.posX >= bounds.minX &&
               entity.posY >= bounds.minY &&
               entity.posZ >= bounds.minZ &&
               entity.posX < bounds.maxX  &&
               entity.posY < bounds.maxY  &&
               entity.posZ < bounds.maxZ;
    }

    @Override
    public boolean apply(Object obj)
    {
        // Any object that is not an Entity3 raises ClassCastException here.
        return isInBounds((Entity3)obj);
    }

    // Decodes the obfuscated string constant
    static
    {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        ENCODED_KEY = new String(chars).intern();
    }
}
