/*
 * Forwards navigator events to eventSink. Five of the seven callbacks here wrap the navigator and
 * an EventType in a PacketData and pass it to sendToAll, while onTickA and onTickB do nothing. The
 * numeric arguments of the forwarding callbacks never go into the packet, so receivers learn only
 * which navigator raised which kind of event.
 */
package unnamed;

class StatisticEventListener implements StatListener {
   private static final String unusedKey;
   /**
    * Set once in the constructor, and receives one packet per forwarded event.
    */
   final PlayerList eventSink;

   static {
      // Decodes the masked string constant.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int position = 0;
      int remaining = length;
      char[] buffer = chars;
      int mode;
      if(length <= 1) {
         mode = 0;
      } else {
         mode = 1;
      }

      while(true) {
         if(mode == 0) {
            char[] work = buffer;
            int cursor = position;

            while(cursor < work.length) {
               char current = work[cursor];
               int mask;
               // The mask repeats every five characters, chosen by position % 5, and each
               // character is XORed with it in place.
               switch(position % 5) {
               case 0:
                  mask = 65;
                  break;
               case 1:
                  mask = 125;
                  break;
               case 2:
                  mask = 38;
                  break;
               case 3:
                  mask = 57;
                  break;
               default:
                  mask = 50;
               }

               work[cursor] = (char)(current ^ mask);
               ++position;
               if(remaining != 0) {
                  break;
               }

               work = buffer;
               cursor = remaining;
            }

            mode = 1;
         } else {
            if(remaining <= position) {
               unusedKey = (new String(buffer)).intern();
               break;
            }

            mode = 0;
         }
      }
   }

   StatisticEventListener(PlayerList eventSink) {
      this.eventSink = eventSink;
   }

   @Override
   public void onHealthChanged(Navigator navigator, double value) {
      // value is dropped; only the navigator and HEALTH_CHANGED are sent.
      this.eventSink.sendToAll(new PacketData(navigator, EventType.HEALTH_CHANGED));
   }

   @Override
   public void onMove(Navigator navigator, double from, double to, long duration) {
      // from, to and duration are not sent; the packet carries only the navigator and MOVE.
      this.eventSink.sendToAll(new PacketData(navigator, EventType.MOVE));
   }

   @Override
   public void onFall(Navigator navigator, double first, double second) {
      // Both numeric arguments are dropped.
      this.eventSink.sendToAll(new PacketData(navigator, EventType.FALL));
   }

   @Override
   public void onLevelUp(Navigator navigator, int value) {
      // The level value is not forwarded.
      this.eventSink.sendToAll(new PacketData(navigator, EventType.LEVEL_UP));
   }

   @Override
   public void onAchievementTaken(Navigator navigator, int value) {
      this.eventSink.sendToAll(new PacketData(navigator, EventType.ACHIEVEMENT_TAKEN));
   }

   @Override
   public void onTickA(Navigator navigator, double value) {
   }

   @Override
   public void onTickB(Navigator navigator, double value) {
   }
}
