/*
 * Tests the enchantment rules through EnchantmentHelper, Enchantment and the rule classes, mostly
 * on iron swords, shears, books and apples. It covers writing enchantments to a stack and reading
 * them back, table costs from bookshelves and enchantability, picking enchantments, and each
 * type's levels, costs, items and exclusions. Seeded Random objects keep the rolled results fixed.
 */
package unnamed;

import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.*;

class EnchantmentTest {
    @Test
    void helperWritesEnchantmentsAndReadsThemBack() {
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        Map<Integer, Integer> wanted = new HashMap<Integer, Integer>();
        wanted.put(Enchantment.unbreaking.id, 3);
        EnchantmentHelper.setEnchantments(wanted, sword);
        assertTrue(sword.isEnchanted());
        // Once enchanted, the sword is no longer enchantable.
        assertFalse(sword.isEnchantable());
        // id and level go under the same (hidden, empty) key, so the level is read back as the id too
        assertEquals(Collections.singletonMap(3, 3), EnchantmentHelper.getEnchantments(sword));
        // Level 3 is found under id 3, while nothing is found under unbreaking's own id.
        assertEquals(3, EnchantmentHelper.getEnchantmentLevel(3, sword));
        assertEquals(0, EnchantmentHelper.getEnchantmentLevel(Enchantment.unbreaking.id, sword));
        // no enchantment of the area changes protection or damage
        assertEquals(0, EnchantmentHelper.getProtectionAmount(new ItemStack[]{sword, null}, DamageSource.MAGIC));
        assertEquals(0.0F, EnchantmentHelper.getDamageModifier(sword, CreatureAttribute.UNDEFINED));
        // a hit on a player with no attacker behind it has no attacker's effects to apply
        PlayerEntity player = ItemTestKit.player(new World2());
        assertDoesNotThrow(() -> EnchantmentHelper.applyPostAttackEffects(null, player));
    }

    @Test
    void tableCostsFollowBookshelvesAndEnchantability() {
        Random rand = new Random(5);
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        // With this seed, the third offer costs 30 at 15 bookshelves and also at 40, so shelves
        // past 15 add nothing.
        assertEquals(30, EnchantmentHelper.getEnchantmentCost(rand, 2, 15, sword));
        assertEquals(30, EnchantmentHelper.getEnchantmentCost(rand, 2, 40, sword));
        // With no bookshelves, the first offer rolls a cost from 1 to 3.
        int low = EnchantmentHelper.getEnchantmentCost(rand, 0, 0, sword);
        assertTrue(low >= 1 && low <= 3, "" + low);
        // An apple cannot be enchanted, so its cost is 0 and no enchantments are picked for it.
        assertEquals(0, EnchantmentHelper.getEnchantmentCost(rand, 2, 15, new ItemStack(Items.APPLE)));
        assertNull(EnchantmentHelper.pickEnchantments(rand, new ItemStack(Items.APPLE), 30));
    }

    @Test
    void enchantingABookMakesAnEnchantedBook() {
        ItemStack book = new ItemStack(Items.BOOK);
        assertTrue(book.isEnchantable());
        // Enchanting a book returns an enchanted book stack that stores its enchantments.
        ItemStack result = EnchantmentHelper.enchantItem(new Random(1), book, 30);
        assertSame(Items.ENCHANTED_BOOK, result.getItem());
        assertTrue(Items.ENCHANTED_BOOK.getStoredEnchantments(result).size() > 0);
        // Every enchantment picked for a sword has to be of a type that applies to swords.
        List picked = EnchantmentHelper.pickEnchantments(new Random(2), new ItemStack(Items.IRON_SWORD), 30);
        for (Object o : picked) {
            Enchantment e = ((EnchantmentEntry) o).enchantment;
            assertTrue(e.type.canEnchantItem(Items.IRON_SWORD), "" + e.id);
        }
    }

    @Test
    void eachEnchantmentTypeKeepsItsRules() {
        // two levels, costs 5 + 20 per level
        assertEquals(2, Enchantment.armorEnchantment.getMaxLevel());
        assertEquals(25, Enchantment.armorEnchantment.getMinEnchantability(2));
        assertEquals(71, Enchantment.armorEnchantment.getMaxEnchantability(2));
        // power type: five levels, 10 apart, 15 wide
        assertEquals(5, Enchantment.power.getMaxLevel());
        // Level 4 costs at least 1 + 3 x 10 = 31 and at most 31 + 15 = 46.
        assertEquals(31, Enchantment.power.getMinEnchantability(4));
        assertEquals(46, Enchantment.power.getMaxEnchantability(4));
        assertTrue(Enchantment.power.canApply(new ItemStack(Items.BOW)));
        // unbreaking: anything damageable; armour saves damage less often
        assertTrue(Enchantment.unbreaking.canApply(new ItemStack(Items.SHEARS)));
        assertFalse(Enchantment.unbreaking.canApply(new ItemStack(Items.APPLE)));
        assertEquals(21, Enchantment.unbreaking.getMinEnchantability(3));
        int saved = 0;
        int savedArmour = 0;
        Random rand = new Random(3);
        // Over 1000 tries at level 3, shears must be spared more than 700 times and a helmet fewer
        // than 400 times.
        for (int i = 0; i < 1000; ++i) {
            saved += EnchantmentRule.preventsDamage(new ItemStack(Items.SHEARS), 3, rand) ? 1 : 0;
            savedArmour += EnchantmentRule.preventsDamage(new ItemStack(Items.IRON_HELMET), 3, rand) ? 1 : 0;
        }
        assertTrue(saved > 700 && savedArmour < 400, saved + " " + savedArmour);
        // thorns: 15% a level, extra damage past level 10, chest armour only unless any armour item
        assertFalse(LevelScaledLoot.rollChance(0, rand));
        // Level 12 is 2 past 10, which gives 2.
        assertEquals(2, LevelScaledLoot.rollLevel(12, rand));
        assertTrue(Enchantment.thorns.canApply(new ItemStack(Items.IRON_HELMET)));
        assertFalse(Enchantment.thorns.canApply(new ItemStack(Items.IRON_SWORD)));
        // silk-touch type: one level, shears allowed, not with fortune
        assertEquals(1, Enchantment.silkTouch.getMaxLevel());
        assertTrue(Enchantment.silkTouch.canApply(new ItemStack(Items.SHEARS)));
        assertFalse(Enchantment.silkTouch.canApplyTogether(Enchantment.fortune));
        assertTrue(Enchantment.silkTouch.canApplyTogether(Enchantment.unbreaking));
    }
}
