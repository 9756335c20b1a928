/*
 * Carves winding tunnels into one chunk's block array. On about one call in fifty, generateChunk
 * picks a start point inside the chunk at worldX, worldZ and passes it to addTunnel. addTunnel
 * replays the path from its own seeded Random, so a given seed always gives the same tunnel. Each
 * step is cut as an ellipsoid, and only blocks inside the chunk at chunkX, chunkZ are written.
 * addTunnel refills noiseTable, which is per-instance state, before it carves.
 */
package unnamed;

import java.util.Random;

public class CaveGenerator extends ScatterGenerator {
    /**
     * Holds one squared width factor per block height for the current tunnel; only the first 256
     * entries are filled and read.
     */
    private float[] noiseTable = new float[1024];

    @Override
    protected void generateChunk(World2 world, int worldX, int worldZ, int chunkX, int chunkZ, ChunkPrimer chunk) {
        int debug = Config.debugFlag;
        // The other 49 outcomes leave the chunk untouched.
        if (this.random.nextInt(50) == 0) {
            double x = (worldX * 16 + this.random.nextInt(16));
            // The inner bound is 8..47, so the start height lands between 20 and 66.
            double y = this.random.nextInt(this.random.nextInt(40) + 8) + 20;
            double z = (worldZ * 16 + this.random.nextInt(16));
            int count = 1;

            for (int i = 0; i < count; ++i) {
                float yaw = this.random.nextFloat() * 3.1415927F * 2.0F;
                float pitch = ((this.random.nextFloat() - 0.5F) * 2.0F) / 8.0F;
                float radius = this.random.nextFloat() * 2.0F + this.random.nextFloat();
                // The radius factor is below 6. A maxStep of 0 lets addTunnel choose the length,
                // and 3.0 stretches the vertical radius.
                this.addTunnel(this.random.nextLong(), chunkX, chunkZ, chunk, x, y, z, radius * 2.0F, yaw, pitch,
                               0, 0, 3.0D);
                if (debug != 0) return;
            }
        }
    }

    /**
     * Moves one block per step from startStep to maxStep, steering by damped random drift, and
     * carves around each point that is near enough to the target chunk. A startStep of -1 marks a
     * branch, which starts halfway and stops after its first carve.
     */
    protected void addTunnel(long seed, int chunkX, int chunkZ, ChunkPrimer chunk, double x, double y, double z, float radius, float yaw, float pitch, int startStep, int maxStep, double yScale) {
        int debug = Config.debugFlag;
        Random random = new Random(seed);
        double originX = (chunkX * 16 + 8);
        double originZ = (chunkZ * 16 + 8);
        float dYaw = 0.0F;
        float dPitch = 0.0F;
        if (maxStep <= 0) {
            // With the inherited radius at 8, k is 112 and maxStep falls in 85..112; k / 4 must be
            // positive or nextInt throws.
            int k = this.radius * 16 - 16;
            maxStep = k - random.nextInt(k / 4);
        }

        boolean isBranch = false;
        if (startStep == -1) {
            startStep = maxStep / 2;
            isBranch = true;
        }


        float noiseVal = 1.0F;

        for (int i = 0; i < 256; ++i) {

            // A level keeps the previous factor unless a one-in-three roll draws a new one in [1,
            // 2), so the width changes in runs; squaring puts the factor in [1, 4).
            if ((i == 0 || random.nextInt(3) == 0)) {
                noiseVal = 1.0F + random.nextFloat() * random.nextFloat() * 1.0F;
            }

            this.noiseTable[i] = noiseVal * noiseVal;
            if (debug != 0) break;
        }

        for (int step = startStep; step < maxStep; ++step) {

            // The sine makes the middle thickest. With radius 4 at maxStep / 2 this gives 5.5,
            // tapering to 1.5 at the ends. Both radii then shrink by a random 0 to 25 percent.
            double localRadius = 1.5D + (double) (MathHelper.sin((float) step * 3.1415927F / (float) maxStep) * radius * 1.0F);
            double radiusY = localRadius * yScale;
            localRadius *= random.nextFloat() * 0.25D + 0.75D;
            radiusY *= random.nextFloat() * 0.25D + 0.75D;
            float dir = MathHelper.cos(pitch);
            float dY = MathHelper.sin(pitch);
            x += MathHelper.cos(yaw) * dir;
            y += dY;
            z += MathHelper.sin(yaw) * dir;

            // Pitch decays toward level by 0.7 per step; the drift terms are damped and then
            // re-randomised, with dYaw given twice the spread of dPitch.
            pitch = pitch * 0.7F;
            pitch = pitch + dPitch * 0.05F;
            yaw += dYaw * 0.05F;
            dPitch *= 0.8F;
            dYaw *= 0.5F;
            dPitch += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
            dYaw += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;

            // A non-branch tunnel skips carving on about one step in four, but it still advances.
            if (isBranch || random.nextInt(4) != 0) {

                double distToOrigin = x - originX;
                double distToOriginZ = z - originZ;
                double remSteps = (maxStep - step);
                double maxAllowedDist = (radius + 2.0F + 16.0F);
                // Gives up once the tunnel can no longer reach the chunk. For radius 2, distance
                // 30 and 10 steps left: 900 - 100 = 800, which exceeds 400, so it returns.
                if (distToOrigin * distToOrigin + distToOriginZ * distToOriginZ - remSteps * remSteps > maxAllowedDist * maxAllowedDist) {
                    return;
                }

                // Carves only while the center is within 16 plus twice the local radius of the
                // chunk center on both X and Z.
                if (!(x < originX - 16.0D - localRadius * 2.0D) && !(z < originZ - 16.0D - localRadius * 2.0D) && !(x > originX + 16.0D + localRadius * 2.0D) && !(z > originZ + 16.0D + localRadius * 2.0D)) {
                    // The bounds become chunk-local with a one-block margin and are then clamped
                    // to 0..16 and to heights 1..248.
                    int minX = MathHelper.floor(x - localRadius) - chunkX * 16 - 1;
                    int maxX = MathHelper.floor(x + localRadius) - chunkX * 16 + 1;
                    int minY = MathHelper.floor(y - radiusY) - 1;
                    int maxY = MathHelper.floor(y + radiusY) + 1;
                    int minZ = MathHelper.floor(z - localRadius) - chunkZ * 16 - 1;
                    int maxZ = MathHelper.floor(z + localRadius) - chunkZ * 16 + 1;
                    if (minX < 0) {
                        minX = 0;
                    }
                    if (maxX > 16) {
                        maxX = 16;
                    }
                    if (minY < 1) {
                        minY = 1;
                    }
                    if (maxY > 248) {
                        maxY = 248;
                    }
                    if (minZ < 0) {
                        minZ = 0;
                    }
                    if (maxZ > 16) {
                        maxZ = 16;
                    }
                    boolean calcEdge = false;
                    // Finding water or lava in the box or its shell sets calcEdge, which cancels
                    // carving at this step; y2 walks X, x2 walks Z, and z2 walks Y downward.
                    for (int y2 = minX; !calcEdge && y2 < maxX; ++y2) {
                        for (int x2 = minZ; !calcEdge && x2 < maxZ; ++x2) {
                            for (int z2 = maxY + 1; !calcEdge && z2 >= minY - 1; --z2) {
                                if (z2 >= 0 && z2 < 256) {
                                    StateHolder state = chunk.getBlockState(y2, z2, x2);
                                    if (state.getBlock() == Blocks.WATER || state.getBlock() == Blocks.LAVA) {
                                        calcEdge = true;
                                    }
                                    // For inner columns the decrement then lands on minY - 1, so
                                    // only the top and bottom layers are checked there. Edge
                                    // columns are checked at every height.
                                    if (z2 != minY - 1 && y2 != minX && y2 != maxX - 1 && x2 != minZ && x2 != maxZ - 1) {
                                        z2 = minY;
                                    }
                                }
                            }
                        }
                    }

                    if (!calcEdge) {
                        for (int y2 = minX; y2 < maxX; ++y2) {

                            double dxnorm = (y2 + chunkX * 16 + 0.5D - x) / localRadius;
                            for (int x2 = minZ; x2 < maxZ; ++x2) {

                                double dznorm = (x2 + chunkZ * 16 + 0.5D - z) / localRadius;
                                boolean hasGrass = false;
                                if (dxnorm * dxnorm + dznorm * dznorm >= 1.0D) {
                                    continue;
                                }

                                for (int z2 = maxY; z2 > minY; --z2) {
                                    double dynorm = (z2 - 1 + 0.5D - y) / radiusY;
                                    // The noise factor scales the horizontal term and so narrows
                                    // that level, while the vertical term is divided by 6. With
                                    // dxnorm 0.5, dznorm 0, factor 1.5625 and dynorm 1.2, the sum
                                    // is 0.39 + 0.24 = 0.63, which is below 1, so the block is
                                    // cut.
                                    double dist = (dxnorm * dxnorm + dznorm * dznorm) * this.noiseTable[z2 - 1] + dynorm * dynorm / 6.0D;
                                    if (dist >= 1.0D) {
                                        // nop
                                    } else {
                                        StateHolder state = chunk.getBlockState(y2,  z2, x2);
                                        // hasGrass resets for each column and stays set once grass
                                        // is met, so dirt exposed below it can be resurfaced.
                                        if (state.getBlock() == Blocks.GRASS_BLOCK) {
                                            hasGrass = true;
                                        }

                                        if (state.getBlock() == Blocks.STONE || state.getBlock() == Blocks.DIRT || state.getBlock() == Blocks.GRASS_BLOCK) {
                                            // Blocks below this height become flowing lava instead
                                            // of air.
                                            if (z2 - 1 < 10) {
                                                chunk.setBlockState(y2, z2, x2, Blocks.FLOWING_LAVA.defaultState());
                                            } else {
                                                chunk.setBlockState(y2, z2, x2, Blocks.AIR.defaultState());
                                                if (hasGrass && chunk.getBlockState(y2,  z2 - 1, x2).getBlock() == Blocks.DIRT) {
                                                    // The top block comes from the biome at this world X
                                                    // and Z, read through the world field.
                                                    chunk.setBlockState(y2, z2 - 1, x2, this.world.getBiome(new BlockPos(y2 + chunkX * 16, 0, x2 + chunkZ * 16)).topBlock);
                                                }
                                            }
                                        }
                                    }
                                    if (debug != 0) return;
                                }
                                if (debug != 0) return;
                            }
                            if (debug != 0) return;
                        }

                        // A branch carves at a single step and then ends.
                        if (isBranch) {
                            return;
                        }
                    }
                }
            }
            if (debug != 0) return;
        }
    }
}
