/*
 * Runs an anvil screen with two input slots and one result slot above the player's inventory;
 * updateResult recomputes the result item and its level cost whenever the inputs change.
 * onCraftMatrixChanged and setItemName both lead into updateResult, which writes resultContainer
 * and repairCost. repairCost is sent to listeners as progress bar 0 and stored back by
 * updateProgressBar. The constructor fixes the slot order (0-1 inputs, 2 result, 3-29 main
 * inventory, 30-38 hotbar), and transferStackInSlot relies on those ranges. On close, the input
 * stacks are dropped for the player outside remote worlds.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AnvilMenu extends Container {
	private static final Logger LOGGER;
	/**
	 * Holds the computed output at index 0, written by updateResult.
	 */
	private Base resultContainer = new CraftResultContainer();
	Base inputContainer;
	private World2 world;
	private BlockPos pos;
	/**
	 * Level cost of the current result; 0 means no result, and values of 40 or more block the
	 * result outside creative mode.
	 */
	public int repairCost;
	/**
	 * Number of repair-material items a unit repair consumes, set by updateResult's repair loop
	 * and reset to 0 before every recomputation.
	 */
	int materialUses;
	/**
	 * Rename text from setItemName; blank or null means remove any custom name.
	 */
	private String itemName;
	private final PlayerEntity player;
	private static final String KEY_A;
	private static final String NAME;

	public AnvilMenu(Inventory playerInventory, World2 world, PlayerEntity player) {
		this(playerInventory, world, BlockPos.ORIGIN, player);
	}

	public AnvilMenu(Inventory playerInventory, World2 world, BlockPos blockPos, PlayerEntity player) {
		this.inputContainer = new AnvilInputContainer(this, NAME, true, 2);
		int guard = Config.flowGuard;
		this.pos = blockPos;
		this.world = world;
		this.player = player;

		// Container slots 0 and 1 are the inputs and 2 is the result; transferStackInSlot
		// hard-codes these indices.
		this.addSlot(new Node2(this.inputContainer, 0, 27, 47));
		this.addSlot(new Node2(this.inputContainer, 1, 76, 47));
		this.addSlot(new AnvilOutputSlot(this, this.resultContainer, 2, 134, 47, world, blockPos));

		// Adds inventory indices 9-35 as container slots 3-29; e.g. row 1, column 2 is inventory
		// index 20, drawn at (44, 102).
		for (int row = 0; row < 3; row++) {
			if (guard != 0) {
				break;
			}

			for (int column = 0; column < 9; column++) {
				this.addSlot(new Node2(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));

				if (guard != 0) {
					break;
				}
			}

			if (guard != 0) {
				break;
			}
		}

		// Hotbar indices 0-8 become container slots 30-38, drawn along y 142.
		for (int column = 0; column < 9; column++) {
			this.addSlot(new Node2(playerInventory, column, 8 + column * 18, 142));

			if (guard != 0) {
				break;
			}
		}
	}

	@Override
	public void onCraftMatrixChanged(Base inventory) {
		super.onCraftMatrixChanged(inventory);

		// Only changes to the inputs recompute the result, so writing the result container does
		// not trigger another recomputation here.
		if (inventory == this.inputContainer) {
			this.updateResult();
		}
	}

	/**
	 * j collects this operation's own cost (repair steps, enchantment levels, conflicts, renaming)
	 * and baseCost the inputs' prior work penalties; their sum becomes repairCost.
	 */
	public void updateResult() {
		int guard = Config.flowGuard;
		ItemStack input = this.inputContainer.getStackInSlot(0);
		this.repairCost = 1;
		int j = 0;
		int baseCost = 0;
		int renameCost = 0;

		// An empty first slot clears the result and the cost.
		if (input == null) {
			this.resultContainer.setInventorySlotContents(0, (ItemStack) null);
			this.repairCost = 0;

			if (guard == 0) {
				return;
			}
		}

		ItemStack output = input.copy();
		ItemStack material = this.inputContainer.getStackInSlot(1);
		Map enchantments = EnchantmentHelper.getEnchantments(output);

		// Prior work penalties of both inputs are charged on top of the operation's own cost.
		baseCost += input.getRepairCost() + (material == null ? 0 : material.getRepairCost());
		this.materialUses = 0;

		// The labelled exits are the shortcuts taken while Config.flowGuard is set.
		finish: {
			applyName: {
				checkName: {
					if (material != null) {
						// 1 when the second slot holds an enchanted book with stored enchantments;
						// that lets it combine with any item and halves enchantment costs.
						int repairItemEnchantmentValue = material.getItem() == Items.ENCHANTED_BOOK
								&& Items.ENCHANTED_BOOK.getStoredEnchantments(material).size() > 0 ? 1
										: 0;
						int durability;

						// Unit repair: each material item removes up to a quarter of max
						// durability and adds 1 to j. E.g. max 100, damage 60: the steps remove
						// 25, 25 and 10, leaving damage 0 with three items used and j = 3, if the
						// stack holds at least three.
						if (output.isDamageable() && output.getItem().isRepairable(input, material)) {
							durability = Math.min(output.getDamage(), output.getMaxDamage() / 4);

							// An undamaged item can't be repaired with material, so there is no
							// result.
							if (durability <= 0) {
								this.resultContainer.setInventorySlotContents(0, (ItemStack) null);
								this.repairCost = 0;
								return;
							}

							int materialCount = 0;

							while (durability > 0) {
								if (guard != 0) {
									break finish;
								}

								// Stops when the material stack runs out, even if damage remains.
								if (materialCount >= material.count) {
									break;
								}

								int l3 = output.getDamage() - durability;
								output.setDamage(l3);
								j++;
								durability = Math.min(output.getDamage(),
										output.getMaxDamage() / 4);
								materialCount++;
							}

							this.materialUses = materialCount;
						} else {
							// Without a qualifying book, combining needs two damageable items of
							// the same kind.
							if (repairItemEnchantmentValue == 0
									&& (output.getItem() != material.getItem() || !output.isDamageable())) {
								this.resultContainer.setInventorySlotContents(0, (ItemStack) null);
								this.repairCost = 0;
								return;
							}

							// Merges durability: the remaining durability of both items plus a
							// bonus of 12% of max. E.g. max 100, input damage 70 and material
							// damage 50 give 30 + 50 + 12 = 92, so the new damage is 8. That beats
							// 70 and adds 2 to j. Negative results are clamped to 0.
							if (output.isDamageable() && repairItemEnchantmentValue == 0) {
								durability = input.getMaxDamage()
										- input.getDamage();
								int i1 = material.getMaxDamage() - material.getDamage();
								int j1 = i1 + output.getMaxDamage() * 12 / 100;
								int k1 = durability + j1;
								int l1 = output.getMaxDamage() - k1;

								if (l1 < 0) {
									l1 = 0;
								}

								if (l1 < output.getRawDamage()) {
									output.setDamage(l1);
									j += 2;
								}
							}

							// Folds each enchantment of the second item into enchantments;
							// accepted entries go into the same map, so they also take part in
							// later conflict checks.
							Map materialEnchantments = EnchantmentHelper.getEnchantments(material);
							Iterator iterator = materialEnchantments.keySet().iterator();

							while (iterator.hasNext()) {
								int enchantmentId = ((Integer) iterator.next()).intValue();
								Enchantment enchantment = Enchantment.byId(enchantmentId);

								if (guard != 0) {
									break checkName;
								}

								if (enchantment != null) {
									int lastEnchcantmentValue;

									if (enchantments.containsKey(Integer.valueOf(enchantmentId))) {
										lastEnchcantmentValue = ((Integer) enchantments.get(Integer.valueOf(enchantmentId))).intValue();
									} else {
										lastEnchcantmentValue = 0;
									}

									int enchantmentLevel = ((Integer) materialEnchantments.get(Integer.valueOf(enchantmentId))).intValue();
									int newLevel;

									// Equal levels go up by one, e.g. II and II give III;
									// otherwise the higher level wins. The cap at the
									// enchantment's max level comes later.
									if (lastEnchcantmentValue == enchantmentLevel) {
										enchantmentLevel++;
										newLevel = enchantmentLevel;

										if (guard != 0) {
											newLevel = Math.max(enchantmentLevel, lastEnchcantmentValue);
										}
									} else {
										newLevel = Math.max(enchantmentLevel, lastEnchcantmentValue);
									}

									boolean canApply = enchantment.canApply(input);
									// Creative players and enchanted-book targets skip the
									// applicability test.
									if (this.player.abilities.creativeMode || input.getItem() == Items.ENCHANTED_BOOK) {
										canApply = true;
									}

									// Each enchantment already on the result that can't coexist
									// with this one vetoes it and still adds 1 to j.
									for (Integer otherKey : (Set<Integer>) enchantments.keySet()) {
										int otherId = otherKey;

										if (guard != 0) {
											break finish;
										}

										if (otherId != enchantmentId
												&& !enchantment.canApplyTogether(Enchantment.byId(otherId))) {
											canApply = false;
											j++;
										}

										if (guard != 0) {
											break;
										}
									}

									// A rejected enchantment adds nothing beyond its conflict
									// cost.
									if (canApply) {
										if (newLevel > enchantment.getMaxLevel()) {
											newLevel = enchantment.getMaxLevel();
										}

										enchantments.put(Integer.valueOf(enchantmentId),
												Integer.valueOf(newLevel));
										int rarityFactor = 0;

										// Lower weights cost more per level; weights other than
										// the four listed cost 0.
										switch (enchantment.getWeight()) {
										case 1:
											rarityFactor = 8;
											break;
										case 2:
											rarityFactor = 4;
											break;
										case 5:
											rarityFactor = 2;
											break;
										case 10:
											rarityFactor = 1;
											break;
										default:
											break;
										}

										if (guard != 0) {
											rarityFactor = 1;
										}

										// Books halve the factor but not below 1: weight 2 at
										// level III gives 4 / 2 = 2, adding 6 to j.
										if (repairItemEnchantmentValue != 0) {
											rarityFactor = Math.max(1,
													rarityFactor / 2);
										}

										j += rarityFactor * newLevel;
									}
								}
							}
						}
					}

					// Blank name text costs 1 only when it removes an existing custom name;
					// otherwise naming adds nothing.
					if (StringUtils.isBlank(this.itemName)) {
						if (!input.hasDisplayName()) {
							break applyName;
						}

						renameCost = 1;
						j += renameCost;
						output.clearDisplayName();

						if (guard == 0) {
							break applyName;
						}
					}
				}

				// A non-blank name costs 1 only if it differs from the input's current display
				// name.
				if (!this.itemName.equals(input.getDisplayName())) {
					renameCost = 1;
					j += renameCost;
					output.setDisplayName(this.itemName);
				}
			}

			this.repairCost = baseCost + j;

			// No change at all (j of 0) produces no result, even though repairCost stays set.
			if (j <= 0) {
				output = null;
			}
		}

		// A pure rename is capped at 39 so that it stays below the limit of 40 checked next.
		if (renameCost == j && renameCost > 0
				&& this.repairCost >= 40) {
			this.repairCost = 39;
		}

		if (this.repairCost >= 40 && !this.player.abilities.creativeMode) {
			output = null;
		}

		// The result's work penalty becomes twice the larger of the output's and the material's
		// penalties, plus 1; e.g. 3 and 1 give 7, so each further use costs more.
		if (output != null) {
			int priorCost = output.getRepairCost();

			if (material != null
					&& priorCost < material.getRepairCost()) {
				priorCost = material.getRepairCost();
			}

			output.setRepairCost(priorCost * 2 + 1);
			// The merged enchantments are written onto the result only here.
			EnchantmentHelper.setEnchantments(enchantments, output);
		}

		this.resultContainer.setInventorySlotContents(0, output);
		this.detectAndSendChanges();
	}

	@Override
	public void addListener(ContainerListener listener) {
		super.addListener(listener);
		listener.sendProgressBarUpdate(this, 0, this.repairCost);
	}

	@Override
	public void updateProgressBar(int id, int value) {
		if (id == 0) {
			this.repairCost = value;
		}
	}

	@Override
	public void onContainerClosed(PlayerEntity player) {
		int guard = Config.flowGuard;
		super.onContainerClosed(player);

		// Only outside remote worlds are the input stacks removed and dropped for the player; the
		// result container is not emptied here.
		if (!this.world.isRemote) {
			for (int slot = 0; slot < this.inputContainer.getSize(); slot++) {
				ItemStack stack = this.inputContainer.removeStackFromSlot(slot);

				if (stack != null) {
					player.dropItem(stack, false);
				}

				if (guard != 0) {
					break;
				}
			}
		}
	}

	@Override
	public boolean canInteractWith(PlayerEntity player) {
		return this.world.getBlockState(this.pos).getBlock() != Blocks.ANVIL ? false
				: player.getDistanceSq(this.pos.getX() + 0.5D,
						this.pos.getY() + 0.5D,
						this.pos.getZ() + 0.5D) <= 64.0D;
	}

	@Override
	public ItemStack transferStackInSlot(PlayerEntity player, int index) {
		int guard = Config.flowGuard;
		ItemStack result = null;
		Node2 slot = (Node2) this.inventorySlots.get(index);

		if (slot != null && slot.hasStack()) {
			ItemStack stack = slot.getStack();
			result = stack.copy();

			if (index == 2) {
				if (!this.mergeItemStack(stack, 3, 39, true)) {
					return null;
				}

				slot.onSlotChange(stack, result);
			} else if (index != 0 && index != 1) {
				if (index >= 3 && index < 39
						&& !this.mergeItemStack(stack, 0, 2, false)) {
					return null;
				}
			} else if (!this.mergeItemStack(stack, 3, 39, false)) {
				return null;
			}

			if (stack.count == 0) {
				slot.putStack((ItemStack) null);

				if (guard != 0) {
					slot.onSlotChanged();
				}
			} else {
				slot.onSlotChanged();
			}

			// An unchanged count means nothing moved, so null is returned before onTake runs.
			if (stack.count == result.count) {
				return null;
			}

			slot.onTake(player, stack);
		}

		return result;
	}

	/**
	 * Stores the rename text and updates the name on any current result at once, then rebuilds the
	 * result through updateResult, which charges the rename cost.
	 */
	public void setItemName(String name) {
		this.itemName = name;

		if (this.getSlot(2).hasStack()) {
			ItemStack stack = this.getSlot(2).getStack();

			if (StringUtils.isBlank(name)) {
				stack.clearDisplayName();

				if (Config.flowGuard != 0) {
					stack.setDisplayName(this.itemName);
				}
			} else {
				stack.setDisplayName(this.itemName);
			}
		}

		this.updateResult();
	}

	static {
		// Decodes the XOR-obfuscated string constants.
		char[] chars = "".toCharArray();
		int index = 0;

		while (index < chars.length) {
			int key;

			switch (index % 5) {
			case 0:
				key = 36;
				break;
			case 1:
				key = 31;
				break;
			case 2:
				key = 109;
				break;
			case 3:
				key = 45;
				break;
			default:
				key = 117;
				break;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		NAME = new String(chars).intern();

		chars = "".toCharArray();
		index = 0;

		while (index < chars.length) {
			int key;

			switch (index % 5) {
			case 0:
				key = 36;
				break;
			case 1:
				key = 31;
				break;
			case 2:
				key = 109;
				break;
			case 3:
				key = 45;
				break;
			default:
				key = 117;
				break;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		KEY_A = new String(chars).intern();
		LOGGER = LogManager.getLogger();
	}
}
