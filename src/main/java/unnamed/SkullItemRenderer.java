/*
 * Draws items whose look comes from a block entity renderer by routing each item to a preloaded
 * block entity: banners, skulls, ender chests, trapped chests, and anything else as a plain chest.
 * The shared INSTANCE keeps these block entity objects and reuses them on every call. For skulls,
 * the owner profile is read from, or upgraded in, the item's tag before drawing.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

public class SkullItemRenderer {
   public static SkullItemRenderer INSTANCE = new SkullItemRenderer();
   private ChestBlockEntity chest = new ChestBlockEntity(0);
   private ChestBlockEntity trappedChest = new ChestBlockEntity(1);
   private ShieldModel enderChest = new ShieldModel();
   private ChestModel banner = new ChestModel();
   private SkullBlockEntity headModel = new SkullBlockEntity();
   
   public void renderItem(ItemStack itemStack) {
      // The flag is read once; when it is zero, each matched branch returns after drawing,
      // otherwise control falls through to the next checks.
      int flowFlag = Config.flowFlag;
      if (itemStack.getItem() == Items.banner) {
         // The shared banner object is reloaded from this stack before each draw, so it shows this
         // item and not one drawn earlier.
         this.banner.loadFromItem(itemStack);
         BlockEntityRenderers.instance.renderTileEntityAt(this.banner, 0.0D, 0.0D, 0.0D, 0.0F);
         if (flowFlag == 0) {
            return;
         }
      }

      if (itemStack.getItem() == Items.skull) {
         GameProfile gameprofile = null;
         if (itemStack.hasTag()) {
            CompoundTag nbttagcompound = itemStack.getTag();
            if (nbttagcompound.hasKeyOfType(profileNbtKey, 10)) {
               gameprofile = ProfileSerializer.readProfile(nbttagcompound.getCompound(profileNbtKey));
            } else if (nbttagcompound.hasKeyOfType(profileNbtKey, 8) && nbttagcompound.getString(profileNbtKey).length() > 0) {
               gameprofile = SkullBlockEntity.fillProfile(new GameProfile(null, nbttagcompound.getString(profileNbtKey)));
               nbttagcompound.removeKey(profileNbtKey);
               nbttagcompound.setTag(profileNbtKey, ProfileSerializer.writeProfile(new CompoundTag(), gameprofile));
            }
         }

         if (BlockEntityRenderers.skullRenderer != null) {
            GlStateManager.pushMatrix();
            // The push and pop keep the offset, the doubled scale and the disabled culling from
            // leaking into later drawing.
            GlStateManager.translate(-0.5F, 0.0F, -0.5F);
            GlStateManager.scale(2.0F, 2.0F, 2.0F);
            GlStateManager.disableCull();
            BlockEntityRenderers.skullRenderer.renderSkull(0.0F, 0.0F, 0.0F, Direction2.UP, 0.0F, itemStack.getRawDamage(), gameprofile, -1);
            GlStateManager.enableCull();
            GlStateManager.popMatrix();
         }

         if (flowFlag == 0) {
            return;
         }
      }

      // An item that reaches this point without matching a branch, including one with no matching
      // block, is drawn as the plain chest at the end.
      Config block = Config.getBlockFromItem(itemStack.getItem());
      if (block == Blocks.enderChest) {
         BlockEntityRenderers.instance.renderTileEntityAt(this.enderChest, 0.0D, 0.0D, 0.0D, 0.0F);
         if (flowFlag == 0) {
            return;
         }
      }

      if (block == Blocks.trappedChest) {
         BlockEntityRenderers.instance.renderTileEntityAt(this.trappedChest, 0.0D, 0.0D, 0.0D, 0.0F);
         if (flowFlag == 0) {
            return;
         }
      }

      BlockEntityRenderers.instance.renderTileEntityAt(this.chest, 0.0D, 0.0D, 0.0D, 0.0F);
   }
   
   private static final String ownerNbtKey = "".intern();
   private static final String profileNbtKey = "".intern();
}
