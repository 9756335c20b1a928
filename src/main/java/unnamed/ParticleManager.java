/*
 * Owns the client's particles: factories registered by particle id create them, and addParticle
 * files each one into a grid of lists indexed by render layer and by whether its alpha is exactly
 * 1. ParticleEmitter objects live in a separate list and are ticked alongside. updateParticles
 * ticks every list and drops dead entries. renderParticles sets blend, depth and texture state and
 * draws layers 0 to 2, while renderLitParticles draws layer 3 into a buffer it neither begins nor
 * draws. setWorld empties everything, and promoteParticle and demoteParticle move a particle
 * between the two alpha columns.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.lwjgl.opengl.GL11;

public class ParticleManager {
	
	private static final ResourceLocation particleTexture;
	protected World2 world;
	/**
	 * Indexed [render layer][alpha column]: 4 layers of two lists each, column 0 for particles
	 * whose alpha is not exactly 1 and column 1 for fully opaque ones.
	 */
	private List[][] particles;
	private List effects;
	private ResourceManager2 renderer;
	private Random random;
	/**
	 * Particle id to factory; HashMap.put means a later registration for the same id replaces the
	 * earlier one.
	 */
	private Map factories;
	
	public ParticleManager(World2 worldIn, ResourceManager2 rendererIn)
	{
		this.world = worldIn;
		this.effects = Lists.newArrayList();
		this.particles = new List[4][];
		this.renderer = rendererIn;
		this.random = new Random();
		this.factories = Maps.newHashMap();
		int flag = Config.flag;

		for (int i = 0; i < 4; ++i)
		{
			// All 8 lists are created before registerFactories runs, so every grid slot exists
			// once construction finishes.
			this.particles[i] = new List[2];

			if (flag != 0) return;

			for (int j = 0; j < 2; ++j)
			{
				this.particles[i][j] = Lists.newArrayList();

				if (flag != 0) break;
			}

			if (flag != 0) break;
		}

		this.registerFactories();
	}

	private void registerFactories() {
		// SuspendedDepthFactory serves two ids further down, each with its own instance.
		this.registerFactory(EnumParticleTypes.EXPLOSION_NORMAL.getParticleId(), new ExplodeFactory());
		this.registerFactory(EnumParticleTypes.WATER_BUBBLE.getParticleId(), new BubbleFactory());
		this.registerFactory(EnumParticleTypes.WATER_SPLASH.getParticleId(), new SplashFactory());
		this.registerFactory(EnumParticleTypes.WATER_WAKE.getParticleId(), new WaterWakeFactory());
		this.registerFactory(EnumParticleTypes.WATER_DROP.getParticleId(), new RainFactory());
		this.registerFactory(EnumParticleTypes.SUSPENDED.getParticleId(), new SuspendFactory());
		this.registerFactory(EnumParticleTypes.SUSPENDED_DEPTH.getParticleId(), new SuspendedDepthFactory());
		this.registerFactory(EnumParticleTypes.CRIT.getParticleId(), new CritFactory());
		this.registerFactory(EnumParticleTypes.CRIT_MAGIC.getParticleId(), new EntityFactory());
		this.registerFactory(EnumParticleTypes.SMOKE_NORMAL.getParticleId(), new SmokeFactory());
		this.registerFactory(EnumParticleTypes.SMOKE_LARGE.getParticleId(), new BasicEntityFactory());
		this.registerFactory(EnumParticleTypes.SPELL.getParticleId(), new SpellFactory());
		this.registerFactory(EnumParticleTypes.SPELL_INSTANT.getParticleId(), new ShapeFactory());
		this.registerFactory(EnumParticleTypes.SPELL_MOB.getParticleId(), new ShapeFactory2());
		this.registerFactory(EnumParticleTypes.SPELL_MOB_AMBIENT.getParticleId(), new ParticleFactory());
		this.registerFactory(EnumParticleTypes.SPELL_WITCH.getParticleId(), new TintedEntityFactory());
		this.registerFactory(EnumParticleTypes.DRIP_WATER.getParticleId(), new DripWaterFactory());
		this.registerFactory(EnumParticleTypes.DRIP_LAVA.getParticleId(), new DripLavaFactory());
		this.registerFactory(EnumParticleTypes.VILLAGER_ANGRY.getParticleId(), new AngryVillagerFactory());
		this.registerFactory(EnumParticleTypes.VILLAGER_HAPPY.getParticleId(), new HappyVillagerFactory());
		this.registerFactory(EnumParticleTypes.TOWN_AURA.getParticleId(), new SuspendedDepthFactory());
		this.registerFactory(EnumParticleTypes.NOTE.getParticleId(), new NoteFactory());
		this.registerFactory(EnumParticleTypes.PORTAL.getParticleId(), new PortalFactory());
		this.registerFactory(EnumParticleTypes.ENCHANTMENT_TABLE.getParticleId(), new EffectFactory());
		this.registerFactory(EnumParticleTypes.FLAME.getParticleId(), new StructureFactory());
		this.registerFactory(EnumParticleTypes.LAVA.getParticleId(), new LavaFactory());
		this.registerFactory(EnumParticleTypes.FOOTSTEP.getParticleId(), new FootstepFactory());
		this.registerFactory(EnumParticleTypes.CLOUD.getParticleId(), new CloudFactory());
		this.registerFactory(EnumParticleTypes.REDSTONE.getParticleId(), new RedstoneFactory());
		this.registerFactory(EnumParticleTypes.SNOWBALL.getParticleId(), new SnowballFactory());
		this.registerFactory(EnumParticleTypes.SNOW_SHOVEL.getParticleId(), new SnowShovelFactory());
		this.registerFactory(EnumParticleTypes.SLIME.getParticleId(), new SlimeFactory());
		this.registerFactory(EnumParticleTypes.HEART.getParticleId(), new HeartFactory());
		this.registerFactory(EnumParticleTypes.BARRIER.getParticleId(), new BarrierFactory());
		this.registerFactory(EnumParticleTypes.ITEM_CRACK.getParticleId(), new ItemCrackFactory());
		this.registerFactory(EnumParticleTypes.BLOCK_CRACK.getParticleId(), new BlockCrackFactory());
		this.registerFactory(EnumParticleTypes.BLOCK_DUST.getParticleId(), new EntityCreator());
		this.registerFactory(EnumParticleTypes.EXPLOSION_HUGE.getParticleId(), new HugeExplosionFactory());
		this.registerFactory(EnumParticleTypes.EXPLOSION_LARGE.getParticleId(), new LargeExplosionFactory());
		this.registerFactory(EnumParticleTypes.FIREWORKS_SPARK.getParticleId(), new FireworkSparkFactory());
		this.registerFactory(EnumParticleTypes.MOB_APPEARANCE.getParticleId(), new MobAppearanceFactory());
	}

	public void registerFactory(int id, EntityFactory2 factory) {
		this.factories.put(id, factory);
	}

	public void addEffect(Entity3 effect, EnumParticleTypes type) {
		this.effects.add(new ParticleEmitter(this.world, effect, type));
	}
	
	/**
	 * Returns null when no factory is registered for the id or the factory yields null; otherwise
	 * the particle is stored through addParticle and returned. parameters are handed to the
	 * factory as given.
	 */
	public Entity spawnParticle(int particleId, double xCoord, double yCoord, double zCoord, double xSpeed, double ySpeed, double zSpeed, int... parameters) {
		EntityFactory2 executor = (EntityFactory2) this.factories.get(particleId);

		if (executor != null) {
			Entity particle = executor.createEntity(particleId, this.world, xCoord, yCoord, zCoord, xSpeed, ySpeed, zSpeed, parameters);

			if (particle != null) {
				this.addParticle(particle);
				return particle;
			}
		}

		return null;
	}
	
	public void addParticle(Entity effect)
	{
		// getRenderLayer must return 0 to 3, or the array access throws
		// ArrayIndexOutOfBoundsException.
		int layer = effect.getRenderLayer();
		int index = effect.getAlpha() != 1.0F ? 0 : 1;

		// Each list is capped at 4000: when full, the oldest entry at index 0 is dropped before
		// the new one is appended, so a 4001st particle evicts the first.
		if (this.particles[layer][index].size() >= 4000)
		{
			this.particles[layer][index].remove(0);
		}

		this.particles[layer][index].add(effect);
	}

	public void updateParticles() {
		int i;
		int flag = Config.flag;

		for (i = 0; i < 4; ++i) {
			this.updateLayer(i);

			if (flag != 0) break;
		}

		// Dead emitters are gathered and removed after the loop, because removing from the list
		// during the for-each would throw ConcurrentModificationException.
		List<ParticleEmitter> effects = Lists.newArrayList();

		for (ParticleEmitter effect : (List<ParticleEmitter>) this.effects) {
			effect.tick();

			if (effect.dead) {
				effects.add(effect);
			}

			if (flag != 0) return;
		}

		this.effects.removeAll(effects);
	}
	
	private void updateLayer(int layer) {
		int flag = Config.flag;

		for(int i = 0; i < 2; ++i) {
			this.updateList(this.particles[layer][i]);

			if (flag != 0) break;
		}
	}
	
	private void updateList(List particles) {
		int flag = Config.flag;
		// Dead particles are removed after the loop so that indices stay valid while it runs.
		List<Entity> toRemove = Lists.newArrayList();

		for(int i = 0; i < particles.size(); ++i) {
			Entity current = (Entity) particles.get(i);
			this.updateParticle(current);

			if (current.dead) {
				toRemove.add(current);
			}

			if (flag != 0) return;
		}

		particles.removeAll(toRemove);
	}
	
	/**
	 * Any Throwable from tick is wrapped in a crash report carrying the particle and its layer,
	 * then rethrown as DataException, so one failing particle aborts the whole update rather than
	 * being skipped.
	 */
	private void updateParticle(final Entity particle) {
		try {
			particle.tick();
		} catch (Throwable throwable) {
			CrashReport crashReport = CrashReport.fromThrowable(throwable, stringTable[4]);
			Coords section = crashReport.addCategory(stringTable[5]);
			final int layer = particle.getRenderLayer();
			section.addDetail(stringTable[0], new ParticleTickDetail(this, particle));
			section.addDetail(stringTable[2], new LayerTickDetail(this, layer));
			throw new DataException(crashReport);
		}
	}
	
	public void renderParticles(Entity3 entityIn, float partialTicks) {
		int flag = Config.flag;
		float rotationX = RenderInfo.getRotationX();
		float rotationZ = RenderInfo.getRotationZ();
		float rotationYZ = RenderInfo.getRotationYZ();
		float rotationXZ = RenderInfo.getRotationXZ();
		float rotationXY = RenderInfo.getRotationXY();
		// Interpolates the viewer between the last and current tick: lastTickPosX 10, posX 12 and
		// partialTicks 0.25 give 10.5. The results go into static fields on Entity.
		Entity.interpPosX = entityIn.lastTickPosX + (entityIn.posX - entityIn.lastTickPosX) * (double)partialTicks;
		Entity.interpPosY = entityIn.lastTickPosY + (entityIn.posY - entityIn.lastTickPosY) * (double)partialTicks;
		Entity.interpPosZ = entityIn.lastTickPosZ + (entityIn.posZ - entityIn.lastTickPosZ) * (double)partialTicks;
		GlStateManager.enableBlend();
		GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// The alpha test keeps fragments with alpha above about 1/255, so only fully transparent
		// texels are discarded; the end of the method restores the threshold to 0.1.
		GlStateManager.alphaFunc(GL11.GL_GREATER, 0.003921569F);

		// Only layers 0 to 2 are drawn here; layer 3 is handled by renderLitParticles.
		for (int i = 0; i < 3; ++i) {
			final int layer = i;
			for (int j = 0; j < 2; ++j) {
				if (!this.particles[layer][j].isEmpty()) {
					// Translucent column 0 draws without writing depth so that what lies behind it
					// still shows; opaque column 1 writes depth.
					switch(j) {
						case 0:
							GlStateManager.depthMask(false);
							break;
						case 1:
							GlStateManager.depthMask(true);
							break;
					}

					// Layer 1 binds TextureMap.PLACEHOLDER_LOCATION, and every other layer binds
					// particleTexture.
					switch(layer) {
						case 1:
							this.renderer.bindTexture(TextureMap.PLACEHOLDER_LOCATION);
							break;
						default:
							this.renderer.bindTexture(particleTexture);
					}

					GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
					Tessellator tessellatorInstance = Tessellator.getInstance();
					BufferBuilder vertexBuffer = tessellatorInstance.getBuffer();
					vertexBuffer.begin();

					for (int k = 0; k < this.particles[layer][j].size(); ++k)
					{
						final Entity particle = (Entity)this.particles[layer][j].get(k);
						int brightness = particle.getBrightness(partialTicks);
						vertexBuffer.setTextureId(brightness);

						try {
							// rotationXY is passed before rotationZ, an order that differs from
							// the order of the local declarations.
							particle.render(vertexBuffer, entityIn, partialTicks, rotationX, rotationXY, rotationZ, rotationYZ, rotationXZ);
						} catch (Throwable throwable) {
							CrashReport crashReport = CrashReport.fromThrowable(throwable, stringTable[1]);
							Coords crashReportCategory = crashReport.addCategory(stringTable[3]);
							crashReportCategory.addDetail(stringTable[0], new ParticleRenderDetail(this, particle));
							crashReportCategory.addDetail(stringTable[2], new LayerRenderDetail(this, layer));
							throw new DataException(crashReport);
						}

						if (flag != 0) break;
					}

					// Each non-empty list gets its own begin and draw, so the depth mask and
					// texture chosen above apply to that batch alone.
					tessellatorInstance.draw();
				}

				if (flag != 0) break;
			}

			if (flag != 0) break;
		}

		// Restores depth writes, blending and the alpha threshold, so later rendering does not
		// inherit the particle settings.
		GlStateManager.depthMask(true);
		GlStateManager.disableBlend();
		GlStateManager.alphaFunc(GL11.GL_GREATER, 0.1F);
	}
	
	public void renderLitParticles(Entity3 entityIn, float partialTicks) {
		int flag = Config.flag;
		float rotM = 0.017453292F;
		// Yaw and pitch are in degrees, and 0.017453292 is pi/180; yaw 90 with pitch 0 gives
		// rotationX about 0, rotationZ 1, rotationYZ and rotationXZ 0, and rotationXY 1.
		float rotationX = MathHelper.cos(entityIn.rotationYaw * 0.017453292F);
		float rotationZ = MathHelper.sin(entityIn.rotationYaw * 0.017453292F);
		float rotationYZ = -rotationZ * MathHelper.sin(entityIn.rotationPitch * 0.017453292F);
		float rotationXZ = rotationX * MathHelper.sin(entityIn.rotationPitch * 0.017453292F);
		float rotationXY = MathHelper.cos(entityIn.rotationPitch * 0.017453292F);

		// Sets no blend, depth or texture state and calls neither begin nor draw on the buffer;
		// only the particles' render calls run here.
		for (int i1 = 0; i1 < 2; ++i1) {
			final List list = this.particles[3][i1];

			if (!list.isEmpty()) {
				BufferBuilder vertexbuffer = Tessellator.getInstance().getBuffer();

				for (int l1 = 0; l1 < list.size(); ++l1) {
					final Entity particle = (Entity)list.get(l1);
					vertexbuffer.setTextureId(particle.getBrightness(partialTicks));
					particle.render(vertexbuffer, entityIn, partialTicks, rotationX, rotationXY, rotationZ, rotationYZ, rotationXZ);

					if (flag != 0) return;
				}
			}

			if (flag != 0) break;
		}
	}
	
	/**
	 * Every particle list and every emitter is cleared, so nothing spawned for the old world is
	 * ticked or drawn in the new one.
	 */
	public void setWorld(World2 worldIn) {
		int flag = Config.flag;
		this.world = worldIn;

		for (int i = 0; i < 4; ++i) {
			if (flag != 0) return;

			for (int j = 0; j < 2; ++j) {
				this.particles[i][j].clear();

				if (flag != 0) break;
			}

			if (flag != 0) break;
		}

		this.effects.clear();
	}
	
	public void addBlockParticles(BlockPos pos, StateHolder state) {
		int flag = Config.flag;

		// Air yields no particles. Any other block gets a 4x4x4 grid of 64 digging particles at
		// cell centres: x = 0 gives an offset of 0.125 and x = 3 gives 0.875. Each velocity is the
		// offset from the block centre, so the corner particle at 0.125 moves at -0.375 on that
		// axis.
		if (state.getBlock().getMaterial() != Material.AIR) {
			StateHolder actualBlockState = state.getBlock().getActualState(state, this.world, pos);
			int steps = 4;

			for (int x = 0; x < steps; ++x) {
				for (int y = 0; y < steps; ++y) {
					for (int z = 0; z < steps; ++z) {
						double fx = (double) pos.getX() + ((double) x + 0.5D) / (double) steps;
						double fy = (double) pos.getY() + ((double) y + 0.5D) / (double) steps;
						double fz = (double) pos.getZ() + ((double) z + 0.5D) / (double) steps;
						this.addParticle((new DiggingParticle(this.world, fx, fy, fz, fx - (double) pos.getX() - 0.5D, fy - (double) pos.getY() - 0.5D, fz - (double) pos.getZ() - 0.5D, actualBlockState)).setBlockPos(pos));

						if (flag != 0) return;
					}

					if (flag != 0) break;
				}

				if (flag != 0) break;
			}
		}
	}
	
	public void addBlockFaceParticles(BlockPos pos, Direction2 face) {
		StateHolder state = this.world.getBlockState(pos);
		Config block = state.getBlock();

		if (block.getRenderType() != BlockRenderType.INVISIBLE) {
			int x = pos.getX();
			int y = pos.getY();
			int z = pos.getZ();
			float offset = 0.1F;
			// A random point inside the block's bounds, shrunk by 0.1 on every side; for a full
			// block with min 0 and max 1 this gives fx in [x + 0.1, x + 0.9).
			double fx = (double) x + this.random.nextDouble() * (block.getMaxX() - block.getMinX() - (double) (offset * 2.0F)) + (double) offset + block.getMinX();
			double fy = (double) y + this.random.nextDouble() * (block.getMaxY() - block.getMinY() - (double) (offset * 2.0F)) + (double) offset + block.getMinY();
			double fz = (double) z + this.random.nextDouble() * (block.getMaxZ() - block.getMinZ() - (double) (offset * 2.0F)) + (double) offset + block.getMinZ();

			// The coordinate on the hit face's axis is then moved 0.1 outside that face, so for UP
			// on a full block fy becomes y + 1.1.
			if (face == Direction2.DOWN) {
				fy = (double) y + block.getMinY() - (double) offset;
			}

			if (face == Direction2.UP) {
				fy = (double) y + block.getMaxY() + (double) offset;
			}

			if (face == Direction2.NORTH) {
				fz = (double) z + block.getMinZ() - (double) offset;
			}

			if (face == Direction2.SOUTH) {
				fz = (double) z + block.getMaxZ() + (double) offset;
			}

			if (face == Direction2.WEST) {
				fx = (double) x + block.getMinX() - (double) offset;
			}

			if (face == Direction2.EAST) {
				fx = (double) x + block.getMaxX() + (double) offset;
			}

			// The particle starts with zero velocity.
			this.addParticle((new DiggingParticle(this.world, fx, fy, fz, 0.0D, 0.0D, 0.0D, state)).setBlockPos(pos).setScale(0.2F).setAlpha(0.6F));
		}
	}
	
	/**
	 * Moves from the opaque column 1 into column 0.
	 */
	public void promoteParticle(final Entity particle) {
		this.moveParticle(particle, 1, 0);
	}

	/**
	 * Moves from column 0 into the opaque column 1.
	 */
	public void demoteParticle(final Entity particle) {
		this.moveParticle(particle, 0, 1);
	}
	
	/**
	 * Every layer is searched because callers give no layer; a particle missing from the from
	 * column is left where it is. contains and remove are both linear scans.
	 */
	private void moveParticle(Entity particle, int from, int to) {
		int flag = Config.flag;

		for (int i = 0; i < 4; ++i) {
			if (this.particles[i][from].contains(particle)) {
				this.particles[i][from].remove(particle);
				this.particles[i][to].add(particle);
			}

			if (flag != 0) break;
		}
	}
	
	public String getDebugString() {
		int count = 0;
		int flag = Config.flag;

		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 2; ++j) {
				// Sums all 8 lists, so the result is the total number of live particles, at most
				// 32000 given the per-list cap.
				count += this.particles[i][j].size();

				if (flag != 0) break;
			}

			if (flag != 0) break;
		}

		return "" + count;
	}
	
    /**
     * Holds the crash-report labels used by updateParticle and renderParticles, and entry 6 is the
     * particle texture path.
     */
    private static final String[] stringTable;
    private static final String nameKey;
    
    static {
        String[] table = new String[7];
        nameKey = decode("");
        table[0] = decode("");
        table[1] = decode("");
        table[2] = decode("");
        table[3] = decode("");
        table[4] = decode("");
        table[5] = decode("");
        table[6] = decode("");
        stringTable = table;
        // Assigned after the table is filled, because it is built from entry 6.
        particleTexture = new ResourceLocation(stringTable[6]);
    }

    // xors every character with a repeating five-step key
    private static String decode(String string) {
        char[] chars = string.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The same cycling XOR as in KeyBindingsScreen, with its own keys: index 3 falls in
            // case 3 and is XORed with 16.
            switch (index % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
