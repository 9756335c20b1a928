/*
 * Makes a leashed mob follow its holder: while the leash is valid, each updateLeash call
 * re-centres a home position on the holder with range 5, keeps a wander goal registered, and pulls
 * the mob harder the farther it strays. Beyond 10 blocks the leash is broken. Once the mob is not
 * leashed, the next call removes the goal and clears the home range. A home range of -1 means
 * unrestricted, and isWithinRangeOf then accepts every position. AI stays enabled only while
 * getFollowRangeFor returns a non-negative value for the mob's feet position.
 */
package unnamed;

import java.util.UUID;

public abstract class AbstractFollowingMob extends ArmedMob {

    public static final UUID modifierUuid;
    public static final Binding
            speedModifier2;
    private static final String modifierName;
    private static final String stringKey;

    static {
        modifierName = decode("");
        stringKey = decode("");
        String uuidText = decode("");
        // A non-empty text must be a valid UUID string, or fromString throws during class
        // initialisation; an empty one gives a random UUID each time the class loads.
        modifierUuid = uuidText.isEmpty() ? UUID.randomUUID() : UUID.fromString(uuidText);
        // The binding is built once in the static block, so every instance shares the same
        // identifier, name, value 2.0 and mode 2, and it is flagged non-persistent.
        speedModifier2 = new Binding(modifierUuid, modifierName, 2.0D, 2).setPersistent(false);
    }

    // Decodes an obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        // Each char is XORed with one of five keys picked by its index mod 5, so running the
        // routine twice restores the input; interning lets equal results share one instance.
        for (int i = 0; i < len; ++i)
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 8 : i % 5 == 1 ? 5 : i % 5 == 2 ? 10 : i % 5 == 3 ? 38 : 63));
        return new String(chars).intern();
    }

    /**
     * Tracks whether pathing is currently in tasks, so the goal is added once and removed once per
     * leash session.
     */
    private boolean aiTaskActive;
    private BlockPos homePosition = BlockPos.ORIGIN;
    /**
     * -1 is the exact sentinel for no limit; hasHomeRange and isWithinRangeOf compare against it
     * directly.
     */
    private float homeRange = -1.0F;

    public AbstractFollowingMob(World2 world) {
        super(world);
    }

    /**
     * The base value 0 passes the >= 0 test in isAIEnabled; an override returning a negative value
     * turns AI off at that spot.
     */
    public float getFollowRangeFor(BlockPos position) {
        return 0.0F;
    }

    /**
     * A single instance per mob, so tasks.remove removes the same object that tasks.add inserted.
     */
    private Goal pathing = new WanderGoal(
            this, 1.0D);

    @Override
    public boolean isAIEnabled() {
        return super.isAIEnabled() &&
                getFollowRangeFor(new BlockPos(posX, getBoundingBox().minY, posZ)) >= 0.0F;
    }

    public boolean isMoving() {
        return !this.navigator.isDone();
    }

    public boolean isWithinRange() {
        return isWithinRangeOf(new BlockPos(this));
    }

    public boolean isWithinRangeOf(BlockPos position) {
        // Squared distances avoid a square root; with range 5, a point 4 away gives 16 < 25 and is
        // in range, while one exactly 5 away gives 25 < 25 and is out.
        return this.homeRange == -1.0F || this.homePosition.distanceSq(position) < this.homeRange * this.homeRange;
    }

    public void setHomePosition(BlockPos position, int range) {
        this.homePosition = position;
        this.homeRange = (float) range;
    }

    public BlockPos getHomePosition() {
        return this.homePosition;
    }

    public float getHomeRange() {
        return this.homeRange;
    }

    public void clearHomeRange() {
        this.homeRange = -1.0F;
    }

    public boolean hasHomeRange() {
        return this.homeRange != -1.0F;
    }

    @Override
    protected void updateLeash() {
        super.updateLeash();
        if (!(isLeashed() && getLeashHolder() != null && getLeashHolder().world == world)) {
            // Reads as "not leashed and goal active"; a mob still leashed to a missing or
            // other-world holder keeps its goal and range.
            if (!(isLeashed() || !aiTaskActive)) {
                aiTaskActive = false;
                tasks.remove(pathing);

                if (getNavigator() instanceof PathingMob)
                    ((PathingMob) getNavigator()).setPathFlagA
                            (true);

                clearHomeRange();
            }
            return;
        }
        Entity3 holder = getLeashHolder();

        // The int casts truncate toward zero, so a holder at x = -0.5 is anchored at 0, not -1.
        setHomePosition(new BlockPos((int) holder.posX, (int) holder.posY, (int) holder.posZ), 5);

        float distance = getDistanceToEntity(holder);

        // A sitting tameable mob only gets the break check, with no goal, pathing or pull.
        if ((this instanceof TameableEntity) && (((TameableEntity) this).isSitting())) {
            if (distance > 10.0F) {
                unleash(true, true);
            }
            return;
        }

        // Initiate pathing task
        if (!aiTaskActive) {
            tasks.add(2, pathing);

            if (getNavigator() instanceof PathingMob)
                ((PathingMob) getNavigator()).setPathFlagA
                        (false);

            aiTaskActive = true;
        }

        onDistanceUpdate(distance);

        if (distance > 4.0F) {
            getNavigator().tryMoveToEntity(holder, 1.0D);
        }
        // Bands stack: above 4 it paths, above 6 it also gains velocity, above 10 it is unleashed.
        // Each unit-vector component is squared with its sign kept, then scaled by 0.4; a holder 8
        // blocks straight along x gives dx = 1, so motionX rises by 0.4.
        if (distance > 6.0F) {
            double dx = (holder.posX - posX) / distance;
            double dy = (holder.posY - posY) / distance;
            double dz = (holder.posZ - posZ) / distance;
            motionX += dx * Math.abs(dx) * 0.4D;
            motionY += dy * Math.abs(dy) * 0.4D;
            motionZ += dz * Math.abs(dz) * 0.4D;
        }
        if (distance > 10.0F) {
            unleash(true, true);
        }
    }

    /**
     * Hook called on every following update with the current distance; empty by default.
     */
    protected void onDistanceUpdate(float distance) {
    }
}
