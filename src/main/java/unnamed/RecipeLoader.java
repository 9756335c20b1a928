package unnamed;

public class RecipeLoader {
    private static final String SPARE_TEXT = decode("");
    private static final String[] strings = { decode(""), decode(""), decode("") };

    // Reverses the XOR masking applied to the embedded string constants
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 15;
                    break;
                case 1:
                    mask = 58;
                    break;
                case 2:
                    mask = 51;
                    break;
                case 3:
                    mask = 49;
                    break;
                default:
                    mask = 117;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

     public void registerRecipes(RecipeRegistry registry) {
        for (int count = 0; count < 16; ++count) {
             registry.addShapelessRecipe(new ItemStack(Blocks.wool, 1, count), new ItemStack(Items.dye, 1, 15 - count), new ItemStack(Item.getItemFromBlock(Blocks.wool), 1, 0));
             registry.addShapedRecipe(new ItemStack(Blocks.stainedHardenedClay, 8, 15 - count), new Object[] { strings[2], strings[1], strings[2], '#', new ItemStack(Blocks.hardenedClay), 'X', new ItemStack(Items.dye, 1, count) });
             registry.addShapedRecipe(new ItemStack(Blocks.stainedGlass, 8, 15 - count), new Object[] { strings[2], strings[1], strings[2], '#', new ItemStack(Blocks.glass), 'X', new ItemStack(Items.dye, 1, count) });
             registry.addShapedRecipe(new ItemStack(Blocks.stainedGlassPane, 16, count), new Object[] { strings[2], strings[2], '#', new ItemStack(Blocks.stainedGlass, 1, count) });
            } 
        
         registry.addShapelessRecipe(new ItemStack(Items.dye, 1, Enchantments.YELLOW.getDyeDamage()), new ItemStack(Blocks.yellowFlower, 1, DyeColor.DANDELION.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Blocks.redFlower, 1, DyeColor.POPPY.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 3, Enchantments.WHITE.getDyeDamage()), Items.bone);
         registry.addShapelessRecipe(new ItemStack(Items.dye, 2, Enchantments.PINK.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.WHITE.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 2, Enchantments.ORANGE.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.YELLOW.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 2, Enchantments.LIME.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.GREEN.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.WHITE.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 2, Enchantments.GRAY.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.BLACK.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.WHITE.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 2, Enchantments.SILVER.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.GRAY.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.WHITE.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 3, Enchantments.SILVER.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.BLACK.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.WHITE.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.WHITE.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 2, Enchantments.LIGHT_BLUE.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.BLUE.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.WHITE.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 2, Enchantments.CYAN.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.BLUE.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.GREEN.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 2, Enchantments.PURPLE.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.BLUE.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.RED.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 2, Enchantments.MAGENTA.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.PURPLE.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.PINK.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 3, Enchantments.MAGENTA.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.BLUE.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.PINK.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 4, Enchantments.MAGENTA.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.BLUE.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Items.dye, 1, Enchantments.WHITE.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 1, Enchantments.LIGHT_BLUE.getDyeDamage()), new ItemStack(Blocks.redFlower, 1, DyeColor.BLUE_ORCHID.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 1, Enchantments.MAGENTA.getDyeDamage()), new ItemStack(Blocks.redFlower, 1, DyeColor.ALLIUM.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 1, Enchantments.SILVER.getDyeDamage()), new ItemStack(Blocks.redFlower, 1, DyeColor.HOUSTONIA.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Blocks.redFlower, 1, DyeColor.RED_TULIP.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 1, Enchantments.ORANGE.getDyeDamage()), new ItemStack(Blocks.redFlower, 1, DyeColor.ORANGE_TULIP.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 1, Enchantments.SILVER.getDyeDamage()), new ItemStack(Blocks.redFlower, 1, DyeColor.WHITE_TULIP.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 1, Enchantments.PINK.getDyeDamage()), new ItemStack(Blocks.redFlower, 1, DyeColor.PINK_TULIP.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 1, Enchantments.SILVER.getDyeDamage()), new ItemStack(Blocks.redFlower, 1, DyeColor.OXEYE_DAISY.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 2, Enchantments.YELLOW.getDyeDamage()), new ItemStack(Blocks.doublePlant, 1, PlantVariant.SUNFLOWER.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 2, Enchantments.MAGENTA.getDyeDamage()), new ItemStack(Blocks.doublePlant, 1, PlantVariant.SYRINGA.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 2, Enchantments.RED.getDyeDamage()), new ItemStack(Blocks.doublePlant, 1, PlantVariant.ROSE.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.dye, 2, Enchantments.PINK.getDyeDamage()), new ItemStack(Blocks.doublePlant, 1, PlantVariant.PAEONIA.getMeta()));

        for (int count = 0; count < 16; ++count) {
             registry.addShapedRecipe(new ItemStack(Blocks.carpet, 3, count), new Object[] { strings[0], '#', new ItemStack(Blocks.wool, 1, count) });
        }
    }
}
