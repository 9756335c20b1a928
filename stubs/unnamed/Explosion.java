package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for the base game's explosion: rays find the blocks that break; entities in range are hurt and pushed. */
public class Explosion {
    private final World2 world;
    private final Entity3 exploder;
    private final double x, y, z;
    private final float size;
    private final boolean breaksBlocks;
    private final List<BlockPos> affectedBlocks = new ArrayList<BlockPos>();

    public Explosion(World2 world, Entity3 exploder, double x, double y, double z, float size, boolean breaksBlocks) {
        this.world = world;
        this.exploder = exploder;
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
        this.breaksBlocks = breaksBlocks;
    }

    /** The living entity behind the explosion, if any. */
    public LivingEntity getExplosivePlacedBy() { return this.exploder instanceof LivingEntity ? (LivingEntity) this.exploder : null; }

    public List<BlockPos> getAffectedBlockPositions() { return this.affectedBlocks; }

    /** Finds the blocks to break (16x16x16 rays losing strength in resistant blocks) and hurts the entities. */
    public void doExplosionA() {
        Set<BlockPos> found = new HashSet<BlockPos>();
        for (int i = 0; i < 16; ++i) for (int j = 0; j < 16; ++j) for (int k = 0; k < 16; ++k) {
            if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
            double dx = i / 15.0 * 2.0 - 1.0, dy = j / 15.0 * 2.0 - 1.0, dz = k / 15.0 * 2.0 - 1.0;
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            dx /= len; dy /= len; dz /= len;
            float strength = this.size * (0.7F + this.world.rand.nextFloat() * 0.6F);
            double px = this.x, py = this.y, pz = this.z;
            for (; strength > 0.0F; strength -= 0.22500001F) {
                BlockPos pos = new BlockPos(MathHelper.floor(px), MathHelper.floor(py), MathHelper.floor(pz));
                Config block = this.world.getBlockState(pos).getBlock();
                if (block.getMaterial() != Material.AIR) strength -= (block.getExplosionResistance(this.exploder) + 0.3F) * 0.3F;
                if (strength > 0.0F) found.add(pos);
                px += dx * 0.3; py += dy * 0.3; pz += dz * 0.3;
            }
        }
        this.affectedBlocks.addAll(found);
        float reach = this.size * 2.0F;
        BoundingBox box = new BoundingBox(this.x - reach - 1, this.y - reach - 1, this.z - reach - 1, this.x + reach + 1, this.y + reach + 1, this.z + reach + 1);
        // Unlike the base game, blocks between the blast and an entity do not shield it here, and
        // blast protection does not weaken the push.
        for (Object o : this.world.getEntitiesWithinAABBExcludingEntity(this.exploder, box)) {
            Entity3 e = (Entity3) o;
            double dist = e.getDistance(this.x, this.y, this.z) / (double) reach;
            if (dist > 1.0) continue;
            double ex = e.posX - this.x, ey = e.posY + (double) e.getEyeHeight() - this.y, ez = e.posZ - this.z;
            double d = Math.sqrt(ex * ex + ey * ey + ez * ez);
            if (d == 0.0) continue;
            double impact = 1.0 - dist;
            e.attackEntityFrom(DamageSource.causeExplosionDamage(this.exploder instanceof LivingEntity ? (LivingEntity) this.exploder : null),
                    (float) (int) ((impact * impact + impact) / 2.0 * 8.0 * (double) reach + 1.0));
            e.motionX += ex / d * impact;
            e.motionY += ey / d * impact;
            e.motionZ += ez / d * impact;
        }
    }

    /** Breaks the found blocks (dropping some of them) when the explosion breaks blocks. */
    public void doExplosionB(boolean spawnParticles) {
        // Unlike the base game, this stub plays no sound, ignores spawnParticles, sets no fire,
        // drops every block without asking whether it may drop from an explosion, and gives no
        // block its explosion callback, so TNT here sets off no chain.
        if (!this.breaksBlocks) return;
        for (BlockPos pos : this.affectedBlocks) {
            StateHolder state = this.world.getBlockState(pos);
            Config block = state.getBlock();
            if (block.getMaterial() != Material.AIR) {
                block.dropBlockAsItemWithChance(this.world, pos, state, 1.0F / this.size, 0);
                this.world.setBlockToAir(pos);
            }
        }
    }
}
