/*
 * Checks ItemStack's own rules without a running game: splitting, wear, writing to and reading
 * from a CompoundTag, and the custom name and tooltip kept in the stack's tag. Tests that need a
 * player get one from ItemTestKit in a fresh World2.
 */
package unnamed;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ItemStackTest {
    @Test
    void splitMovesCountAndCopiesTheTag() {
        ItemStack stack = new ItemStack(Items.DYE, 10, 4);
        stack.setDisplayName("Blue");
        // Splitting 3 off a stack of 10 leaves 7. The part gets its own tag object equal to the
        // original's, and areStacksEqual still fails with items and tags matching, because the
        // counts are 7 and 3.
        ItemStack part = stack.split(3);
        assertEquals(7, stack.count);
        assertEquals(3, part.count);
        assertTrue(ItemStack.areItemsEqual(stack, part));
        assertTrue(ItemStack.areTagsEqual(stack, part));
        assertNotSame(stack.getTag(), part.getTag());
        assertFalse(ItemStack.areStacksEqual(stack, part));
        // tools stack one to a slot
        ItemStack worn = new ItemStack(Items.SHEARS);
        assertFalse(worn.isStackable());
        assertTrue(new ItemStack(Items.APPLE).isStackable());
    }

    @Test
    void damageWearsTheItemAndBreaksItPastItsMaximum() {
        World2 world = new World2();
        PlayerEntity player = ItemTestKit.player(world);
        ItemStack shears = new ItemStack(Items.SHEARS);
        // 238 points of damage leave the shears whole; the next point breaks them, emptying the
        // count and resetting the damage to 0.
        shears.damageItem(238, player);
        assertEquals(238, shears.getDamage());
        assertEquals(1, shears.count);
        shears.damageItem(1, player);
        assertEquals(0, shears.count);
        assertEquals(0, shears.getDamage());
        // items without durability take no damage
        ItemStack apple = new ItemStack(Items.APPLE);
        apple.damageItem(5, player);
        assertEquals(0, apple.getDamage());
        assertEquals(1, apple.count);
    }

    @Test
    void nbtRoundTripKeepsWhatTheSharedKeyHolds() {
        // the stack's tag keys are hidden strings that all read as the same name: the last value written
        // (the damage) stands for id, count and damage when the stack is read back
        ItemStack stack = new ItemStack(Items.SHEARS, 1, Item.getId(Items.APPLE));
        ItemStack back = ItemStack.fromTag(stack.writeToTag(new CompoundTag()));
        assertSame(Items.APPLE, back.getItem());
        assertEquals(Item.getId(Items.APPLE), back.getDamage());
        // The count is read back from that same value narrowed to a byte, so the expectation
        // applies the same cast.
        assertEquals((byte) Item.getId(Items.APPLE), back.count);
        // with a tag, the tag is written last and no item can be read back
        stack.setDisplayName("Cutter");
        assertNull(ItemStack.fromTag(stack.writeToTag(new CompoundTag())));
    }

    @Test
    void displayNameAndTooltip() {
        World2 world = new World2();
        PlayerEntity player = ItemTestKit.player(world);
        ItemStack stack = new ItemStack(Items.SHEARS);
        String plain = stack.getDisplayName();
        assertEquals(Items.SHEARS.getDisplayName(stack), plain);
        assertFalse(stack.hasDisplayName());
        stack.setDisplayName("Cutter");
        assertTrue(stack.hasDisplayName());
        assertEquals("Cutter", stack.getDisplayName());
        List lines = stack.getTooltipLines(player, false);
        // A custom name is shown in italics and closed with a reset code; after clearing, the
        // plain name gets only the reset.
        assertEquals(ChatFormatting.ITALIC + "Cutter" + ChatFormatting.RESET, lines.get(0));
        stack.clearDisplayName();
        assertEquals(plain, stack.getDisplayName());
        // Clearing the only custom value leaves the stack with no tag at all.
        assertFalse(stack.hasTag());
        assertEquals(plain + ChatFormatting.RESET, stack.getTooltipLines(player, false).get(0));
    }
}
