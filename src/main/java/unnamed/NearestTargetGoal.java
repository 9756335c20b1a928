/*
 * Chooses the nearest acceptable player around an ArmedMob and makes it the mob's owner. canUse
 * queries players in a box that reaches follow range horizontally and 4 blocks vertically. It
 * filters them through TargetPredicate, orders them with PathDistanceComparator and keeps the
 * first. start passes that player to setOwner. canContinueToUse drops the owner when it is gone,
 * dead, on the same team, out of range or a creative Vehicle, and stop clears it. Building this
 * goal for an AbstractFollowingMob logs a warning.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NearestTargetGoal extends Goal {
    private static final Logger LOGGER = LogManager.getLogger();
    ArmedMob mob;
    /**
     * Built around this goal and applied by the entity query to each player found.
     */
    private final Predicate targetPredicate;
    /**
     * Built around the mob; canUse relies on its order by taking element 0.
     */
    private final PathDistanceComparator targetSorter;
    /**
     * Candidate from the last successful canUse, handed over in start.
     */
    private LivingEntity target;

    public NearestTargetGoal(ArmedMob owner) {
        this.mob = owner;
        if (owner instanceof AbstractFollowingMob) {
            LOGGER.warn(warning);
        }

        this.targetPredicate = new TargetPredicate(this);
        this.targetSorter = new PathDistanceComparator(owner);
    }

    @Override
    public boolean canUse() {
        double range = this.getSearchRange();
        // Grows the mob's box by the range on x and z and by 4 on y; range 16 widens it 16 blocks
        // each side.
        List targets = this.mob.world.getEntitiesWithinAABB(PlayerEntity.class, this.mob.getBoundingBox().expand(range, 4.0D, range), this.targetPredicate);
        Collections.sort(targets, this.targetSorter);
        if (targets.isEmpty()) {
            return false;
        } else {
            // After sorting, element 0 is the first in comparator order.
            this.target = (LivingEntity) targets.get(0);
            return true;
        }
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
            // Teams only match when the mob has one; two team-less entities never count as allies.
            if (team != null && ownerTeam == team) {
                return false;
            } else {
                double range = this.getSearchRange();
                if (this.mob.getDistanceSqToEntity(owner) > range * range) {
                    return false;
                } else {
                    // Non-Vehicle owners pass; a Vehicle passes only when not creative.
                    return !(owner instanceof Vehicle) || !((Vehicle) owner).isCreative();
                }
            }
        }
    }

    @Override
    public void start() {
        // The owner is set before the base start runs.
        this.mob.setOwner(this.target);
        super.start();
    }

    @Override
    public void stop() {
        this.mob.setOwner((LivingEntity) null);
        super.start();
    }

    /**
     * Same fallback as the follow goal: 16 blocks without the attribute.
     */
    protected double getSearchRange() {
        AttributeInstance attribute = this.mob.getAttributeInstance(Attributes.FOLLOW_RANGE);
        return attribute == null ? 16.0D : attribute.getValue();
    }

    private static final String warning;
    private static final String text;

    // XOR-decodes both constants; a string of at most one character is decoded before the length check
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean checkLength = length != 1; // an empty literal has nothing to decode

        while (true) {
            if (!checkLength) {
                char c = chars[index];
                int key;
                // The key repeats every five characters; index 9 uses the default case.
                switch (index % 5) {
                    case 0:
                        key = 32;
                        break;
                    case 1:
                        key = 57;
                        break;
                    case 2:
                        key = 102;
                        break;
                    case 3:
                        key = 11;
                        break;
                    default:
                        key = 5;
                        break;
                }

                chars[index] = (char) (c ^ key);
                index++;
                checkLength = true;
                continue;
            }

            if (length <= index) {
                warning = new String(chars).intern();
                break;
            }

            checkLength = false;
        }

        chars = "".toCharArray();
        length = chars.length;
        index = 0;
        checkLength = length != 1; // an empty literal has nothing to decode

        while (true) {
            if (!checkLength) {
                char c = chars[index];
                int key;
                switch (index % 5) {
                    case 0:
                        key = 32;
                        break;
                    case 1:
                        key = 57;
                        break;
                    case 2:
                        key = 102;
                        break;
                    case 3:
                        key = 11;
                        break;
                    default:
                        key = 5;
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
