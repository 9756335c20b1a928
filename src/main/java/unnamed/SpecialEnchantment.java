/*
 * An enchantment for the tool slot group with one level and a fixed enchantability window. It
 * refuses to combine with fortune, comparing by id, and it always accepts shears while other items
 * fall back to the parent's check. Its name comes from stringKeyF, which the static block assigns
 * during class initialisation, before any constructor can run.
 */
package unnamed;

public class SpecialEnchantment extends Enchantment
{
    protected SpecialEnchantment(int id, ResourceLocation loc, int weight)
    {
        super(id, loc, weight, EquipmentSlotGroup.TOOL);
        setName(stringKeyF);
    }

    @Override
    public int getMinEnchantability(int level) {
        // This minimum is the same for every level.
        return 15;
    }

    @Override
    public int getMaxEnchantability(int level) {
        // The maximum uses the parent's minimum for the level, not this class's fixed 15, so the
        // upper bound follows the parent's formula plus 50.
        return super.getMinEnchantability(level) + 50;
    }

    @Override
    public int getMaxLevel() {
        return 1;
    }

    @Override
    public boolean canApplyTogether(Enchantment other) {
        // Both the parent rule and the fortune check must pass.
        return (super.canApplyTogether(other)) && (other.id != Enchantment.fortune.id);
    }

    @Override
    public boolean canApply(ItemStack stack) {
        // Shears short-circuit to true before the parent's rules are consulted.
        return (stack.getItem() == Items.SHEARS) ? true : super.canApply(stack);
    }
    
    private static final String stringKeyE;
    private static String stringKeyF;

    // decodes the class's string constants
    static
    {
    	String in = "";
    	// Starting at -1, the first pass assigns stringKeyF and switches to state 0. The second
    	// pass assigns stringKeyE and leaves the loop.
    	int state = -1;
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
    							c2 = 109;
    							break;
    						case 1:
    							c2 = 15;
    							break;
    						case 2:
    							c2 = 118;
    							break;
    						case 3:
    							c2 = 111;
    							break;
    						default:
    							c2 = 93;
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
    						stringKeyE = in1;
    						break l1;
    					default:
    						stringKeyF = in1;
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
