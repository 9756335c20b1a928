/*
 * Exercises container menus built on a bare World2 and a player from ItemTestKit: an anvil, an
 * enchanting table, a hopper-sized inventory menu, the player's own menu, a crafting table and a
 * furnace output slot. Each test puts stacks into slots, reads what the menu computes into its
 * result slot or fields, then takes the result and checks what was used up and paid.
 */
package unnamed;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ContainerTest {
    @Test
    void anvilRepairsAndRenamesAtItsCost() {
        World2 world = new World2();
        PlayerEntity player = ItemTestKit.player(world);
        AnvilMenu anvil = new AnvilMenu(player.inventory, world, BlockPos.ORIGIN, player);
        anvil.getSlot(0).putStack(new ItemStack(Items.SHEARS, 1, 200));
        // With only one input, the anvil makes no result.
        assertNull(anvil.getSlot(2).getStack());
        anvil.getSlot(1).putStack(new ItemStack(Items.SHEARS, 1, 100));
        // 38 + 138 left, plus 12% of 238: 204 of 238 -> damage 34, for 2 levels
        assertEquals(34, anvil.getSlot(2).getStack().getDamage());
        assertEquals(2, anvil.repairCost);
        anvil.setItemName("Cutter");
        // renaming costs one level more; the name goes under the same hidden (empty) key as the repair cost
        // and the enchantment list, which are written after it, so the result keeps no name
        assertEquals(3, anvil.repairCost);
        assertFalse(anvil.getSlot(2).getStack().hasDisplayName());
        // At the player's starting level the result cannot be taken; at level 5 it can, and taking
        // it pays the 3 levels, which leaves 2 and empties both inputs.
        assertFalse(anvil.getSlot(2).canTakeStack(player));
        player.experienceLevel = 5;
        assertTrue(anvil.getSlot(2).canTakeStack(player));
        anvil.getSlot(2).onTake(player, anvil.getSlot(2).getStack());
        assertEquals(2, player.experienceLevel);
        assertNull(anvil.getSlot(0).getStack());
        assertNull(anvil.getSlot(1).getStack());
    }

    @Test
    void enchantingTableOffersLevelsFromBookshelvesAndEnchants() {
        World2 world = new World2();
        PlayerEntity player = ItemTestKit.player(world);
        BlockPos table = new BlockPos(0, 64, 0);
        world.setBlockState(table, Blocks.ENCHANTING_TABLE.getDefaultState(), 2);
        // The fill covers x from -2 to 2 at z = -2 over two heights: 5 x 2 = 10 bookshelves.
        ItemTestKit.fill(world, new BlockPos(-2, 64, -2), new BlockPos(2, 65, -2), Blocks.BOOKSHELF);
        EnchantmentTableContainer menu = new EnchantmentTableContainer(player.inventory, world, table);
        menu.inventory.setInventorySlotContents(0, new ItemStack(Items.IRON_SWORD));
        // ten bookshelves: the third offer is at least twice that
        assertTrue(menu.enchantLevels[2] >= 20 && menu.enchantLevels[2] <= 23, "" + menu.enchantLevels[2]);
        assertTrue(menu.enchantLevels[0] >= 1);
        // The third offer cannot be taken while there is no dye in slot 1.
        assertFalse(menu.enchantItem(player, 2));
        // Three blue dye and level 30 pay for the third offer: it takes 3 levels, leaving 27, and
        // uses all three dye.
        menu.inventory.setInventorySlotContents(1, new ItemStack(Items.DYE, 3, Enchantments.BLUE.getDyeDamage()));
        player.experienceLevel = 30;
        assertTrue(menu.enchantItem(player, 2));
        assertTrue(menu.inventory.getStackInSlot(0).isEnchanted());
        assertEquals(27, player.experienceLevel);
        assertNull(menu.inventory.getStackInSlot(1));
        // Emptying the item slot resets all three offers to 0.
        menu.inventory.setInventorySlotContents(0, null);
        assertArrayEquals(new int[3], menu.enchantLevels);
        // a row of stone between the table and its shelves: none of them counts any more
        ItemTestKit.fill(world, new BlockPos(-1, 64, -1), new BlockPos(1, 64, -1), Blocks.STONE);
        menu.inventory.setInventorySlotContents(0, new ItemStack(Items.IRON_SWORD));
        assertTrue(menu.enchantLevels[2] < 20, "" + menu.enchantLevels[2]);
    }

    @Test
    void hopperAndPlayerMenusShiftClickBetweenParts() {
        World2 world = new World2();
        PlayerEntity player = ItemTestKit.player(world);
        // A five-slot inventory takes menu slots 0 to 4, ahead of the player's slots.
        Inventory2 hopper = new Inventory2("", false, 5);
        InventoryContainer menu = new InventoryContainer(player.inventory, hopper, player);
        hopper.setInventorySlotContents(0, new ItemStack(Items.APPLE, 10));
        // A shift click on slot 0 returns the stack it moved, all ten apples.
        assertEquals(10, menu.transferStackInSlot(player, 0).count);
        assertNull(hopper.getStackInSlot(0));
        // from the hopper into the inventory, last slot first: hotbar slot 8
        assertEquals(10, player.inventory.getStackInSlot(8).count);
        // Menu slot 40, the last of 5 + 36, holds hotbar slot 8, and a shift click there sends the
        // apples back to hopper slot 0.
        menu.transferStackInSlot(player, 40);
        assertEquals(10, hopper.getStackInSlot(0).count);

        // player menu: main inventory to hotbar, armour to its slot
        Container own = player.inventoryContainer;
        player.inventory.setInventorySlotContents(9, new ItemStack(Items.BREAD, 5));
        // In the player's menu, slot 9 is in the main inventory; a shift click moves the bread
        // into the hotbar's first slot.
        own.transferStackInSlot(player, 9);
        assertEquals(5, player.inventory.getStackInSlot(0).count);
        player.inventory.setInventorySlotContents(10, new ItemStack(Items.IRON_HELMET));
        // A helmet shift-clicked out of the main inventory goes to armour slot 3.
        own.transferStackInSlot(player, 10);
        assertSame(Items.IRON_HELMET, player.inventory.armorItemInSlot(3).getItem());
    }

    @Test
    void workbenchCraftsAndItsOutputSlotUsesTheGrid() {
        World2 world = new World2();
        PlayerEntity player = ItemTestKit.player(world);
        // Slot 0 is the output and the grid follows in rows of three, so slots 4 to 6 form the
        // middle row.
        Container bench = new PlacedWorldRef(world, BlockPos.ORIGIN).createContainer(player.inventory, player);
        for (int slot = 4; slot <= 6; ++slot) {
            bench.getSlot(slot).putStack(new ItemStack(Items.WHEAT, 2));
        }
        Node2 output = bench.getSlot(0);
        assertSame(Items.BREAD, output.getStack().getItem());
        // Taking one bread uses one wheat from each grid slot; one wheat left in each still
        // matches the recipe, so the output shows bread again.
        output.onTake(player, output.takeStack(1));
        for (int slot = 4; slot <= 6; ++slot) {
            assertEquals(1, bench.getSlot(slot).getStack().count);
        }
        assertSame(Items.BREAD, output.getStack().getItem());
    }

    @Test
    void furnaceOutputSlotPaysOutExperience() {
        World2 world = new World2();
        PlayerEntity player = ItemTestKit.player(world);
        Inventory2 furnace = new Inventory2("", false, 3);
        furnace.setInventorySlotContents(2, new ItemStack(Items.COOKED_BEEF, 4));
        ExperienceSlot output = new ExperienceSlot(player, furnace, 2, 116, 35);
        // The output slot refuses placed items.
        assertFalse(output.canPlace(new ItemStack(Items.BEEF)));
        int before = world.loadedEntityList.size();
        output.onTake(player, output.takeStack(4));
        // 4 x 0.35 = 1.4 experience: 1, or 2 when the fraction rolls up, in orbs of 1
        int orbs = world.loadedEntityList.size() - before;
        assertTrue(orbs == 1 || orbs == 2, "" + orbs);
        assertTrue(world.loadedEntityList.get(before) instanceof ExperienceOrb);
        assertNull(furnace.getStackInSlot(2));
    }
}
