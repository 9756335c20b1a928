package unnamed;

public class CollisionBlock extends BlockBase {

	@Override
	public AxisAlignedBB getCollisionShape(World world, BlockPos pos, BlockState state) {
		
		if(Client.getInstance().modules.get(AntiSpikeModule.class).enabled) {
			if(Client.getInstance().modules.get(AntiSpikeModule.class).getChild(AimModule.class, 3).enabled)
			return new AxisAlignedBB((float)pos.getX(), pos.getY(), (float)pos.getZ(), (float)(pos.getX() + 1), (float)(pos.getY() + 1), (float)(pos.getZ() + 1));
		}
		
        float f = 0.0625F;
        return new AxisAlignedBB((float)pos.getX() + f, pos.getY(), (float)pos.getZ() + f, (float)(pos.getX() + 1) - f, (float)(pos.getY() + 1) - f, (float)(pos.getZ() + 1) - f);
	}

}
