/*
 * Implements a piston block whose state holds a facing and an extended flag, packed into metadata
 * as the facing value plus 8 when extended. Placement, neighbour changes and addition call
 * tryExtend on the server, which compares redstone power with EXTENDED and queues block event 0 to
 * extend or 1 to retract. onBlockEventReceived then performs the move. doMove uses ChainSearch to
 * find the blocks to shift, breaks the leftovers, turns each moved block into a moving-piston
 * block with a moving piece, and notifies neighbours. canPushBlock decides per block whether it
 * may move.
 */
package unnamed;

import java.util.List;

public class PistonBlock extends Config
{
   public static final EnumSelection FACING;
   public static final BooleanProperty EXTENDED;
   /**
    * Chooses the head type and whether retraction pulls the block two steps ahead.
    */
   private final boolean sticky;
   private static final String[] soundEvents;
   private static final String soundName;

   public PistonBlock(boolean sticky)
   {
      super(Material.PISTON);
      // The default state faces NORTH and is not extended; placement later overrides FACING.
      this.setDefaultState(this.blockState.getBaseState().withValue(FACING, Direction2.NORTH).withValue(EXTENDED, Boolean.valueOf(false)));
      this.sticky = sticky;
      this.setSoundType(soundTypePiston);
      this.setHardness(0.5F);
      this.setCreativeTab(CreativeTab.REDSTONE);
   }

   @Override
   public boolean isOpaqueCube()
   {
      return false;
   }

   @Override
   public void onBlockPlacedBy(World2 paramWorld, BlockPos paramBlockPos, StateHolder paramIBlockState, LivingEntity paramEntityLivingBase, ItemStack paramItemStack)
   {
      // Stores FACING derived from the placer, then checks power against the state, on the server
      // only.
      paramWorld.setBlock(paramBlockPos, paramIBlockState.withValue(FACING, getPlacementFacing(paramWorld, paramBlockPos, paramEntityLivingBase)), 2);
      if (!paramWorld.isClientSide) {
         this.tryExtend(paramWorld, paramBlockPos, paramIBlockState);
      }
   }

   @Override
   public void neighborChanged(World2 paramWorld, BlockPos pos, StateHolder state, Config neighborBlock)
   {
      if (!paramWorld.isClientSide) {
         this.tryExtend(paramWorld, pos, state);
      }

   }

   @Override
   public void onBlockAdded(World2 worldIn, BlockPos pos, StateHolder state)
   {
      // Only runs when no block entity is present at the position.
      if (!worldIn.isClientSide && worldIn.getBlockEntity(pos) == null) {
         this.tryExtend(worldIn, pos, state);
      }

   }

   @Override
   public StateHolder getStateForPlacement(World2 paramWorld, BlockPos paramBlockPos, Direction2 facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer)
   {
      return this.defaultBlockState().withValue(FACING, getPlacementFacing(paramWorld, paramBlockPos, placer)).withValue(EXTENDED, Boolean.valueOf(false));
   }

   /**
    * The event data is the facing's 3D data value, which onBlockEventReceived later turns back
    * into a state through getStateFromMeta. Extension is queued only if a ChainSearch in the
    * extending direction succeeds; retraction clears EXTENDED at once, before the event runs.
    */
   private void tryExtend(World2 world, BlockPos pos, StateHolder state) {
      Direction2 facing = (Direction2)state.getValue(FACING);
      boolean powered = this.isPowered(world, pos, facing);
      if(powered && !(Boolean)state.getValue(EXTENDED)) {
         if((new ChainSearch(world, pos, facing, true)).search()) {
            world.blockEvent(pos, this, 0, facing.get3DDataValue());
         }
      } else if(!powered && (Boolean)state.getValue(EXTENDED)) {
         world.setBlock(pos, state.withValue(EXTENDED, Boolean.valueOf(false)), 2);
         world.blockEvent(pos, this, 1, facing.get3DDataValue());
      }

   }

   /**
    * Returns true on the first signal found, checking in this order: every neighbour except the
    * one the piston faces, the piston position itself in the NORTH direction, then every neighbour
    * of the block above except the one below it.
    */
   private boolean isPowered(World2 paramWorld, BlockPos paramBlockPos, Direction2 paramEnumFacing) {
      Direction2[] directions = Direction2.values();
      int count = directions.length;

      int index;
      Direction2 enumfacing1;
      for(index = 0; index < count; ++index) {
         enumfacing1 = directions[index];
         if(enumfacing1 != paramEnumFacing && paramWorld.hasSignal(paramBlockPos.offsetDirection(enumfacing1), enumfacing1)) {
            return true;
         }
      }

      if(paramWorld.hasSignal(paramBlockPos, Direction2.NORTH)) {
         return true;
      } else {
         BlockPos above = paramBlockPos.up();
         directions = Direction2.values();
         count = directions.length;

         for(index = 0; index < count; ++index) {
            enumfacing1 = directions[index];
            if(enumfacing1 != Direction2.DOWN && paramWorld.hasSignal(above.offsetDirection(enumfacing1), enumfacing1)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public boolean onBlockEventReceived(World2 world, BlockPos pos, StateHolder state, int blockEventId, int blockEventParam) {
      Direction2 facing = (Direction2)state.getValue(FACING);
      // Power is checked again when the event arrives, since it may have changed after queueing. A
      // retract event while powered just marks the piston extended, and an extend event while
      // unpowered is dropped; both return false.
      if(!world.isClientSide) {
         boolean powered = this.isPowered(world, pos, facing);
         if(powered && blockEventId == 1) {
            world.setBlock(pos, state.withValue(EXTENDED, Boolean.valueOf(true)), 2);
            return false;
         }

         if(!powered && blockEventId == 0) {
            return false;
         }
      }

      if(blockEventId == 0) {
         // A failed push returns false and leaves EXTENDED unset.
         if(!this.doMove(world, pos, facing, true)) {
            return false;
         }

         world.setBlock(pos, state.withValue(EXTENDED, Boolean.valueOf(true)), 2);
         // Pitch is random in 0.6 to 0.85; retraction uses 0.6 to 0.75.
         world.playSound((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, soundEvents[1], 0.5F, world.random.nextFloat() * 0.25F + 0.6F);
      } else if(blockEventId == 1) {
         // Any piece still moving in front of the piston is finished before the piston itself
         // becomes a moving block.
         BlockEntity2 tileentity1 = world.getBlockEntity(pos.offsetDirection(facing));
         if(tileentity1 instanceof PistonMoveTask) {
            ((PistonMoveTask)tileentity1).finish();
         }

         world.setBlock(pos, Blocks.MOVING_PISTON.defaultBlockState().withValue(MovingBlock2.facingProperty, facing).withValue(MovingBlock2.extendedProperty, this.sticky?PistonType.STICKY:PistonType.DEFAULT), 3);
         // The moving piece carries the state that getStateFromMeta decodes from the facing value
         // sent as event data.
         world.setBlockEntity(pos, MovingBlock2.createMovingPiece(this.getStateFromMeta(blockEventParam), facing, false, true));
         if(this.sticky) {
            // The block two steps ahead lies just beyond the head; a piece there that is still
            // extending the same way is finished instead of being pulled.
            BlockPos pulledPos = pos.offset(facing.stepX() * 2, facing.stepY() * 2, facing.stepZ() * 2);
            Config block = world.getBlockState(pulledPos).getBlock();
            boolean flag = false;
            if(block == Blocks.MOVING_PISTON) {
               tileentity1 = world.getBlockEntity(pulledPos);
               if(tileentity1 instanceof PistonMoveTask) {
                  PistonMoveTask pistontileentity = (PistonMoveTask)tileentity1;
                  if(pistontileentity.getMovement() == facing && pistontileentity.isExtending()) {
                     pistontileentity.finish();
                     flag = true;
                  }
               }
            }

            // Otherwise the block is pulled only if it is not air, may move opposite to the facing
            // without being destroyed, and has push reaction 0 or is itself a piston.
            if(!flag && block.getMaterial() != Material.AIR && canPushBlock(block, world, pulledPos, facing.getOpposite(), false) && (block.getPushReaction() == 0 || block == Blocks.PISTON || block == Blocks.STICKY_PISTON)) {
               this.doMove(world, pos, facing, false);
            }
         } else {
            // A non-sticky piston only removes the block in front of it.
            world.removeBlock(pos.offsetDirection(facing));
         }

         world.playSound((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, soundEvents[0], 0.5F, world.random.nextFloat() * 0.15F + 0.6F);
      }

      return true;
   }

   @Override
   public void setBlockBoundsBasedOnState(IBlockAccess paramIBlockAccess, BlockPos paramBlockPos)
   {
      StateHolder iblockstate = paramIBlockAccess.getBlockState(paramBlockPos);
      // While extended, the base fills three quarters of the cell on the side away from the head;
      // facing UP, for example, gives y from 0 to 0.75. A null facing leaves the bounds unchanged.
      if (iblockstate.getBlock() == this && (Boolean)iblockstate.getValue(EXTENDED)) {
         float f = 0.25F;
         Direction2 facing = (Direction2)iblockstate.getValue(FACING);
         if (facing != null) {
            switch (facing)
            {
            case DOWN:
               this.setBlockBounds(0.0F, 0.25F, 0.0F, 1.0F, 1.0F, 1.0F);
               break;
            case UP:
               this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.75F, 1.0F);
               break;
            case NORTH:
               this.setBlockBounds(0.0F, 0.0F, 0.25F, 1.0F, 1.0F, 1.0F);
               break;
            case SOUTH:
               this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.75F);
               break;
            case WEST:
               this.setBlockBounds(0.25F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
               break;
            case EAST:
               this.setBlockBounds(0.0F, 0.0F, 0.0F, 0.75F, 1.0F, 1.0F);
            }

         }
      }
      else
      {
         setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
      }
   }

   @Override
   public void setBlockBoundsForItemRender()
   {
      setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
   }

   @Override
   public void addCollisionBoxesToList(World2 paramWorld, BlockPos paramBlockPos, StateHolder paramIBlockState, BoundingBox paramAxisAlignedBB, List paramList, Entity3 paramEntity)
   {
      // Collision boxes use the full cube, whatever the extension.
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
      super.addCollisionBoxesToList(paramWorld, paramBlockPos, paramIBlockState, paramAxisAlignedBB, paramList, paramEntity);
   }

   @Override
   public BoundingBox getCollisionBoundingBox(World2 paramWorld, BlockPos paramBlockPos, StateHolder paramIBlockState)
   {
      // Bounds are set from the current state before the superclass call.
      setBlockBoundsBasedOnState((IBlockAccess)paramWorld, paramBlockPos);
      return super.getCollisionBoundingBox(paramWorld, paramBlockPos, paramIBlockState);
   }

   @Override
   public boolean isPassable()
   {
      return false;
   }

   public static Direction2 facingFromMeta(int paramInt) {
      // Only the low three bits select the facing, so 6 and 7 give null; for meta 13, 13 & 7 = 5.
      int i = paramInt & 7;
      return i > 5?null:Direction2.byIndex(i);
   }

   public static Direction2 getPlacementFacing(World2 world, BlockPos pos, LivingEntity entity) {
      // Vertical facing is considered only when the placer stands within 2 blocks on both X and Z.
      // Example: eyes at 64 + 1.62 = 65.62 above a block at y 63 differ by 2.62, more than 2, so
      // the piston faces UP; a block above eye level faces DOWN.
      if(MathHelper.abs((float)entity.posX - (float)pos.getX()) < 2.0F && MathHelper.abs((float)entity.posZ - (float)pos.getZ()) < 2.0F) {
         double d0 = entity.posY + (double)entity.getEyeHeight();
         if(d0 - (double)pos.getY() > 2.0D) {
            return Direction2.UP;
         }

         if((double)pos.getY() - d0 > 0.0D) {
            return Direction2.DOWN;
         }
      }

      // Otherwise the piston faces back toward the placer.
      return entity.getHorizontalFacing().getOpposite();
   }

   public static boolean canPushBlock(Config blockIn, World2 worldIn, BlockPos pos, Direction2 facing, boolean allowDestroy) {
      // Checks run in order and the first match decides: immovable block, position outside the
      // world border, below y 0 or at y 0 moving down, above the top build row or on it moving up.
      if(blockIn == Blocks.IMMOVABLE_BLOCK) {
         return false;
      } else if(!worldIn.getWorldBorder().contains(pos)) {
         return false;
      } else if(pos.getY() >= 0 && (facing != Direction2.DOWN || pos.getY() != 0)) {
         if(pos.getY() <= worldIn.getMaxBuildHeight() - 1 && (facing != Direction2.UP || pos.getY() != worldIn.getMaxBuildHeight() - 1)) {
            // Pistons skip the hardness and push-reaction tests and are refused only while
            // extended.
            if(blockIn != Blocks.PISTON && blockIn != Blocks.STICKY_PISTON) {
               if(blockIn.getHardness(worldIn, pos) == -1.0F) {
                  return false;
               }

               if(blockIn.getPushReaction() == 2) {
                  return false;
               }

               // Push reaction 1 returns allowDestroy at once, before the BlockEntityFactory test;
               // reaction 2 and hardness -1 are refused.
               if(blockIn.getPushReaction() == 1) {
                  return allowDestroy;
               }
            } else {
               StateHolder state = worldIn.getBlockState(pos);
               if(((Boolean)state.getValue(EXTENDED)).booleanValue()) {
                  return false;
               }
            }

            // Any remaining block that is a BlockEntityFactory cannot be pushed.
            return !(blockIn instanceof BlockEntityFactory);
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   private boolean doMove(World2 paramWorld, BlockPos paramBlockPos, Direction2 paramEnumFacing, boolean paramBoolean) {
      // When retracting, the block in front is removed first, so the search runs with that cell
      // empty.
      if(!paramBoolean) {
         paramWorld.removeBlock(paramBlockPos.offsetDirection(paramEnumFacing));
      }

      ChainSearch blockpistonstructurehelper = new ChainSearch(paramWorld, paramBlockPos, paramEnumFacing, paramBoolean);
      List list = blockpistonstructurehelper.getChain();
      List list1 = blockpistonstructurehelper.getLeftovers();
      if(!blockpistonstructurehelper.search()) {
         return false;
      } else {
         // ablock is filled from the top index down: leftovers take the highest slots, then chain
         // blocks, so i ends at zero.
         int i = list.size() + list1.size();
         Config[] ablock = new Config[i];
         // Moved blocks step along the facing when extending and against it when retracting.
         Direction2 enumfacing = paramBoolean?paramEnumFacing:paramEnumFacing.getOpposite();

         int index;
         for(index = list1.size() - 1; index >= 0; --index) {
            BlockPos blockpos = (BlockPos)list1.get(index);
            Config block = paramWorld.getBlockState(blockpos).getBlock();
            // Leftovers are broken and removed, not moved.
            block.breakBlock(paramWorld, blockpos, paramWorld.getBlockState(blockpos), 0);
            paramWorld.removeBlock(blockpos);
            --i;
            ablock[i] = block;
         }

         for(index = list.size() - 1; index >= 0; --index) {
            BlockPos blockpos2 = (BlockPos)list.get(index);
            StateHolder iblockstate = paramWorld.getBlockState(blockpos2);
            Config block1 = iblockstate.getBlock();
            block1.getMetaFromState(iblockstate);
            paramWorld.removeBlock(blockpos2);
            blockpos2 = blockpos2.offsetDirection(enumfacing);
            // Each chain block becomes a moving-piston block one step along enumfacing, and its
            // piece carries the original state.
            paramWorld.setBlock(blockpos2, Blocks.MOVING_PISTON.defaultBlockState().withValue(FACING, paramEnumFacing), 4);
            paramWorld.setBlockEntity(blockpos2, MovingBlock2.createMovingPiece(iblockstate, paramEnumFacing, paramBoolean, false));
            --i;
            ablock[i] = block1;
         }

         BlockPos blockpos1 = paramBlockPos.offsetDirection(paramEnumFacing);
         if(paramBoolean) {
            // Only an extension places a moving head in the cell in front of the piston.
            PistonType pistontype = this.sticky?PistonType.STICKY:PistonType.DEFAULT;
            StateHolder iblockstate2 = Blocks.PISTON_HEAD.defaultBlockState().withValue(PistonHeadBlock.FACING, paramEnumFacing).withValue(PistonHeadBlock.TYPE, pistontype);
            paramWorld.setBlock(blockpos1, Blocks.MOVING_PISTON.defaultBlockState().withValue(MovingBlock2.facingProperty, paramEnumFacing).withValue(MovingBlock2.extendedProperty, this.sticky?PistonType.STICKY:PistonType.DEFAULT), 4);
            paramWorld.setBlockEntity(blockpos1, MovingBlock2.createMovingPiece(iblockstate2, paramEnumFacing, true, false));
         }

         // These loops walk ablock upward from zero while notifying the neighbours of each vacated
         // position.
         for(index = list1.size() - 1; index >= 0; --index) {
            paramWorld.notifyNeighbors((BlockPos)list1.get(index), ablock[i++]);
         }

         for(index = list.size() - 1; index >= 0; --index) {
            paramWorld.notifyNeighbors((BlockPos)list.get(index), ablock[i++]);
         }

         if(paramBoolean) {
            paramWorld.notifyNeighbors(blockpos1, Blocks.PISTON_HEAD);
            paramWorld.notifyNeighbors(paramBlockPos, this);
         }

         return true;
      }
   }

   @Override
   public StateHolder getActualState(StateHolder state)
   {
      return defaultBlockState().withValue(FACING, Direction2.UP);
   }

   @Override
   public StateHolder getStateFromMeta(int meta) {
      // Bit 8 sets EXTENDED; meta 13, for example, gives facing index 5 and extended true.
      return this.defaultBlockState().withValue(FACING, facingFromMeta(meta)).withValue(EXTENDED, Boolean.valueOf((meta & 8) > 0));
   }

   @Override
   public int getMetaFromState(StateHolder state)
   {
      byte b1 = 0;
      // Inverse of getStateFromMeta: a facing data value of 2 with EXTENDED set gives 2 | 8 = 10.
      int i = b1 | ((Direction2)state.getValue(FACING)).get3DDataValue();
      if (((Boolean)state.getValue(EXTENDED)).booleanValue())
      {
         i |= 8;
      }

      return i;
   }

   @Override
   protected BlockStateContainer createBlockState()
   {
      return new BlockStateContainer(this, FACING, EXTENDED);
   }

   static
   {
      // Sound names and both property names come from decode(); soundEvents[0] is played on
      // retraction and soundEvents[1] on extension.
      soundName = decode("");
      soundEvents = new String[]{decode(""), decode("")};
      FACING = EnumSelection.ofAll(decode(""));
      EXTENDED = BooleanProperty.create(decode(""));
   }

   // Stored strings are XOR-masked with a repeating five-value key.
   private static String decode(String value)
   {
      // The result is interned, so equal decoded names share one String instance.
      char[] chars = value.toCharArray();

      for(int index = 0; chars.length > index; ++index) {
         char c0 = chars[index];
         switch(index % 5) {
         case 0:
            c0 = (char)(c0 ^ 41);
            break;
         case 1:
            c0 = (char)(c0 ^ 84);
            break;
         case 2:
            c0 = (char)(c0 ^ 43);
            break;
         case 3:
            c0 = (char)(c0 ^ 3);
            break;
         default:
            c0 = (char)(c0 ^ 11);
         }

         chars[index] = c0;
      }

      return (new String(chars)).intern();
   }
}
