/*
 * Asks the recipe registry for the result of a 3×3 crafting grid, and the smelting registry for
 * outputs and experience. grid() fills slots in row-major order from index 0 and leaves the rest
 * empty. craft() passes that grid with a fresh world to findResult, and null means no recipe
 * matched. Shaped, shapeless and special recipes are all answered through the same registry call.
 */
package unnamed;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RecipeTest {
    private static CraftingInventory grid(ItemStack... stacks) {
        // No container is attached; a 3-wide, 3-tall grid gives slots 0 to 8.
        CraftingInventory grid = new CraftingInventory(null, 3, 3);
        for (int i = 0; i < stacks.length; ++i) {
            grid.setInventorySlotContents(i, stacks[i]);
        }
        return grid;
    }

    private static ItemStack craft(CraftingInventory grid) {
        return RecipeRegistry.getInstance().findResult(grid, new World2());
    }

    @Test
    void registryMatchesShapedShapelessAndSpecialRecipes() {
        // shaped (a row of wheat, anywhere in the grid)
        ItemStack wheat = new ItemStack(Items.WHEAT);
        // Slots 3, 4 and 5 form the middle row, so the shaped wheat row matches there and not only
        // on the top row.
        ItemStack bread = craft(grid(null, null, null, wheat, wheat.copy(), wheat.copy()));
        assertSame(Items.BREAD, bread.getItem());
        // Wheat in slots 0, 4 and 5 is not one row, so nothing matches.
        assertNull(craft(grid(wheat, null, null, null, wheat.copy(), wheat.copy())));
        // dyes: a bone gives three white dye (bone meal)
        ItemStack meal = craft(grid(new ItemStack(Items.BONE)));
        assertSame(Items.DYE, meal.getItem());
        assertEquals(3, meal.count);
        assertEquals(Enchantments.WHITE.getDyeDamage(), meal.getRawDamage());
        // fireworks: paper and gunpowder make a rocket (with no star, no tag); a second sheet of paper does not
        ItemStack rocket = craft(grid(new ItemStack(Items.PAPER), new ItemStack(Items.GUNPOWDER), new ItemStack(Items.GUNPOWDER)));
        assertSame(Items.FIREWORKS, rocket.getItem());
        assertEquals(1, rocket.count);
        assertFalse(rocket.hasTag());
        assertNull(craft(grid(new ItemStack(Items.PAPER), new ItemStack(Items.PAPER), new ItemStack(Items.GUNPOWDER))));
        // map copy: a filled map and two empty maps give three of that map
        ItemStack maps = craft(grid(new ItemStack(Items.FILLED_MAP, 1, 7), new ItemStack(Items.MAP), new ItemStack(Items.MAP)));
        assertSame(Items.FILLED_MAP, maps.getItem());
        assertEquals(3, maps.count);
        assertEquals(7, maps.getRawDamage());
        // the recipe's leftovers: nothing stays behind for plain ingredients
        ItemStack[] left = RecipeRegistry.getInstance().findRemainingItems(grid(new ItemStack(Items.BONE)), new World2());
        assertEquals(9, left.length);
        assertNull(left[0]);
    }

    @Test
    void bannerPatternsAreAddedAndCopied() {
        ItemStack banner = new ItemStack(Items.BANNER, 1, 15);
        ItemStack dye = new ItemStack(Items.DYE, 1, Enchantments.RED.getDyeDamage());
        // a row of dye at the bottom with the banner above: the bottom-stripe pattern
        ItemStack striped = craft(grid(null, null, null, null, banner, null, dye, dye.copy(), dye.copy()));
        assertSame(Items.BANNER, striped.getItem());
        assertTrue(striped.hasTag());
        // copying: a banner with patterns onto a blank banner of the same base colour
        ItemStack patterned = new ItemStack(Items.BANNER, 1, 15);
        // One empty compound in the Patterns list gives a pattern count of 1, which the copy must
        // carry.
        NbtList patterns = new NbtList();
        patterns.add(new CompoundTag());
        patterned.getSubTag("BlockEntityTag", true).put("Patterns", patterns);
        ItemStack copy = craft(grid(patterned, new ItemStack(Items.BANNER, 1, 15)));
        assertEquals(1, BannerData.getPatternCount(copy));
        // A blank banner of base colour 3 does not match the patterned one's 15, so copying finds
        // no result.
        assertNull(craft(grid(patterned, new ItemStack(Items.BANNER, 1, 3))));
    }

    @Test
    void smeltingGivesOutputAndExperience() {
        CompostRegistry smelting = CompostRegistry.getInstance();
        // Cooking beef yields 0.35 experience, looked up by the output stack.
        assertSame(Items.COOKED_BEEF, smelting.findOutput(new ItemStack(Items.BEEF)).getItem());
        assertEquals(0.35F, smelting.getChance(new ItemStack(Items.COOKED_BEEF)));
        assertSame(Items.COOKED_FISH, smelting.findOutput(new ItemStack(Items.FISH, 1, FishType.SALMON.getMetadata())).getItem());
        // Fish variants are told apart by metadata: salmon cooks, while the special variant and an
        // apple have no output.
        assertNull(smelting.findOutput(new ItemStack(Items.FISH, 1, FishType.SPECIAL.getMetadata())));
        assertNull(smelting.findOutput(new ItemStack(Items.APPLE)));
    }
}
