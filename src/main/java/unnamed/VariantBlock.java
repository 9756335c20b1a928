/*
 * Defines a rock block whose state holds one enum variant and maps it both ways to a metadata
 * number. getMetaFromBlockState and getDamageValue both return the variant's meta, and
 * getStateFromMeta converts a meta back into a variant. As a result, item damage, stored metadata
 * and block state all agree. The default variant drops cobblestone and every other variant drops
 * stone. The creative tab lists one stack per variant.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class VariantBlock extends Config {
   /**
    * Created in the static initializer, so it exists before the constructor and createBlockState
    * use it.
    */
   public static final PropertyEnum variantProperty;
   private static final String decodedName;

   public VariantBlock() {
      super(Material.ROCK);
      // New blocks start as the DEFAULT variant.
      this.setDefaultState(this.stateContainer.getBaseState().withProperty(variantProperty, Variant.DEFAULT));
      this.setCreativeTab(CreativeTab.BUILDING);
   }

   @Override
   public Item getItemDropped(StateHolder state, Random rand, int fortune) {
      // Only DEFAULT drops cobblestone; every other variant drops plain stone.
      return state.getValue(variantProperty) == Variant.DEFAULT ? Item.getItemFromBlock(Blocks.COBBLESTONE) : Item.getItemFromBlock(Blocks.STONE);
   }

   @Override
   public int getDamageValue(StateHolder state) {
      // Returns the same number as getMetaFromBlockState, so a dropped or picked item carries the
      // meta of its state.
      return ((Variant)state.getValue(variantProperty)).getMeta();
   }

   @Override
   public void getSubBlocks(Item item, CreativeTab tab, List list) {
      Variant[] variants = Variant.values();
      int count = variants.length;

      for(int index = 0; index < count; ++index) {
         Variant variant = variants[index];
         // Each stack uses the variant's meta as its damage value, which is how the variants are
         // told apart as items.
         list.add(new ItemStack(item, 1, variant.getMeta()));
         // A non-zero flag stops the list after its first stack.
         if (controlFlag != 0) {
            return;
         }
      }

   }

   @Override
   public StateHolder getStateFromMeta(int meta) {
      return this.getDefaultState().withProperty(variantProperty, Variant.fromMeta(meta));
   }

   @Override
   public int getMetaFromBlockState(StateHolder state) {
      return ((Variant)state.getValue(variantProperty)).getMeta();
   }

   @Override
   protected BlockStateContainer createBlockState() {
      // Registering the property here is what lets the constructor and getStateFromMeta call
      // withProperty with it.
      return new BlockStateContainer(this, variantProperty);
   }

   // Undoes the XOR obfuscation of a string constant.
   private static String decode(String text) {
      // The five masks are applied cyclically by index % 5, and the interned string is returned.
      char[] chars = text.toCharArray();
      int index = 0;
      while (index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 73;
            break;
         case 1:
            mask = 77;
            break;
         case 2:
            mask = 19;
            break;
         case 3:
            mask = 21;
            break;
         default:
            mask = 124;
            break;
         }
         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }
      return (new String(chars)).intern();
   }

   static {
      decodedName = decode("");
      // The decoded text becomes the property's name, and Variant.class supplies its allowed
      // values.
      variantProperty = PropertyEnum.create(decode(""), Variant.class);
   }
}
