package unnamed;

import core.event.bus.api.types.EventHandler;

/**
 * While the attack key is held on a block, finds the inventory item that breaks that block fastest
 * and makes it the held item. Container slots 36 to 44 are hotbar indices 0 to 8.
 */
class HotbarSlotSelector extends EventHandler<Rotation> {
  final HumanoidModel4 outer;

  HotbarSlotSelector(final HumanoidModel4 outer) {
    super();
    this.outer = outer;
  }

  @Override
  public void onEvent(Rotation event) {
    int guard = Config.guard;
    HitResult hit = GameClient.game.hitResult;
    if (GameClient.game.settings.keyBindAttack.isKeyDown() && hit != null && hit.typeOfHit == HitTypes.BLOCK) {
      Config block = GameClient.game.world.getBlockState(hit.getBlockPos()).getBlock();
      if (block != null) {
        float bestSpeed = 1.0F;
        // A slot is chosen only if its item beats the base speed of 1.0; -1 means no slot did.
        int bestSlot = -1;
        int slot = 44;
        // Find the inventory slot whose item breaks the targeted block fastest.
        while (slot >= 9) {
          // An exception while reading one slot skips only that slot, and the scan goes on.
          try {
            ItemStack stack = GameClient.getPlayer().inventoryContainer.getSlot(slot).getStack();
            if (guard != 0) {
              return;
            }

            if (stack != null) {
              float speed = stack.getDestroySpeed(block);
              if (speed > bestSpeed) {
                bestSpeed = speed;
                bestSlot = slot;
              }
            }
          } catch (Exception ignored) {
          }

          --slot;
          if (guard != 0) {
            break;
          }
        }

        if (bestSlot == -1) {
          return;
        }

        // Example: with bestSlot 38, hotbar index 2 is selected directly and no clicks are sent.
        if (bestSlot >= 36 && bestSlot <= 44) {
          GameClient.getPlayer().inventory.currentItem = bestSlot - 36;
          if (guard == 0) {
            return;
          }
        }

        // Prefer an empty hotbar slot as the swap target, else the selected one.
        int targetSlot = GameClient.getPlayer().inventory.currentItem;
        int hotbarSlot = 44;
        // The downward scan overwrites targetSlot at each empty slot, so the lowest empty index
        // wins; with none empty, the selected slot is kept.
        while (hotbarSlot >= 36) {
          ItemStack stack = GameClient.getPlayer().inventoryContainer.getSlot(hotbarSlot).getStack();
          if (guard != 0) {
            return;
          }

          if (stack == null) {
            targetSlot = hotbarSlot - 36;
          }

          --hotbarSlot;
          if (guard != 0) {
            break;
          }
        }

        PlayerController controller = GameClient.game.controller;
        // The three clicks pick up the best item, put it in the target hotbar slot while taking
        // that slot's stack, then drop that stack into the emptied slot.
        controller.windowClick(0, bestSlot, 0, 0, GameClient.getPlayer());
        controller.windowClick(0, targetSlot + 36, 0, 0, GameClient.getPlayer());
        controller.windowClick(0, bestSlot, 0, 0, GameClient.getPlayer());
        GameClient.getPlayer().inventory.currentItem = targetSlot;
      }
    }

  }
}
