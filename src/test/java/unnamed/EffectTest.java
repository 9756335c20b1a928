/*
 * Checks status-effect timing and instant healing against a player from ItemTestKit in a bare
 * World2, reading its health before and after. It also checks the bit-flag formula parser used for
 * brewing, tracing formulas over known start values.
 */
package unnamed;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EffectTest {
    @Test
    void regenerationHealsEachDueTickAndWearsOff() {
        World2 world = new World2();
        PlayerEntity player = ItemTestKit.player(world);
        player.setHealth(10.0F);
        // amplifier 5: regeneration is due every tick (50 >> 5 = 1)
        StatusEffectInstance regen = new StatusEffectInstance(StatusEffect.EFFECT_11.id, 3, 5);
        // With duration 3, each update heals 1 and counts down. The third update still heals but
        // returns false, so health ends at 10 + 3 = 13.
        assertTrue(regen.update(player));
        assertTrue(regen.update(player));
        assertFalse(regen.update(player));
        assertEquals(13.0F, player.getHealth());
        // amplifier 0: due every 50 ticks only
        assertTrue(StatusEffect.EFFECT_11.isReadyAtTick(100, 0));
        assertFalse(StatusEffect.EFFECT_11.isReadyAtTick(99, 0));
    }

    @Test
    void instantEffectsHealOrHurtAtOnce() {
        World2 world = new World2();
        PlayerEntity player = ItemTestKit.player(world);
        player.setHealth(10.0F);
        assertTrue(StatusEffect.EFFECT_7.isInstant());
        // At amplifier 1 the healing effect adds 8, taking health from 10 to 18. The source
        // entities are null here.
        StatusEffect.EFFECT_7.applyInstantEffect(null, null, player, 1, 1.0D);
        assertEquals(18.0F, player.getHealth());
        // The other instant effect, at amplifier 0 and half strength, only has to lower health.
        StatusEffect.EFFECT_8.applyInstantEffect(null, null, player, 0, 0.5D);
        assertTrue(player.getHealth() < 18.0F);
    }

    @Test
    void brewingFormulaTurnsOnePotionIntoTheNext() {
        // "-0+1-2-3&4-4+13" on water (0): "&4" requires bit 4, which water lacks, so the value empties;
        // then bit 13 is set: the mundane potion
        int next = BitFlagUtils.parseFlags(0, "-0+1-2-3&4-4+13");
        assertEquals(1 << 13, next);
        // Trace from 16: -0 leaves 16, +1 gives 18, -2 and -3 change nothing, &4 holds because bit
        // 4 is set, -4 gives 2, and +13 gives 8194.
        assertEquals((1 << 13) | 2, BitFlagUtils.parseFlags(16, "-0+1-2-3&4-4+13"));
        // "+4": sets bit 4 of the brewed value; "!4" toggles it back
        assertEquals(next | 16, BitFlagUtils.parseFlags(next, "+4"));
        assertEquals(next, BitFlagUtils.parseFlags(next | 16, "!4"));
        assertTrue(BitFlagUtils.isBitSet(next, 13));
        assertFalse(BitFlagUtils.isBitSet(next, 0));
    }
}
