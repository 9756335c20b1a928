/*
 * Builds the player's own inventory screen from a 2x2 crafting grid with a result slot, four armor
 * slots, the 27 main inventory slots and the 9 hotbar slots, added in that order. The grid's
 * result is recomputed from the recipe registry whenever the grid changes. When the screen closes,
 * the grid items are dropped and the result is emptied. Shift-click transfers route stacks between
 * these groups by slot index.
 */
package unnamed;

public class PlayerInventoryContainer2 extends Container {
	public CraftingInventory craftMatrix = new CraftingInventory(this, 2, 2);
	public Base craftResult = new CraftResultContainer();
	public boolean remote;
	private final PlayerEntity player;
	
	public PlayerInventoryContainer2(Inventory inventoryPlayer, boolean remote, PlayerEntity player) {
		super();
		boolean flag = Config.guard != 0;
		this.remote = remote;
		this.player = player;
		// Added first, so the result is slot 0; grid slots follow as 1-4, armor as 5-8, the main
		// inventory as 9-35 and the hotbar as 36-44.
		this.addSlot(new AchievementSlot(inventoryPlayer.player, this.craftMatrix, this.craftResult, 0, 144, 36));
		int i;
		int j;
		
		for(i = 0; i < 2 && !flag; ++i) {
			for(j = 0; j < 2 && !flag; ++j) {
				// Grid cell j + i * 2 sits at 88 + j * 18, 26 + i * 18; cell i 1, j 0 is index 2
				// at (88, 44).
				this.addSlot(new Node2(this.craftMatrix, j + i * 2, 88 + j * 18, 26 + i * 18));
				
				if(flag) {
					break;
				}
			}
			
			if(flag) {
				break;
			}
		}
		
		for(i = 0; i < 4; ++i) {
			// Armor slots read inventory indices counting down from the last one, so i 0 uses
			// getSize() - 1 and i 3 uses getSize() - 4.
			this.addSlot(new ArmorSlot(this, inventoryPlayer, inventoryPlayer.getSize() - 1 - i, 8, 8 + i * 18, i));
			
			if(flag) {
				break;
			}
		}
		
		for(i = 0; i < 3 && !flag; ++i) {
			for(j = 0; j < 9 && !flag; ++j) {
				// Main rows skip the first nine indices, which the hotbar loop below uses; row 0,
				// column 0 maps to index 9.
				this.addSlot(new Node2(inventoryPlayer, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
				
				if(flag) {
					break;
				}
			}
			
			if(flag) {
				break;
			}
		}
		
		for(i = 0; i < 9; ++i) {
			this.addSlot(new Node2(inventoryPlayer, i, 8 + i * 18, 142));
			
			if(flag) {
				return;
			}
		}
		
		// Fills the result slot once, so a recipe already in the grid shows on opening.
		this.onCraftMatrixChanged(this.craftMatrix);
	}
	
	@Override
	public void onCraftMatrixChanged(Base inventoryCrafting) {
		this.craftResult.setInventorySlotContents(0, RecipeRegistry.getInstance().findResult(this.craftMatrix, this.player.world));
	}
	
	@Override
	public void onContainerClosed(PlayerEntity player) {
		boolean flag = Config.guard != 0;
		super.onContainerClosed(player);
		
		for(int i = 0; i < 4; ++i) {
			ItemStack itemstack = this.craftMatrix.getStackInSlot(i);
			
			if(flag) {
				return;
			}
			
			// Grid items are dropped to the player rather than kept, and the result is cleared
			// once all four cells are handled.
			if(itemstack != null) {
				player.dropItem(itemstack, false);
			}
		}
		
		this.craftResult.setInventorySlotContents(0, (ItemStack)null);
	}
	
	@Override
	public boolean canInteractWith(PlayerEntity player) {
		return true;
	}
	
	@Override
	public ItemStack transferStackInSlot(PlayerEntity par1EntityPlayer, int par2) {
		boolean flag = Config.guard != 0;
		ItemStack itemstack = null;
		Node2 slot = (Node2)this.inventorySlots.get(par2);
		
		if(slot != null && slot.hasStack()) {
			ItemStack itemstack1 = slot.getStack();
			itemstack = itemstack1.copy();
			
			merge: {
				if(par2 == 0) {
					if(!this.mergeItemStack(itemstack1, 9, 45, true)) {
						return null;
					}
					
					slot.onSlotChange(itemstack1, itemstack);
					
					if(!flag) {
						break merge;
					}
				}
				
				if(par2 >= 1 && par2 < 5) {
					if(!this.mergeItemStack(itemstack1, 9, 45, false)) {
						return null;
					}
				} else if(par2 >= 5 && par2 < 9) {
					if(!this.mergeItemStack(itemstack1, 9, 45, false)) {
						return null;
					}
				} else {
					// An armor piece goes to slot 5 plus its armorType only when that slot is
					// empty; armorType 0 targets slot 5.
					if(itemstack.getItem() instanceof ArmorItem && !((Node2)this.inventorySlots.get(5 + ((ArmorItem)itemstack.getItem()).armorType)).hasStack()) {
						int k = 5 + ((ArmorItem)itemstack.getItem()).armorType;
						
						if(!this.mergeItemStack(itemstack1, k, k + 1, false)) {
							return null;
						}
						
						if(!flag) {
							break merge;
						}
					}
					
					// Otherwise main inventory stacks move to the hotbar, hotbar stacks move to
					// the main inventory, and anything else goes into slots 9 up to 45.
					if(par2 >= 9 && par2 < 36) {
						if(!this.mergeItemStack(itemstack1, 36, 45, false)) {
							return null;
						}
					} else if(par2 >= 36 && par2 < 45) {
						if(!this.mergeItemStack(itemstack1, 9, 36, false)) {
							return null;
						}
					} else if(!this.mergeItemStack(itemstack1, 9, 45, false)) {
						return null;
					}
				}
			}
			
			if(itemstack1.count == 0) {
				slot.putStack((ItemStack)null);
				
				if(flag) {
					slot.onSlotChanged();
				}
			} else {
				slot.onSlotChanged();
			}
			
			// If the merge moved nothing, the count is unchanged and null signals that no transfer
			// happened.
			if(itemstack1.count == itemstack.count) {
				return null;
			}
			
			slot.onTake(par1EntityPlayer, itemstack1);
		}
		
		return itemstack;
	}
	
	@Override
	public boolean canMergeSlot(ItemStack par1ItemStack, Node2 par2Slot) {
		// Stacks are never merged into the result slot.
		return par2Slot.inventory != this.craftResult && super.canMergeSlot(par1ItemStack, par2Slot);
	}
}
