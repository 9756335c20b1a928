/*
 * Defines a log-like block with two state properties, a wood variant and an axis shape, packed
 * into a 4-bit metadata value. getStateFromMeta and getMetaFromState mirror each other: the low
 * two bits pick the variant, and bits 4 and 8 pick the axis. The creative list, item stacks and
 * damage value carry only the variant's metadata. The static initializer builds the label and the
 * VARIANT property before any instance exists.
 */
package unnamed;

import java.util.List;

public class DirectionalBlock2 extends LogBlock
{
    /**
     * Takes the first string the static initializer builds; VARIANT is created from the second.
     */
    private static final String REGISTRY_NAME;
    public static final PropertyEnum VARIANT;

    public DirectionalBlock2()
    {
        // Defaults to OAK on the Y axis; VARIANT is already set here because class initialization
        // finishes before any constructor runs.
        this.setDefaultState(this.stateDefinition.any().withProperty(VARIANT, BlockFlags.OAK).withProperty(SHAPE, LogAxis.Y));
    }

    @Override
    public void getSubBlocks(Item itemIn, CreativeTab tab, List list)
    {
        // Adds one stack per variant in a fixed order, with the variant's metadata as the damage
        // value; exactly these four are listed.
        list.add(new ItemStack(itemIn, 1, BlockFlags.OAK.getMetadata()));
        list.add(new ItemStack(itemIn, 1, BlockFlags.SPRUCE.getMetadata()));
        list.add(new ItemStack(itemIn, 1, BlockFlags.BIRCH.getMetadata()));
        list.add(new ItemStack(itemIn, 1, BlockFlags.JUNGLE.getMetadata()));
    }

    @Override
    public StateHolder getStateFromMeta(int meta)
    {
        // 3 % 4 is evaluated before the &, giving 3, so only the low two bits reach byMetadata;
        // e.g. meta 6 (0110) gives variant metadata 2 and axis bits 4.
        StateHolder iblockstate = this.getDefaultState().withProperty(VARIANT, BlockFlags.byMetadata(meta & 3 % 4));

        // Bits 4 and 8 hold the axis: 0 is Y, 4 is X, 8 is Z, and 12 (both set) is NONE, the same
        // values getMetaFromState writes.
        switch (meta & 12)
        {
            case 0:
                iblockstate = iblockstate.withProperty(SHAPE, LogAxis.Y);
                break;

            case 4:
                iblockstate = iblockstate.withProperty(SHAPE, LogAxis.X);
                break;

            case 8:
                iblockstate = iblockstate.withProperty(SHAPE, LogAxis.Z);
                break;

            default:
                iblockstate = iblockstate.withProperty(SHAPE, LogAxis.NONE);
        }

        return iblockstate;
    }

    @Override
    public int getMetaFromState(StateHolder state)
    {
        int i = 0;
        // The variant fills the low bits and the axis bits are ORed above it; a variant with
        // metadata 1 on the Z axis gives 1 | 8 = 9, which getStateFromMeta maps back.
        i = i | ((BlockFlags)state.getValue(VARIANT)).getMetadata();

        // Y has no case and leaves the axis bits at 0, matching case 0 in getStateFromMeta.
        switch ((LogAxis)state.getValue(SHAPE))
        {
            case X:
                i |= 4;
                break;

            case Z:
                i |= 8;
                break;

            case NONE:
                i |= 12;
        }

        return i;
    }

    @Override
    protected BlockStateContainer createBlockState()
    {
        return new BlockStateContainer(this, VARIANT, SHAPE);
    }

    @Override
    protected ItemStack createItemStack(StateHolder state)
    {
        // Only the variant's metadata goes into the stack, so the placed block's axis is not kept
        // in the item.
        return new ItemStack(Item.getItemFromBlock(this), 1, ((BlockFlags)state.getValue(VARIANT)).getMetadata());
    }

    @Override
    public int getDamageValue(StateHolder state)
    {
        // Returns the same variant-only value that createItemStack uses.
        return ((BlockFlags)state.getValue(VARIANT)).getMetadata();
    }

    static
    {
        // Builds two strings in turn, one character per inner pass: step 0 transforms the
        // character at pos, and step 1 checks whether pos has reached limit. The first pass (index
        // -1) takes the default branch and becomes the label. The next pass (index 0) names
        // VARIANT and ends both loops.
        String label = null;
        PropertyEnum variant = null;
        String s = "";
        int i = -1;

        l1_grp:while (true)
        {
            int index = i;
            char[] chars = s.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int step;

            // A one-character buffer starts in the transform step. A longer one starts at the end
            // check, which sends it to step 0. A zero-length buffer is interned unchanged.
            if (length == 1)
            {
                step = 0;
            }
            else
            {
                step = 1;
            }

            while (true)
            {
                if (step == 0)
                {
                    char[] target = buffer;
                    int at = pos;

                    while (true)
                    {
                        char ch = target[at];
                        int key;

                        // The key cycles over five values by pos % 5; the character at pos 7 uses
                        // the key for 2, which is 96.
                        switch (pos % 5)
                        {
                            case 0:
                                key = 120;
                                break;
                            case 1:
                                key = 98;
                                break;
                            case 2:
                                key = 96;
                                break;
                            case 3:
                                key = 16;
                                break;
                            default:
                                key = 105;
                                break;
                        }

                        target[at] = (char)(ch ^ key);
                        ++pos;

                        // limit is at least 1 whenever a character was read, so this break always
                        // leaves after one character.
                        if (limit != 0)
                        {
                            break;
                        }

                        target = buffer;
                        at = limit;
                    }

                    step = 1;
                    continue;
                }

                if (limit <= pos)
                {
                    String s2 = (new String(buffer)).intern();

                    switch (index)
                    {
                        case 0:
                            // The property gets the built name, BlockFlags as its value class and
                            // a SmallCountPredicate filter.
                            variant = PropertyEnum.create(s2, BlockFlags.class, new SmallCountPredicate());
                            break l1_grp;

                        default:
                            label = s2;
                            s = "";
                            i = 0;
                            continue l1_grp;
                    }
                }

                step = 0;
            }
        }

        // The static finals are assigned here, once, after the loop, so each is set exactly once.
        REGISTRY_NAME = label;
        VARIANT = variant;
    }
}
