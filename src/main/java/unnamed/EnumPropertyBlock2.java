/*
 * An abstract bush block whose one property holds a DyeColor. The colours allowed depend on the
 * subclass's getOrientation, both through TypeMatchPredicate and through DyeColor.valuesFor.
 * Metadata for a state is that colour's meta, and meta maps back to a state through
 * DyeColor.fromMeta using the same orientation. The property is built lazily in getProperty,
 * because the constructor and createBlockState both need it.
 */
package unnamed;

import java.util.List;

public abstract class EnumPropertyBlock2 extends BushBlock
{
    protected PropertyEnum property;
    private static final String blockName;
    private static final String propertyName;

    static
    {
        propertyName = decode("");
        blockName = decode("");
    }

    // Reverses the XOR masking applied to the string constants
    private static String decode(String string)
    {
        char[] chars = string.toCharArray();
        int index = 0;

        while (index < chars.length)
        {
            int mask;

            switch (index % 5)
            {
                // The mask repeats every five characters, e.g. index 9 gives 9 % 5 = 4 and mask
                // 86.
                case 0: mask = 32; break;
                case 1: mask = 1; break;
                case 2: mask = 23; break;
                case 3: mask = 83; break;
                default: mask = 86; break;
            }

            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }


        return new String(chars).intern();
    }

    protected EnumPropertyBlock2()
    {
        super(Material.DECORATION);
        // This runs inside the superclass constructor chain. A subclass's getOrientation therefore
        // must not rely on its own fields, which Java has not yet initialized. The default colour
        // depends on the orientation.
        this.setDefaultState(stateContainer.getBaseState().withProperty(this.getProperty(), this.getOrientation() == Orientation.SECONDARY ? DyeColor.SECONDARY_DEFAULT : DyeColor.PRIMARY_DEFAULT));
    }

    @Override
    public int getMetaForState(StateHolder state)
    {
        // Gives the same result as getMetaFromState.
        return ((DyeColor)state.getValue(this.getProperty())).getMeta();
    }

    @Override
    public void getSubBlocks(Item itemIn, CreativeTab tab, List list)
    {
        int i = Config.flowFlag;


        // Adds one ItemStack per colour allowed for this orientation, with the colour's meta as
        // the damage value.
        for (DyeColor color : DyeColor.valuesFor(this.getOrientation()))
        {
            list.add(new ItemStack(itemIn, 1, color.getMeta()));
            if (i != 0)
            {
                break;
            }
        }
    }

    @Override
    public StateHolder getStateFromMeta(int meta)
    {
        return this.getDefaultState().withProperty(this.getProperty(), DyeColor.fromMeta(this.getOrientation(), meta));
    }

    public abstract Orientation getOrientation();

    public PropertyEnum getProperty()
    {
        if (this.property == null)
        {
            // The predicate receives this block so the property can limit its values to this
            // block's orientation.
            this.property = PropertyEnum.create(propertyName, DyeColor.class, new TypeMatchPredicate(this));
        }

        return this.property;
    }

    @Override
    public int getMetaFromState(StateHolder state)
    {
        return ((DyeColor)state.getValue(this.getProperty())).getMeta();
    }

    @Override
    protected BlockStateContainer createBlockState()
    {
        return new BlockStateContainer(this, this.getProperty());
    }

    @Override
    public OffsetType getOffsetType()
    {
        // HORIZONTAL makes the block's offset apply on the horizontal axes only.
        return OffsetType.HORIZONTAL;
    }
}
