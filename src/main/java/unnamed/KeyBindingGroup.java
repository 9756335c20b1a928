/*
 * Builds a ListeningComponent from entries of its strings table, adding three AimModule children
 * and one GroupListener. The AimModule fetched by getChild with index 1 starts out disabled.
 */
package unnamed;

public class KeyBindingGroup extends ListeningComponent {
   boolean enabled;
   private static final String[] strings;

   public KeyBindingGroup() {
      // Hands two table entries, 0 and -3355461 to the parent constructor.
      super(strings[1], strings[5], 0, -3355461);
      this.children.add(new AimModule(strings[2], strings[4], 0));
      this.children.add(new AimModule(strings[0], strings[3], 0));
      this.children.add(new AimModule(strings[7], strings[6], 0));
      // Disabling happens after all three children are added, so the lookup by index can find
      // them.
      this.getChild(AimModule.class, 1).setEnabled(false);
      // The listener receives this group and is registered last, once all children exist.
      this.listeners.add(new GroupListener(this));
   }

   static {
      String[] decoded = new String[8];

      // XOR-decodes each entry with a five-value key
      for(int index = 0; index < decoded.length; ++index) {
         char[] chars = "".toCharArray();
         int pos = 0;

         while (pos < chars.length) {
            int key;
            switch(pos % 5) {
            case 0:
               key = 23;
               break;
            case 1:
               key = 65;
               break;
            case 2:
               key = 47;
               break;
            case 3:
               key = 15;
               break;
            default:
               key = 68;
            }

            chars[pos] = (char)(chars[pos] ^ key);
            ++pos;
         }

         // Each entry is interned so equal strings share one instance.
         decoded[index] = (new String(chars)).intern();
      }

      strings = decoded;
   }
}
