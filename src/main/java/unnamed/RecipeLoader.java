/*
 * Registers colored-block, dye and carpet recipes with a RecipeRegistry in one call. A first loop
 * over the sixteen color metadata values adds dyed wool, stained clay, stained glass and glass
 * pane recipes. Fixed calls then add dyes made from flowers, bone and double plants, plus recipes
 * that mix dyes into other dyes. A last loop adds carpets. Shaped recipes pass their row patterns
 * from the strings array, followed by pairs that map a key character to an ingredient.
 */
package unnamed;

public class RecipeLoader {
    private static final String SPARE_TEXT = decode("");
    private static final String[] strings = { decode(""), decode(""), decode("") };

    // Reverses the XOR masking applied to the embedded string constants
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // Index 5 wraps back to case 0, mask 15; index 9 falls to the default, mask 117.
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
        }
        return new String(chars).intern();
    }

     public void registerRecipes(RecipeRegistry registry) {
        // count runs over metadata 0 to 15; wool and dye metadata are reversed, so count 3 makes
        // wool meta 3 from dye meta 12 and count 0 makes wool meta 0 from dye meta 15.
        for (int count = 0; count < 16; ++count) {
             // Shapeless: one dye plus one wool of meta 0 gives one wool of meta count.
             registry.addShapelessRecipe(new ItemStack(Blocks.WOOL, 1, count), new ItemStack(Items.DYE, 1, 15 - count), new ItemStack(Item.getItemFromBlock(Blocks.WOOL), 1, 0));
             // Here the output meta is 15 - count and the dye meta is count, so dye 0 yields clay
             // meta 15; eight blocks per craft, with '#' mapped to hardened clay and 'X' to the
             // dye.
             registry.addShapedRecipe(new ItemStack(Blocks.STAINED_HARDENED_CLAY, 8, 15 - count), new Object[] { strings[2], strings[1], strings[2], '#', new ItemStack(Blocks.HARDENED_CLAY), 'X', new ItemStack(Items.DYE, 1, count) });
             // Same pattern, keys and metadata mapping as the clay recipe, with plain glass under
             // '#'.
             registry.addShapedRecipe(new ItemStack(Blocks.STAINED_GLASS, 8, 15 - count), new Object[] { strings[2], strings[1], strings[2], '#', new ItemStack(Blocks.GLASS), 'X', new ItemStack(Items.DYE, 1, count) });
             // Panes keep the glass metadata unchanged and give 16 per craft; only '#' is mapped
             // here.
             registry.addShapedRecipe(new ItemStack(Blocks.STAINED_GLASS_PANE, 16, count), new Object[] { strings[2], strings[2], '#', new ItemStack(Blocks.STAINED_GLASS, 1, count) });
            } 
        
         // Single-flower recipes take the flower metadata from a DyeColor constant and the dye
         // metadata from an Enchantments constant.
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 1, Enchantments.YELLOW.getDyeDamage()), new ItemStack(Blocks.YELLOW_FLOWER, 1, DyeColor.DANDELION.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Blocks.RED_FLOWER, 1, DyeColor.POPPY.getMeta()));
         // One bone gives three of the WHITE dye.
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 3, Enchantments.WHITE.getDyeDamage()), Items.BONE);
         // In mixing recipes the output count equals the number of input dyes: RED plus WHITE
         // gives 2 PINK, and BLACK plus two WHITE gives 3 SILVER.
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 2, Enchantments.PINK.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.WHITE.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 2, Enchantments.ORANGE.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.YELLOW.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 2, Enchantments.LIME.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.GREEN.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.WHITE.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 2, Enchantments.GRAY.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.BLACK.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.WHITE.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 2, Enchantments.SILVER.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.GRAY.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.WHITE.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 3, Enchantments.SILVER.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.BLACK.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.WHITE.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.WHITE.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 2, Enchantments.LIGHT_BLUE.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.BLUE.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.WHITE.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 2, Enchantments.CYAN.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.BLUE.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.GREEN.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 2, Enchantments.PURPLE.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.BLUE.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.RED.getDyeDamage()));
         // MAGENTA has three mixes: PURPLE and PINK give 2, BLUE, RED and PINK give 3, and BLUE,
         // two RED and WHITE give 4.
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 2, Enchantments.MAGENTA.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.PURPLE.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.PINK.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 3, Enchantments.MAGENTA.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.BLUE.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.PINK.getDyeDamage()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 4, Enchantments.MAGENTA.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.BLUE.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Items.DYE, 1, Enchantments.WHITE.getDyeDamage()));
         // Each of these small flowers gives one dye.
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 1, Enchantments.LIGHT_BLUE.getDyeDamage()), new ItemStack(Blocks.RED_FLOWER, 1, DyeColor.BLUE_ORCHID.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 1, Enchantments.MAGENTA.getDyeDamage()), new ItemStack(Blocks.RED_FLOWER, 1, DyeColor.ALLIUM.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 1, Enchantments.SILVER.getDyeDamage()), new ItemStack(Blocks.RED_FLOWER, 1, DyeColor.HOUSTONIA.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 1, Enchantments.RED.getDyeDamage()), new ItemStack(Blocks.RED_FLOWER, 1, DyeColor.RED_TULIP.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 1, Enchantments.ORANGE.getDyeDamage()), new ItemStack(Blocks.RED_FLOWER, 1, DyeColor.ORANGE_TULIP.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 1, Enchantments.SILVER.getDyeDamage()), new ItemStack(Blocks.RED_FLOWER, 1, DyeColor.WHITE_TULIP.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 1, Enchantments.PINK.getDyeDamage()), new ItemStack(Blocks.RED_FLOWER, 1, DyeColor.PINK_TULIP.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 1, Enchantments.SILVER.getDyeDamage()), new ItemStack(Blocks.RED_FLOWER, 1, DyeColor.OXEYE_DAISY.getMeta()));
         // Each double plant gives two dyes.
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 2, Enchantments.YELLOW.getDyeDamage()), new ItemStack(Blocks.DOUBLE_PLANT, 1, WoodType.SUNFLOWER.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 2, Enchantments.MAGENTA.getDyeDamage()), new ItemStack(Blocks.DOUBLE_PLANT, 1, WoodType.SYRINGA.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 2, Enchantments.RED.getDyeDamage()), new ItemStack(Blocks.DOUBLE_PLANT, 1, WoodType.ROSE.getMeta()));
         registry.addShapelessRecipe(new ItemStack(Items.DYE, 2, Enchantments.PINK.getDyeDamage()), new ItemStack(Blocks.DOUBLE_PLANT, 1, WoodType.PAEONIA.getMeta()));

        // Carpet keeps the wool metadata and gives three per craft, using the single pattern entry
        // strings[0] with '#' mapped to wool.
        for (int count = 0; count < 16; ++count) {
             registry.addShapedRecipe(new ItemStack(Blocks.CARPET, 3, count), new Object[] { strings[0], '#', new ItemStack(Blocks.WOOL, 1, count) });
        }
    }
}
