/*
 * Looks through the player's inventory for splash potions that carry one specific status effect.
 * The constructor registers two SpeedEffect children and two listeners, each handed this instance.
 * updateSlots scans container slots 9 through 35 and clicks the first match. It resets cooldown to
 * 0 when nothing matches. countMatching counts matches over slots 0 through 44, and matches holds
 * the potion test both use.
 */
package unnamed;

import java.util.Iterator;

public class SlotTracker extends ListeningComponent {

    public SlotTracker()
    {
        super(strings[1], strings[2], 0, 0xCC6955);
        children.add(new SpeedEffect(strings[0], strings[5], 70D, 0, 100));
        children.add(new SpeedEffect(strings[4], strings[3], 500D, 0, 1000));
        listeners.add(new SlotTrackerListener(this));
        listeners.add(new SlotTrackerHandler(this));
    }

    public void updateSlots()
    {
        int cur = -1;

        // The scan covers slots 9 to 35 only; slots 36 to 44 are excluded here but included in
        // countMatching.
        for (int slot = 9; slot < 36; slot++) {
            if (Config.controlFlag != 0)
                break;
            if (
                client.player.inventoryContainer.getSlot(slot).hasStack() &&
                matches(client.player.inventoryContainer.getSlot(slot).getStack()))
            {
                cur = slot;
                break;
            }
        }

        // When nothing matches, cooldown is reset and no click is sent.
        if (cur == -1 && Config.controlFlag == 0) {
            cooldown = 0;
            return;
        }

        // Clicks the found slot in the player's own container with button 0 and mode 1.
        client.controller.windowClick(
                client.player.inventoryContainer.windowId, cur, 0, 1, client.player);
    }

    public int countMatching() {
        int count = 0;
        // 36 + 9 gives 45 slots, indices 0 to 44.
        for (int slot = 0; slot < 36 + 9; slot++) {
            boolean match = matches(client.player.inventoryContainer.getSlot(slot).getStack());
            if (Config.controlFlag != 0)
                return match ? 1 : 0;
            if (match) {
                count++;
            }
        }
        return count;
    }

    public boolean matches(ItemStack stack) {
        if (stack != null && stack.getItem() instanceof PotionItem)
        {
            PotionItem potion = (PotionItem)stack.getItem();
            // Only splash potions with a non-null effect list are examined.
            if (PotionItem.isSplash(stack.getDamage()) && potion.getEffects(stack) != null)
            {
                Iterator iterator = potion.getEffects(stack).iterator();
                while (iterator.hasNext()) {
                    int effect = ((StatusEffectInstance) iterator.next()).getEffectId();
                    if (Config.controlFlag != 0)
                        return (effect & 1) != 0;
                    // Returns on the first matching effect, so a potion with several effects
                    // matches if any of them is EFFECT_7.
                    if (effect == StatusEffect.EFFECT_7.id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Plain package-visible state; within this file only cooldown is written, by updateSlots.
     */
    long lastTime = 0;
    int cooldown = 0;
    int prevIndex = -1;
    int prevValue = -1;

    private final static String[] strings = {
        decrypt(""),
        decrypt(""),
        decrypt(""),
        decrypt(""),
        decrypt(""),
        decrypt(""),
    };

    // Decodes an XOR-encoded string constant
    private static String decrypt(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 37;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
