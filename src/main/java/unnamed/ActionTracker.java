/*
 * Records each hit the owner takes, along with its climbing or water status and fall distance at
 * that moment, and turns the batch into a death message and a most likely killer. record first
 * lets expire drop a stale batch, then snapshots status through updateStatus before appending the
 * entry. The first entry with a living source, while the owner is alive, opens a combat span and
 * calls enterCombat. expire clears the list once the owner is dead or no hit has arrived for 100
 * ticks (300 during combat), calling exitCombat if a span was open. buildMessage, findTarget and
 * getDuration read this shared state, with text formats taken from STRINGS.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class ActionTracker {

    /** The ActionEntry objects this ActionTracker is tracking. */
    private final List entries = Lists.newArrayList();
    private final LivingEntity owner;
    /**
     * Owner tick of the most recent record; expire measures its timeout from here.
     */
    private int lastEntryTick;
    /**
     * Bounds of the combat span; endTick is also set on expiry, freezing the span for getDuration.
     */
    private int startTick;
    private int endTick;
    /**
     * True from the first living-source hit until the next expiry.
     */
    private boolean active;
    /**
     * Set by every record and cleared by expire, so one batch is reset only once.
     */
    private boolean dirty;
    /**
     * Format text chosen by updateStatus, or null when the owner is neither climbing nor in water.
     */
    private String status;
    private static final String SPARE_TEXT;
    private static final String[] STRINGS;

    public ActionTracker(final LivingEntity livingEntity) {
        owner = livingEntity;
    }

    /**
     * Climbing takes precedence over water; a climbable block other than ladder or vine leaves
     * status null.
     */
    public void updateStatus() {
        clearStatus();
        if (owner.isOnLadder()) {
            // The block is read at the bottom of the bounding box in the owner's x/z column.
            final Config block = owner.world.getBlockState(new BlockPos(owner.posX, owner.getBoundingBox().minY, owner.posZ)).getBlock();
            if (block == Blocks.LADDER) {
                status = STRINGS[1];
            } else if (block == Blocks.VINE) {
                status = STRINGS[3];
            }
        } else if (owner.isInWater()) {
            status = STRINGS[2];
        }
    }

    /**
     * Add an ActionEntry with the given information to the tracker and enter combat if the entry has a living source.
     *
     * @param source The damage source
     * @param damage The damage amount
     * @param health The entity's health
     */
    public void record(final DamageSource source, final float damage, final float health) {
        // Expiring first makes a hit that arrives after the timeout start a fresh list rather than
        // extend the old fight.
        expire();
        updateStatus();
        final ActionEntry actionEntry = new ActionEntry(source, owner.ticksExisted, damage, health, status, owner.fallDistance);
        entries.add(actionEntry);
        lastEntryTick = owner.ticksExisted;
        dirty = true;
        // Later living-source hits while active leave startTick alone; a dead owner never enters
        // combat.
        if (actionEntry.isLivingSource() && !active && owner.isEntityAlive()) {
            active = true;
            endTick = startTick = owner.ticksExisted;
            owner.enterCombat();
        }
    }

    /**
     * Builds the death message for this tracker.
     */
    public ChatComponent buildMessage() {
        // With no entries, a generic message carrying only the owner's name is returned.
        if (entries.size() == 0) {
            return new BookText(STRINGS[5], owner.getDisplayName());
        }
        final ActionEntry highestDamageEntry = findBestEntry();
        // Grab the most recent ActionEntry
        final ActionEntry currentEntry = (ActionEntry) entries.get(entries.size() - 1);
        final ChatComponent name = (currentEntry.getAttackerName());
        final Entity3 attacker = currentEntry.getSource().getEntity();
        String display;
        // The special wording applies only when the last hit was a fall and findBestEntry found a
        // notable cause; every other case lets the last source build its own message.
        if (highestDamageEntry != null && currentEntry.getSource() == DamageSource.fall) {
            final ChatComponent name1 = highestDamageEntry.getAttackerName();
            // A notable fall or void entry skips to the location-based text further down.
            if (highestDamageEntry.getSource() != DamageSource.fall && highestDamageEntry.getSource() != DamageSource.outOfWorld) {
                // When the notable entry names an attacker different from the last one, or the
                // last has none, that earlier attacker is credited, with its held item if renamed.
                if (name1 != null && (name == null || !name1.equals(name))) {
                    final Entity3 bestAttacker = highestDamageEntry.getSource().getEntity();
                    final ItemStack itemstack2 = bestAttacker instanceof LivingEntity ? ((LivingEntity) bestAttacker).getHeldItem() : null;
                    if (itemstack2 != null && itemstack2.hasDisplayName()) {
                        display = STRINGS[9];
                        return new BookText(display, owner.getDisplayName(), name1, itemstack2.getDisplayComponent());
                    } else {
                        display = STRINGS[8];
                        return new BookText(display, owner.getDisplayName(), name1);
                    }
                }
                // Otherwise the last entry's attacker is used, or a no-attacker format when there
                // is none.
                if (name == null) {
                    display = STRINGS[6];
                    return new BookText(display, owner.getDisplayName());
                }
                final ItemStack itemstack3 = attacker instanceof LivingEntity ? ((LivingEntity) attacker).getHeldItem() : null;
                if (itemstack3 != null && itemstack3.hasDisplayName()) {
                    display = STRINGS[7];
                    return new BookText(display, owner.getDisplayName(), name, itemstack3.getDisplayComponent());
                }
                display = STRINGS[4];
                return new BookText(display, owner.getDisplayName(), name);
            }
            // Appends the notable entry's location, or the default text when it has none, to a
            // format prefix.
            display = STRINGS[10] + describe(highestDamageEntry);
            return new BookText(display, owner.getDisplayName());
        } else {
            return currentEntry.getSource().getDeathMessage(owner);
        }
    }

    /**
     * Tracks the strongest player hit and the strongest hit from any living entity, players
     * included; strict comparison keeps the earlier entry on ties.
     */
    public LivingEntity findTarget() {
        LivingEntity target = null;
        PlayerEntity player = null;
        float playerDamage = .0f;
        float livingDamage = .0f;
        for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            final ActionEntry entry = (ActionEntry) iterator.next();
            final boolean playerDamageSource = entry.getSource().getEntity() instanceof PlayerEntity;
            if (playerDamageSource) {
                if (player == null || entry.getDamage() > playerDamage) {
                    playerDamage = entry.getDamage();
                    player = (PlayerEntity) entry.getSource().getEntity();
                }
            }
            if (entry.getSource().getEntity() instanceof LivingEntity) {
                if (target == null || entry.getDamage() > livingDamage) {
                    livingDamage = entry.getDamage();
                    target = (LivingEntity) entry.getSource().getEntity();
                }
            }
        }
        if (player != null) {
            // A player wins if its best hit is at least a third of the best living hit, e.g.
            // player 4 against mob 12 gives 4 >= 4 so the player; player 3 gives the mob. Null
            // when no living attacker hit.
            if (playerDamage >= livingDamage / 3.0F) {
                return player;
            }
            return target;
        }
        return target;
    }

    /**
     * Returns the entry before the largest fall (or the fall itself if it is the first entry) when that fall is over 5,
     * otherwise the entry with a location that took the most damage if that damage is over 5, otherwise null.
     */
    private ActionEntry findBestEntry() {
        ActionEntry fallEntry = null;
        ActionEntry currentTaken = null;
        int maxDamagedByInt = 0;
        float maxFallDistance = .0f;
        for (int i = 0; i < entries.size(); ++i) {
            final ActionEntry entry = (ActionEntry) entries.get(i);
            final ActionEntry prev = i > 0 ? (ActionEntry) entries.get(i - 1) : null;
            final DamageSource source = entry.getSource();
            final boolean fallOrVoid = source == DamageSource.fall || source == DamageSource.outOfWorld;
            if (fallOrVoid && entry.getFallDistance() > .0f) {
                if (fallEntry == null || entry.getFallDistance() > maxFallDistance) {
                    // Keeping prev attributes a fall to the entry that came just before it.
                    fallEntry = i > 0 ? prev : entry;
                    maxFallDistance = entry.getFallDistance();
                }
            }
            if (entry.getLocation() != null) {
                if (currentTaken == null || entry.getDamage() > maxDamagedByInt) {
                    currentTaken = entry;
                    // Damage is truncated to int, so 5.9 counts as 5 and fails the > 5 test below.
                    maxDamagedByInt = (int) entry.getDamage();
                }
            }
        }
        // A long fall outranks located damage, e.g. a 6-block fall wins over a 20-damage located
        // hit.
        if (maxFallDistance > 5.0F && fallEntry != null) {
            return fallEntry;
        }
        if (maxDamagedByInt > 5 && currentTaken != null) {
            return currentTaken;
        }
        return null;
    }

    /**
     * Returns the entry's location, or a default text if it has none.
     */
    private String describe(final ActionEntry entry) {
        return entry.getLocation() == null ? STRINGS[0] : entry.getLocation();
    }

    /**
     * Gets the number of ticks the current or last fight lasted.
     */
    public int getDuration() {
        // During combat the span counts up to the current tick; afterwards it is the frozen span.
        return active ? owner.ticksExisted - startTick : endTick - startTick;
    }

    private void clearStatus() {
        status = null;
    }

    public void expire() {
        final int timeout = active ? 300 : 100;
        if (dirty && (!owner.isEntityAlive() || owner.ticksExisted - lastEntryTick > timeout)) {
            // Captured before the field is reset so exitCombat runs only when a fight was open.
            final boolean active = this.active;
            this.dirty = false;
            this.active = false;
            endTick = owner.ticksExisted;
            if (active) {
                owner.exitCombat();
            }
            // endTick is already stored, so getDuration stays valid after the entries are gone.
            entries.clear();
        }
    }

    public LivingEntity getOwner() {
        return owner;
    }

    // Strings are stored XOR-masked and unmasked once at class load.
    private static String decode(final String text) {
        // The key cycles through five values by character position, and the result is interned.
        final char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        SPARE_TEXT = decode("");
        // Eleven slots, each indexed directly by updateStatus, buildMessage or describe.
        final String[] strings = new String[11];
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
        STRINGS = strings;
    }
}
