/*
 * Crafting recipe that copies one written book onto writable books. matches and assemble run the
 * same slot scan: empty slots are skipped, a second written book or any item other than a writable
 * book rejects the grid, and writable books are counted. assemble then builds that many written
 * books with a copy of the original's tag and its lore version raised by one, and refuses
 * originals whose version is already 2 or more.
 */
package unnamed;

public class CopyRecipe implements Recipe {
	
	private static final String lookupNameA;
	private static final String lookupNameB;
	
	// XOR-decodes the string constants with a repeating five-value key
	static {
	    String[] decoded = new String[2];
	    String s = "";
	    int index = 0;
	    while(true)
	    {
	        char ac[] = s.toCharArray();
	        int length = ac.length;
	        int pos = 0;
	        while(pos < length)
	        {
	            int key = (new int[] {
	                39, 127, 53, 30, 121
	            })[pos % 5];
	            ac[pos] = (char)(ac[pos] ^ key);
	            pos++;
	        }
	        decoded[index] = (new String(ac)).intern();
	        if(index == 1)
	            break;
	        s = "";
	        index = 1;
	    }
	    lookupNameB = decoded[0];
	    lookupNameA = decoded[1];
	}

	@Override
	public boolean matches(final CraftingInventory inventory, final World2 world)
	{
	    int flag = Config.flag;
	    // i counts writable books; stack holds the single written book found so far.
	    int i = 0;
	    ItemStack stack = null;
	    int j = 0;
	    ItemStack result;
	    while(true)
	    {
	        if(j < inventory.getSize())
	        {
	            ItemStack stack1 = inventory.getStackInSlot(j);
	            result = stack1;
	            // When Config.flag is nonzero the scan stops at the first slot with i still 0, so
	            // the method returns false.
	            if(flag != 0)
	                break;
	            check:
	            {
	                if(result != null)
	                {
	                    if(stack1.getItem() == Items.WRITTEN_BOOK)
	                    {
	                        if(stack != null)
	                            return false;
	                        stack = stack1;
	                        // Skips the writable-book test, which a written book would otherwise
	                        // fail.
	                        if(flag == 0)
	                            break check;
	                    }
	                    if(stack1.getItem() != Items.WRITABLE_BOOK)
	                        return false;
	                    i++;
	                }
	            }
	            j++;
	            if(flag == 0)
	                continue;
	        }
	        result = stack;
	        break;
	    }
	
	    // For example one written book and two writable books match, while a written book alone
	    // does not.
	    return result != null && i > 0;
	}
	
	@Override
	public ItemStack assemble(final CraftingInventory inventory)
	{
	    int flag = Config.flag;
	    int i = 0;
	    ItemStack stack = null;
	    int j = 0;
	    ItemStack result;
	    while(true)
	    {
	        if(j < inventory.getSize())
	        {
	            ItemStack stack1 = inventory.getStackInSlot(j);
	            result = stack1;
	            if(flag != 0)
	                break;
	            check:
	            {
	                if(result != null)
	                {
	                    if(stack1.getItem() == Items.WRITTEN_BOOK)
	                    {
	                        if(stack != null)
	                            return null;
	                        stack = stack1;
	                        if(flag == 0)
	                            break check;
	                    }
	                    if(stack1.getItem() != Items.WRITABLE_BOOK)
	                        return null;
	                    i++;
	                }
	            }
	            j++;
	            if(flag == 0)
	                continue;
	        }
	        result = stack;
	        break;
	    }
	
	    // Example: an original at lore version 0 with three writable books gives a stack of three
	    // written books tagged version 1; an original at version 2 gives null.
	    if(result != null && i >= 1 && ItemWithLore.getLoreVersion(stack) < 2)
	    {
	        ItemStack stack2 = new ItemStack(Items.WRITTEN_BOOK, i);
	        stack2.setTag((CompoundTag) stack.getTag().copy());
	        stack2.getTag().putInt(lookupNameB, ItemWithLore.getLoreVersion(stack) + 1);
	        // The custom name is copied separately from the tag.
	        if(stack.hasDisplayName())
	            stack2.setDisplayName(stack.getDisplayName());
	        return stack2;
	    }
	    return null;
	}
	
	@Override
	public int getRecipeSize()
	{
		// Reports the full grid size of nine slots.
		return 9;
	}
	
	@Override
	public ItemStack getRecipeOutput()
	{
		// No fixed output, since the result depends on the input books.
		return null;
	}
	
	@Override
	public ItemStack[] getRemainingItems(final CraftingInventory inventory)
	{
	    int flag = Config.flag;
	    // Slots with nothing to keep stay null.
	    ItemStack[] items = new ItemStack[inventory.getSize()];
	    for(int i = 0; i < items.length; i++)
	    {
	        ItemStack stack = inventory.getStackInSlot(i);
	        if(stack != null && (stack.getItem() instanceof ItemWithLore))
	        {
	            // The stack itself goes into the returned array, and when Config.flag is zero only
	            // the first such slot is filled before returning.
	            items[i] = stack;
	            if(flag == 0)
	                return items;
	        }
	        if(flag != 0)
	            break;
	    }
	
	    return items;
	}
	
}
