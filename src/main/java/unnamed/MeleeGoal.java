/*
 * Steers the mob toward a door of a nearby village at night or in rain, in dimensions with a
 * visible sky. canUse picks a door and stores it in door. start sends the navigator to that door's
 * end, and the goal runs until the navigator reports it is done. stop records where that door ends
 * so the next canUse skips it. start and stop both rely on canUse having set door first.
 */
package unnamed;

public class MeleeGoal extends Goal {
    private AbstractFollowingMob entity;
    private Ray door;
    /**
     * X and Z of the last door end visited. -1 in lastX means none yet, and start clears it again
     * while a trip is under way.
     */
    private int lastX = -1;
    private int lastZ = -1;
    private static final String scrambledText;

    public MeleeGoal(AbstractFollowingMob entity) {
        this.entity = entity;
        this.setFlags(1);
    }

    @Override
    public boolean canUse() {
        BlockPos pos = new BlockPos(this.entity);
        // Daylight rules the goal out unless it is raining in a biome that cannot spawn lightning.
        // It is always ruled out without a visible sky.
        if (this.entity.world.isDaytime() && (!this.entity.world.isRaining() || this.entity.world.getBiome(pos).canSpawnLightningBolt()) || !this.entity.world.dimension.hasVisibleSky()) {
            return false;
        } else if (this.entity.getRandom().nextInt(50) != 0) {
            return false;
        } else if (this.lastX != -1 && this.entity.getDistanceSq(this.lastX, this.entity.posY, this.lastZ) < 4.0D) {
            return false;
        } else {
            Village village = this.entity.world.getVillageCollection().findNearestNode(pos, 14);
            if (village == null) {
                return false;
            } else {
                this.door = village.getBestDoor(pos);
                return this.door != null;
            }
        }
    }

    @Override
    public boolean canContinueToUse() {
        return !this.entity.getNavigator().isDone();
    }

    @Override
    public void start() {
        this.lastX = -1;
        BlockPos pos = this.door.getEnd();
        int x = pos.getX();
        int y = pos.getY();
        int z = pos.getZ();
        // 256 is 16 squared, so beyond 16 blocks the mob first heads for a point PositionFinder
        // picks with ranges 14 and 3 around the door's centre. With Config.breakFlag at 0 it goes
        // no further on this call.
        if (this.entity.getDistanceSq(pos) > 256.0D) {
            SpawnPos spawn = PositionFinder.findRandomTargetNear(this.entity, 14, 3, new SpawnPos(x + 0.5D, y, z + 0.5D));
            if (spawn != null) {
                this.entity.getNavigator().tryMoveTo(spawn.x, spawn.y, spawn.z, 1.0D);
            }

            if (Config.breakFlag == 0) {
                return;
            }
        }

        this.entity.getNavigator().tryMoveTo(x + 0.5D, y, z + 0.5D, 1.0D);
    }

    @Override
    public void stop() {
        this.lastX = this.door.getEnd().getX();
        this.lastZ = this.door.getEnd().getZ();
        this.door = null;
    }

    // XOR-decodes the constant with a five-value key.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        scrambledText = new String(chars).intern();
    }
}
