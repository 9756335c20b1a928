/*
 * Extends the item store so each change, after the superclass applies it, is also broadcast as a
 * packet to every player in the hub's player list and then signalled to an optional listener.
 * trackedItems marks holders whose full state players already have. startTracking sends a snapshot
 * built by collectSnapshot and then adds the holder, and stopTracking sends the packets from
 * collectRemovalPackets and then removes it. setStackInSlot uses countSlots across the 19 slots to
 * decide whether a displaced holder is still shown somewhere or should stop being tracked.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ItemTracker extends ItemStackDataStore {
   private final GameServer hub;
   /**
    * Membership decides the route for later changes: tracked holders get small update packets, and
    * untracked ones get a full snapshot from startTracking when they first land in a slot.
    */
   private final Set trackedItems = Sets.newHashSet();
   private ServerListScreen listener;
   private static final String tag = "".intern();

   public ItemTracker(GameServer hub) {
      this.hub = hub;
   }

   @Override
   public void notifyUpdate(Score binding) {
      super.notifyUpdate(binding);
      // Only bindings of tracked holders are sent, because untracked holders receive all their
      // bindings later inside collectSnapshot.
      if(this.trackedItems.contains(binding.getHolder())) {
         this.hub.getPlayerList().broadcast(new TrackerUpdate(binding));
      }

      this.notifyListener();
   }

   @Override
   public void notifyMessage(String name) {
      super.notifyMessage(name);
      this.hub.getPlayerList().broadcast(new TrackerUpdate(name));
      this.notifyListener();
   }

   @Override
   public void notifyNamedStack(String name, ScoreHolder holder) {
      super.notifyNamedStack(name, holder);
      this.hub.getPlayerList().broadcast(new TrackerUpdate(name, holder));
      this.notifyListener();
   }

   @Override
   public void setStackInSlot(int slot, ScoreHolder holder) {
      int flag = Config.flag;
      // Read before the superclass call, because afterwards the slot already holds the new holder.
      ScoreHolder previous = this.getStackInSlot(slot);
      super.setStackInSlot(slot, holder);
      // countSlots runs after the slot is reassigned, so it counts only other slots. For example,
      // if the previous holder was in slots 0 and 5 and slot 0 is replaced, the count is 1, so it
      // stays tracked and only a slot packet is sent.
      if(previous != holder && previous != null) {
         if(this.countSlots(previous) > 0) {
            this.hub.getPlayerList().broadcast(new SlotUpdate(slot, holder));
            if(flag != 0) {
               this.stopTracking(previous);
            }
         } else {
            this.stopTracking(previous);
         }
      }

      // For an untracked holder, startTracking's snapshot already includes this slot, since the
      // superclass has stored it by then, so no separate slot packet is needed.
      if(holder != null) {
         if(this.trackedItems.contains(holder)) {
            this.hub.getPlayerList().broadcast(new SlotUpdate(slot, holder));
            if(flag != 0) {
               this.startTracking(holder);
            }
         } else {
            this.startTracking(holder);
         }
      }

      this.notifyListener();
   }

   @Override
   public boolean notifyRename(String name, String entryName) {
      if(super.notifyRename(name, entryName)) {
         ServerEntry entry = this.findServerEntry(entryName);
         this.hub.getPlayerList().broadcast(new ServerUpdate(entry, Arrays.asList(new String[]{name}), 3));
         this.notifyListener();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void notifyAssign(String name, ServerEntry entry) {
      super.notifyAssign(name, entry);
      this.hub.getPlayerList().broadcast(new ServerUpdate(entry, Arrays.asList(new String[]{name}), 4));
      this.notifyListener();
   }

   @Override
   public void notifyStackChanged(ScoreHolder holder) {
      super.notifyStackChanged(holder);
      this.notifyListener();
   }

   @Override
   public void notifyStackAdded(ScoreHolder holder) {
      super.notifyStackAdded(holder);
      if(this.trackedItems.contains(holder)) {
         this.hub.getPlayerList().broadcast(new SavedEntry(holder, 2));
      }

      this.notifyListener();
   }

   @Override
   public void notifyStackRemoved(ScoreHolder holder) {
      super.notifyStackRemoved(holder);
      // Removal packets go out before the holder leaves trackedItems; an untracked holder needs no
      // packets because players were never sent it.
      if(this.trackedItems.contains(holder)) {
         this.stopTracking(holder);
      }

      this.notifyListener();
   }

   @Override
   public void notifyWidgetOpened(ServerEntry entry) {
      super.notifyWidgetOpened(entry);
      this.hub.getPlayerList().broadcast(new ServerUpdate(entry, 0));
      this.notifyListener();
   }

   @Override
   public void notifyWidgetClosed(ServerEntry entry) {
      super.notifyWidgetClosed(entry);
      this.hub.getPlayerList().broadcast(new ServerUpdate(entry, 2));
      this.notifyListener();
   }

   @Override
   public void notifyWidgetUpdated(ServerEntry entry) {
      super.notifyWidgetUpdated(entry);
      this.hub.getPlayerList().broadcast(new ServerUpdate(entry, 1));
      this.notifyListener();
   }

   public void setListener(ServerListScreen listener) {
      this.listener = listener;
   }

   /**
    * With no listener set, nothing happens; otherwise toggle is called once per change.
    */
   protected void notifyListener() {
      if(this.listener != null) {
         this.listener.toggle();
      }

   }

   /**
    * The list starts with the holder's entry packet in mode 0, then adds one slot packet for each
    * of the slots 0 to 18 holding this exact instance (compared with ==), then one update per
    * binding from getBindings.
    */
   public List collectSnapshot(ScoreHolder holder) {
      int flag = Config.flag;
      ArrayList packets = Lists.newArrayList();
      packets.add(new SavedEntry(holder, 0));

      for(int slot = 0; slot < 19; ++slot) {
         if(flag != 0) {
            break;
         }

         if(this.getStackInSlot(slot) == holder) {
            packets.add(new SlotUpdate(slot, holder));
         }
      }

      Iterator bindingIterator = this.getBindings(holder).iterator();

      while(bindingIterator.hasNext()) {
         Score binding = (Score)bindingIterator.next();
         if(flag != 0) {
            break;
         }

         packets.add(new TrackerUpdate(binding));
      }

      return packets;
   }

   /**
    * Every player receives the whole snapshot in list order before the next player is served. The
    * holder is added to trackedItems only after the loop, and it is added even when the player
    * list is empty.
    */
   public void startTracking(ScoreHolder holder) {
      int flag = Config.flag;
      List packets = this.collectSnapshot(holder);
      Iterator playerIterator = this.hub.getPlayerList().players.iterator();

      label34:
      while(true) {
         if(playerIterator.hasNext()) {
            Vehicle player = (Vehicle)playerIterator.next();
            if(flag != 0) {
               return;
            }

            Iterator packetIterator = packets.iterator();

            while(true) {
               if(!packetIterator.hasNext()) {
                  if(flag != 0) {
                     break;
                  }
                  continue label34;
               }

               Packet2 packet = (Packet2)packetIterator.next();
               player.connection.sendPacket(packet);
               if(flag != 0) {
                  continue label34;
               }

               if(flag != 0) {
                  break;
               }
            }
         }

         this.trackedItems.add(holder);
         break;
      }

   }

   /**
    * Mirrors collectSnapshot but uses entry mode 1 and adds no binding packets. It still lists
    * every slot the holder occupies.
    */
   public List collectRemovalPackets(ScoreHolder holder) {
      int flag = Config.flag;
      ArrayList packets = Lists.newArrayList();
      packets.add(new SavedEntry(holder, 1));

      for(int slot = 0; slot < 19; ++slot) {
         if(this.getStackInSlot(slot) == holder) {
            packets.add(new SlotUpdate(slot, holder));
         }

         if(flag != 0) {
            break;
         }
      }

      return packets;
   }

   /**
    * Sends the removal packets to each player in turn, then drops the holder from trackedItems,
    * even when no players are connected.
    */
   public void stopTracking(ScoreHolder holder) {
      int flag = Config.flag;
      List packets = this.collectRemovalPackets(holder);
      Iterator playerIterator = this.hub.getPlayerList().players.iterator();

      label34:
      while(true) {
         if(playerIterator.hasNext()) {
            Vehicle player = (Vehicle)playerIterator.next();
            if(flag != 0) {
               return;
            }

            Iterator packetIterator = packets.iterator();

            while(true) {
               if(!packetIterator.hasNext()) {
                  if(flag != 0) {
                     break;
                  }
                  continue label34;
               }

               Packet2 packet = (Packet2)packetIterator.next();
               player.connection.sendPacket(packet);
               if(flag != 0) {
                  continue label34;
               }

               if(flag != 0) {
                  break;
               }
            }
         }

         this.trackedItems.remove(holder);
         break;
      }

   }

   /**
    * Compares by identity over all 19 slots; a holder in none of them gives 0.
    */
   public int countSlots(ScoreHolder holder) {
      int flag = Config.flag;
      int count = 0;

      for(int slot = 0; slot < 19; ++slot) {
         if(this.getStackInSlot(slot) == holder) {
            ++count;
         }

         if(flag != 0) {
            break;
         }
      }

      return count;
   }
}
