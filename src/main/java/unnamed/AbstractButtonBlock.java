/*
 * Defines a button-like block with a FACING direction and a POWERED flag. It gives out redstone
 * power while POWERED is set. A player click sets POWERED, as does an arrow inside its bounds for
 * the wooden variant. Each change notifies the neighbours of the button and of the block it is
 * mounted on, and a press schedules a tick that later clears POWERED; for the wooden variant that
 * tick re-checks for arrows instead. Neighbour changes drop the button as an item when its support
 * is gone. The state maps to metadata, with facing in the low three bits and POWERED in bit value
 * 8.
 */
package unnamed;

import java.util.Random;

public abstract class AbstractButtonBlock extends Config {
   /**
    * Direction the button points; the block it hangs on lies one step in the opposite direction,
    * as canPlaceOnSide and neighborChanged test.
    */
   public static final EnumSelection FACING;
   /**
    * True while pressed; it sets the power level and makes the shape thinner.
    */
   public static final BooleanProperty POWERED;
   /**
    * Selects wooden behaviour: a 30-tick instead of 20-tick release delay, and pressing by arrows.
    */
   private final boolean wooden;
   @SuppressWarnings("unused")
   private static final String typeName;
   /**
    * Sound played on press at pitch 0.6 and on release at pitch 0.5.
    */
   private static final String clickSound;

   static {
      // Both names and both properties are built once, at class load, through decode.
      clickSound = decode("");
      typeName = decode("");
      FACING = EnumSelection.ofAll(decode(""));
      POWERED = BooleanProperty.create(decode(""));
   }

   // XOR-decodes an embedded string with a five-value rolling key
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int key;
         // The key repeats every five characters; index 7 uses 7 % 5 = 2, the same key as index 2.
         switch(i % 5) {
         case 0:
            key = 19;
            break;
         case 1:
            key = 38;
            break;
         case 2:
            key = 47;
            break;
         case 3:
            key = 99;
            break;
         default:
            key = 98;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      // intern hands back the pooled instance, so equal decoded names share one String object.
      return new String(chars).intern();
   }


   @SuppressWarnings("unchecked")
   protected AbstractButtonBlock(boolean wooden) {
      super(Material.CIRCUITS);
      // Default state faces NORTH and is unpressed; placement and metadata decoding build on it.
      this.setDefaultState(this.blockStateContainer.getBaseState().withValue(FACING, Direction2.NORTH).withValue(POWERED, Boolean.valueOf(false)));
      this.setTickRandomly(true);
      this.setCreativeTab(CreativeTab.REDSTONE);
      this.wooden = wooden;
   }

   @Override
   public BoundingBox getCollisionBox(World2 world, BlockPos pos, StateHolder state) {
      // Returning null gives the button no collision box.
      return null;
   }

   @Override
   public int tickRate(World2 world) {
      // Ticks between a press and the scheduled release or re-check.
      return this.wooden?30:20;
   }

   @Override
   public boolean isOpaqueCube() {
      return false;
   }

   @Override
   public boolean isFullCube() {
      return false;
   }

   @Override
   public boolean canPlaceOnSide(World2 world, BlockPos pos, Direction2 side) {
      // A side is allowed only when the block behind the button, one step opposite that side, is a
      // normal cube; for side EAST the block to the west is tested.
      return world.getBlockState(pos.offsetDirection(side.getOpposite())).getBlock().isNormalCube();
   }

   @Override
   public boolean isAnyFacePowered(World2 world, BlockPos pos) {
      // Checks the six neighbours for a normal cube rather than for redstone power; with
      // branchFlag zero it returns true at the first normal cube and false when there is none.
      int flag = branchFlag;
      Direction2[] facings = Direction2.values();
      int count = facings.length;

      boolean normal;
      for(int i = 0; i < count; ++i) {
         normal = world.getBlockState(pos.offsetDirection(facings[i])).getBlock().isNormalCube();
         if(flag != 0) {
            return normal;
         }

         if(normal) {
            return true;
         }

         if(flag != 0) {
            break;
         }
      }

      normal = false;
      return normal;
   }

   @Override
   public StateHolder getStateForPlacement(World2 world, BlockPos pos, Direction2 side, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
      // Faces the clicked side when the block behind it is a normal cube, otherwise falls back to
      // DOWN; either way it starts unpressed.
      return world.getBlockState(pos.offsetDirection(side.getOpposite())).getBlock().isNormalCube()?this.getDefaultState().withValue(FACING, side).withValue(POWERED, Boolean.valueOf(false)):this.getDefaultState().withValue(FACING, Direction2.DOWN).withValue(POWERED, Boolean.valueOf(false));
   }

   @Override
   public void neighborChanged(World2 world, BlockPos pos, StateHolder state, Config neighbor) {
      // checkPowerAndDrop runs first and already removes the button when no neighbour is a normal
      // cube. Only if it survives is the specific mounting block tested, and the button drops when
      // that block is not a normal cube.
      if(this.checkPowerAndDrop(world, pos, state) && !world.getBlockState(pos.offsetDirection(((Direction2)state.getValue(FACING)).getOpposite())).getBlock().isNormalCube()) {
         this.dropAsItem(world, pos, state, 0);
         world.setAir(pos);
      }

   }

   /**
    * Drops the button and sets air when no neighbour is a normal cube, returning false so the
    * caller skips its second check.
    */
   private boolean checkPowerAndDrop(World2 world, BlockPos pos, StateHolder state) {
      if(!this.isAnyFacePowered(world, pos)) {
         this.dropAsItem(world, pos, state, 0);
         world.setAir(pos);
         return false;
      } else {
         return true;
      }
   }

   @Override
   public void updateShape(IBlockAccess access, BlockPos pos) {
      this.setShapeByFacing(access.getBlockState(pos));
   }

   /**
    * Sets the bounds from FACING and POWERED: 6/16 wide, 4/16 tall, flush against the mounting
    * face. For EAST, x runs from 0 to depth, y from 0.375 to 0.625 and z from 0.3125 to 0.6875;
    * with branchFlag zero each case sets the bounds once and breaks.
    */
   private void setShapeByFacing(StateHolder state) {
      int flag = branchFlag;
      Direction2 facing = (Direction2)state.getValue(FACING);
      boolean powered = ((Boolean)state.getValue(POWERED)).booleanValue();
      float edge = 0.25F;
      float inset = 0.375F;
      // Pressed depth is 1/16 = 0.0625, unpressed 2/16 = 0.125.
      float depth = (powered?1:2) / 16.0F;
      float halfHeight = 0.125F;
      float halfWidth = 0.1875F;
      switch(facing) {
      case EAST:
         this.setBounds(0.0F, 0.375F, 0.3125F, depth, 0.625F, 0.6875F);
         if(flag == 0) {
            break;
         }
      case WEST:
         this.setBounds(1.0F - depth, 0.375F, 0.3125F, 1.0F, 0.625F, 0.6875F);
         if(flag == 0) {
            break;
         }
      case SOUTH:
         this.setBounds(0.3125F, 0.375F, 0.0F, 0.6875F, 0.625F, depth);
         if(flag == 0) {
            break;
         }
      case NORTH:
         this.setBounds(0.3125F, 0.375F, 1.0F - depth, 0.6875F, 0.625F, 1.0F);
         if(flag == 0) {
            break;
         }
      case UP:
         this.setBounds(0.3125F, 0.0F, 0.375F, 0.6875F, 0.0F + depth, 0.625F);
         if(flag == 0) {
            break;
         }
      case DOWN:
         this.setBounds(0.3125F, 1.0F - depth, 0.375F, 0.6875F, 1.0F, 0.625F);
      }

   }

   @Override
   public boolean onActivated(World2 world, BlockPos pos, StateHolder state, PlayerEntity player, Direction2 side, float hitX, float hitY, float hitZ) {
      // A button already pressed only consumes the click, so repeated clicks neither restart nor
      // extend its timer.
      if(((Boolean)state.getValue(POWERED)).booleanValue()) {
         return true;
      } else {
         // Sets POWERED, redraws, clicks at pitch 0.6, notifies both neighbour sets and schedules
         // the release tickRate ticks later.
         world.setBlockState(pos, state.withValue(POWERED, Boolean.valueOf(true)), 3);
         world.markRangeForRender(pos, pos);
         world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, clickSound, 0.3F, 0.6F);
         this.notifyNeighbors(world, pos, (Direction2)state.getValue(FACING));
         world.scheduleUpdate(pos, this, this.tickRate(world));
         return true;
      }
   }

   @Override
   public void breakBlock(World2 world, BlockPos pos, StateHolder state) {
      // Only a pressed button notifies on removal, since an unpressed one supplies no power.
      if(((Boolean)state.getValue(POWERED)).booleanValue()) {
         this.notifyNeighbors(world, pos, (Direction2)state.getValue(FACING));
      }

      super.breakBlock(world, pos, state);
   }

   @Override
   public int getWeakPower(IBlockAccess access, BlockPos pos, StateHolder state, Direction2 side) {
      // Weak power is 15 toward every side while pressed, 0 otherwise.
      return ((Boolean)state.getValue(POWERED)).booleanValue()?15:0;
   }

   @Override
   public int getStrongPower(IBlockAccess access, BlockPos pos, StateHolder state, Direction2 side) {
      // Strong power goes only toward FACING: a pressed EAST button gives 15 for side EAST and 0
      // for every other side.
      return !((Boolean)state.getValue(POWERED)).booleanValue()?0:(state.getValue(FACING) == side?15:0);
   }

   @Override
   public boolean isPowerSource() {
      return true;
   }

   @Override
   public void randomTick(World2 world, BlockPos pos, StateHolder state, Random random) {
   }

   @Override
   public void scheduledTick(World2 world, BlockPos pos, StateHolder state, Random random) {
      // Runs only on the server and only while pressed. The wooden variant re-checks for arrows
      // instead and, with branchFlag zero, returns, so it stays pressed while an arrow remains.
      if(!world.isClient && ((Boolean)state.getValue(POWERED)).booleanValue()) {
         if(this.wooden) {
            this.checkPressed(world, pos, state);
            if(branchFlag == 0) {
               return;
            }
         }

         // Releases: clears POWERED, notifies, clicks at the lower pitch of 0.5 and redraws.
         world.setBlock(pos, state.withValue(POWERED, Boolean.valueOf(false)));
         this.notifyNeighbors(world, pos, (Direction2)state.getValue(FACING));
         world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, clickSound, 0.3F, 0.5F);
         world.markRangeForRender(pos, pos);
      }
   }

   @Override
   public void setItemBounds() {
      float halfWidth = 0.1875F;
      float halfHeight = 0.125F;
      float halfDepth = 0.125F;
      // A centred item box of 6/16 by 4/16 by 4/16: x from 0.3125 to 0.6875, y and z from 0.375 to
      // 0.625.
      this.setBounds(0.5F - halfWidth, 0.5F - halfHeight, 0.5F - halfDepth, 0.5F + halfWidth, 0.5F + halfHeight, 0.5F + halfDepth);
   }

   @Override
   public void onEntityCollision(World2 world, BlockPos pos, StateHolder state, Entity3 entity) {
      // Only an unpressed wooden button on the server reacts to contact; a pressed one waits for
      // its scheduled tick.
      if(!world.isClient && this.wooden && !((Boolean)state.getValue(POWERED)).booleanValue()) {
         this.checkPressed(world, pos, state);
      }

   }

   private void checkPressed(World2 world, BlockPos pos, StateHolder state) {
      // minX to maxZ are read below, so they are first set from this state.
      this.setShapeByFacing(state);
      // Pressed means at least one EntityArrow lies in the bounds moved to the button's world
      // position.
      boolean pressed = !world.getEntitiesInBox(EntityArrow.class, new BoundingBox(pos.getX() + this.minX, pos.getY() + this.minY, pos.getZ() + this.minZ, pos.getX() + this.maxX, pos.getY() + this.maxY, pos.getZ() + this.maxZ)).isEmpty();
      boolean powered = ((Boolean)state.getValue(POWERED)).booleanValue();
      // Newly hit: power on and click at pitch 0.6.
      if(pressed && !powered) {
         world.setBlock(pos, state.withValue(POWERED, Boolean.valueOf(true)));
         this.notifyNeighbors(world, pos, (Direction2)state.getValue(FACING));
         world.markRangeForRender(pos, pos);
         world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, clickSound, 0.3F, 0.6F);
      }

      // Arrow gone while still powered: power off and click at pitch 0.5.
      if(!pressed && powered) {
         world.setBlock(pos, state.withValue(POWERED, Boolean.valueOf(false)));
         this.notifyNeighbors(world, pos, (Direction2)state.getValue(FACING));
         world.markRangeForRender(pos, pos);
         world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, clickSound, 0.3F, 0.5F);
      }

      // Re-scheduling while an arrow remains keeps polling every tickRate ticks until it is gone.
      if(pressed) {
         world.scheduleUpdate(pos, this, this.tickRate(world));
      }

   }

   private void notifyNeighbors(World2 world, BlockPos pos, Direction2 facing) {
      // Notifies around the button and around its mounting block, so the change also reaches
      // blocks beside the block it hangs on.
      world.updateNeighbors(pos, this);
      world.updateNeighbors(pos.offsetDirection(facing.getOpposite()), this);
   }

   @Override
   public StateHolder getStateFromMeta(int meta) {
      int flag = branchFlag;
      Direction2 facing;
      // With branchFlag zero the low three bits give the facing: 0 DOWN, 1 EAST, 2 WEST, 3 SOUTH,
      // 4 NORTH, 5 to 7 UP. Bit 8 gives POWERED, so meta 12 is a pressed NORTH button.
      switch(meta & 7) {
      case 0:
         facing = Direction2.DOWN;
         if(flag == 0) {
            break;
         }
      case 1:
         facing = Direction2.EAST;
         if(flag == 0) {
            break;
         }
      case 2:
         facing = Direction2.WEST;
         if(flag == 0) {
            break;
         }
      case 3:
         facing = Direction2.SOUTH;
         if(flag == 0) {
            break;
         }
      case 4:
         facing = Direction2.NORTH;
         if(flag == 0) {
            break;
         }
      default:
         facing = Direction2.UP;
      }

      return this.getDefaultState().withValue(FACING, facing).withValue(POWERED, Boolean.valueOf((meta & 8) > 0));
   }

   @Override
   public int getMetaFromState(StateHolder state) {
      int flag = branchFlag;
      int meta;
      // Inverse of getStateFromMeta with branchFlag zero: UP reaches the default case and gives 5,
      // DOWN gives 0.
      switch((Direction2)state.getValue(FACING)) {
      case EAST:
         meta = 1;
         if(flag == 0) {
            break;
         }
      case WEST:
         meta = 2;
         if(flag == 0) {
            break;
         }
      case SOUTH:
         meta = 3;
         if(flag == 0) {
            break;
         }
      case NORTH:
         meta = 4;
         if(flag == 0) {
            break;
         }
      default:
         meta = 5;
         if(flag == 0) {
            break;
         }
      case DOWN:
         meta = 0;
      }

      if(((Boolean)state.getValue(POWERED)).booleanValue()) {
         // A pressed SOUTH button becomes 3 | 8 = 11.
         meta |= 8;
      }

      return meta;
   }

   @Override
   protected BlockStateContainer createStateContainer() {
      // Registers both properties, which every state of this block carries.
      return new BlockStateContainer(this, FACING, POWERED);
   }

}
