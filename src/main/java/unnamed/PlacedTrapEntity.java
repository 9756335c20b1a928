/*
 * A hanging entity centred in a block that acts as a leash anchor: it stays only while a
 * ConnectingPaneBlock occupies its hanging position, ignores facing and writes nothing to NBT. On
 * the server, using a lead on it moves the leashes of nearby ArmedMob held by that player onto it;
 * a server-side use that attaches no mob removes it and, in creative mode, releases mobs leashed
 * to it. place creates and force-spawns one at a position and findAt returns an existing one whose
 * hanging position matches exactly.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class PlacedTrapEntity
        extends HangingEntity {
    // Decodes the XOR-masked string constant.
    static {
        // Each char is XORed once with a key picked by index % 5; here state 0 is also chosen for
        // an empty array, and the index < length guard keeps it from reading past the end.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        String decoded;
        while (true) {
            if (state == 0 && index < length) {
                int position = index;
                while (true) {
                    char ch = chars[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 21;
                            break;
                        case 1:
                            key = 83;
                            break;
                        case 2:
                            key = 48;
                            break;
                        case 3:
                            key = 99;
                            break;
                        default:
                            key = 69;
                            break;
                    }
                    chars[position] = (char) (ch ^ key);
                    index++;
                    if (length != 0) {
                        break;
                    }
                    position = length;
                }
                state = 1;
                continue;
            }
            if (length <= index) {
                decoded = new String(chars).intern();
                break;
            }
            state = 0;
        }
        label = decoded;
    }

    /**
     * Assigned by the static initializer above; Java permits that assignment even though the
     * declaration comes later.
     */
    private static final String label;

    public PlacedTrapEntity(World2 world) {
        super(world);
    }

    public PlacedTrapEntity(World2 world, BlockPos hangingPos) {
        super(world, hangingPos);
        // Position is the centre of the block. The box is 0.375 wide in x and z and 0.5 tall,
        // raised by 0.125: at block y 64, posY is 64.5 and the box spans 64.375 to 64.875.
        this.setPosition((double) hangingPos.getX() + 0.5, (double) hangingPos.getY() + 0.5, (double) hangingPos.getZ() + 0.5);
        float f = 0.125F;
        float f1 = 0.1875F;
        float f2 = 0.25F;
        this.setBoundingBox(new BoundingBox(this.posX - 0.1875, this.posY - 0.25 + 0.125, this.posZ - 0.1875, this.posX + 0.1875, this.posY + 0.25 + 0.125, this.posZ + 0.1875));
    }

    @Override
    protected void entityInit() {
        super.entityInit();
    }

    @Override
    public void setFacing(Direction2 facingDirectionIn) {
    }

    @Override
    public int getWidthPixels() {
        return 9;
    }

    @Override
    public int getHeightPixels() {
        return 9;
    }

    @Override
    public double getYOffset() {
        // Offset of -1/16 of a block.
        return -0.0625f;
    }

    @Override
    public boolean isInRangeToRenderDist(double distToEntity) {
        return distToEntity < 1024.0;
    }

    @Override
    public void breakHanging(Entity3 brokenEntity) {
    }

    @Override
    public boolean writeToNBTOptional(CompoundTag tag) {
        return false;
    }

    @Override
    public void writeEntityToNBT(CompoundTag tagCompound) {
    }

    @Override
    public void readEntityFromNBT(CompoundTag tagCompund) {
    }

    @Override
    public boolean interact(PlayerEntity player) {
        int n = Config.debugFlag;
        ItemStack heldItem = player.getHeldItem();
        boolean attached = false;
        boolean debugFlag;
        check:
        {
            // Lead handling runs only where isRemote is false. The search box reaches 7 blocks
            // each way, a 14-block cube around the entity.
            if (heldItem != null && heldItem.getItem() == Items.LEAD && !this.world.isRemote) {
                double range = 7.0;
                List nearby = this.world.getEntitiesWithinAABB(ArmedMob.class, new BoundingBox(this.posX - range, this.posY - range, this.posZ - range, this.posX + range, this.posY + range, this.posZ + range));
                Iterator iterator = nearby.iterator();
                while (iterator.hasNext()) {
                    ArmedMob dog = (ArmedMob) iterator.next();
                    debugFlag = dog.isLeashed();
                    if (n != 0) break check;
                    // Only mobs whose leash holder is this player are moved; leashTo(this, true)
                    // makes this entity the holder and marks that something was attached.
                    if (debugFlag && dog.getLeashHolder() == player) {
                        dog.leashTo(this, true);
                        attached = true;
                        if (n != 0) break;
                    }
                }
            }
            // debugFlag is reused here to hold isRemote, so the removal below happens only where
            // isRemote is false.
            debugFlag = this.world.isRemote;
        }
        boolean result;
        // Reached when no mob was attached, including a lead use with no matching mobs; the entity
        // is removed and, for a creative player, each mob in range still leashed to it is
        // unleashed.
        if (!debugFlag && !attached) {
            this.setDead();
            if (player.abilities.creativeMode) {
                double range = 7.0;
                List nearby = this.world.getEntitiesWithinAABB(ArmedMob.class, new BoundingBox(this.posX - range, this.posY - range, this.posZ - range, this.posX + range, this.posY + range, this.posZ + range));
                Iterator iterator = nearby.iterator();
                while (iterator.hasNext()) {
                    ArmedMob independentDoggie = (ArmedMob) iterator.next();
                    result = independentDoggie.isLeashed();
                    if (n != 0) return result;
                    if (result && independentDoggie.getLeashHolder() == this) {
                        independentDoggie.unleash(true, false);
                        if (n != 0) break;
                    }
                }
            }
        }
        // Reports the interaction as handled on every path that reaches here.
        result = true;
        return result;
    }

    @Override
    public boolean canSurvive() {
        // Survival depends only on the block at hangingPos being a ConnectingPaneBlock.
        return this.world.getBlockState(this.hangingPos).getBlock() instanceof ConnectingPaneBlock;
    }

    public static PlacedTrapEntity place(World2 world, BlockPos blockPos) {
        PlacedTrapEntity leash = new PlacedTrapEntity(world, blockPos);
        // forceSpawn is set before spawnEntity so the flag is in place when the world receives the
        // entity.
        leash.forceSpawn = true;
        world.spawnEntity(leash);
        return leash;
    }

    public static PlacedTrapEntity findAt(World2 world, BlockPos blockPos) {
        int x = blockPos.getX();
        int y = blockPos.getY();
        int z = blockPos.getZ();
        // Box spans one block each way from the block's corner, enough to contain the centred
        // entity; the loop then requires an exact hanging position match and returns null if none.
        List<PlacedTrapEntity> nearby = (List<PlacedTrapEntity>) world.getEntitiesWithinAABB(PlacedTrapEntity.class, new BoundingBox((double) x - 1.0, (double) y - 1.0, (double) z - 1.0, (double) x + 1.0, (double) y + 1.0, (double) z + 1.0));
        for (PlacedTrapEntity leash : nearby) {
            if (!leash.getHangingPos().equals(blockPos)) continue;
            return leash;
        }
        return null;
    }
}
