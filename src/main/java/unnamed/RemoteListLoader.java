/*
 * Fills the owner's shared lines list from a remote text source, but only while the list holds
 * fewer than two entries. An entry is appended first. Each downloaded line then gets one of the
 * stored strings prepended, chosen by how the line starts, and is appended in turn. When the
 * stream ends, the list is cleared if its first entry contains a given string; otherwise its first
 * entry is removed. On any failure the stack trace is printed and a fallback entry is appended.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

class RemoteListLoader implements Runnable {
   final RemoteList owner;
   private static final String[] urls;

   RemoteListLoader(RemoteList owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      // The size guard stops a second run from fetching again. With one line already present, the
      // entry added next lands at index 1, so the later remove(0) drops that earlier line instead.
      if (this.owner.lines.size() < 2) {
         this.owner.lines.add(urls[6]);
         BufferedReader reader = null;

         try {
            reader = new BufferedReader(new InputStreamReader(new URL(urls[7]).openStream()));
            String line;
            boolean matched;

            while (true) {
               // At the end of the stream the match test reads the list's first entry, not any
               // downloaded line.
               if ((line = reader.readLine()) == null) {
                  matched = this.owner.lines.get(0).contains(urls[9]);
                  break;
               }

               if (Config.flowFlag != 0) {
                  matched = line.startsWith("");
                  break;
               }

               // Branches are tried in order and the first prefix that matches wins; a line
               // matching none of them gets urls[10] in front.
               if (line.startsWith("")) {
                  line = urls[5] + line;
               } else if (line.startsWith(urls[4])) {
                  line = urls[1] + line;
               } else if (line.startsWith("")) {
                  line = urls[3] + line;
               } else if (line.startsWith("")) {
                  line = urls[2] + line;
               } else if (line.startsWith("")) {
                  line = urls[8] + line;
               } else {
                  line = urls[10] + line;
               }

               this.owner.lines.add(line);
            }

            if (matched) {
               this.owner.lines.clear();
            }

            if (!matched || Config.flowFlag != 0) {
               this.owner.lines.remove(0);
            }
         } catch (Exception e) {
            e.printStackTrace();
            this.owner.lines.add(urls[0]);
         } finally {
            // Closing in finally releases the stream whether reading succeeded or failed, and a
            // failure to close is only printed.
            if (reader != null) {
               try {
                  reader.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }
      }
   }

   // XOR-decodes an embedded string
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 5) {
            case 0:
               mask = 35;
               break;
            case 1:
               mask = 14;
               break;
            case 2:
               mask = 44;
               break;
            case 3:
               mask = 79;
               break;
            default:
               mask = 79;
         }
         chars[i] = (char)(chars[i] ^ mask);
      }
      return new String(chars).intern();
   }

   static {
      String[] decoded = new String[11];
      decoded[0] = decode("");
      decoded[1] = decode("");
      decoded[2] = decode("");
      decoded[3] = decode("");
      decoded[4] = decode("");
      decoded[5] = decode("");
      decoded[6] = decode("");
      decoded[7] = decode("");
      decoded[8] = decode("");
      decoded[9] = decode("");
      decoded[10] = decode("");
      urls = decoded;
   }
}
