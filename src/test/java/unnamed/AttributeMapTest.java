/*
 * Checks how the attribute map applies and removes equipment modifier maps keyed by attribute
 * name, and its rules for registering attributes with parents.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import org.junit.jupiter.api.Test;

class AttributeMapTest {
    @Test
    void equipmentModifiersAreAppliedAndTakenOffByName() {
        ObjectRegistry map = new SimpleAttributeMap();
        map.register(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        map.register(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        Multimap sword = HashMultimap.create();
        sword.put(Attributes.ATTACK_DAMAGE.getName(), new Binding("sword", 6.0, 0));
        sword.put(Attributes.MOVEMENT_SPEED.getName(), new Binding("heavy", -0.5, 2));
        // No registered attribute has this name, and the map is expected to skip its modifier.
        sword.put("unknown.attribute", new Binding("ignored", 9.0, 0));

        // Attack becomes 1 + 6 = 7, and speed 0.1 with -0.5 under operation 2 gives 0.1 × (1 −
        // 0.5) = 0.05.
        map.applyEntriesAndRecord(sword);
        assertEquals(7.0, map.getByKey(Attributes.ATTACK_DAMAGE).getValue(), 1e-9);
        assertEquals(0.05, map.getByName(Attributes.MOVEMENT_SPEED.getName()).getValue(), 1e-9);

        map.applyEntriesAndRecord(sword); // putting the same item on again replaces, it does not stack
        assertEquals(7.0, map.getByKey(Attributes.ATTACK_DAMAGE).getValue(), 1e-9);

        // applyEntries removes the same modifiers, bringing both attributes back to their base
        // values.
        map.applyEntries(sword);
        assertEquals(1.0, map.getByKey(Attributes.ATTACK_DAMAGE).getValue(), 1e-9);
        assertEquals(0.1, map.getByKey(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
    }

    @Test
    void anAttributeIsRegisteredOnceAndChildrenKnowTheirParents() {
        ObjectRegistry map = new SimpleAttributeMap();
        // A child attribute whose parent is movement speed.
        Key jump = new Key(Attributes.MOVEMENT_SPEED, "horse.jumpStrength", 0.7, 0.0, 2.0);
        map.register(jump);
        assertTrue(map.parentsByChild.containsEntry(Attributes.MOVEMENT_SPEED, jump));
        // A second register of the same attribute throws and adds nothing, leaving one entry.
        assertThrows(IllegalArgumentException.class, () -> map.register(jump));
        assertEquals(1, map.getAll().size());
    }
}
