package unnamed;

public class CollisionBlock extends Config {

	@Override
	public BoundingBox getCollisionShape(World2 world, BlockPos pos, StateHolder state) {
		
		if(Client.getInstance().modules.get(AntiSpikeModule.class).enabled) {
			if(Client.getInstance().modules.get(AntiSpikeModule.class).getChild(AimModule.class, 3).enabled)
			return new BoundingBox((float)pos.getX(), pos.getY(), (float)pos.getZ(), (float)(pos.getX() + 1), (float)(pos.getY() + 1), (float)(pos.getZ() + 1));
		}
		
        float f = 0.0625F;
        return new BoundingBox((float)pos.getX() + f, pos.getY(), (float)pos.getZ() + f, (float)(pos.getX() + 1) - f, (float)(pos.getY() + 1) - f, (float)(pos.getZ() + 1) - f);
	}

}
