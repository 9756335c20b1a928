/*
 * A ticking block entity that carries one block state across a block position while it is pushed
 * or pulled. tick copies progress into prevProgress and then advances progress by 0.5, capped at
 * 1, so render offsets can interpolate between the two values. While extending, each tick also
 * pushes entities in the moving block's path, or launches them if the block is slime. Once
 * prevProgress reaches 1, or finish is called, the entity removes itself; if the position still
 * holds Blocks.movingBlock, it places movedState there and notifies neighbours. save and load
 * store the block, direction, progress and extending flag under the names in nbtKeys.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class PistonMoveTask extends BlockEntity2 implements Tickable {
   private StateHolder movedState;
   private Direction2 movement;
   private boolean extending;
   private boolean sticky;
   private float progress;
   private float prevProgress;
   /**
    * Filled and cleared within a single moveEntities call.
    */
   private List movedEntities = Lists.newArrayList();
   private static String unusedKey;
   /**
    * Five tag names filled by the static initializer. save and load use the same index for each
    * value: 0 is the direction, 1 extending, 2 the block id, 3 progress and 4 the block metadata.
    */
   private static final String[] nbtKeys;

   static {
      // Decodes the masked string constants.
      String[] keys = new String[5];
      String[] target = keys;
      int index = 0;
      String encoded = "";
      int step = 4;

      decode:
      while(true) {
         int currentStep = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int position = 0;
         int remaining = length;
         char[] buffer = chars;
         int mode;
         if(length == 1) {
            mode = 0;
         } else {
            mode = 1;
         }

         while(true) {
            if(mode == 0) {
               char[] work = buffer;
               int cursor = position;

               while(true) {
                  char current = work[cursor];
                  int mask;
                  // The mask repeats every five characters, chosen by position % 5, and each
                  // character is XORed with it in place.
                  switch(position % 5) {
                  case 0:
                     mask = 87;
                     break;
                  case 1:
                     mask = 18;
                     break;
                  case 2:
                     mask = 9;
                     break;
                  case 3:
                     mask = 10;
                     break;
                  default:
                     mask = 85;
                  }

                  work[cursor] = (char)(current ^ mask);
                  ++position;
                  if(remaining != 0) {
                     break;
                  }

                  work = buffer;
                  cursor = remaining;
               }

               mode = 1;
            } else {
               if(remaining <= position) {
                  String decoded = (new String(buffer)).intern();
                  // Steps run 4, -1, 0, 1, 2, 3. The first result goes to unusedKey, the next five
                  // fill keys[0] to keys[4] in order, and only the last step assigns the filled
                  // array to nbtKeys.
                  switch(currentStep) {
                  case 0:
                     target[index] = decoded;
                     encoded = "";
                     target = keys;
                     index = 2;
                     step = 1;
                     continue decode;
                  case 1:
                     target[index] = decoded;
                     encoded = "";
                     target = keys;
                     index = 3;
                     step = 2;
                     continue decode;
                  case 2:
                     target[index] = decoded;
                     encoded = "";
                     target = keys;
                     index = 4;
                     step = 3;
                     continue decode;
                  case 3:
                     target[index] = decoded;
                     nbtKeys = keys;
                     break decode;
                  case 4:
                     unusedKey = decoded;
                     encoded = "";
                     step = -1;
                     continue decode;
                  default:
                     target[index] = decoded;
                     encoded = "";
                     target = keys;
                     index = 1;
                     step = 0;
                     continue decode;
                  }
               }

               mode = 0;
            }
         }
      }
   }

   /**
    * Leaves movedState and movement null until load fills them.
    */
   public PistonMoveTask() {
   }

   public PistonMoveTask(StateHolder movedState, Direction2 movement, boolean extending, boolean sticky) {
      this.movedState = movedState;
      this.movement = movement;
      this.extending = extending;
      this.sticky = sticky;
   }

   public StateHolder getMovedState() {
      return this.movedState;
   }

   @Override
   public int getMetadata() {
      return 0;
   }

   public boolean isExtending() {
      return this.extending;
   }

   public Direction2 getMovement() {
      return this.movement;
   }

   public boolean isSticky() {
      return this.sticky;
   }

   /**
    * Only the upper end of partialTicks is clamped. With prevProgress 0.5, progress 1 and
    * partialTicks 0.5, the result is 0.75.
    */
   public float interpolate(float partialTicks) {
      if(partialTicks > 1.0F) {
         partialTicks = 1.0F;
      }

      return this.prevProgress + (this.progress - this.prevProgress) * partialTicks;
   }

   public float getOffsetX(float partialTicks) {
      // Gives the render offset along one axis. When extending, it runs from -1 toward 0 times the
      // direction offset; when retracting, it runs from 1 toward 0, and both reach 0 at progress
      // 1. At progress 0.25 with an X offset of 1, extending gives -0.75 and retracting gives
      // 0.75.
      return this.extending?(this.interpolate(partialTicks) - 1.0F) * this.movement.getOffsetX():(1.0F - this.interpolate(partialTicks)) * this.movement.getOffsetX();
   }

   public float getOffsetY(float partialTicks) {
      return this.extending?(this.interpolate(partialTicks) - 1.0F) * this.movement.getOffsetY():(1.0F - this.interpolate(partialTicks)) * this.movement.getOffsetY();
   }

   public float getOffsetZ(float partialTicks) {
      return this.extending?(this.interpolate(partialTicks) - 1.0F) * this.movement.getOffsetZ():(1.0F - this.interpolate(partialTicks)) * this.movement.getOffsetZ();
   }

   private void moveEntities(float position, float amount) {
      int flag = Config.controlFlag;
      if(this.extending) {
         // Turns progress into the moving block's offset: 1 - position when extending, position -
         // 1 otherwise. For example, progress 0.5 becomes 0.5 or -0.5.
         position = 1.0F - position;
         if(flag != 0) {
            position += -1.0F;
         }
      } else {
         position += -1.0F;
      }

      BoundingBox box = Blocks.movingBlock.getMovingBounds(this.world, this.pos, this.movedState, position, this.movement);
      if(box != null) {
         List found = this.world.getEntitiesInBox((Entity3)null, box);
         // Nothing happens when the box is null or contains no entities.
         if(!found.isEmpty()) {
            this.movedEntities.addAll(found);
            Iterator iterator = this.movedEntities.iterator();

            PistonMoveTask task;
            while(true) {
               if(iterator.hasNext()) {
                  Entity3 movedEntity = (Entity3)iterator.next();
                  task = this;
                  if(flag != 0) {
                     break;
                  }

                  moveEntity: {
                     // When an outward-moving slime block hits an entity, the entity's velocity on
                     // the movement axis is set to the direction's offset instead of moving it.
                     // Switch value 1, 2 or 3 from EnumSwitchMap selects motionX, motionY or
                     // motionZ; any other value sets nothing.
                     if(task.movedState.getBlock() == Blocks.slimeBlock && this.extending) {
                        launched: {
                           launchZ: {
                              switch(EnumSwitchMap.ordinalMap[this.movement.getAxis().ordinal()]) {
                              case 1:
                                 movedEntity.motionX = this.movement.getOffsetX();
                                 if(flag != 0) {
                                    break;
                                 }
                                 break launched;
                              case 2:
                                 break;
                              case 3:
                                 break launchZ;
                              default:
                                 break launched;
                              }

                              movedEntity.motionY = this.movement.getOffsetY();
                              if(flag == 0) {
                                 break launched;
                              }
                           }

                           movedEntity.motionZ = this.movement.getOffsetZ();
                        }

                        if(flag == 0) {
                           break moveEntity;
                        }
                     }

                     // Any other entity is displaced by amount times each direction offset. For
                     // example, amount 0.5625 with an offset of (0,1,0) moves it 0.5625 up.
                     movedEntity.move(amount * this.movement.getOffsetX(), amount * this.movement.getOffsetY(), amount * this.movement.getOffsetZ());
                  }

                  if(flag == 0) {
                     continue;
                  }
               }

               task = this;
               break;
            }

            // Clearing after each pass keeps entities from being carried into the next call.
            task.movedEntities.clear();
         }
      }

   }

   public void finish() {
      // Completes the move at once. Setting both progress values to 1 makes this guard skip any
      // repeat call.
      if(this.prevProgress < 1.0F && this.world != null) {
         this.progress = 1.0F;
         this.prevProgress = 1.0F;
         this.world.removeBlockEntity(this.pos);
         this.invalidate();
         // The position is only replaced if it still holds the moving block, so a block placed
         // there in the meantime is left alone.
         if(this.world.getBlockState(this.pos).getBlock() == Blocks.movingBlock) {
            this.world.setBlockState(this.pos, this.movedState, 3);
            this.world.notifyNeighbors(this.pos, this.movedState.getBlock());
         }
      }

   }

   @Override
   public void tick() {
      // prevProgress is copied before any change. Starting from progress 0, tick 1 gives 0.5, tick
      // 2 gives 1, and tick 3 sees prevProgress 1 and ends the move.
      this.prevProgress = this.progress;
      if(this.prevProgress >= 1.0F) {
         // This last push moves overlapping entities by 0.25, or launches them from slime;
         // moveEntities turns the 1 into offset 0 in both directions.
         this.moveEntities(1.0F, 0.25F);
         this.world.removeBlockEntity(this.pos);
         this.invalidate();
         if(this.world.getBlockState(this.pos).getBlock() != Blocks.movingBlock) {
            return;
         }

         this.world.setBlockState(this.pos, this.movedState, 3);
         this.world.notifyNeighbors(this.pos, this.movedState.getBlock());
         if(Config.controlFlag == 0) {
            return;
         }
      }

      // At 0.5 per tick the move takes two ticks, and the cap keeps progress from passing 1.
      this.progress += 0.5F;
      if(this.progress >= 1.0F) {
         this.progress = 1.0F;
      }

      if(this.extending) {
         // Only extension pushes entities, by this tick's gain plus 0.0625. For example, 0.5 +
         // 0.0625 = 0.5625.
         this.moveEntities(this.progress, this.progress - this.prevProgress + 0.0625F);
      }

   }

   @Override
   public void load(CompoundTag tag) {
      super.load(tag);
      // The block id and metadata saved under keys 2 and 4 are turned back into a state through
      // Config.getById and getStateFromMeta.
      this.movedState = Config.getById(tag.getInt(nbtKeys[2])).getStateFromMeta(tag.getInt(nbtKeys[4]));
      this.movement = Direction2.byIndex(tag.getInt(nbtKeys[0]));
      float savedProgress = tag.getFloat(nbtKeys[3]);
      // Both fields take the saved value, so interpolate returns it for any partial tick until the
      // next tick.
      this.progress = savedProgress;
      this.prevProgress = savedProgress;
      this.extending = tag.getBoolean(nbtKeys[1]);
   }

   @Override
   public void save(CompoundTag tag) {
      super.save(tag);
      tag.putInt(nbtKeys[2], Config.getId(this.movedState.getBlock()));
      tag.putInt(nbtKeys[4], this.movedState.getBlock().getMetaFromState(this.movedState));
      tag.putInt(nbtKeys[0], this.movement.getIndex());
      // prevProgress, not progress, is what gets stored.
      tag.putFloat(nbtKeys[3], this.prevProgress);
      tag.putBoolean(nbtKeys[1], this.extending);
   }
}
