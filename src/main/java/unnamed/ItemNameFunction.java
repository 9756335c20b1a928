/*
 * A Guava Function that maps an ItemStack to a name. The name comes from Enchantments.fromDamage,
 * called with the ColorOrder.DYE ordering and the stack's raw damage value. apply only casts its
 * argument and delegates to getItemName.
 */
package unnamed;

import com.google.common.base.Function;

final class ItemNameFunction implements Function {
   private static final String unusedText;

   static {
      unusedText = decode("");
   }

   // Decodes an XOR-obfuscated string constant.
   private static String decode(String text) {
      // Five values repeat by character position, and the string is interned.
      char[] chars = text.toCharArray();
      int index = 0;
      while (index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 95;
            break;
         case 1:
            key = 78;
            break;
         case 2:
            key = 48;
            break;
         case 3:
            key = 106;
            break;
         default:
            key = 121;
            break;
         }
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }
      return new String(chars).intern();
   }

   public String getItemName(ItemStack parItemStack) {
      Enchantments enumDyeColor = Enchantments.fromDamage(ColorOrder.DYE, parItemStack.getRawDamage());
      return enumDyeColor.getName();
   }

   @Override
   public Object apply(Object object) {
      // Any input that is not an ItemStack throws ClassCastException here. A null input reaches
      // getRawDamage and throws NullPointerException.
      return this.getItemName((ItemStack) object);
   }
}
