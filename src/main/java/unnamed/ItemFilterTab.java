/*
 * A scrollable list of slots drawn in three columns, filled once in the constructor from
 * Effects.allSlots. A slot is kept when the screen's listener reports a positive stat for the slot
 * itself, or for the primary or secondary entry found at its item id. drawSlot draws the item and
 * then those same three entries in columns at x offsets 115, 165 and 215. drawHeader places a
 * texture 18 pixels left of each of those columns. When Config.mode is non-zero, the constructor
 * returns at the first slot, so no entries are added and no ScrollBar is created.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

class ItemFilterTab extends SortableListWidget
{
    /**
     * Kept so the drawing methods can draw textures and items through the owning screen.
     */
    final ContainerScreen screen;

    public ItemFilterTab(ContainerScreen containerScreen, Game mc)
    {
        super(containerScreen, mc);

    	int i = Config.mode;

        screen = containerScreen;
        entries = Lists.newArrayList();

        for (Slot slot : (List<Slot>)Effects.allSlots)
        {
        	int j = 0;

        	// The id indexes both Effects arrays, so each array must be longer than any item id
        	// that appears in allSlots.
        	int k = Item.getId(slot.getItem());

        	if (i != 0) return;

        	// The slot is tested first, and then the array entries, each only if non-null. For
        	// example, a slot with stat 0 whose primary entry has stat 3 is still kept.
        	if ((containerScreen.listener.getStatValue(slot) > 0) || ((Effects.secondaryById[k] != null) && (containerScreen.listener.getStatValue(Effects.secondaryById[k]) > 0)) || ((Effects.primaryById[k] != null) && (containerScreen.listener.getStatValue(Effects.primaryById[k]) > 0)))
        	{
        		j = 1;
        	}

        	if (j != 0) entries.add(slot);

        	if (i != 0) break;
        }

        // Created only after the entries list is complete.
        comparator = new ScrollBar(this, containerScreen);
    }

    @Override
    protected void drawHeader(int x, int y, Tessellator tessellator)
    {
    	int i = Config.mode;
    	
        super.drawHeader(x, y, tessellator);

        // The selected column's texture is drawn one pixel right and down. With Config.mode set, a
        // second copy is also drawn at the normal position.
        if (selectedHeader == 0)
        {
            screen.drawSlotTexture(x + 115 - 18 + 1, y + 1 + 1, 18, 18);
            if (i != 0) screen.drawSlotTexture(x + 115 - 18, y + 1, 18, 18);
        }
        else
        {
            screen.drawSlotTexture(x + 115 - 18, y + 1, 18, 18);
        }

        if (selectedHeader == 1)
        {
            screen.drawSlotTexture(x + 165 - 18 + 1, y + 1 + 1, 36, 18);
            if (i != 0) screen.drawSlotTexture(x + 165 - 18, y + 1, 36, 18);
        }
        else
        {
            screen.drawSlotTexture(x + 165 - 18, y + 1, 36, 18);
        }

        if (selectedHeader == 2)
        {
            screen.drawSlotTexture(x + 215 - 18 + 1, y + 1 + 1, 54, 18);
            if (i != 0) screen.drawSlotTexture(x + 215 - 18, y + 1, 54, 18);
        }
        else
        {
            screen.drawSlotTexture(x + 215 - 18, y + 1, 54, 18);
        }
    }

    @Override
    protected void drawSlot(int index, int x, int y, int height, int mouseX, int mouseY)
    {
        Slot slot = getEntry(index);
        Item item = slot.getItem();
        screen.drawItemAt(x + 40, y, item);
        int i = Item.getId(item);
        // index % 2 == 0 alternates the flag by row, giving true on even rows. The array lookups
        // may yield null, which is passed on unchanged.
        drawEntry(Effects.primaryById[i], x + 115, y, index % 2 == 0);
        drawEntry(Effects.secondaryById[i], x + 165, y, index % 2 == 0);
        drawEntry(slot, x + 215, y, index % 2 == 0);
    }

    @Override
    protected String getHeaderTitle(int column)
    {
        // Column 0 maps to element 0 and column 1 to element 2, while any other column maps to
        // element 1.
        return column == 0 ? stringKeysD[0] : column == 1 ? stringKeysD[2] : stringKeysD[1];
    }
    
    private static String stringKeyC;
    private static final String[] stringKeysD;

    // decodes the class's string constants
    static
    {
    	String[] result = new String[3];
    	String[] target = result;
    	int pos = 0;
    	String in = "";
    	// The state sequence runs 2, -1, 0, 1. The first pass assigns stringKeyC, then the next
    	// three fill result[0], result[1] and result[2] in order, and result is published as
    	// stringKeysD after the last one.
    	int state = 2;
    	
    	l1:
    	while (true)
    	{
    		int state1 = state;
    		char[] chars = in.toCharArray();
    		int cLen = chars.length;
    		int idx = 0;
    		int idx1 = cLen;
    		char[] chars1 = chars;
    		int state2;
			
    		state2 = cLen == 1 ? 0 : 1;
			
    		while (true)
    		{
    			if (state2 == 0)
    			{
    				char[] chars2 = chars1;
    				int idx2 = idx;
    				
    				while (true)
    				{
    					char c1 = chars2[idx2];
    					char c2;

    					switch (idx % 5)
    					{
    						case 0:
    							c2 = 6;
    							break;
    						case 1:
    							c2 = 98;
    							break;
    						case 2:
    							c2 = 72;
    							break;
    						case 3:
    							c2 = 19;
    							break;
    						default:
    							c2 = 97;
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

    				state2 = 1;
    				continue;
    			}

    			if ((idx1 = idx1) <= idx)
    			{
    				String in1 = new String(chars1).intern();
    				int idx3 = idx1;
					
    				switch (state1)
    				{
    					case 0:
    						target[pos] = in1;
    						target = result;
    						pos = 2;
    						in = "";
    						state = 1;
    						continue l1;
    					case 1:
    						target[pos] = in1;
    						stringKeysD = result;
    						break l1;
    					case 2:
    						stringKeyC = in1;
    						in = "";
    						state = -1;
    						continue l1;
    					default:
    						target[pos] = in1;
    						target = result;
    						pos = 1;
    						in = "";
    						state = 0;
    						continue l1;
    				}
    			}

    			state2 = 0;
    		}
    	}
    }
}
