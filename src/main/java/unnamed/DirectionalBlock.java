package unnamed;

public class DirectionalBlock extends AbstractBlock {
   private static final String stateName;

   public DirectionalBlock() {
      super(Material.GRASS);
      this.setDefaultState(this.blockState.getValues().withValue(axisProperty, Axis.Y));
      this.setCreativeTab(CreativeTab.BUILDING_BLOCKS);
   }

   @Override
    public BlockState getStateFromMeta(int meta) {
      Axis enumfacingaxis = Axis.Y;
      switch(meta & 12) {
      case 0:
      default:
         break;
      case 4:
         enumfacingaxis = Axis.X;
         break;
      case 8:
         enumfacingaxis = Axis.Z;
      }

      return this.getDefaultState().withValue(axisProperty, enumfacingaxis);
   }

   @Override
    public int getMetaFromState(BlockState state) {
      int i = 0;
      Axis enumfacingaxis = (Axis)state.getValue(axisProperty);
      if (enumfacingaxis == Axis.X) {
         i |= 4;
      } else if (enumfacingaxis == Axis.Z) {
         i |= 8;
      }

      return i;
   }

   @Override
    protected BlockStateContainer createBlockState() {
      return new BlockStateContainer(this, axisProperty);
   }

   @Override
    protected ItemStack createRenderState(BlockState state) {
      return new ItemStack(Item2.fromBlock(this), 1, 0);
   }

   @Override
    public BlockState getStateForPlacement(World world, BlockPos pos, Direction2 facing, float hitX, float hitY, float hitZ, int meta, Component placer) {
      return super.getStateForPlacement(world, pos, facing, hitX, hitY, hitZ, meta, placer).withValue(axisProperty, facing.getAxis());
   }

   static {
      // String constants are stored XOR-encoded with a rotating five-value key
      char[] chars = "".toCharArray();
      int index = 0;
      do {
         int key;
         switch (index % 5) {
            case 0:
               key = 22;
               break;
            case 1:
               key = 110;
               break;
            case 2:
               key = 49;
               break;
            case 3:
               key = 106;
               break;
            default:
               key = 66;
               break;
         }
         chars[index] = (char)(chars[index] ^ key);
         index++;
      } while (index < chars.length);

      stateName = new String(chars).intern();
   }
}
