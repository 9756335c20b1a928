/*
 * Renders a WanderingTeleporter with a JitteringModel plus two layers added at construction.
 * Before each draw it copies two facts into the model: whether the entity carries a non-air block
 * and whether it is aggressive. While the entity is aggressive, its X and Z render position is
 * shifted by small Gaussian noise. Every typed doRender overload casts and forwards to the
 * WanderingTeleporter version.
 */
package unnamed;

import java.util.Random;

public class JitteringRenderer extends ArmorLayerRenderer {
	private static final ResourceLocation TEXTURE = new ResourceLocation(decode(""));
	private JitteringModel model;
	private Random random;
	
	public JitteringRenderer(RenderManager renderManager) {
		super(renderManager, new JitteringModel(0.0F), 0.5F);
		this.random = new Random();
		// The model field is read back through getEntityModel and cast, so doRender can set
		// carryingBlock and aggressive on it.
		this.model = (JitteringModel)this.getEntityModel();
		this.addLayer(new JitteringLayer(this));
		this.addLayer(new HeldItemRenderer(this));
	}
	
	// Decodes a string stored XOR-masked with a five-step key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		
		for(int i = 0; i < chars.length; ++i) {
			int key;
			
			switch(i % 5) {
			case 0:
				key = 3;
				break;
			case 1:
				key = 4;
				break;
			case 2:
				key = 115;
				break;
			case 3:
				key = 111;
				break;
			default:
				key = 54;
				break;
			}
			
			chars[i] = (char)(chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}
	
	public void doRender(WanderingTeleporter entity, double x, double y, double z, float yaw, float pitch) {
		this.model.carryingBlock = entity.getCarriedBlock().getBlock().getMaterial() != Material.AIR;
		this.model.aggressive = entity.isAggressive();
		
		if(entity.isAggressive()) {
			// nextGaussian has a standard deviation of 1, so each offset is usually within a few
			// hundredths of a unit; a sample of 1.5 moves X by 0.03. Y is never jittered.
			x += this.random.nextGaussian() * 0.02D;
			z += this.random.nextGaussian() * 0.02D;
		}
		
		super.doRender(entity, x, y, z, yaw, pitch);
	}
	
	protected ResourceLocation getTexture(WanderingTeleporter entity) {
		return TEXTURE;
	}
	
	// Bridge overrides that forward to the typed methods
	@Override
	public void doRender(ArmedMob entity, double x, double y, double z, float yaw, float pitch) {
		// Each cast throws ClassCastException when given anything other than a
		// WanderingTeleporter.
		this.doRender((WanderingTeleporter)entity, x, y, z, yaw, pitch);
	}
	
	@Override
	public void doRender(LivingEntity entity, double x, double y, double z, float yaw, float pitch) {
		this.doRender((WanderingTeleporter)entity, x, y, z, yaw, pitch);
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity3 entity) {
		return this.getTexture((WanderingTeleporter)entity);
	}

	@Override
	public void doRender(Entity3 entity, double x, double y, double z, float yaw, float pitch) {
		this.doRender((WanderingTeleporter)entity, x, y, z, yaw, pitch);
	}
}
