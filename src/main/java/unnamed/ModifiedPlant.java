/*
 * An edible item whose nutrition, saturation, name and creative-menu entries depend on the
 * FishType read from each stack and on a hardMode flag set at construction. If hardMode is on and
 * the variant can be cooked, it uses the hard values and the second label; otherwise it uses the
 * normal values and the first label. The SPECIAL variant also reports a potion-effect string and,
 * when eaten, adds three status effects.
 */
package unnamed;

import java.util.List;

public class ModifiedPlant extends EdibleItem
{
    private final boolean hardMode;
    private static final String displayName;
    private static final String[] labels;

    public ModifiedPlant(boolean hardMode)
    {
        // Base nutrition and saturation are passed as zero; getNutrition and getSaturation work
        // out the values for each stack instead.
        super(0, 0.0F, false);
        this.hardMode = hardMode;
    }

    @Override
    public int getNutrition(ItemStack stackIn)
    {
        FishType variant = FishType.fromStack(stackIn);
        return this.hardMode && variant.canCook() ? variant.getHardNutrition() : variant.getNutrition();
    }

    @Override
    public float getSaturation(ItemStack stackIn)
    {
        FishType variant = FishType.fromStack(stackIn);
        return this.hardMode && variant.canCook() ? variant.getHardSaturation() : variant.getSaturation();
    }

    @Override
    public String getPotionEffect(ItemStack stack)
    {
        return FishType.fromStack(stack) == FishType.SPECIAL ? BitFlagUtils.TredenaryKeyString : null;
    }

    @Override
    protected void applyEffects(ItemStack stack, World2 worldIn, PlayerEntity player)
    {
        if (FishType.fromStack(stack) == FishType.SPECIAL)
        {
            player.addPotionEffect(new StatusEffectInstance(StatusEffect.EFFECT_20.id, 1200, 3));
            player.addPotionEffect(new StatusEffectInstance(StatusEffect.EFFECT_18.id, 300, 2));
            player.addPotionEffect(new StatusEffectInstance(StatusEffect.EFFECT_10.id, 300, 1));
        }

        // Runs after the SPECIAL effects, so the base item's effect handling still applies to
        // every variant.
        super.applyEffects(stack, worldIn, player);
    }

    /**
     * Adds a stack for each variant available to this item.
     */
    @Override
    public void fillItemCategory(Item itemIn, CreativeTab tab, List subItems)
    {
        for (FishType variant : FishType.values())
        {
            // In hard mode, variants that cannot be cooked are left out; every other variant gets
            // one stack of size 1 with its metadata.
            if (!this.hardMode || variant.canCook())
            {
                subItems.add(new ItemStack(this, 1, variant.getMetadata()));
            }
        }
    }

    @Override
    public String getUnlocalizedName(ItemStack stack)
    {
        FishType variant = FishType.fromStack(stack);
        // Joins the base name, the variant name and a label chosen by the same
        // hardMode-and-canCook test that the nutrition methods use.
        return this.getUnlocalizedName() + "" + variant.getName() + "" + (this.hardMode && variant.canCook() ? labels[1] : labels[0]);
    }

    static
    {
        // Runs once when the class loads; labels needs two entries because getUnlocalizedName
        // reads index 0 and index 1.
        displayName = decode("");
        String[] decodedLabels = new String[2];
        decodedLabels[0] = decode("");
        decodedLabels[1] = decode("");
        labels = decodedLabels;
    }

    // XOR-decodes an obfuscated string literal with a repeating five-value key
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();

        for (int index = 0; index < chars.length; ++index)
        {
            int key;

            // The key cycles with position: index 7 gives 7 % 5 = 2, so key 110; index 4 falls to
            // the default case. XOR undoes itself, so applying decode twice gives back the input.
            switch (index % 5)
            {
                case 0:
                    key = 29;
                    break;

                case 1:
                    key = 61;
                    break;

                case 2:
                    key = 110;
                    break;

                case 3:
                    key = 7;
                    break;

                default:
                    key = 63;
            }

            chars[index] = (char)(chars[index] ^ key);
        }

        return (new String(chars)).intern();
    }
}
