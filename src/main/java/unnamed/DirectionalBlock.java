/*
 * A pillar-style block whose single state property is an axis, with Y as the default. Placement
 * takes the axis of the clicked face. The axis is stored in metadata bits 2 and 3 as 0 for Y, 4
 * for X and 8 for Z, and getStateFromMeta and getMetaFromState convert between the two forms.
 */
package unnamed;

public class DirectionalBlock extends PillarBlock {
   private static final String stateName;

   public DirectionalBlock() {
      super(Material.GRASS);
      this.setDefaultState(this.blockState.getValues().withValue(axisProperty, VariantType.Y));
      this.setCreativeTab(CreativeTab.BUILDING_BLOCKS);
   }

   @Override
    public StateHolder getStateFromMeta(int meta) {
      VariantType enumfacingaxis = VariantType.Y;
      // The mask of 12 keeps only bits 2 and 3, so meta 5 reads as 4 and gives X. Meta 12, with
      // both bits set, falls to the default and gives Y.
      switch(meta & 12) {
      case 0:
      default:
         break;
      case 4:
         enumfacingaxis = VariantType.X;
         break;
      case 8:
         enumfacingaxis = VariantType.Z;
      }

      return this.getDefaultState().withValue(axisProperty, enumfacingaxis);
   }

   @Override
    public int getMetaFromState(StateHolder state) {
      int i = 0;
      VariantType enumfacingaxis = (VariantType)state.getValue(axisProperty);
      if (enumfacingaxis == VariantType.X) {
         i |= 4;
      } else if (enumfacingaxis == VariantType.Z) {
         i |= 8;
      }

      // Y adds no bits, so it maps to 0, which getStateFromMeta reads back as Y.
      return i;
   }

   @Override
    protected BlockStateContainer createBlockState() {
      return new BlockStateContainer(this, axisProperty);
   }

   @Override
    protected ItemStack createRenderState(StateHolder state) {
      // The item is always created with damage 0, whatever the axis of the state.
      return new ItemStack(Item.fromBlock(this), 1, 0);
   }

   @Override
    public StateHolder getStateForPlacement(World2 world, BlockPos pos, Direction2 facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
      // The superclass result is kept and only its axis is replaced by the clicked face's axis;
      // clicking a face on the X axis gives an X pillar.
      return super.getStateForPlacement(world, pos, facing, hitX, hitY, hitZ, meta, placer).withValue(axisProperty, facing.getAxis());
   }

   static {
      // String constants are stored XOR-encoded with a rotating five-value key
      char[] chars = "".toCharArray();
      int index = 0;
      while (index < chars.length) {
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
      }

      stateName = new String(chars).intern();
   }
}
