/*
 * Holds a snapshot of a given set. size is fixed at construction, and iterator throws
 * UnsupportedOperationException, so AbstractSet methods that iterate throw as well.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ImmutableSetStub extends AbstractSet
{
	
	private LongHashMap backing = new LongHashMap();
	private int count = 0;
	private HashSet items = new HashSet();
	
	public ImmutableSetStub(Set set)
	{
		items.addAll(set);
		// The count is taken after the HashSet has merged duplicates and is never updated.
		count = items.size();
	}
	
	@Override
	public int size()
	{
		return count;
	}
	
	@Override
	public Iterator iterator()
	{
		throw new java.lang.UnsupportedOperationException("");
	}
	
}
