/*
 * Wraps a string whose hash and equality treat all decimal digits as the same character, except a
 * digit right after the '§' marker (char 167). So "a1" and "a9" match while "§1" and "§9" do not.
 * equals compares text with the other object's toString, so a String with matching text also
 * counts as equal. Only this class's own code can call the constructor.
 */
package unnamed;

class FormattedKey {
   public String text;

   private FormattedKey() {
   }

   // Digits hash alike unless they follow a '\u00a7' formatting marker.
   @Override
   public int hashCode() {
      int flag = Config.controlFlag;
      int hash = 0;
      int length = this.text.length();
      boolean afterFormat = false;

      int code;
      for(int index = 0; index < length; ++index) {
         char c = this.text.charAt(index);
         code = c;
         if(flag != 0) {
            return code;
         }

         // Digits 48 to 57 fold to 48 before mixing, so "a5" hashes as 31 * 97 + 48 = 3055.
         if(code >= 48 && c <= 57 && !afterFormat) {
            c = 48;
         }

         hash = 31 * hash + c;
         afterFormat = c == 167;
         if(flag != 0) {
            break;
         }
      }

      code = hash;
      return code;
   }

   // Digits compare equal unless they follow a '\u00a7' formatting marker.
   @Override
   public boolean equals(Object other) {
      int flag = Config.controlFlag;
      if(other == null) {
         return false;
      } else {
         String otherText = other.toString();
         int length = this.text.length();
         if(length != otherText.length()) {
            return false;
         } else {
            boolean afterFormat = false;
            int index = 0;
            char current;

            while(index < length) {
               char c1 = this.text.charAt(index);
               char c2 = otherText.charAt(index);
               current = c1;
               if(flag != 0) {
                  return (current & 1) != 0;
               }

               // Differing characters pass only when both are digits and the previous character of
               // this text was not '§'.
               if(current != c2 && (c1 < 48 || c1 > 57 || c2 < 48 || c2 > 57 || afterFormat)) {
                  return false;
               }

               afterFormat = c1 == 167;
               ++index;
               if(flag != 0) {
                  break;
               }
            }

            current = 1;
            return (current & 1) != 0;
         }
      }
   }

   @Override
   public String toString() {
      return this.text;
   }
}
