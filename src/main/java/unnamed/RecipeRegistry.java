/*
 * Builds one eagerly created table of crafting recipes and answers lookups against a crafting
 * grid. The static block first decodes a table of pattern strings, then constructs the single
 * instance. Its constructor hands the registry to several helper objects, adds a few recipe
 * objects directly, and registers many shaped and shapeless recipes through the two add methods.
 * It then sorts the list once. findResult and findRemainingItems both walk that list in its sorted
 * order and act on the first recipe whose matches test passes.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * All state lives in the recipes list, and the constructor is private, so INSTANCE is the only
 * registry this class creates itself.
 */
public class RecipeRegistry {
   /**
    * Assigned at the end of the static block, after STRINGS exists, because the constructor reads
    * STRINGS while registering patterns.
    */
   private static final RecipeRegistry INSTANCE;
   /**
    * Raw list of Recipe objects; its order after the constructor's sort decides which recipe wins
    * when several match the same grid.
    */
   private final List recipes = Lists.newArrayList();
   private static final String FIRST_STRING;
   /**
    * Indexed pattern rows and message prefixes used by the constructor and by addShapelessRecipe;
    * entries are shared across many recipes.
    */
   private static final String[] STRINGS;

   static {
      // Every stored string passes through decode before use, and all of them are ready before
      // INSTANCE is built further down.
      FIRST_STRING = decode("");
      // The array size must cover the highest index the constructor reads, 42, or registration
      // fails with an ArrayIndexOutOfBoundsException.
      String[] strings = new String[43];
      strings[0] = decode("");
      strings[1] = decode("");
      strings[2] = decode("");
      strings[3] = decode("");
      strings[4] = decode("");
      strings[5] = decode("");
      strings[6] = decode("");
      strings[7] = decode("");
      strings[8] = decode("");
      strings[9] = decode("");
      strings[10] = decode("");
      strings[11] = decode("");
      strings[12] = decode("");
      strings[13] = decode("");
      strings[14] = decode("");
      strings[15] = decode("");
      strings[16] = decode("");
      strings[17] = decode("");
      strings[18] = decode("");
      strings[19] = decode("");
      strings[20] = decode("");
      strings[21] = decode("");
      strings[22] = decode("");
      strings[23] = decode("");
      strings[24] = decode("");
      strings[25] = decode("");
      strings[26] = decode("");
      strings[27] = decode("");
      strings[28] = decode("");
      strings[29] = decode("");
      strings[30] = decode("");
      strings[31] = decode("");
      strings[32] = decode("");
      strings[33] = decode("");
      strings[34] = decode("");
      strings[35] = decode("");
      strings[36] = decode("");
      strings[37] = decode("");
      strings[38] = decode("");
      strings[39] = decode("");
      strings[40] = decode("");
      strings[41] = decode("");
      strings[42] = decode("");
      STRINGS = strings;
      // Must stay the last step; moving it above the STRINGS assignment would run the constructor
      // while STRINGS is still null.
      INSTANCE = new RecipeRegistry();
   }

   /**
    * Returns the instance built during class initialisation, so the whole recipe table exists
    * before any caller gets it.
    */
   public static RecipeRegistry getInstance() {
      return INSTANCE;
   }

   /**
    * Registration order only matters until the sort at the end, except that Collections.sort is
    * stable, so entries the comparator ranks equal keep this order. Each helper object below gets
    * this registry while its list is still being filled.
    */
   private RecipeRegistry() {
      (new Fh()).a(this);
      (new zh()).a(this);
      (new Sk()).a(this);
      (new gh()).a(this);
      (new ju()).a(this);
      (new gH()).a(this);
      (new RecipeLoader()).registerRecipes(this);
      // These recipe objects go straight into the list without passing through addShapedRecipe or
      // addShapelessRecipe, so no pattern parsing applies to them.
      this.recipes.add(new ColorMixRecipe());
      this.recipes.add(new CopyRecipe());
      this.recipes.add(new uY());
      this.recipes.add(new HV());
      this.recipes.add(new ItemGridRecipe());
      this.recipes.add(new OR());
      (new my()).a(this);
      // Pattern rows come from the STRINGS table by index, and many recipes cite the same index.
      // Index 8 alone shapes paper, walls, the jukebox, slabs and more, so editing one entry
      // reshapes every recipe that uses it.
      this.addShapedRecipe(new ItemStack(Items.PAPER, 3), STRINGS[8], '#', Items.REEDS);
      // Bare Items here are wrapped into new ItemStacks by addShapelessRecipe. The list order is
      // kept, and PAPER appears three times, so three separate entries go in.
      this.addShapelessRecipe(new ItemStack(Items.BOOK, 1), new Object[]{Items.PAPER, Items.PAPER, Items.PAPER, Items.LEATHER});
      // The dye ingredient is given as a full ItemStack, so its damage value comes from
      // Enchantments.BLACK.getDyeDamage() instead of the default an Item-only entry would get.
      this.addShapelessRecipe(new ItemStack(Items.WRITABLE_BOOK, 1), new Object[]{Items.BOOK, new ItemStack(Items.DYE, 1, Enchantments.BLACK.getDyeDamage()), Items.FEATHER});
      // The fence variants share the same two rows and differ only in output block and in the
      // planks damage value taken from an acf constant.
      this.addShapedRecipe(new ItemStack(Blocks.OAK_FENCE, 3), STRINGS[22], STRINGS[22], '#', Items.STICK, 'W', new ItemStack(Blocks.PLANKS, 1, acf.a.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.BIRCH_FENCE, 3), STRINGS[22], STRINGS[22], '#', Items.STICK, 'W', new ItemStack(Blocks.PLANKS, 1, acf.c.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.SPRUCE_FENCE, 3), STRINGS[22], STRINGS[22], '#', Items.STICK, 'W', new ItemStack(Blocks.PLANKS, 1, acf.b.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.JUNGLE_FENCE, 3), STRINGS[22], STRINGS[22], '#', Items.STICK, 'W', new ItemStack(Blocks.PLANKS, 1, acf.d.a_4()));
      // The expression 4 + acf.e.a_4() - 4 always equals acf.e.a_4(), so this damage value is the
      // same as the one passed plainly in the door recipes.
      this.addShapedRecipe(new ItemStack(Blocks.ACACIA_FENCE, 3), STRINGS[22], STRINGS[22], '#', Items.STICK, 'W', new ItemStack(Blocks.PLANKS, 1, 4 + acf.e.a_4() - 4));
      this.addShapedRecipe(new ItemStack(Blocks.DARK_OAK_FENCE, 3), STRINGS[22], STRINGS[22], '#', Items.STICK, 'W', new ItemStack(Blocks.PLANKS, 1, 4 + acf.f.a_4() - 4));
      // Both wall outputs use the same block and differ only by the damage value from fE constants
      // and by the ingredient block.
      this.addShapedRecipe(new ItemStack(Blocks.COBBLESTONE_WALL, 6, fE.a.a_4()), STRINGS[8], STRINGS[8], '#', Blocks.COBBLESTONE);
      this.addShapedRecipe(new ItemStack(Blocks.COBBLESTONE_WALL, 6, fE.b.a_4()), STRINGS[8], STRINGS[8], '#', Blocks.MOSSY_COBBLESTONE);
      this.addShapedRecipe(new ItemStack(Blocks.NETHER_BRICK_FENCE, 6), STRINGS[8], STRINGS[8], '#', Blocks.NETHER_BRICK);
      this.addShapedRecipe(new ItemStack(Blocks.OAK_FENCE_GATE, 1), STRINGS[38], STRINGS[38], '#', Items.STICK, 'W', new ItemStack(Blocks.PLANKS, 1, acf.a.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.BIRCH_FENCE_GATE, 1), STRINGS[38], STRINGS[38], '#', Items.STICK, 'W', new ItemStack(Blocks.PLANKS, 1, acf.c.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.SPRUCE_FENCE_GATE, 1), STRINGS[38], STRINGS[38], '#', Items.STICK, 'W', new ItemStack(Blocks.PLANKS, 1, acf.b.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.JUNGLE_FENCE_GATE, 1), STRINGS[38], STRINGS[38], '#', Items.STICK, 'W', new ItemStack(Blocks.PLANKS, 1, acf.d.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.ACACIA_FENCE_GATE, 1), STRINGS[38], STRINGS[38], '#', Items.STICK, 'W', new ItemStack(Blocks.PLANKS, 1, 4 + acf.e.a_4() - 4));
      this.addShapedRecipe(new ItemStack(Blocks.DARK_OAK_FENCE_GATE, 1), STRINGS[38], STRINGS[38], '#', Items.STICK, 'W', new ItemStack(Blocks.PLANKS, 1, 4 + acf.f.a_4() - 4));
      this.addShapedRecipe(new ItemStack(Blocks.JUKEBOX, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', Blocks.PLANKS, 'X', Items.DIAMOND);
      this.addShapedRecipe(new ItemStack(Items.LEAD, 2), STRINGS[5], STRINGS[37], STRINGS[25], '~', Items.STRING, 'O', Items.SLIME_BALL);
      this.addShapedRecipe(new ItemStack(Blocks.NOTEBLOCK, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', Blocks.PLANKS, 'X', Items.REDSTONE);
      this.addShapedRecipe(new ItemStack(Blocks.BOOKSHELF, 1), STRINGS[8], STRINGS[19], STRINGS[8], '#', Blocks.PLANKS, 'X', Items.BOOK);
      this.addShapedRecipe(new ItemStack(Blocks.SNOW, 1), STRINGS[23], STRINGS[23], '#', Items.SNOWBALL);
      this.addShapedRecipe(new ItemStack(Blocks.SNOW_LAYER, 6), STRINGS[8], '#', Blocks.SNOW);
      this.addShapedRecipe(new ItemStack(Blocks.CLAY, 1), STRINGS[23], STRINGS[23], '#', Items.CLAY_BALL);
      this.addShapedRecipe(new ItemStack(Blocks.BRICK_BLOCK, 1), STRINGS[23], STRINGS[23], '#', Items.BRICK);
      this.addShapedRecipe(new ItemStack(Blocks.GLOWSTONE, 1), STRINGS[23], STRINGS[23], '#', Items.GLOWSTONE_DUST);
      this.addShapedRecipe(new ItemStack(Blocks.QUARTZ_BLOCK, 1), STRINGS[23], STRINGS[23], '#', Items.QUARTZ);
      this.addShapedRecipe(new ItemStack(Blocks.WOOL, 1), STRINGS[23], STRINGS[23], '#', Items.STRING);
      this.addShapedRecipe(new ItemStack(Blocks.TNT, 1), STRINGS[31], STRINGS[3], STRINGS[31], 'X', Items.GUNPOWDER, '#', Blocks.SAND);
      // All these slab outputs share Blocks.STONE_SLAB with count 6; the abZ constant in the
      // damage slot is what tells them apart.
      this.addShapedRecipe(new ItemStack(Blocks.STONE_SLAB, 6, abZ.d.a_4()), STRINGS[8], '#', Blocks.COBBLESTONE);
      this.addShapedRecipe(new ItemStack(Blocks.STONE_SLAB, 6, abZ.a.a_4()), STRINGS[8], '#', new ItemStack(Blocks.STONE, il.a.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.STONE_SLAB, 6, abZ.b.a_4()), STRINGS[8], '#', Blocks.SANDSTONE);
      this.addShapedRecipe(new ItemStack(Blocks.STONE_SLAB, 6, abZ.e.a_4()), STRINGS[8], '#', Blocks.BRICK_BLOCK);
      this.addShapedRecipe(new ItemStack(Blocks.STONE_SLAB, 6, abZ.f.a_4()), STRINGS[8], '#', Blocks.STONEBRICK);
      this.addShapedRecipe(new ItemStack(Blocks.STONE_SLAB, 6, abZ.g.a_4()), STRINGS[8], '#', Blocks.NETHER_BRICK);
      this.addShapedRecipe(new ItemStack(Blocks.STONE_SLAB, 6, abZ.h.a_4()), STRINGS[8], '#', Blocks.QUARTZ_BLOCK);
      this.addShapedRecipe(new ItemStack(Blocks.STONE_SLAB2, 6, ax.a.a_4()), STRINGS[8], '#', Blocks.RED_SANDSTONE);
      // The first wooden slab uses the literal 0 as its damage, while the other five take theirs
      // from the acf constants used for their planks.
      this.addShapedRecipe(new ItemStack(Blocks.WOODEN_SLAB, 6, 0), STRINGS[8], '#', new ItemStack(Blocks.PLANKS, 1, acf.a.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.WOODEN_SLAB, 6, acf.c.a_4()), STRINGS[8], '#', new ItemStack(Blocks.PLANKS, 1, acf.c.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.WOODEN_SLAB, 6, acf.b.a_4()), STRINGS[8], '#', new ItemStack(Blocks.PLANKS, 1, acf.b.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.WOODEN_SLAB, 6, acf.d.a_4()), STRINGS[8], '#', new ItemStack(Blocks.PLANKS, 1, acf.d.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.WOODEN_SLAB, 6, 4 + acf.e.a_4() - 4), STRINGS[8], '#', new ItemStack(Blocks.PLANKS, 1, 4 + acf.e.a_4() - 4));
      this.addShapedRecipe(new ItemStack(Blocks.WOODEN_SLAB, 6, 4 + acf.f.a_4() - 4), STRINGS[8], '#', new ItemStack(Blocks.PLANKS, 1, 4 + acf.f.a_4() - 4));
      this.addShapedRecipe(new ItemStack(Blocks.LADDER, 3), STRINGS[42], STRINGS[8], STRINGS[42], '#', Items.STICK);
      this.addShapedRecipe(new ItemStack(Items.OAK_DOOR, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', new ItemStack(Blocks.PLANKS, 1, acf.a.a_4()));
      this.addShapedRecipe(new ItemStack(Items.SPRUCE_DOOR, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', new ItemStack(Blocks.PLANKS, 1, acf.b.a_4()));
      this.addShapedRecipe(new ItemStack(Items.BIRCH_DOOR, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', new ItemStack(Blocks.PLANKS, 1, acf.c.a_4()));
      this.addShapedRecipe(new ItemStack(Items.JUNGLE_DOOR, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', new ItemStack(Blocks.PLANKS, 1, acf.d.a_4()));
      this.addShapedRecipe(new ItemStack(Items.ACACIA_DOOR, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', new ItemStack(Blocks.PLANKS, 1, acf.e.a_4()));
      this.addShapedRecipe(new ItemStack(Items.DARK_OAK_DOOR, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', new ItemStack(Blocks.PLANKS, 1, acf.f.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.TRAPDOOR, 2), STRINGS[8], STRINGS[8], '#', Blocks.PLANKS);
      this.addShapedRecipe(new ItemStack(Items.IRON_DOOR, 3), STRINGS[23], STRINGS[23], STRINGS[23], '#', Items.IRON_INGOT);
      this.addShapedRecipe(new ItemStack(Blocks.IRON_TRAPDOOR, 1), STRINGS[23], STRINGS[23], '#', Items.IRON_INGOT);
      this.addShapedRecipe(new ItemStack(Items.SIGN, 3), STRINGS[8], STRINGS[8], STRINGS[35], '#', Blocks.PLANKS, 'X', Items.STICK);
      this.addShapedRecipe(new ItemStack(Items.CAKE, 1), STRINGS[27], STRINGS[34], STRINGS[32], 'A', Items.MILK_BUCKET, 'B', Items.SUGAR, 'C', Items.WHEAT, 'E', Items.EGG);
      // These registrations pass literal row strings in place of STRINGS entries; parsing is the
      // same, with width taken from the last row.
      this.addShapedRecipe(new ItemStack(Items.SUGAR, 1), "", '#', Items.REEDS);
      this.addShapedRecipe(new ItemStack(Blocks.PLANKS, 4, acf.a.a_4()), "", '#', new ItemStack(Blocks.LOG, 1, acf.a.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.PLANKS, 4, acf.b.a_4()), "", '#', new ItemStack(Blocks.LOG, 1, acf.b.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.PLANKS, 4, acf.c.a_4()), "", '#', new ItemStack(Blocks.LOG, 1, acf.c.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.PLANKS, 4, acf.d.a_4()), "", '#', new ItemStack(Blocks.LOG, 1, acf.d.a_4()));
      // The LOG2 ingredient uses acf.e.a_4() - 4 as damage while the planks output uses the full
      // value. If a_4() returned 4, the log would carry damage 0 and the planks damage 4.
      this.addShapedRecipe(new ItemStack(Blocks.PLANKS, 4, 4 + acf.e.a_4() - 4), "", '#', new ItemStack(Blocks.LOG2, 1, acf.e.a_4() - 4));
      this.addShapedRecipe(new ItemStack(Blocks.PLANKS, 4, 4 + acf.f.a_4() - 4), "", '#', new ItemStack(Blocks.LOG2, 1, acf.f.a_4() - 4));
      this.addShapedRecipe(new ItemStack(Items.STICK, 4), "", "", '#', Blocks.PLANKS);
      this.addShapedRecipe(new ItemStack(Blocks.TORCH, 4), "", "", 'X', Items.COAL, '#', Items.STICK);
      // This repeats the torch recipe with the coal given as an ItemStack of damage 1, so both
      // coal stacks get a separate recipe entry.
      this.addShapedRecipe(new ItemStack(Blocks.TORCH, 4), "", "", 'X', new ItemStack(Items.COAL, 1, 1), '#', Items.STICK);
      this.addShapedRecipe(new ItemStack(Items.BOWL, 4), STRINGS[42], STRINGS[24], '#', Blocks.PLANKS);
      this.addShapedRecipe(new ItemStack(Items.GLASS_BOTTLE, 3), STRINGS[42], STRINGS[24], '#', Blocks.GLASS);
      this.addShapedRecipe(new ItemStack(Blocks.RAIL, 16), STRINGS[21], STRINGS[31], STRINGS[21], 'X', Items.IRON_INGOT, '#', Items.STICK);
      this.addShapedRecipe(new ItemStack(Blocks.GOLDEN_RAIL, 6), STRINGS[21], STRINGS[31], STRINGS[18], 'X', Items.GOLD_INGOT, 'R', Items.REDSTONE, '#', Items.STICK);
      this.addShapedRecipe(new ItemStack(Blocks.ACTIVATOR_RAIL, 6), STRINGS[7], STRINGS[31], STRINGS[7], 'X', Items.IRON_INGOT, '#', Blocks.REDSTONE_TORCH, 'S', Items.STICK);
      this.addShapedRecipe(new ItemStack(Blocks.DETECTOR_RAIL, 6), STRINGS[21], STRINGS[31], STRINGS[18], 'X', Items.IRON_INGOT, 'R', Items.REDSTONE, '#', Blocks.STONE_PRESSURE_PLATE);
      this.addShapedRecipe(new ItemStack(Items.MINECART, 1), STRINGS[42], STRINGS[8], '#', Items.IRON_INGOT);
      this.addShapedRecipe(new ItemStack(Items.CAULDRON, 1), STRINGS[42], STRINGS[42], STRINGS[8], '#', Items.IRON_INGOT);
      this.addShapedRecipe(new ItemStack(Items.BREWING_STAND, 1), STRINGS[28], STRINGS[8], '#', Blocks.COBBLESTONE, 'B', Items.BLAZE_ROD);
      this.addShapedRecipe(new ItemStack(Blocks.LIT_PUMPKIN, 1), "", "", 'A', Blocks.PUMPKIN, 'B', Blocks.TORCH);
      this.addShapedRecipe(new ItemStack(Items.CHEST_MINECART, 1), "", "", 'A', Blocks.CHEST, 'B', Items.MINECART);
      this.addShapedRecipe(new ItemStack(Items.FURNACE_MINECART, 1), "", "", 'A', Blocks.FURNACE, 'B', Items.MINECART);
      this.addShapedRecipe(new ItemStack(Items.TNT_MINECART, 1), "", "", 'A', Blocks.TNT, 'B', Items.MINECART);
      this.addShapedRecipe(new ItemStack(Items.HOPPER_MINECART, 1), "", "", 'A', Blocks.HOPPER, 'B', Items.MINECART);
      this.addShapedRecipe(new ItemStack(Items.BOAT, 1), STRINGS[42], STRINGS[8], '#', Blocks.PLANKS);
      this.addShapedRecipe(new ItemStack(Items.BUCKET, 1), STRINGS[42], STRINGS[24], '#', Items.IRON_INGOT);
      this.addShapedRecipe(new ItemStack(Items.FLOWER_POT, 1), STRINGS[42], STRINGS[24], '#', Items.BRICK);
      // Ingredients given as ItemStacks are copied by addShapelessRecipe, so the stacks built here
      // are not shared with the stored recipe.
      this.addShapelessRecipe(new ItemStack(Items.FLINT_AND_STEEL, 1), new Object[]{new ItemStack(Items.IRON_INGOT, 1), new ItemStack(Items.FLINT, 1)});
      this.addShapedRecipe(new ItemStack(Items.BREAD, 1), STRINGS[8], '#', Items.WHEAT);
      this.addShapedRecipe(new ItemStack(Blocks.OAK_STAIRS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', new ItemStack(Blocks.PLANKS, 1, acf.a.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.BIRCH_STAIRS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', new ItemStack(Blocks.PLANKS, 1, acf.c.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.SPRUCE_STAIRS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', new ItemStack(Blocks.PLANKS, 1, acf.b.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.JUNGLE_STAIRS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', new ItemStack(Blocks.PLANKS, 1, acf.d.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.ACACIA_STAIRS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', new ItemStack(Blocks.PLANKS, 1, 4 + acf.e.a_4() - 4));
      this.addShapedRecipe(new ItemStack(Blocks.DARK_OAK_STAIRS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', new ItemStack(Blocks.PLANKS, 1, 4 + acf.f.a_4() - 4));
      this.addShapedRecipe(new ItemStack(Items.FISHING_ROD, 1), STRINGS[17], STRINGS[26], STRINGS[6], '#', Items.STICK, 'X', Items.STRING);
      // addShapedRecipe returns the new ShapedRecipe, which lets this call chain copyIngredientNbt
      // onto the recipe already placed in the list.
      this.addShapedRecipe(new ItemStack(Items.CARROT_ON_A_STICK, 1), STRINGS[12], STRINGS[20], '#', Items.FISHING_ROD, 'X', Items.CARROT).copyIngredientNbt();
      this.addShapedRecipe(new ItemStack(Blocks.STONE_STAIRS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', Blocks.COBBLESTONE);
      this.addShapedRecipe(new ItemStack(Blocks.BRICK_STAIRS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', Blocks.BRICK_BLOCK);
      this.addShapedRecipe(new ItemStack(Blocks.STONE_BRICK_STAIRS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', Blocks.STONEBRICK);
      this.addShapedRecipe(new ItemStack(Blocks.NETHER_BRICK_STAIRS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', Blocks.NETHER_BRICK);
      this.addShapedRecipe(new ItemStack(Blocks.SANDSTONE_STAIRS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', Blocks.SANDSTONE);
      this.addShapedRecipe(new ItemStack(Blocks.RED_SANDSTONE_STAIRS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', Blocks.RED_SANDSTONE);
      this.addShapedRecipe(new ItemStack(Blocks.QUARTZ_STAIRS, 4), STRINGS[1], STRINGS[13], STRINGS[8], '#', Blocks.QUARTZ_BLOCK);
      this.addShapedRecipe(new ItemStack(Items.PAINTING, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', Items.STICK, 'X', Blocks.WOOL);
      this.addShapedRecipe(new ItemStack(Items.ITEM_FRAME, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', Items.STICK, 'X', Items.LEATHER);
      // The two golden apple outputs differ in damage, 0 and 1, and in the '#' ingredient: gold
      // ingots for one, a gold block for the other.
      this.addShapedRecipe(new ItemStack(Items.GOLDEN_APPLE, 1, 0), STRINGS[8], STRINGS[3], STRINGS[8], '#', Items.GOLD_INGOT, 'X', Items.APPLE);
      this.addShapedRecipe(new ItemStack(Items.GOLDEN_APPLE, 1, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', Blocks.GOLD_BLOCK, 'X', Items.APPLE);
      this.addShapedRecipe(new ItemStack(Items.GOLDEN_CARROT, 1, 0), STRINGS[8], STRINGS[3], STRINGS[8], '#', Items.GOLD_NUGGET, 'X', Items.CARROT);
      this.addShapedRecipe(new ItemStack(Items.SPECKLED_MELON, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', Items.GOLD_NUGGET, 'X', Items.MELON);
      this.addShapedRecipe(new ItemStack(Blocks.LEVER, 1), "", "", '#', Blocks.COBBLESTONE, 'X', Items.STICK);
      this.addShapedRecipe(new ItemStack(Blocks.TRIPWIRE_HOOK, 2), "", "", "", '#', Blocks.PLANKS, 'S', Items.STICK, 'I', Items.IRON_INGOT);
      this.addShapedRecipe(new ItemStack(Blocks.REDSTONE_TORCH, 1), "", "", '#', Items.STICK, 'X', Items.REDSTONE);
      this.addShapedRecipe(new ItemStack(Items.REPEATER, 1), STRINGS[3], STRINGS[14], '#', Blocks.REDSTONE_TORCH, 'X', Items.REDSTONE, 'I', new ItemStack(Blocks.STONE, 1, il.a.a_4()));
      this.addShapedRecipe(new ItemStack(Items.COMPARATOR, 1), STRINGS[24], STRINGS[3], STRINGS[14], '#', Blocks.REDSTONE_TORCH, 'X', Items.QUARTZ, 'I', new ItemStack(Blocks.STONE, 1, il.a.a_4()));
      this.addShapedRecipe(new ItemStack(Items.CLOCK, 1), STRINGS[24], STRINGS[3], STRINGS[24], '#', Items.GOLD_INGOT, 'X', Items.REDSTONE);
      this.addShapedRecipe(new ItemStack(Items.COMPASS, 1), STRINGS[24], STRINGS[3], STRINGS[24], '#', Items.IRON_INGOT, 'X', Items.REDSTONE);
      this.addShapedRecipe(new ItemStack(Items.MAP, 1), STRINGS[8], STRINGS[3], STRINGS[8], '#', Items.PAPER, 'X', Items.COMPASS);
      this.addShapedRecipe(new ItemStack(Blocks.STONE_BUTTON, 1), "", '#', new ItemStack(Blocks.STONE, 1, il.a.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.WOODEN_BUTTON, 1), "", '#', Blocks.PLANKS);
      this.addShapedRecipe(new ItemStack(Blocks.STONE_PRESSURE_PLATE, 1), STRINGS[23], '#', new ItemStack(Blocks.STONE, 1, il.a.a_4()));
      this.addShapedRecipe(new ItemStack(Blocks.WOODEN_PRESSURE_PLATE, 1), STRINGS[23], '#', Blocks.PLANKS);
      this.addShapedRecipe(new ItemStack(Blocks.HEAVY_WEIGHTED_PRESSURE_PLATE, 1), STRINGS[23], '#', Items.IRON_INGOT);
      this.addShapedRecipe(new ItemStack(Blocks.LIGHT_WEIGHTED_PRESSURE_PLATE, 1), STRINGS[23], '#', Items.GOLD_INGOT);
      this.addShapedRecipe(new ItemStack(Blocks.DISPENSER, 1), STRINGS[8], STRINGS[3], STRINGS[29], '#', Blocks.COBBLESTONE, 'X', Items.BOW, 'R', Items.REDSTONE);
      this.addShapedRecipe(new ItemStack(Blocks.DROPPER, 1), STRINGS[8], STRINGS[42], STRINGS[29], '#', Blocks.COBBLESTONE, 'R', Items.REDSTONE);
      this.addShapedRecipe(new ItemStack(Blocks.PISTON, 1), STRINGS[36], STRINGS[3], STRINGS[29], '#', Blocks.COBBLESTONE, 'X', Items.IRON_INGOT, 'R', Items.REDSTONE, 'T', Blocks.PLANKS);
      this.addShapedRecipe(new ItemStack(Blocks.STICKY_PISTON, 1), "", "", 'S', Items.SLIME_BALL, 'P', Blocks.PISTON);
      this.addShapedRecipe(new ItemStack(Items.BED, 1), STRINGS[8], STRINGS[19], '#', Blocks.WOOL, 'X', Blocks.PLANKS);
      this.addShapedRecipe(new ItemStack(Blocks.ENCHANTING_TABLE, 1), STRINGS[28], STRINGS[41], STRINGS[8], '#', Blocks.OBSIDIAN, 'B', Items.BOOK, 'D', Items.DIAMOND);
      // Keys are Character objects, so 'I' and 'i' are separate keys; a row must use each exact
      // case to get the intended ingredient.
      this.addShapedRecipe(new ItemStack(Blocks.ANVIL, 1), STRINGS[14], STRINGS[30], STRINGS[33], 'I', Blocks.IRON_BLOCK, 'i', Items.IRON_INGOT);
      this.addShapedRecipe(new ItemStack(Items.LEATHER), STRINGS[23], STRINGS[23], '#', Items.RABBIT_HIDE);
      this.addShapelessRecipe(new ItemStack(Items.ENDER_EYE, 1), new Object[]{Items.ENDER_PEARL, Items.BLAZE_POWDER});
      this.addShapelessRecipe(new ItemStack(Items.FIRE_CHARGE, 3), new Object[]{Items.GUNPOWDER, Items.BLAZE_POWDER, Items.COAL});
      // Same as the recipe above except that the coal is an ItemStack with damage 1, which adds a
      // second shapeless entry.
      this.addShapelessRecipe(new ItemStack(Items.FIRE_CHARGE, 3), new Object[]{Items.GUNPOWDER, Items.BLAZE_POWDER, new ItemStack(Items.COAL, 1, 1)});
      this.addShapedRecipe(new ItemStack(Blocks.DAYLIGHT_DETECTOR), STRINGS[9], STRINGS[11], STRINGS[16], 'G', Blocks.GLASS, 'Q', Items.QUARTZ, 'W', Blocks.WOODEN_SLAB);
      this.addShapedRecipe(new ItemStack(Blocks.HOPPER), STRINGS[10], STRINGS[2], STRINGS[15], 'I', Items.IRON_INGOT, 'C', Blocks.CHEST);
      // Any character can be a key; '/' and '_' work the same way '#' does.
      this.addShapedRecipe(new ItemStack(Items.ARMOR_STAND, 1), STRINGS[40], STRINGS[39], STRINGS[4], '/', Items.STICK, '_', new ItemStack(Blocks.STONE_SLAB, 1, abZ.a.a_4()));
      // The comparator is built with this registry. After this point nothing re-sorts the list, so
      // recipes added later through addRecipe or the add methods land at the end of the search
      // order.
      Collections.sort(this.recipes, new RecipeComparator(this));
   }

   /**
    * Parses a compact description into a ShapedRecipe, appends it and returns it. The pattern rows
    * come first, followed by pairs of a Character key and an ingredient. Rows must all have the
    * same length. If rows "#" and "##" were given, width would be 2 and height 2, but the joined
    * string has only 3 characters, so charAt(3) throws.
    */
   public ShapedRecipe addShapedRecipe(ItemStack result, Object... os) {
      // Accumulates all rows end to end; cell i of the grid is character i of this string, read
      // row by row.
      String string = "";
      int index = 0;
      int width = 0;
      int height = 0;
      // Rows may be passed as a single String[] in the first slot or as consecutive String
      // arguments; both forms fill string, width and height the same way.
      if(os[index] instanceof String[]) {
         String[] astring = (String[])os[index++];

         for(int i = 0; i < astring.length; ++i) {
            String s1 = astring[i];
            ++height;
            // Width is overwritten on every row, so the last row's length wins; this is why rows
            // of unequal length break the grid indexing below.
            width = s1.length();
            string = string + s1;
         }
      } else {
         // This loop stops at the first non-String argument, so at least one key pair must follow
         // the rows or os[index] runs past the end of the array.
         while(os[index] instanceof String) {
            String s = (String)os[index++];
            ++height;
            width = s.length();
            string = string + s;
         }
      }

      HashMap hashmap3;
      // Consumes the rest of os two at a time. The element at index must be a Character or the
      // cast throws ClassCastException, and an odd number of trailing elements makes os[index + 1]
      // run past the end.
      for(hashmap3 = Maps.newHashMap(); index < os.length; index += 2) {
         Character character = (Character)os[index];
         ItemStack item5 = null;
         // Ingredient types are normalised to ItemStack. An Item gets a new stack, a Config gets a
         // stack with count 1 and damage 32767 (Short.MAX_VALUE), and an ItemStack is used as
         // given. Any other type maps the key to null.
         if(os[index + 1] instanceof Item) {
            item5 = new ItemStack((Item)os[index + 1]);
         } else if(os[index + 1] instanceof Config) {
            item5 = new ItemStack((Config)os[index + 1], 1, 32767);
         } else if(os[index + 1] instanceof ItemStack) {
            item5 = (ItemStack)os[index + 1];
         }

         // A key repeated later in the argument list overwrites the earlier ingredient, since
         // HashMap.put replaces the value.
         hashmap3.put(character, item5);
      }

      // Grid size is width times height. For two rows "ab" and "ab", the joined string is "abab"
      // and the grid has 4 cells.
      ItemStack[] item = new ItemStack[width * height];

      for(int i = 0; i < width * height; ++i) {
         // Each pattern character is looked up in the key map. Mapped cells get a copy so recipes
         // never share the stack built above. A key mapped to null makes copy() throw a
         // NullPointerException.
         char c0 = string.charAt(i);
         try {
            if(hashmap3.containsKey(Character.valueOf(c0))) {
               item[i] = ((ItemStack)hashmap3.get(Character.valueOf(c0))).copy();
               continue;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         // Characters with no key, such as a space used as a gap, leave an empty cell in the grid.
         item[i] = null;
      }

      // The recipe is appended to the end of the list, so its place among earlier entries depends
      // on whether the constructor's sort has already run.
      ShapedRecipe shapedRecipes = new ShapedRecipe(width, height, item, result);
      this.recipes.add(shapedRecipes);
      return shapedRecipes;
   }

   /**
    * Builds the unordered ingredient list for a ShapelessRecipe in argument order and appends the
    * recipe to the list. A duplicated ingredient produces that many entries.
    */
   public void addShapelessRecipe(ItemStack result, Object... os) {
      ArrayList arraylist = Lists.newArrayList();
      Object[] aobject = os;
      int length = os.length;

      // Each argument is tested in turn against ItemStack, Item and Config, and the first type
      // that fits decides how it is added.
      for(int i = 0; i < length; ++i) {
         Object object = aobject[i];

         try {
            // ItemStack arguments are copied, so later changes to the caller's stack do not reach
            // the stored recipe.
            if(object instanceof ItemStack) {
               arraylist.add(((ItemStack)object).copy());
               continue;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         try {
            if(object instanceof Item) {
               arraylist.add(new ItemStack((Item)object));
               continue;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         try {
            // Anything that is not an ItemStack, Item or Config stops registration with an
            // IllegalArgumentException. A null argument instead fails with a NullPointerException
            // at getClass().
            if(!(object instanceof Config)) {
               // The message joins the STRINGS[0] prefix with the rejected argument's class name.
               throw new IllegalArgumentException(STRINGS[0] + object.getClass().getName() + "");
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         // Config ingredients use the one-argument ItemStack constructor here, unlike
         // addShapedRecipe, which passes count 1 and damage 32767.
         arraylist.add(new ItemStack((Config)object));
      }

      this.recipes.add(new ShapelessRecipe(result, arraylist));
   }

   /**
    * Appends without parsing or re-sorting; after construction the recipe is tried only after
    * every recipe already in the list.
    */
   public void addRecipe(Recipe recipe) {
      this.recipes.add(recipe);
   }

   /**
    * Scans the list in order and returns assemble on the first recipe whose matches returns true
    * for this inventory and world. Returns null when none match or the list is empty.
    */
   public ItemStack findResult(CraftingInventory inventory, World2 world) {
      Iterator iterator = this.recipes.iterator();

      Recipe recipe;
      do {
         // Checked before each next() call, so an exhausted or empty list ends the search with
         // null.
         if(!iterator.hasNext()) {
            return null;
         }

         recipe = (Recipe)iterator.next();
      } while(!recipe.matches(inventory, world));

      // Only the matching recipe builds the output, so an earlier recipe in the sorted order
      // shadows any later one that would also match.
      return recipe.assemble(inventory);
   }

   /**
    * Returns what stays in the grid after crafting. When Config.g_3 is zero, the first matching
    * recipe supplies the result through getRemainingItems. With no match, the result is an array
    * the size of the inventory holding each slot's stack.
    */
   public ItemStack[] findRemainingItems(CraftingInventory inventory, World2 world) {
      // Read once per call; every branch below tests this same value.
      int flag = Config.g_3;
      Iterator iterator = this.recipes.iterator();

      int count;
      // With a zero flag this loop returns on the first recipe that matches. Once the iterator
      // runs out, it falls through to size the fallback array from the inventory.
      while(true) {
         if(iterator.hasNext()) {
            Recipe recipe = (Recipe)iterator.next();

            try {
               count = recipe.matches(inventory, world) ? 1 : 0;
            } catch (IllegalArgumentException e) {
               throw e;
            }

            // A non-zero flag leaves the loop right after the first recipe's match test, with
            // count holding 1 or 0 from that test.
            if(flag != 0) {
               break;
            }

            // count is 1 only when matches returned true, so this is the first-match return.
            if(count != 0) {
               return recipe.getRemainingItems(inventory);
            }

            if(flag == 0) {
               continue;
            }
         }

         // Reached when no recipe matched, so the fallback array gets one cell per inventory slot.
         count = inventory.getSize();
         break;
      }

      // With a zero flag and no match, the loop below fills cell i from slot i in index order. The
      // stacks are placed as getStackInSlot returns them, without a copy() call.
      ItemStack[] aitemstack = new ItemStack[count];
      int i = 0;

      while(i < aitemstack.length) {
         if(flag != 0) {
            return aitemstack;
         }

         // Stores the inventory's own slot content, so this array reflects the grid as it is at
         // the time of the call.
         aitemstack[i] = inventory.getStackInSlot(i);
         ++i;
         if(flag == 0) {
            continue;
         }

         break;
      }

      return aitemstack;
   }

   /**
    * Returns the registry's own list, not a copy, so callers that change it change the lookup
    * order and contents used by findResult.
    */
   public List getRecipes() {
      return this.recipes;
   }

   // Stored strings are XOR-encoded with a repeating five-value key
   private static String decode(String encoded) {
      // Changes a copy of the characters, so the argument string itself is left as it is.
      char[] chars = encoded.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int key;
         // The key is chosen by position modulo 5; position 7 gives 7 % 5 = 2, so that character
         // uses key 39.
         switch(i % 5) {
         case 0:
            key = 86;
            break;
         case 1:
            key = 125;
            break;
         case 2:
            key = 39;
            break;
         case 3:
            key = 53;
            break;
         default:
            key = 16;
         }

         // XOR with the same key undoes itself, so the same routine maps a value both ways. The
         // cast keeps the result in char range.
         chars[i] = (char)(chars[i] ^ key);
      }

      // Interning makes equal decoded values share one String instance across the table.
      return (new String(chars)).intern();
   }
}
