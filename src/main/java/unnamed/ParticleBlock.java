/*
 * A small attached block with no full cube and no tile entity that gives off smoke and flame
 * particles. Its stateProperty direction gives the way it faces, and its support is the neighbour
 * at the opposite offset. canConnect is the support test shared by canPlaceBlockAt, placement and
 * shouldUpdate. When support is lost, shouldUpdate drops the block as an item and sets it to air,
 * and updateState adds an axis-based check on top. The same facing is stored as metadata 1 to 5
 * and chooses the bounds and the particle positions.
 */
package unnamed;

import java.util.Iterator;
import java.util.Random;

public class ParticleBlock extends Config {
   /**
    * The facing of the block; its allowed values drive canPlaceBlockAt.
    */
   public static final EnumSelection stateProperty;
   private static final String registryName;

   protected ParticleBlock() {
      super(Material.CIRCUITS);
      this.setDefaultState(this.blockState.getValues().withValue(stateProperty, Direction2.UP));
      // Random ticks are turned on so that randomDisplayTick runs.
      this.setTickRandomly(true);
      this.setCreativeTab(CreativeTab.DECORATIONS);
   }

   @Override
    public BoundingBox createTileEntity(World2 world, BlockPos pos, StateHolder state) {
      // Returns null, so the block never has a tile entity.
      return null;
   }

   @Override
    public boolean isFullBlock() {
      return false;
   }

   @Override
    public boolean isNormalCube() {
      return false;
   }

   /**
    * The block counts as support if it has a solid top, or if it is a LiquidBlock, glass,
    * cobblestone wall or stained glass.
    */
   private boolean isSupported(World2 worldIn, BlockPos pos) {
      if (World2.hasSolidTop(worldIn, pos)) {
         return true;
      } else {
         Config block = worldIn.getBlockState(pos).getBlock();
         return block instanceof LiquidBlock || block == Blocks.glass || block == Blocks.cobblestoneWall || block == Blocks.stainedGlass;
      }
   }

   @Override
    public boolean canPlaceBlockAt(World2 world, BlockPos pos) {
      // Placement is allowed as soon as any allowed facing has support. An empty set of allowed
      // values gives false.
      Iterator iterator = stateProperty.getAllowedValues().iterator();

      Direction2 enumfacing;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         enumfacing = (Direction2)iterator.next();
      } while(!this.canConnect(world, pos, enumfacing));

      return true;
   }

   private boolean canConnect(World2 worldIn, BlockPos pos, Direction2 facing) {
      BlockPos blockpos = pos.offsetDirection(facing.getOpposite());
      // A facing whose axis passes isTypeA needs a normal cube behind it. UP needs the block below
      // to pass isSupported. Other facings never connect.
      return facing.getAxis().isTypeA() && worldIn.isBlockNormalCube(blockpos, true) || facing.equals(Direction2.UP) && this.isSupported(worldIn, blockpos);
   }

   @Override
    public StateHolder getStateForPlacement(World2 world, BlockPos pos, Direction2 facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
      // The clicked face is used when it has support. Otherwise the first Directions.HORIZONTAL
      // entry with a normal cube behind it is used. If none fits, the default UP state is returned
      // even though nothing supports it.
      if (this.canConnect(world, pos, facing)) {
         return this.getDefaultState().withValue(stateProperty, facing);
      } else {
         Iterator iterator = Directions.HORIZONTAL.iterator();

         Direction2 enumfacing;
         do {
            if (!iterator.hasNext()) {
               return this.getDefaultState();
            }

            enumfacing = (Direction2)iterator.next();
         } while(!world.isBlockNormalCube(pos.offsetDirection(enumfacing.getOpposite()), true));

         return this.getDefaultState().withValue(stateProperty, enumfacing);
      }
   }

   @Override
    public void neighborChanged(World2 world, BlockPos pos, StateHolder state) {
      // A plain neighbour change only checks support. The overload with the neighbour block also
      // runs the axis check in updateState.
      this.shouldUpdate(world, pos, state);
   }

   @Override
    public void onNeighborChanged(World2 world, BlockPos pos, StateHolder state, Config neighborBlock) {
      this.updateState(world, pos, state);
   }

   protected boolean updateState(World2 world, BlockPos pos, StateHolder state) {
      // A false from shouldUpdate means support already failed (the block may already be removed),
      // and it is reported as true.
      if (!this.shouldUpdate(world, pos, state)) {
         return true;
      } else {
         Direction2 enumfacing = (Direction2)state.getValue(stateProperty);
         VariantType enumfacing$axis = enumfacing.getAxis();
         Direction2 enumfacing1 = enumfacing.getOpposite();
         boolean flag = false;
         if (enumfacing$axis.isTypeA() && !world.isBlockNormalCube(pos.offsetDirection(enumfacing1), true)) {
            flag = true;
         } else if (enumfacing$axis.isVertical() && !this.isSupported(world, pos.offsetDirection(enumfacing1))) {
            flag = true;
         }

         // Returns true when the block was removed here and false when it stays.
         if (flag) {
            this.dropBlockAsItem(world, pos, state, 0);
            world.setBlockToAir(pos);
            return true;
         } else {
            return false;
         }
      }
   }

   protected boolean shouldUpdate(World2 world, BlockPos pos, StateHolder state) {
      if (state.getBlock() == this && this.canConnect(world, pos, (Direction2)state.getValue(stateProperty))) {
         return true;
      } else {
         // The world block is checked again so that an item is not dropped for a block that is
         // already gone.
         if (world.getBlockState(pos).getBlock() == this) {
            this.dropBlockAsItem(world, pos, state, 0);
            world.setBlockToAir(pos);
         }

         return false;
      }
   }

   @Override
    public HitResult getCollisionBox(World2 world, BlockPos pos, SpawnPos start, SpawnPos end) {
      // The bounds are set on the block before the superclass call, which uses them. EAST gives x
      // from 0 to 0.3, y from 0.2 to 0.8 and z from 0.35 to 0.65, against the west side of the
      // cell.
      Direction2 enumfacing = (Direction2)world.getBlockState(pos).getValue(stateProperty);
      float f = 0.15F;
      if (enumfacing == Direction2.EAST) {
         this.setBlockBounds(0.0F, 0.2F, 0.5F - f, f * 2.0F, 0.8F, 0.5F + f);
      } else if (enumfacing == Direction2.WEST) {
         this.setBlockBounds(1.0F - f * 2.0F, 0.2F, 0.5F - f, 1.0F, 0.8F, 0.5F + f);
      } else if (enumfacing == Direction2.SOUTH) {
         this.setBlockBounds(0.5F - f, 0.2F, 0.0F, 0.5F + f, 0.8F, f * 2.0F);
      } else if (enumfacing == Direction2.NORTH) {
         this.setBlockBounds(0.5F - f, 0.2F, 1.0F - f * 2.0F, 0.5F + f, 0.8F, 1.0F);
      } else {
         // UP and any other facing get a narrower box, 0.4 to 0.6 in x and z and 0 to 0.6 in
         // height.
         float f1 = 0.1F;
         this.setBlockBounds(0.5F - f1, 0.0F, 0.5F - f1, 0.5F + f1, 0.6F, 0.5F + f1);
      }

      return super.getCollisionBox(world, pos, start, end);
   }

   @Override
    public void randomDisplayTick(World2 world, BlockPos pos, StateHolder state, Random rand) {
      Direction2 enumfacing = (Direction2)state.getValue(stateProperty);
      double d0 = pos.getX() + 0.5D;
      double d1 = pos.getY() + 0.7D;
      double d2 = pos.getZ() + 0.5D;
      double d3 = 0.22D;
      double d4 = 0.27D;
      // Attached facings move the particles 0.27 toward the supporting side and 0.22 higher: x is
      // 0.5 plus 0.27 times the opposite facing's x offset, and y is 0.92 above the block base.
      if (enumfacing.getAxis().isTypeA()) {
         Direction2 enumfacing1 = enumfacing.getOpposite();
         world.spawnParticle(EnumParticleTypes.SMOKE, d0 + d4 * enumfacing1.getOffsetX(), d1 + d3, d2 + d4 * enumfacing1.getOffsetZ(), 0.0D, 0.0D, 0.0D, new int[0]);
         world.spawnParticle(EnumParticleTypes.FLAME, d0 + d4 * enumfacing1.getOffsetX(), d1 + d3, d2 + d4 * enumfacing1.getOffsetZ(), 0.0D, 0.0D, 0.0D, new int[0]);
      } else {
         world.spawnParticle(EnumParticleTypes.SMOKE, d0, d1, d2, 0.0D, 0.0D, 0.0D, new int[0]);
         world.spawnParticle(EnumParticleTypes.FLAME, d0, d1, d2, 0.0D, 0.0D, 0.0D, new int[0]);
      }

   }

   @Override
    public BlockRenderType getRenderType() {
      return BlockRenderType.MODEL;
   }

   @Override
    public StateHolder getStateFromMeta(int meta) {
      StateHolder iblockstate = this.getDefaultState();
      // Values 1 to 4 map to EAST, WEST, SOUTH and NORTH. Every other value, including 0 and the 5
      // written for UP, reads back as UP.
      switch(meta) {
      case 1:
         iblockstate = iblockstate.withValue(stateProperty, Direction2.EAST);
         break;
      case 2:
         iblockstate = iblockstate.withValue(stateProperty, Direction2.WEST);
         break;
      case 3:
         iblockstate = iblockstate.withValue(stateProperty, Direction2.SOUTH);
         break;
      case 4:
         iblockstate = iblockstate.withValue(stateProperty, Direction2.NORTH);
         break;
      default:
         iblockstate = iblockstate.withValue(stateProperty, Direction2.UP);
      }

      return iblockstate;
   }

   @Override
    public int getMetaFromState(StateHolder state) {
      int i = 0;
      // The |= on a zero start simply assigns the code, so UP stores 5.
      switch((Direction2)state.getValue(stateProperty)) {
      case EAST:
         i |= 1;
         break;
      case WEST:
         i |= 2;
         break;
      case SOUTH:
         i |= 3;
         break;
      case NORTH:
         i |= 4;
         break;
      case UP:
      default:
         i |= 5;
      }

      return i;
   }

   @Override
    protected BlockStateContainer createBlockState() {
      return new BlockStateContainer(this, stateProperty);
   }

   static {
      // String constants are stored XOR-encoded with a rotating five-value key
      String[] decoded = new String[2];
      for (int n = 0; n < decoded.length; n++) {
         char[] chars = "".toCharArray();
         int index = 0;
         while (index < chars.length) {
            int key;
            switch (index % 5) {
               case 0:
                  key = 48;
                  break;
               case 1:
                  key = 65;
                  break;
               case 2:
                  key = 56;
                  break;
               case 3:
                  key = 115;
                  break;
               default:
                  key = 68;
                  break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
         }
         decoded[n] = new String(chars).intern();
      }

      registryName = decoded[0];
      // The facing property is built from the second decoded entry, with a PropertyFactory as its
      // filter.
      stateProperty = EnumSelection.ofFiltered(decoded[1], new PropertyFactory());
   }
}
