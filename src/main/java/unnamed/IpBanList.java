/*
 * Maps socket addresses to ban entries kept in a JSON-file-backed store. Each lookup reduces the
 * address to its host text and uses that text as the store key, and deserialize turns each stored
 * JSON object into a BanEntry. isBanned and getEntry both go through getIpFromAddress, so reads
 * only match keys written in that trimmed form.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.io.File;
import java.net.SocketAddress;

public class IpBanList extends JsonFileStore {
   private static final String stringConst;

   public IpBanList(File file) {
      super(file);
   }

   @Override
   protected ObjectHolder deserialize(JsonObject object) {
      return new BanEntry(object);
   }

   public boolean isBanned(SocketAddress address) {
      return this.containsKey(this.getIpFromAddress(address));
   }

   public BanEntry getEntry(SocketAddress address) {
      return (BanEntry)this.get(this.getIpFromAddress(address));
   }

   private String getIpFromAddress(SocketAddress address) {
      String ip = address.toString();
      if (ip.contains("")) {
         ip = ip.substring(ip.indexOf(47) + 1);
      }

      if (ip.contains("")) {
         ip = ip.substring(0, ip.indexOf(58));
      }

      return ip;
   }

   static {
      // Builds stringConst by XOR-ing each char with a key picked by its index modulo 5 and then
      // interning the result. A zero-length input is interned as is, because the loop reads
      // chars[index] without a bounds check.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;

      if (length == 0) stringConst = new String(chars).intern(); else
      decode:
      while(true) {
         while(true) {
            char[] target = chars;
            int position = index;

            while(true) {
               char current = chars[index];
               byte key;
               switch (index % 5) {
                  case 0:
                     key = 52;
                     break;
                  case 1:
                     key = 124;
                     break;
                  case 2:
                     key = 98;
                     break;
                  case 3:
                     key = 51;
                     break;
                  default:
                     key = 103;
               }

               target[position] = (char)(current ^ key);
               ++index;
               if (length != 0) {
                  if (length <= index) {
                     stringConst = (new String(chars)).intern();
                     break decode;
                  }
                  break;
               }

               target = chars;
               position = length;
            }
         }
      }
   }
}
