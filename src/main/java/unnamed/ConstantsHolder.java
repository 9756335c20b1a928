package unnamed;

class ConstantsHolder {
   public ValueHolder2 limits = new ValueHolder2(2884);

   public int height = 1029;
   private static final String title;

   static {
      // Decodes the title string one character at a time.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      boolean decodeNext = length <= 1;
      while (true) {
         if (decodeNext && index < length) {
            int position = index;
            while (true) {
               char c = chars[position];
               char key;
               switch (index % 5) {
                  case 0:
                     key = '[';
                     break;
                  case 1:
                     key = 'i';
                     break;
                  case 2:
                     key = '>';
                     break;
                  case 3:
                     key = 'C';
                     break;
                  default:
                     key = 'm';
                     break;
               }
               chars[position] = (char) (c ^ key);
               ++index;
               if (length != 0) {
                  break;
               }
               position = length;
            }
            decodeNext = false;
         } else {
            if (length > index) {
               decodeNext = true;
            } else {
               title = new String(chars).intern();
               break;
            }
         }
      }
   }

   private ConstantsHolder() {
   }

   ConstantsHolder(RoomFactoryArg source) {
      this();
   }

}
