/*
 * Carves cave tunnels into one chunk's block buffer. generateChunk uses the shared random to pick
 * cave start points, sometimes cuts a room through carve, and then launches several digTunnel
 * walks. Each digTunnel runs its own Random seeded from the long it receives, so the same seed and
 * arguments give the same tunnel. A walk moves a point by yaw and pitch, may split into two
 * branches once, and at each step clears an ellipsoid of stone and dirt inside the chunk unless
 * water lies nearby. Config.flag, read at the start of both methods, changes when the loops stop.
 */
package unnamed;

import java.util.Random;

public class CaveCarver extends ScatterGenerator
{
    protected void carve(long longseed, int chunkX, int chunkZ, ChunkPrimer intArraySet, double posX, double posY, double posZ)
    {
        // A room is a digTunnel call with yawRatio -1, which starts single-step mode at the
        // midpoint, and pitchRatio -1, which derives the length from radius; the width falls
        // between 1 and 7.
        digTunnel(longseed, chunkX, chunkZ, intArraySet, posX, posY, posZ, 1.0F + this.random.nextFloat() * 6.0F, 0.0F, 0.0F, -1, -1, 0.5D);
    }

    /**
     * The walk runs from step yawRatio up to pitchRatio, and block16 scales the vertical radius
     * against the horizontal one.
     */
    protected void digTunnel(long longseed, int chunkX, int chunkZ, ChunkPrimer intArraySet, double posX, double posY, double posZ, float width, float yaw, float pitch, int yawRatio, int pitchRatio, double block16)
    {
        double centerX, centerZ;
        int check = Config.flag;
        centerX = (double)(chunkX * 16 + 8);
        centerZ = (double)(chunkZ * 16 + 8);
        float dif = 0.0F;
        float yawChange = 0.0F;
        // The tunnel shape depends only on longseed and the arguments, not on the state of
        // this.random.
        Random random = new Random(longseed);

        if (pitchRatio <= 0)
        {
            // With radius 8, range is 112 and nextInt(28) subtracts 0 to 27, so the length is 85
            // to 112 steps; nextInt needs a positive bound, so radius must be at least 2.
            int range = this.radius * 16 - 16;
            pitchRatio = range - random.nextInt(range / 4);
        }
        boolean singleStep = false;

        if (yawRatio == -1)
        {
            // Starting at half the length puts the room where sin(step * pi / pitchRatio) is 1,
            // which is the widest radius.
            yawRatio = pitchRatio / 2;
            singleStep = true;
        }
        // The branch step falls in [pitchRatio/4, 3*pitchRatio/4); for example, a length of 100
        // gives 25 to 74.
        int branchPoint = random.nextInt(pitchRatio / 2) + pitchRatio / 4;
        // One tunnel in six is steep, and its pitch decays by 0.92 per step instead of 0.7, so it
        // holds a slope longer.
        boolean steep = random.nextInt(6) == 0;

        for (int step = yawRatio; step < pitchRatio; ++step)
        {
            boolean repeat;
            do
            {
                repeat = false;
                // The radius follows a sine over the length, so it is near 1.5 at both ends and
                // 1.5 + width at the middle.
                double radiusH = 1.5D + (double)(MathHelper.sin((float)step * (float)Math.PI / (float)pitchRatio) * width * 1.0F);
                double radiusV = radiusH * block16;
                float cosPitch = MathHelper.cos(pitch);
                float sinPitch = MathHelper.sin(pitch);
                posX += (double)(MathHelper.cos(yaw) * cosPitch);
                posY += (double)sinPitch;
                posZ += (double)(MathHelper.sin(yaw) * cosPitch);

                if (steep)
                {
                    pitch *= 0.92F;
                    if (check != 0) {
                        pitch *= 0.7F;
                    }
                }
                else
                {
                    pitch *= 0.7F;
                }

                pitch += dif * 0.1F;
                yaw += yawChange * 0.1F;
                dif *= 0.9F;
                yawChange *= 0.75F;
                // dif and yawChange act as turn rates; each step they decay and get a random kick,
                // which smooths the turns of the path.
                dif += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
                yawChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;

                // A tunnel wider than 1 spawns two tunnels at the branch point, turned 90 degrees
                // left and right with a third of the pitch, and then ends. Their widths fall in
                // [0.5, 1), so they never branch again.
                if (!singleStep && step == branchPoint && width > 1.0F)
                {
                    digTunnel(random.nextLong(), chunkX, chunkZ, intArraySet, posX, posY, posZ, random.nextFloat() * 0.5F + 0.5F, yaw - ((float)Math.PI / 2F), pitch / 3.0F, step, pitchRatio, 1.0D);
                    digTunnel(random.nextLong(), chunkX, chunkZ, intArraySet, posX, posY, posZ, random.nextFloat() * 0.5F + 0.5F, yaw + ((float)Math.PI / 2F), pitch / 3.0F, step, pitchRatio, 1.0D);
                    return;
                }

                // Outside room mode, one step in four moves the point without carving.
                if (!singleStep && random.nextInt(4) == 0)
                {
                    continue;
                }

                double dx = posX - centerX;
                double dz = posZ - centerZ;
                // The walk is abandoned once the point is too far from the chunk centre to come
                // back in the remaining steps; for example, width 2 gives a margin of 20 blocks.
                double remaining = (double)(pitchRatio - step);
                double maxDistance = (double)(width + 2.0F + 16.0F);
                if (dx * dx + dz * dz - remaining * remaining > maxDistance * maxDistance)
                {
                    return;
                }

                // Carving is skipped when the ellipsoid cannot reach this chunk horizontally.
                if (posX < centerX - 16.0D - radiusH * 2.0D || posZ < centerZ - 16.0D - radiusH * 2.0D || posX > centerX + 16.0D + radiusH * 2.0D || posZ > centerZ + 16.0D + radiusH * 2.0D)
                {
                    continue;
                }

                // The bounding box is made chunk-local, widened by one block, and then clamped to
                // x and z in 0..16 and y in 1..120.
                int minX = MathHelper.floor(posX - radiusH) - chunkX * 16 - 1;
                int maxX = MathHelper.floor(posX + radiusH) - chunkX * 16 + 1;
                int minY = MathHelper.floor(posY - radiusV) - 1;
                int maxY = MathHelper.floor(posY + radiusV) + 1;
                int minZ = MathHelper.floor(posZ - radiusH) - chunkZ * 16 - 1;
                int maxZ = MathHelper.floor(posZ + radiusH) - chunkZ * 16 + 1;

                if (minX < 0) minX = 0;
                if (maxX > 16) maxX = 16;
                if (minY < 1) minY = 1;
                if (maxY > 120) maxY = 120;
                if (minZ < 0) minZ = 0;
                if (maxZ > 16) maxZ = 16;

                // with the flag set, the same step runs again while minX < maxX
                if (check != 0)
                {
                    if (minX >= maxX) {
                        return;
                    }
                    // repeat makes the do-while run the body again for the same step value, which
                    // moves the point and angles on again without carving.
                    repeat = true;
                    continue;
                }

                boolean foundWater = false;

                // The scan covers the box plus one layer above and below, and it stops at the
                // first water block.
                for (int x = minX; !foundWater && x < maxX; ++x)
                {
                    for (int z = minZ; !foundWater && z < maxZ; ++z)
                    {
                        for (int y = maxY + 1; !foundWater && y >= minY - 1; --y)
                        {
                            // The scan reaches maxY+1 and minY-1, so heights outside 0..127 are
                            // skipped.
                            if (y >= 0 && y < 128)
                            {
                                StateHolder state = intArraySet.getBlockState(x, y, z);
                                if (state.getBlock() == Blocks.FLOWING_WATER || state.getBlock() == Blocks.WATER) {
                                    foundWater = true;
                                }

                                // In interior columns, y jumps to minY after the top layer, so
                                // only the layers above and below the box are checked; edge
                                // columns are checked at every height.
                                if (y != minY - 1 && x != minX && x != maxX - 1 && z != minZ && z != maxZ - 1) {
                                    y = minY;
                                }
                            }
                        }
                    }
                }

                if (!foundWater)
                {
                    for (int x = minX; x < maxX; ++x)
                    {
                        // The offsets are in units of the radius, so a block lies inside the
                        // ellipsoid when the sum of their squares is below 1.
                        double scaleX = ((double)(x + chunkX * 16) + 0.5D - posX) / radiusH;

                        for (int z = minZ; z < maxZ; ++z)
                        {
                            double scaleZ = ((double)(z + chunkZ * 16) + 0.5D - posZ) / radiusH;

                            for (int y = maxY; y > minY; --y)
                            {
                                // The height offset uses y - 1 while the block read and written is
                                // at y, so the tested shape sits one layer below the cleared
                                // blocks.
                                double scaleY = ((double)(y - 1) + 0.5D - posY) / radiusV;
                                // Points below -0.7 of the vertical radius are excluded, which
                                // flattens the floor; with radiusV 2, nothing more than 1.4 blocks
                                // below the centre is cleared.
                                if (scaleY > -0.7D && scaleX * scaleX + scaleY * scaleY + scaleZ * scaleZ < 1.0D)
                                {
                                    StateHolder state = intArraySet.getBlockState(x, y, z);
                                    // Grass, mycelium and podzol become dirt, stone and dirt
                                    // become air, and all other blocks stay.
                                    if (state.getBlock() == Blocks.GRASS_BLOCK || state.getBlock() == Blocks.MYCELIUM || state.getBlock() == Blocks.PODZOL)
                                    {
                                        intArraySet.setBlockState(x, y, z, Blocks.DIRT.getDefaultState());
                                    }
                                    else if (state.getBlock() == Blocks.STONE || state.getBlock() == Blocks.DIRT)
                                    {
                                        intArraySet.setBlockState(x, y, z, Blocks.AIR.getDefaultState());
                                    }
                                }
                            }
                        }
                    }

                    // A room ends after its first carved step; if water blocked the carve, the
                    // walk keeps stepping.
                    if (singleStep) return;
                }
            }
            while (repeat);

            // With the flag set, each walk ends after its first step.
            if (check != 0)
            {
                return;
            }
        }
    }

    @Override
    protected void generateChunk(World2 world, int chunkX, int chunkZ, int targetX, int targetZ, ChunkPrimer primer)
    {
        int check = Config.flag;
        // The nested nextInt calls give 0 to 9 starts, skewed toward small counts, and then four
        // chunks in five get none.
        int count = this.random.nextInt(this.random.nextInt(this.random.nextInt(10) + 1) + 1);

        if (this.random.nextInt(5) != 0)
        {
            count = 0;
        }

        for (int j = 0; j < count; ++j)
        {
            // Start points are taken in chunk chunkX/chunkZ while the carving goes into the target
            // chunk's primer, so tunnels that start in nearby chunks can reach the target.
            double x = (double)(chunkX * 16 + this.random.nextInt(16));
            double y = (double)this.random.nextInt(128);
            double z = (double)(chunkZ * 16 + this.random.nextInt(16));
            int tunnels = 1;

            // One start in four also gets a room and 0 to 3 extra tunnels.
            if (this.random.nextInt(4) == 0)
            {
                this.carve(this.random.nextLong(), targetX, targetZ, primer, x, y, z);
                tunnels += this.random.nextInt(4);
            }

            for (int l = 0; l < tunnels; ++l)
            {
                float yaw = this.random.nextFloat() * (float)Math.PI * 2.0F;
                // Pitch falls within ±0.25 radians, and width falls in [0, 3) before it is
                // doubled.
                float pitch = (this.random.nextFloat() - 0.5F) * 2.0F / 8.0F;
                float width = this.random.nextFloat() * 2.0F + this.random.nextFloat();
                // Passing 0 and 0 starts the walk at step 0 and makes digTunnel derive the length
                // from radius.
                this.digTunnel(this.random.nextLong(), targetX, targetZ, primer, x, y, z, width * 2.0F, yaw, pitch, 0, 0, 0.5D);
                // With the flag set, only the first tunnel of the first start is dug.
                if (check != 0) return;
            }
            if (check != 0) return;
        }
    }

    private static final String TEXT;
    static {
        TEXT = decode("");
    }

    // XOR-decodes a string constant with a five-value key
    private static String decode(String s)
    {
        char[] cn = s.toCharArray();
        int i = 0;
        while (i < cn.length) {
            int key;
            switch (i % 5) {
                case 0: key = 30; break;
                case 1: key = 18; break;
                case 2: key = 42; break;
                case 3: key = 30; break;
                default: key = 56; break;
            }
            cn[i] = (char) (cn[i] ^ key);
            i++;
        }
        return new String(cn).intern();
    }
}
