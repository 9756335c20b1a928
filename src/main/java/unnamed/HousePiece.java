/*
 * A structure piece that writes a fixed arrangement of blocks into the world through the inherited
 * fill and set helpers, each call taking the bounding box handed to tryPlace. The constructor
 * reduces its integer to one bit, so a piece uses one of two layouts. Layout 0 builds stepped
 * rows, long runs of blocks, edge markers and four corner columns. Layout 1 builds a raised slab
 * on paired columns. Config.mode is read once per call: when it is non-zero, each loop stops after
 * its first pass and the guarded groups are skipped, and only layout 1 still calls placeFeature.
 */
package unnamed;

import java.util.Random;

public class HousePiece extends PathResult
{
    /**
     * Holds 0 or 1 after the three-argument constructor masks its input; the no-argument
     * constructor leaves it at 0, so such a piece uses layout 0.
     */
    private int variant;

    private static final String stringKeyH;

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
            if (state == 0 && idx < idx1)
            {
                char[] chars2 = chars1;
                int idx2 = idx;

                while (true)
                {
                    char c1 = chars2[idx2];
                    char c2;

                    // The key is chosen by character position modulo five, so positions 0, 5, 10
                    // and so on are XORed with the same value.
                    switch (idx % 5)
                    {
                        case 0:
                            c2 = 92;
                            break;
                        case 1:
                            c2 = 122;
                            break;
                        case 2:
                            c2 = 14;
                            break;
                        case 3:
                            c2 = 106;
                            break;
                        default:
                            c2 = 103;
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
                // The rebuilt characters are interned, so the stored value is the string pool's
                // canonical instance.
                String in1 = new String(chars1).intern();
                int idx3 = idx1;

                stringKeyH = in1;

                break;
            }

            state = 0;
        }
    }
    
    /**
     * Leaves variant at its default 0 and relies on PathResult's no-argument constructor for the
     * inherited state.
     */
    public HousePiece()
    {
    }
    
    public HousePiece(Direction2 dir, BlockBox b, int i)
    {
        super(dir, b);
        // Only the lowest bit is kept, so 5 gives 1 and -2 gives 0 under two's complement.
        variant = i & 1;
    }
    
    // Places this piece's blocks inside the box; the variant picks the layout.
    // When Config.mode is set, each loop stops after its first pass and the steps following it are skipped.
    @Override
    public boolean tryPlace(World2 world, Random r, BlockBox b)
    {
    	// Read once, so every gate in this call sees the same value even if Config.mode changes
    	// during placement.
    	int flag = Config.mode;

    	if (variant == 0)
    	{
    		// Reading the first three numbers as one corner and the next three as the other, pass
    		// k spans x 10-k to 12+k at height 3-k and z 20-k to 20. So k=0 is a three-wide row at
    		// y=3, and k=3 is x 7..15 at y=0 from z 17 to 20, which gives widening steps going
    		// down.
    		for (int k = 0; k < 4; k++)
    		{
    			fillWithBlocks(world, b, 10 - k, 3 - k, 20 - k, 12 + k, 3 - k, 20, baseBlock, baseBlock, false);
    			// With Config.mode set, only the k=0 row at the top is placed.
    			if (flag != 0) break;
    		}

    		if (flag == 0)
    		{
    			fillWithBlocks(world, b, 7, 0, 6, 15, 0, 16, baseBlock, baseBlock, false);
    			fillWithBlocks(world, b, 6, 0, 6, 6, 3, 20, baseBlock, baseBlock, false);
    			fillWithBlocks(world, b, 16, 0, 6, 16, 3, 20, baseBlock, baseBlock, false);
    			fillWithBlocks(world, b, 7, 1, 7, 7, 1, 20, baseBlock, baseBlock, false);
    			fillWithBlocks(world, b, 15, 1, 7, 15, 1, 20, baseBlock, baseBlock, false);
    			fillWithBlocks(world, b, 7, 1, 6, 9, 3, 6, baseBlock, baseBlock, false);
    			fillWithBlocks(world, b, 13, 1, 6, 15, 3, 6, baseBlock, baseBlock, false);
    			fillWithBlocks(world, b, 8, 1, 7, 9, 1, 7, baseBlock, baseBlock, false);
    			fillWithBlocks(world, b, 13, 1, 7, 14, 1, 7, baseBlock, baseBlock, false);
    			fillWithBlocks(world, b, 9, 0, 5, 13, 0, 5, baseBlock, baseBlock, false);
    			// The accent fills use accentBlock instead of baseBlock, so they stand out from
    			// the surrounding floor.
    			fillWithBlocks(world, b, 10, 0, 7, 12, 0, 7, accentBlock, accentBlock, false);
    			fillWithBlocks(world, b, 8, 0, 10, 8, 0, 12, accentBlock, accentBlock, false);
    			fillWithBlocks(world, b, 14, 0, 10, 14, 0, 12, accentBlock, accentBlock, false);
    		}

    		// k takes the values 18, 15, 12 and 9, since 6 fails the bound. That puts four markers
    		// on each of the sides at x=6 and x=16 at height 3.
    		for (int k = 18; k >= 7; k -= 3)
    		{
    			setBlockState(world, detailBlock, 6, 3, k, b);
    			setBlockState(world, detailBlock, 16, 3, k, b);
    			if (flag != 0) break;
    		}

    		if (flag == 0)
    		{
    			setBlockState(world, detailBlock, 10, 0, 10, b);
    			setBlockState(world, detailBlock, 12, 0, 10, b);
    			setBlockState(world, detailBlock, 10, 0, 12, b);
    			setBlockState(world, detailBlock, 12, 0, 12, b);
    			setBlockState(world, detailBlock, 8, 3, 6, b);
    			setBlockState(world, detailBlock, 14, 3, 6, b);
    			// Each corner at (4,4), (18,4), (4,18) and (18,18) gets a three-high column:
    			// detailBlock at y=1 between baseBlock at y=0 and y=2.
    			setBlockState(world, baseBlock, 4, 2, 4, b);
    			setBlockState(world, detailBlock, 4, 1, 4, b);
    			setBlockState(world, baseBlock, 4, 0, 4, b);
    			setBlockState(world, baseBlock, 18, 2, 4, b);
    			setBlockState(world, detailBlock, 18, 1, 4, b);
    			setBlockState(world, baseBlock, 18, 0, 4, b);
    			setBlockState(world, baseBlock, 4, 2, 18, b);
    			setBlockState(world, detailBlock, 4, 1, 18, b);
    			setBlockState(world, baseBlock, 4, 0, 18, b);
    			setBlockState(world, baseBlock, 18, 2, 18, b);
    			setBlockState(world, detailBlock, 18, 1, 18, b);
    			setBlockState(world, baseBlock, 18, 0, 18, b);
    			setBlockState(world, baseBlock, 9, 7, 20, b);
    			setBlockState(world, baseBlock, 13, 7, 20, b);
    			fillWithBlocks(world, b, 6, 0, 21, 7, 4, 21, baseBlock, baseBlock, false);
    			fillWithBlocks(world, b, 15, 0, 21, 16, 4, 21, baseBlock, baseBlock, false);
    			// In layout 0 the feature is placed only when Config.mode is zero.
    			placeFeature(world, b, 11, 2, 16);
    		}
    	}

        // This is a separate if, not an else. Because variant is only 0 or 1, exactly one layout
        // runs.
        if (variant == 1)
        {
        	fillWithBlocks(world, b, 9, 3, 18, 13, 3, 20, baseBlock, baseBlock, false);
        	fillWithBlocks(world, b, 9, 0, 18, 9, 2, 18, baseBlock, baseBlock, false);
        	fillWithBlocks(world, b, 13, 0, 18, 13, 2, 18, baseBlock, baseBlock, false);

        	// k is the x of the current pair member, l the fixed z and j1 the middle height. The
        	// first loop stacks baseBlock, detailBlock, baseBlock around y=5 at x=9 and then at
        	// x=13.
        	int k = 9;
        	int l = 20;
        	int j1 = 5;

        	for (int k1 = 0; k1 < 2; k1++)
        	{
        		setBlockState(world, baseBlock, k, j1 + 1, l, b);
        		setBlockState(world, detailBlock, k, j1, l, b);
        		setBlockState(world, baseBlock, k, j1 - 1, l, b);
        		// k is set to 13 before the mode check. With Config.mode set, the loop breaks with
        		// k already 13, and because the reset below is skipped the next loop builds at
        		// x=13.
        		k = 13;
        		
        		if (flag != 0) break;
        	}

        	if (flag == 0)
        	{
        		fillWithBlocks(world, b, 7, 3, 7, 15, 3, 14, baseBlock, baseBlock, false);
        		k = 10;
        	}

        	// Normally runs at x=10 and then x=12. Each pass raises columns from y 0 to 6 at z=10
        	// and z=12, with detailBlock at their base and at height 4.
        	for (int k1 = 0; k1 < 2; k1++)
        	{
        		fillWithBlocks(world, b, k, 0, 10, k, 6, 10, baseBlock, baseBlock, false);
        		fillWithBlocks(world, b, k, 0, 12, k, 6, 12, baseBlock, baseBlock, false);
        		setBlockState(world, detailBlock, k, 0, 10, b);
        		setBlockState(world, detailBlock, k, 0, 12, b);
        		setBlockState(world, detailBlock, k, 4, 10, b);
        		setBlockState(world, detailBlock, k, 4, 12, b);
        		k = 12;
        		
        		if (flag != 0) break;
        	}

        	if (flag == 0)
        	{
        		// Resets k for the last pair, which uses x=8 and x=14.
        		k = 8;
        	}

        	// Each pass raises short columns from y 0 to 2 at z=7 and z=14.
        	for (int k1 = 0; k1 < 2; k1++)
        	{
        		fillWithBlocks(world, b, k, 0, 7, k, 2, 7, baseBlock, baseBlock, false);
        		fillWithBlocks(world, b, k, 0, 14, k, 2, 14, baseBlock, baseBlock, false);
        		k = 14;
        		
        		if (flag != 0) break;
        	}

        	if (flag == 0)
        	{
        		fillWithBlocks(world, b, 8, 3, 8, 8, 3, 13, accentBlock, accentBlock, false);
        		fillWithBlocks(world, b, 14, 3, 8, 14, 3, 13, accentBlock, accentBlock, false);
        	}

        	// Unlike layout 0, this feature placement is not gated by Config.mode.
        	placeFeature(world, b, 11, 5, 13);
        }

        // There is no failure path, so the caller always sees success whatever was actually
        // placed.
        return true;
    }
}
