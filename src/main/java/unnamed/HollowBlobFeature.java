/*
 * Carves a small basin of the configured block into the ground below a position and reports
 * whether it placed one. generate first sinks the start point through air. It then builds a 16 x
 * 16 x 8 mask out of several random ellipsoids and checks the shell of the mask against the world;
 * any write happens only after that check, so a rejected site leaves the world unchanged. Layers 0
 * to 3 of the mask are filled with the block and layers 4 to 7 are cleared to air. Afterwards
 * exposed dirt becomes grass or mycelium, a lava block gets a stone rim, and a water block gets
 * ice on layer 4.
 */
package unnamed;

import java.util.Random;

public class HollowBlobFeature extends Goal2
{
	
	/**
	 * The block that fills the lower half of the basin; its material selects the lava or water
	 * pass at the end of generate.
	 */
	private Config block;
	
	public HollowBlobFeature(Config block) {
		this.block = block;
	}
	
	@Override
	public boolean generate(World2 worldIn, Random rand, BlockPos position) {
	    // Shifts the origin by -8 on x and z so the 16 x 16 mask is centred on the requested
	    // column.
	    position = position.offset(-8, 0, -8);

	    // The loop never goes below y 5, so the check after it rejects only start points that were
	    // already at y 4 or lower.
	    while(position.getY() > 5 && worldIn.isAirBlock(position)) {
	        position = position.down();
	    }

        if(position.getY() <= 4)
        {
            return false;
        }
        else
        {
            // The mask's layer 4 sits on the first non-air block found, so layers 0 to 3 are dug
            // into the ground beneath it.
            position = position.down(4);
            // 16 x 16 x 8 mask, indexed as (x * 16 + z) * 8 + y
            boolean[] fillLayers = new boolean[8 * 16 * 16];
            // Between 4 and 7 ellipsoids are merged into the mask.
            int boxes = rand.nextInt(4) + 4;

            for (int i = 0; i < boxes; ++i)
            {
                // Half-axes range from 1.5 to 4.5 horizontally and from 1 to 3 vertically.
                double boxWidth = rand.nextDouble() * 6.0D + 3.0D;
                double boxHeight = rand.nextDouble() * 4.0D + 2.0D;
                double boxDepth = rand.nextDouble() * 6.0D + 3.0D;
                // The centre keeps the ellipsoid off the x edges. With width 6 the centre lies in
                // [4, 12), so the ellipsoid spans at most x 1 to 15; z works the same way.
                double boxX = rand.nextDouble() * (16.0D - boxWidth - 2.0D) + 1.0D + boxWidth / 2.0D;
                // Here the range can be negative. With height 5 the factor is -1 and the centre
                // lands in (3.5, 4.5].
                double boxY = rand.nextDouble() * (8.0D - boxHeight - 4.0D) + 2.0D + boxHeight / 2.0D;
                double boxZ = rand.nextDouble() * (16.0D - boxDepth - 2.0D) + 1.0D + boxDepth / 2.0D;

                // Only indices 1 to 14 on x and z and 1 to 6 on y are ever set, so every filled
                // cell has in-bounds neighbours and the outer layer of the mask stays false.
                for (int relativeX = 1; relativeX < 15; ++relativeX)
                {
                    for (int relativeZ = 1; relativeZ < 15; ++relativeZ)
                    {
                        for (int relativeY = 1; relativeY < 7; ++relativeY)
                        {
                            double lenX = ((double)relativeX - boxX) / (boxWidth / 2.0D);
                            double lenY = ((double)relativeY - boxY) / (boxHeight / 2.0D);
                            double lenZ = ((double)relativeZ - boxZ) / (boxDepth / 2.0D);
                            // This is the normalised ellipsoid equation; a value below 1 means the
                            // cell lies inside box i.
                            double lenSq = lenX * lenX + lenY * lenY + lenZ * lenZ;

                            if (lenSq < 1.0D)
                            {
                                fillLayers[(relativeX * 16 + relativeZ) * 8 + relativeY] = true;
                            }
                        }
                    }
                }
            }

            boolean ncheck;

            // cells on the border of the filled volume must not touch liquid above or non-solid ground below
            for (int dx = 0; dx < 16; ++dx)
            {
                for (int dz = 0; dz < 16; ++dz)
                {
                    for (int dy = 0; dy < 8; ++dy)
                    {
                        // A cell is part of the shell when it is unfilled but shares a face with a
                        // filled cell. The index guards stop the lookups from leaving the 16 x 16
                        // x 8 array.
                        ncheck = !fillLayers[(dx * 16 + dz) * 8 + dy] && (dx < 15 && fillLayers[((dx + 1) * 16 + dz) * 8 + dy] || dx > 0 && fillLayers[((dx - 1) * 16 + dz) * 8 + dy] || dz < 15 && fillLayers[(dx * 16 + dz + 1) * 8 + dy] || dz > 0 && fillLayers[(dx * 16 + (dz - 1)) * 8 + dy] || dy < 7 && fillLayers[(dx * 16 + dz) * 8 + dy + 1] || dy > 0 && fillLayers[(dx * 16 + dz) * 8 + (dy - 1)]);

                        if (ncheck)
                        {
                            Material material = worldIn.getBlockState(position.offset(dx, dy, dz)).getBlock().getMaterial();

                            // Above the fill line the shell must not touch any liquid. Below it
                            // the shell must be solid or already the configured block, or the fill
                            // could escape.
                            if (dy >= 4 && material.isLiquid())
                            {
                                return false;
                            }

                            if (dy < 4 && !material.isSolid() && worldIn.getBlockState(position.offset(dx, dy, dz)).getBlock() != this.block)
                            {
                                return false;
                            }
                        }
                    }
                }
            }

            for (int fx = 0; fx < 16; ++fx)
            {
                for (int fz = 0; fz < 16; ++fz)
                {
                    for (int fy = 0; fy < 8; ++fy)
                    {
                        if (fillLayers[(fx * 16 + fz) * 8 + fy])
                        {
                            // Filled cells under layer 4 receive the block; the rest are cleared
                            // so the basin is open to the sky.
                            worldIn.setBlockState(position.offset(fx, fy, fz), fy >= 4 ? Blocks.air.getDefaultState() : this.block.getDefaultState(), 2);
                        }
                    }
                }
            }

            for (int lx = 0; lx < 16; ++lx)
            {
                for (int lz = 0; lz < 16; ++lz)
                {
                    for (int ly = 4; ly < 8; ++ly)
                    {
                        if (fillLayers[(lx * 16 + lz) * 8 + ly])
                        {
                            // Checks the block one below each cleared air cell. Dirt there turns
                            // into the biome's surface block, either mycelium or grass, but only
                            // if the air cell gets any sky light.
                            BlockPos layerOffset = position.offset(lx, ly - 1, lz);

                            if (worldIn.getBlockState(layerOffset).getBlock() == Blocks.dirt && worldIn.getLightFor(LightType.SKY, position.offset(lx, ly, lz)) > 0)
                            {
                                if (worldIn.getBiome(layerOffset).topBlock.getBlock() == Blocks.mycelium)
                                {
                                    worldIn.setBlockState(layerOffset, Blocks.mycelium.getDefaultState(), 2);
                                }
                                else
                                {
                                    worldIn.setBlockState(layerOffset, Blocks.grass.getDefaultState(), 2);
                                }
                            }
                        }
                    }
                }
            }

            if (this.block.getMaterial() == Material.lava)
            {
                for (int dx2 = 0; dx2 < 16; ++dx2)
                {
                    for (int dz2 = 0; dz2 < 16; ++dz2)
                    {
                        for (int dy2 = 0; dy2 < 8; ++dy2)
                        {
                            ncheck = !fillLayers[(dx2 * 16 + dz2) * 8 + dy2] && (dx2 < 15 && fillLayers[((dx2 + 1) * 16 + dz2) * 8 + dy2] || dx2 > 0 && fillLayers[((dx2 - 1) * 16 + dz2) * 8 + dy2] || dz2 < 15 && fillLayers[(dx2 * 16 + dz2 + 1) * 8 + dy2] || dz2 > 0 && fillLayers[(dx2 * 16 + (dz2 - 1)) * 8 + dy2] || dy2 < 7 && fillLayers[(dx2 * 16 + dz2) * 8 + dy2 + 1] || dy2 > 0 && fillLayers[(dx2 * 16 + dz2) * 8 + (dy2 - 1)]);

                            // Solid shell cells become stone. Below layer 4 this always happens;
                            // above it, nextInt(2) gives a one-in-two chance. Because of
                            // short-circuiting, nextInt is drawn only for shell cells at layer 4
                            // or higher.
                            if (ncheck && (dy2 < 4 || rand.nextInt(2) != 0) && worldIn.getBlockState(position.offset(dx2, dy2, dz2)).getBlock().getMaterial().isSolid())
                            {
                                worldIn.setBlockState(position.offset(dx2, dy2, dz2), Blocks.stone.getDefaultState(), 2);
                            }
                        }
                    }
                }
            }

            if (this.block.getMaterial() == Material.water)
            {
                for (int dx3 = 0; dx3 < 16; ++dx3)
                {
                    for (int dz3 = 0; dz3 < 16; ++dz3)
                    {
                        // Layer 4 is the first air layer over the fill, and every column in the 16
                        // x 16 area is tested there, not just the filled ones.
                        int dy3 = 4;

                        if (worldIn.canFreezeAt(position.offset(dx3, dy3, dz3)))
                        {
                            worldIn.setBlockState(position.offset(dx3, dy3, dz3), Blocks.ice.getDefaultState(), 2);
                        }
                    }
                }
            }

            return true;
        }
	    
	}
	
}
