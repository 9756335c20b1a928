package unnamed;

import java.util.List;

public class ModifiedPlant extends EdibleItem
{
    private final boolean hardMode;
    private static final String displayName;
    private static final String[] labels;

    public ModifiedPlant(boolean hardMode)
    {
        super(0, 0.0F, false);
        this.hardMode = hardMode;
    }

    @Override
    public int getNutrition(ItemStack stackIn)
    {
        PlantVariant variant = PlantVariant.fromStack(stackIn);
        return this.hardMode && variant.requiresHardMode() ? variant.getHardNutrition() : variant.getNutrition();
    }

    @Override
    public float getSaturation(ItemStack stackIn)
    {
        PlantVariant variant = PlantVariant.fromStack(stackIn);
        return this.hardMode && variant.requiresHardMode() ? variant.getHardSaturation() : variant.getSaturation();
    }

    @Override
    public String getSpecialIcon(ItemStack stack)
    {
        return PlantVariant.fromStack(stack) == PlantVariant.SPECIAL ? BitFlagUtils.SPECIAL_ICON : null;
    }

    @Override
    protected void applyEffects(ItemStack stack, World worldIn, PlayerEntity player)
    {
        if (PlantVariant.fromStack(stack) == PlantVariant.SPECIAL)
        {
            player.addPotionEffect(new StatusEffectInstance(StatusEffect.EFFECT_20.id, 1200, 3));
            player.addPotionEffect(new StatusEffectInstance(StatusEffect.EFFECT_18.id, 300, 2));
            player.addPotionEffect(new StatusEffectInstance(StatusEffect.EFFECT_10.id, 300, 1));
        }

        super.applyEffects(stack, worldIn, player);
    }

    /**
     * Adds a stack for each variant available to this item.
     */
    @Override
    public void getSubItems(Item itemIn, CreativeTab tab, List subItems)
    {
        for (PlantVariant variant : PlantVariant.values())
        {
            if (!this.hardMode || variant.requiresHardMode())
            {
                subItems.add(new ItemStack(this, 1, variant.getMeta()));
            }
        }
    }

    @Override
    public String getUnlocalizedName(ItemStack stack)
    {
        PlantVariant variant = PlantVariant.fromStack(stack);
        return this.getBaseName() + "" + variant.getName() + "" + (this.hardMode && variant.requiresHardMode() ? labels[1] : labels[0]);
    }

    static
    {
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
