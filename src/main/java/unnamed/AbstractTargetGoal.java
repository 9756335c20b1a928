/*
 * Keeps an AbstractFollowingMob locked on the entity stored as its owner for as long as that
 * entity stays alive, off the mob's team, within follow range, not an invulnerable player and,
 * with mustSee, seen at least once every 60 calls. start resets the search and sight counters, and
 * stop clears the owner, which ends the goal. Subclasses vet new candidates with canAttack.
 * canAttack joins the static isValidTarget filter, a home-range test and, with nearbyOnly, a path
 * check whose result is reused until a cooldown of 10 to 14 calls runs out.
 */
package unnamed;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractTargetGoal extends Goal {
    /**
     * Mob whose owner is tracked; its team, position, sight, navigator and random source feed
     * every check.
     */
    protected final AbstractFollowingMob mob;
    /**
     * When true, canContinueToUse allows up to 60 consecutive unseen calls and canAttack demands
     * line of sight.
     */
    protected boolean mustSee;
    /**
     * Turns on the cached path reachability test in canAttack.
     */
    private boolean nearbyOnly;
    /**
     * 0 means not yet checked or expired, 1 reachable, 2 unreachable.
     */
    private int targetSearchStatus;
    /**
     * Calls left before reachability is recomputed; isReachable sets it to 10 to 14.
     */
    private int cooldown;
    /**
     * Counts consecutive canContinueToUse calls without sight; any sighting or start resets it.
     */
    private int unseenTicks;

    public AbstractTargetGoal(AbstractFollowingMob mob, boolean mustSee) {
        // nearbyOnly defaults to false, so this form never runs the path test.
        this(mob, mustSee, false);
    }

    public AbstractTargetGoal(AbstractFollowingMob mob, boolean mustSee, boolean nearbyOnly) {
        this.mob = mob;
        this.mustSee = mustSee;
        this.nearbyOnly = nearbyOnly;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity owner = this.mob.getOwner();
        if (owner == null) {
            return false;
        } else if (!owner.isAlive()) {
            return false;
        } else {
            Team team = this.mob.getTeam();
            Team ownerTeam = owner.getTeam();
            if (team != null && ownerTeam == team) {
                return false;
            } else {
                // Uses the same range as the initial search, so a target is kept only within
                // follow range.
                double range = this.getFollowRange();
                // Squared distance is compared with the squared range, which avoids a square root;
                // range 16 allows a squared distance up to 256.
                if (this.mob.getDistanceSqToEntity(owner) > range * range) {
                    return false;
                } else {
                    if (this.mustSee) {
                        if (this.mob.getIdleTasks().canSee(owner)) {
                            this.unseenTicks = 0;
                        } else if (++this.unseenTicks > 60) {
                            return false;
                        }
                    }

                    // Non-players always pass; a player passes only without invulnerable
                    // abilities.
                    return !(owner instanceof PlayerEntity) || !((PlayerEntity) owner).abilities.invulnerable;
                }
            }
        }
    }

    /**
     * Falls back to 16 blocks when the mob has no follow-range attribute.
     */
    protected double getFollowRange() {
        AttributeInstance attribute = this.mob.getAttributeInstance(Attributes.FOLLOW_RANGE);
        return attribute == null ? 16.0D : attribute.getValue();
    }

    @Override
    public void start() {
        // Status 0 with cooldown 0 makes the first canAttack call recompute reachability.
        this.targetSearchStatus = 0;
        this.cooldown = 0;
        this.unseenTicks = 0;
    }

    @Override
    public void stop() {
        // A null owner makes canContinueToUse fail until a new owner is set.
        this.mob.setOwner((LivingEntity) null);
    }

    /**
     * Rejects null, self, dead and non-attackable targets and same-team targets. A non-empty
     * NamedModel attacker also rejects targets with its own name or its own model. It skips the
     * invulnerable-player test, which otherwise applies unless includeInvulnerable. Sight is
     * required last, only when checkSight.
     */
    public static boolean isValidTarget(ArmedMob attacker, LivingEntity target, boolean includeInvulnerable, boolean checkSight) {
        if (target == null) {
            return false;
        } else if (target == attacker) {
            return false;
        } else if (!target.isAlive()) {
            return false;
        } else if (!attacker.canAttackClass(target.getClass())) {
            return false;
        } else {
            Team team = attacker.getTeam();
            Team targetTeam = target.getTeam();
            // Matching needs a non-null team on the attacker; two entities without teams never
            // count as allies here.
            if (team != null && targetTeam == team) {
                return false;
            } else if (attacker instanceof NamedModel && StringUtils.isNotEmpty(((NamedModel) attacker).getName())) {
                if (target instanceof NamedModel && ((NamedModel) attacker).getName().equals(((NamedModel) target).getName())) {
                    return false;
                } else if (target == ((NamedModel) attacker).getModel()) {
                    return false;
                }
            } else if (target instanceof PlayerEntity && !includeInvulnerable && ((PlayerEntity) target).abilities.invulnerable) {
                return false;
            }

            return !checkSight || attacker.getIdleTasks().canSee(target);
        }
    }

    protected boolean canAttack(LivingEntity target, boolean includeInvulnerable) {
        if (!isValidTarget(this.mob, target, includeInvulnerable, this.mustSee)) {
            return false;
        } else if (!this.mob.isWithinRangeOf(new BlockPos(target))) {
            return false;
        } else {
            if (this.nearbyOnly) {
                // Decrements on each call; at zero or below, the cached status is cleared and the
                // path is searched again.
                if (--this.cooldown <= 0) {
                    this.targetSearchStatus = 0;
                }

                if (this.targetSearchStatus == 0) {
                    this.targetSearchStatus = this.isReachable(target) ? 1 : 2;
                }

                if (this.targetSearchStatus == 2) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Accepts a path only if its last node ends within 1.5 blocks horizontally of the target's
     * block column, ignoring height. For example, dx 1 and dz 1 give 2, which is within 2.25, but
     * dx 2 and dz 0 give 4, which fails.
     */
    private boolean isReachable(LivingEntity target) {
        // The cooldown is set before the search, so a failed search is throttled too.
        this.cooldown = 10 + this.mob.getRandom().nextInt(5);
        PathCursor path = this.mob.getNavigator().findPathToEntity(target);
        if (path == null) {
            return false;
        } else {
            Node node = path.getLast();
            if (node == null) {
                return false;
            } else {
                int dx = node.x - MathHelper.floor(target.posX);
                int dz = node.z - MathHelper.floor(target.posZ);
                return (double) (dx * dx + dz * dz) <= 2.25D;
            }
        }
    }

    private static final String text;

    // XOR-decodes the constant; a string of at most one character is decoded before the length check
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // Starts true for strings longer than one character, so the loop first tests the end and
        // then clears the flag; each decoded character sets it again.
        boolean checkLength = length > 1;

        while (true) {
            if (!checkLength && index < length) {
                char c = chars[index];
                int key;
                // The key cycles every five characters by index % 5; index 7 takes the case 2 key.
                switch (index % 5) {
                    case 0:
                        key = 60;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 59;
                        break;
                    case 3:
                        key = 97;
                        break;
                    default:
                        key = 84;
                        break;
                }

                chars[index] = (char) (c ^ key);
                index++;
                checkLength = true;
                continue;
            }

            if (length <= index) {
                text = new String(chars).intern();
                break;
            }

            checkLength = false;
        }
    }
}
