/*
 * Registers one AttributeInstance per Key, built by the subclass hook create, and indexes it by
 * both the key and the key's name, which must be unique. The apply methods take multimaps from
 * name to Binding. For every name that has a registered instance, they remove that binding, or
 * remove it and add it back; names with no registered instance are skipped.
 */
package unnamed;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public abstract class ObjectRegistry {
   protected final Map byKey = Maps.newHashMap();
   /**
    * getAll returns the values of this name index, so each instance appears once per registered
    * name.
    */
   protected final Map byName = new StringKeyedMap();
   /**
    * Maps each ancestor key to the keys registered beneath it; as a HashMultimap it drops repeated
    * parent and child pairs.
    */
   protected final Multimap parentsByChild = HashMultimap.create();
   private static final String spareText;
   private static final String duplicateMessage;

   public ObjectRegistry() {
   }

   public AttributeInstance getByKey(Key key) {
      return (AttributeInstance)this.byKey.get(key);
   }

   public AttributeInstance getByName(String name) {
      return (AttributeInstance)this.byName.get(name);
   }

   public AttributeInstance register(Key key) {
      // Duplicates are checked by name only, so a different Key object with the same name is
      // rejected, and nothing is stored when this throws.
      if (this.byName.containsKey(key.getName())) {
         throw new IllegalArgumentException(duplicateMessage);
      } else {
         AttributeInstance instance = this.create(key);
         this.byName.put(key.getName(), instance);
         this.byKey.put(key, instance);

         // Walks up the chain until getParent returns null. For example, C under B under A records
         // B to C and A to C. A nonzero Config.flowFlag stops the walk after the first parent.
         for (Key parent = key.getParent(); parent != null; parent = parent.getParent()) {
            this.parentsByChild.put(parent, key);
            if (Config.flowFlag != 0) {
               break;
            }
         }

         return instance;
      }
   }

   protected abstract AttributeInstance create(Key key);

   public Collection getAll() {
      return this.byName.values();
   }

   public void onAdded(AttributeInstance instance) {
   }

   public void applyEntries(Multimap entries) {
      Iterator iterator = entries.entries().iterator();

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         AttributeInstance instance = this.getByName((String)entry.getKey());
         if (instance != null) {
            instance.remove((Binding)entry.getValue());
         }

         if (Config.flowFlag != 0) {
            break;
         }
      }
   }

   public void applyEntriesAndRecord(Multimap entries) {
      Iterator iterator = entries.entries().iterator();

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         AttributeInstance instance = this.getByName((String)entry.getKey());
         if (instance != null) {
            instance.remove((Binding)entry.getValue());
            instance.add((Binding)entry.getValue());
         }

         if (Config.flowFlag != 0) {
            break;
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
               mask = 91;
               break;
            case 1:
               mask = 47;
               break;
            case 2:
               mask = 20;
               break;
            case 3:
               mask = 75;
               break;
            default:
               mask = 39;
         }
         chars[i] = (char)(chars[i] ^ mask);
      }
      return new String(chars).intern();
   }

   static {
      duplicateMessage = decode("");
      spareText = decode("");
   }
}
