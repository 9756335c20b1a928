/*
 * Holds one setting's raw string together with boolean, integer and double readings, parsed at
 * construction and again on each parse call. Each value carries the SettingsGroup it belongs to.
 */
package unnamed;

class SettingValue {
   private String rawValue;
   private boolean boolValue;
   private int intValue;
   private double doubleValue;
   private final SettingsGroup settings;
   private static final String[] strings;

   // Decodes the string table
   static {
      String[] decoded = new String[2];
      for (int index = 0; index < decoded.length; index++) {
         char[] chars = "".toCharArray();
         int pos = 0;
         while (pos < chars.length) {
            int mask;
            switch (pos % 5) {
            case 0:
               mask = 17;
               break;
            case 1:
               mask = 120;
               break;
            case 2:
               mask = 61;
               break;
            case 3:
               mask = 101;
               break;
            default:
               mask = 89;
            }

            chars[pos] = (char)(chars[pos] ^ mask);
            ++pos;
         }

         decoded[index] = new String(chars).intern();
      }

      strings = decoded;
   }

   public SettingValue(String rawValue, SettingsGroup settings) {
      this.settings = settings;
      this.parse(rawValue);
   }

   public void parse(String value) {
      try {
         this.rawValue = value;
         if (value != null) {
            // The two special tokens set only the boolean and return, so the integer and double
            // keep their earlier values.
            if (value.equals(strings[1])) {
               this.boolValue = false;
               return;
            }

            if (value.equals(strings[0])) {
               this.boolValue = true;
               return;
            }
         }

         // Boolean.parseBoolean gives false for null or any non-"true" text. The integer starts as
         // 1 or 0 from that result and is replaced by a valid integer parse: "true" gives true and
         // 1, "42" gives false, 42 and 42.0, and "abc" gives false and 0, leaving the double
         // unchanged.
         this.boolValue = Boolean.parseBoolean(value);
         this.intValue = this.boolValue ? 1 : 0;

         try {
            this.intValue = Integer.parseInt(value);
         } catch (NumberFormatException ignored) {
         }

         if (value != null) {
            try {
               this.doubleValue = Double.parseDouble(value);
            } catch (NumberFormatException ignored) {
            }
         }
      } catch (NumberFormatException e) {
         throw e;
      }
   }

   public String getRawValue() {
      return this.rawValue;
   }

   public boolean getBoolValue() {
      return this.boolValue;
   }

   public int getIntValue() {
      return this.intValue;
   }

   public SettingsGroup getSettings() {
      return this.settings;
   }
}
