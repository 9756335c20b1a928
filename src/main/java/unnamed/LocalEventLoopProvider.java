/*
 * Supplies a Netty LocalEventLoopGroup. The load hook returns a fresh group from
 * createEventLoopGroup, whose threads are daemons named with threadNameFormat, which the static
 * block sets when the class loads.
 */
package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.channel.local.LocalEventLoopGroup;

final class LocalEventLoopProvider extends AbstractSupplier {
   private static final String spareText;
   private static final String threadNameFormat;

   @Override
   protected Object load() {
      return this.createEventLoopGroup();
   }

   protected LocalEventLoopGroup createEventLoopGroup() {
      // A thread count of 0 lets Netty pick its default count, and daemon threads do not keep the
      // JVM running once the other threads have ended.
      return new LocalEventLoopGroup(
         0, new ThreadFactoryBuilder().setNameFormat(threadNameFormat).setDaemon(true).build()
      );
   }

   // XOR-decodes an embedded string
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 5) {
            case 0:
               mask = 118;
               break;
            case 1:
               mask = 65;
               break;
            case 2:
               mask = 64;
               break;
            case 3:
               mask = 61;
               break;
            default:
               mask = 41;
         }
         chars[i] = (char)(chars[i] ^ mask);
      }
      return new String(chars).intern();
   }

   static {
      threadNameFormat = decode("");
      spareText = decode("");
   }
}
