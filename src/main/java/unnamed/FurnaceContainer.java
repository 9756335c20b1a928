/*
 * Joins a three-slot tile inventory (two inputs and a result) to the player's 27 main slots and 9
 * hotbar slots. The addSlot order fixes container indices 0-2, 3-29 and 30-38, and
 * transferStackInSlot depends on those ranges for shift-click moves. On close, outside the
 * isRemote client world, both input stacks are dropped for the player. Only the player that the
 * tile entity reports may use the container.
 */
package unnamed;

public class FurnaceContainer extends Container {
   private Rewardable tileEntity;
   private TileInventory inventory;
   private final World2 world;
   private static final String textKey;

   public FurnaceContainer(Inventory playerInventory, Rewardable tileEntity, World2 world) {
      int debug = Config.flowFlag;
      this.tileEntity = tileEntity;
      this.world = world;
      this.inventory = new TileInventory(playerInventory.player, tileEntity);

      int row;
      playerSlots: {
         this.addSlot(new Node2(this.inventory, 0, 36, 53));
         this.addSlot(new Node2(this.inventory, 1, 62, 53));
         this.addSlot(new ResultSlot(playerInventory.player, tileEntity, this.inventory, 2, 120, 53));

         for(row = 0; row < 3; ++row) {
            if (debug != 0) {
               break playerSlots;
            }

            int column = 0;

            while(column < 9) {
               // Container slot indices start at 9 here: row 1, column 2 maps to 20 and sits at
               // (44, 102).
               this.addSlot(new Node2(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
               ++column;
               if (debug != 0) {
                  break;
               }
            }
         }

         // row is reset so the hotbar loop can reuse it as its column counter.
         row = 0;
      }

      // hotbar
      while(row < 9) {
         // Hotbar slots use indices 0 to 8 in a single row at y = 142.
         this.addSlot(new Node2(playerInventory, row, 8 + row * 18, 142));
         ++row;
         if (debug != 0) {
            break;
         }
      }

   }

   public TileInventory getInventory() {
      return this.inventory;
   }

   @Override
   public void addListener(ContainerListener listener) {
      super.addListener(listener);
   }

   @Override
   public void detectAndSendChanges() {
      super.detectAndSendChanges();
   }

   @Override
   public void onCraftMatrixChanged(Base source) {
      // The inventory is marked dirty before the superclass handles the change.
      this.inventory.markDirty();
      super.onCraftMatrixChanged(source);
   }

   @Override
   public void updateProgressBar(int id, int data) {
   }

   public void setProgress(int progress) {
      // The progress value is stored as the current recipe index.
      this.inventory.setCurrentRecipeIndex(progress);
   }

   @Override
   public boolean canInteractWith(PlayerEntity playerIn) {
      // This is a reference comparison with the entry the tile entity holds.
      return this.tileEntity.getEntries() == playerIn;
   }

   @Override
   public ItemStack transferStackInSlot(PlayerEntity playerIn, int index) {
      int debug = Config.flowFlag;
      // A null result tells the caller that nothing moved.
      ItemStack result = null;
      Node2 slot = (Node2)this.inventorySlots.get(index);
      if (slot != null && slot.hasStack()) {
         ItemStack stack = slot.getStack();
         result = stack.copy();
         merge: {
            // The result slot merges into 3-38 with the flag set to true. Inputs 0 and 1 also go
            // to 3-38, main slots go to the hotbar (30-38), and hotbar slots go to the main grid
            // (3-29).
            if (index == 2) {
               if (!this.mergeItemStack(stack, 3, 39, true)) {
                  return null;
               }

               slot.onSlotChange(stack, result);
               if (debug == 0) {
                  break merge;
               }
            }

            if (index != 0 && index != 1) {
               if (index >= 3 && index < 30) {
                  if (!this.mergeItemStack(stack, 30, 39, false)) {
                     return null;
                  }
               } else if (index >= 30 && index < 39 && !this.mergeItemStack(stack, 3, 30, false)) {
                  return null;
               }
            } else if (!this.mergeItemStack(stack, 3, 39, false)) {
               return null;
            }
         }

         // An emptied stack clears its slot. A partial move only notifies the slot of the change.
         if (stack.count == 0) {
            slot.putStack((ItemStack)null);
            if (debug != 0) {
               slot.onSlotChanged();
            }
         } else {
            slot.onSlotChanged();
         }

         // An unchanged count means nothing merged, so the move reports null.
         if (stack.count == result.count) {
            return null;
         }

         slot.onTake(playerIn, stack);
      }

      return result;
   }

   @Override
   public void onContainerClosed(PlayerEntity player) {
      super.onContainerClosed(player);
      this.tileEntity.removeEntry((PlayerEntity)null);
      super.onContainerClosed(player);
      // Only input slots 0 and 1 are dropped to the player, and the result slot is left alone.
      if (!this.world.isRemote) {
         ItemStack stack = this.inventory.getStackInSlot(0);
         if (stack != null) {
            player.dropItem(stack, false);
         }

         stack = this.inventory.getStackInSlot(1);
         if (stack != null) {
            player.dropItem(stack, false);
         }
      }

   }

   /**
    * XORs each character with a mask picked by index mod 5 and interns the result. Applying it
    * twice restores the input.
    */
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      int index = 0;

      // the first character is masked before the length is checked
      while (index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 19;
            break;
         case 1:
            mask = 13;
            break;
         case 2:
            mask = 3;
            break;
         case 3:
            mask = 22;
            break;
         default:
            mask = 53;
            break;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      return (new String(chars)).intern();
   }

   static {
      textKey = decode("");
   }
}
