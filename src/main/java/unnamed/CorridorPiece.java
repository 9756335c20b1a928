/*
 * Builds a 5x5x5 corridor piece of a generated structure. tryPlace carves the room, puts an
 * entrance at the front and opens one side wall. placeChildren attaches the next piece on a side
 * chosen by the same facing test. Facings other than NORTH and EAST use the left side (x = 0), and
 * NORTH and EAST use the right side (x = 4). With Config.controlFlag at zero, only that one side
 * is used.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class CorridorPiece extends RandomizedStructurePiece
{
	
	@Override
    public void placeChildren(StructureUtil start, List pieces, Random random)
    {
        // This side choice matches tryPlace: facings other than NORTH and EAST get a left child
        // with offsets 1, 1, and with Config.controlFlag at zero the method returns before any
        // right child is added.
        if (this.facing != Direction2.NORTH && this.facing != Direction2.EAST) {
            this.addLeftPiece((StructureWorld) start, pieces, random, 1, 1);
            if (Config.controlFlag == 0)
            {
                return;
            }
        }
        addRightPiece((StructureWorld) start, pieces, random, 1, 1);
    }
	
	@Override
    public boolean tryPlace(World2 world, Random random, BlockBox box)
    {
        // A box containing liquid is rejected before anything is written to the world.
        if (this.isLiquidInBox(world, box)) 
        {
            return false;
        } 
        else
        {
            // Fills local coordinates 0 to 4 on each axis, a 5x5x5 block, with blocks from
            // wallSelector using this piece's random source.
            this.fillRandomizedBox(world, box, 0, 0, 0, 4, 4, 4, true, random, Blocks3.wallSelector);
            this.placeEntrance(world, random, box, this.entranceType, 1, 1, 0);

            if (this.facing != Direction2.NORTH && this.facing != Direction2.EAST)
            {
                // Opens the x = 0 wall over y and z from 1 to 3, a 3x3 hole on the same side as
                // the left child added by placeChildren.
                this.fillHollowBox(world, box, 0, 1, 1, 0, 3, 3, Blocks.sideBlock.getDefaultState(), Blocks.sideBlock.getDefaultState(), false);
                if (Config.controlFlag == 0)
                {
                    return true;
                }
            }

            // Same 3x3 opening on the x = 4 wall, matching the right child.
            this.fillHollowBox(world, box, 4, 1, 1, 4, 3, 3, Blocks.sideBlock.getDefaultState(), Blocks.sideBlock.getDefaultState(), false);

            return true;
        }
    }

    // XOR-decodes a string constant
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 87;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
	
    private static final String unusedText = decode("");
}
