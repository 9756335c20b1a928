/*
 * Keeps per-stat counters and attached values in a concurrent map keyed by stat, and gates
 * achievements on their parent. Reads via getCount/getValue treat a missing entry as 0 or null.
 * Writes flow from increment through onStatChanged to set, which creates a StatValue on first use.
 * setValue uses the same lazily created entries, so one stat can carry both a count and a
 * formatter.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public class Connection  {
   /**
    * Maps each stat to its StatValue; entries are created on the first write and never removed
    * here.
    */
   protected final Map counters = Maps.newConcurrentMap();
   
   private static final String label;
   // XOR-decodes the class's string constant
   static {
	   char[] chars = "".toCharArray();
	   int length = chars.length;
	   int index = 0;
	   int limit = length;
	   char[] source = chars;
	   int state;
	   if (length <= 1) {
	      state = 0;
	   } else {
	      state = 1;
	   }

	   while (true)
	   {
		  if (state == 0) {
		      char[] current = source;
		      int pos = index;
		      while (pos < limit)
		      {
		    	 char c = current[pos];
			     int key;
			     switch(index % 5) {
			     case 0:
			    	 key = 51;
			    	 break;
			     case 1:
			    	 key = 120;
			    	 break;
			     case 2:
			    	 key = 15;
			    	 break;
			     case 3:
			    	 key = 97;
			    	 break;
			     default:
				     key = 12;
				     break;
			     }

			     current[pos] = (char) (c ^ key);
			     ++index;
			     if ((limit = limit) != 0) break;
			     current = source;
			     pos = limit;
		      }

		      state = 1;
		  }

		  if ((limit = limit) > index) {
		      state = 0;
		  } else {
   			  String str = new String(source).intern();
   		      int pos = limit;
   		      label = str;
   		      break;
		  }
		}
	}

   public boolean has(Achievement achievement) {
      // An achievement counts as obtained once its count is positive; a never-written one reads 0
      // and is not obtained.
      return getCount(achievement) > 0;
   }

   public boolean isUnlockable(Achievement achievement) {
      // A root achievement (no parent) is always unlockable; any other needs its parent obtained.
      return achievement.parent == null || has(achievement.parent);
   }

   /**
    * Returns how many unobtained ancestors lie above the achievement before the first obtained one
    * or the root. For a chain A←B←C with only A obtained, getLockedDepth(C) returns 1; with none
    * obtained it returns 2; an obtained achievement returns 0.
    */
   public int getLockedDepth(Achievement achievement) {
	   int configFlag = Config.controlFlag;
	   if(has(achievement)) {
	      return 0;
	   } else {
	      int depth = 0;
	
	      for(Achievement current = achievement.parent; current != null; ++depth) {
	         boolean found = has(current);
	         if (configFlag != 0) return found?1:0;
	         if (found) {
	            break;
	         }
	
	         current = current.parent;
	         if (configFlag != 0) break;
	      }
	
	      return depth;
	   }
   }

   public void increment(PlayerEntity player, Stat key, int amount) {
      // Ordinary stats always count. An achievement is only advanced when unlockable, and the cast
      // is reached only after isAchievement is true.
      if(!key.isAchievement() || isUnlockable((Achievement)key)) {
         // The new total is the current count plus amount: a count of 3 incremented by 2 passes 5
         // on.
         onStatChanged(player, key, getCount(key) + amount);
      }
   }

   /** A stat's new count is kept (a stat file that tells of changes hears of it here). */
   public void onStatChanged(PlayerEntity player, Stat key, int value) {
      set(player, key, value);
   }

   public void set(PlayerEntity player, Stat key, int value) {
      // Looks up the stat's entry, creating and storing a fresh StatValue on first use.
      StatValue counter = (StatValue)this.counters.get(key);
      if(counter == null) {
         counter = new StatValue();
         this.counters.put(key, counter);
      }

      counter.setCount(value);
   }

   public int getCount(Stat key) {
      StatValue counter = (StatValue)this.counters.get(key);
      // A stat with no entry reads as 0 instead of failing.
      return counter == null?0:counter.getCount();
   }

   public JsonConvertible getValue(Stat key) {
      StatValue counter = (StatValue)this.counters.get(key);
      // Returns null for a stat that was never written.
      return counter != null?counter.getFormatter():null;
   }

   public JsonConvertible setValue(Stat key, JsonConvertible value) {
      StatValue counter = (StatValue)this.counters.get(key);
      if(counter == null) {
         counter = new StatValue();
         this.counters.put(key, counter);
      }

      counter.setFormatter(value);
      // Hands back the argument it stored, which lets the call be used inline.
      return value;
   }
}
