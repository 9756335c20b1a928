/*
 * Turns an integer flag word into a list of status effect instances and a blended particle color.
 * parseFlags edits the word from a text of bit commands. buildMatchList scores every registered
 * effect against the word by running its expression from nameLookupMap through parseExpression and
 * applyTerm, and takes the amplifier from flagLookupMap. averageColor blends the resulting
 * instances into one RGB value, and cachedTotal memoizes that blend per word. encodeFlags packs
 * five bits of the word into an index from 0 to 31 for lookupNames, and the static initializer
 * fills all maps and names before any method can run.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BitFlagUtils {
   /**
    * Each of these constants is assigned once in the static block by passing a literal through
    * decodeChars and then decodeString, except PrimaryKeyString, which is set to null.
    */
   public static final String PrimaryKeyString;
   public static final String SecondaryKeyString;
   public static final String TertiaryKeyString;
   public static final String QuaternaryKeyString;
   public static final String QuinaryKeyString;
   public static final String SenaryKeyString;
   public static final String SeptenaryKeyString;
   public static final String OctonaryKeyString;
   public static final String NonaryKeyString;
   public static final String DecenaryKeyString;
   public static final String UndenaryKeyString;
   public static final String DuodenaryKeyString;
   public static final String TredenaryKeyString;
   public static final String QuattuordenaryKeyString;
   /**
    * Maps a StatusEffect id to the expression that buildMatchList evaluates against the flag word;
    * a result above zero selects the effect and becomes the duration base.
    */
   private static final Map nameLookupMap;
   /**
    * Maps a StatusEffect id to the amplifier expression; ids that have no entry get amplifier 0.
    */
   private static final Map flagLookupMap;
   /**
    * Holds the non-alternate results of cachedTotal, keyed by the boxed flag word; entries are
    * never removed.
    */
   private static final Map cachedValueMap;
   /**
    * Holds 32 entries, one for each index that encodeFlags can return, so lookupName never goes
    * out of range.
    */
   private static final String[] lookupNames;
   private static final String fallbackString;

   public static boolean isBitSet(int bits, int bit) {
      // The shift count is taken modulo 32 by Java, so a bit of 33 tests bit 1; bit 31 tests the
      // sign bit.
      return (bits & 1 << bit) != 0;
   }

   private static int bitValue(int bits, int bit) {
      return isBitSet(bits, bit) ? 1 : 0;
   }

   private static int bitClearValue(int bits, int bit) {
      return isBitSet(bits, bit) ? 0 : 1;
   }

   public static int encodeFlags(int flags) {
      // Bit 5 of flags becomes the 16s place of the result and bit 1 becomes the 1s place; bit 0
      // and bits 6 and above are ignored. For example, flags 34 (binary 100010) gives 16 + 1 = 17.
      return packBits(flags, 5, 4, 3, 2, 1);
   }

   /**
    * Averages the RGB channels over all instances that show particles, weighting each by amplifier
    * + 1, because the inner loop runs for levels 0 through getAmplifier. For example, a 0xFF0000
    * effect at amplifier 1 plus a 0x0000FF effect at amplifier 0 give red 2/3 and blue 1/3, which
    * produces 0xAA0055.
    */
   public static int averageColor(Collection effects) {
      int flowFlag = Config.configFlag;
      // Returned only for a null or empty collection; buildMatchList returns null when nothing
      // matches, so that case lands here.
      int defaultColor = 3694022;
      if (effects != null && !effects.isEmpty()) {
         float red = 0.0F;
         float green = 0.0F;
         float blue = 0.0F;
         float count = 0.0F;
         Iterator iterator = effects.iterator();
         int state;
         scan:
         while (true) {
            if (iterator.hasNext()) {
               StatusEffectInstance effectInstance = (StatusEffectInstance) iterator.next();
               state = effectInstance.isShowParticles() ? 1 : 0;
               if (flowFlag != 0) {
                  break;
               }

               if (state != 0) {
                  int color = StatusEffect.BY_ID[effectInstance.getEffectId()].getColor();
                  int level = 0;
                  do {
                     if (level > effectInstance.getAmplifier()) {
                        break;
                     }

                     red += (color >> 16 & 255) / 255.0F;
                     green += (color >> 8 & 255) / 255.0F;
                     blue += (color >> 0 & 255) / 255.0F;
                     count += 1.0F;
                     level++;
                     if (flowFlag != 0) {
                        continue scan;
                     }
                  } while (flowFlag == 0);
               }

               if (flowFlag == 0) {
                  continue;
               }
            }

            // state is reused here as a sign test; count is zero only when no instance showed
            // particles, and the method then returns 0 rather than dividing by zero.
            state = count > 0.0F ? 1 : count == 0.0F ? 0 : -1;
            break;
         }

         if (state == 0) {
            return 0;
         }

         // Each channel average lies in the range 0 to 1 and is scaled back to 0 to 255; the int
         // cast truncates, so 2/3 of 255 gives 170.
         return (int) (red / count * 255.0F) << 16 | (int) (green / count * 255.0F) << 8 | (int) (blue / count * 255.0F);
      }

      return defaultColor;
   }

   public static boolean allInactive(Collection effects) {
      // Calls iterator() directly, so the collection must not be null. An empty collection yields
      // true.
      Iterator it = effects.iterator();
      while (it.hasNext()) {
         StatusEffectInstance instance = (StatusEffectInstance) it.next();
         if (!instance.isInactive()) {
            return false;
         }
      }

      return true;
   }

   /**
    * With alternate false, the blend of the non-strict match list is computed once per flag word
    * and then served from cachedValueMap. With alternate true, the strict list, which also
    * includes hidden effects, is rebuilt and blended on every call and is never cached.
    */
   public static int cachedTotal(int flags, boolean alternate) {
      if (!alternate) {
         int total;
         if (cachedValueMap.containsKey(flags)) {
            total = (Integer) cachedValueMap.get(flags);
         } else {
            total = averageColor(buildMatchList(flags, false));
            cachedValueMap.put(flags, total);
         }

         return total;
      } else {
         return averageColor(buildMatchList(flags, true));
      }
   }

   public static String lookupName(int flags) {
      // The index is always between 0 and 31, matching the 32 slots filled in the static block.
      int index = encodeFlags(flags);
      return lookupNames[index];
   }

   /**
    * Produces one term of an expression. When invert is set, the term is 1 if bit index is clear.
    * When compareType is 0, 1 or 2, the term is 1 if the popcount of flags is equal to, greater
    * than or less than index. When compareType is -1, the term is the value of bit index. The term
    * is then scaled by multiplierIndex and negated on request. For example, flags 0b1011 (popcount
    * 3) with compareType 1 and index 2 give 1, which times 4 and negated gives -4.
    */
   private static int applyTerm(boolean invert, boolean multiplier, boolean negate, int compareType, int index, int multiplierIndex, int flags) {
      int flowFlag = Config.configFlag;
      int value = 0;
      compute: {
         // On the zero-flag path, invert wins outright and the compare type is not consulted.
         if (invert) {
            value = bitClearValue(flags, index);
            if (flowFlag == 0) {
               break compute;
            }
         }

         if (compareType != -1) {
            if (compareType == 0 && bitCount(flags) == index) {
               value = 1;
               if (flowFlag == 0) {
                  break compute;
               }
            }

            if (compareType == 1 && bitCount(flags) > index) {
               value = 1;
               if (flowFlag == 0) {
                  break compute;
               }
            }

            if (compareType == 2 && bitCount(flags) < index) {
               value = 1;
               if (flowFlag != 0) {
                  value = bitValue(flags, index);
               }
            }
         } else {
            value = bitValue(flags, index);
         }
      }

      if (multiplier) {
         value *= multiplierIndex;
      }

      if (negate) {
         value *= -1;
      }

      return value;
   }

   /**
    * Counts set bits by clearing the lowest set bit once per pass. The loop requires input > 0, so
    * a negative word (bit 31 set) counts as 0.
    */
   private static int bitCount(int input) {
      int flowFlag = Config.configFlag;
      int count = 0;
      while (input > 0) {
         int cleared = input & input - 1;
         if (flowFlag != 0) {
            return cleared;
         }

         input = cleared;
         ++count;
      }

      return count;
   }

   // '|' returns the first positive side, '&' needs both sides positive and keeps the larger one
   private static int parseExpression(String expression, int start, int end, int flags) {
      int flowFlag = Config.configFlag;
      // end is exclusive, since the scan below stops at i < end. An empty or inverted range
      // evaluates to 0.
      if (start < expression.length() && end >= 0 && start < end) {
         // Character 124 is '|', searched before '&' (38). This gives '|' the lower precedence, so
         // "a&b|c" splits at the '|' first.
         int orIndex = expression.indexOf(124, start);
         if (orIndex >= 0 && orIndex < end) {
            int left = parseExpression(expression, start, orIndex - 1, flags);
            if (left > 0) {
               return left;
            }

            int right = parseExpression(expression, orIndex + 1, end, flags);
            return right > 0 ? right : 0;
         }

         int andIndex = expression.indexOf(38, start);
         if (andIndex >= 0 && andIndex < end) {
            int left = parseExpression(expression, start, andIndex - 1, flags);
            if (left <= 0) {
               return 0;
            }

            int right = parseExpression(expression, andIndex + 1, end, flags);
            return right <= 0 ? 0 : left > right ? left : right;
         }

         // Scans a flat sum of terms. Digits build the bit index, a digit after '*' sets a
         // single-digit multiplier (a later digit overwrites it), '!' marks the next term
         // inverted, '-' marks it negated, and '=', '<' or '>' set the comparison. '+' or any of
         // these markers closes a pending term into value, and other characters are ignored.
         boolean afterStar = false;
         boolean hasMultiplier = false;
         boolean hasNumber = false;
         boolean greaterThan = false;
         boolean negate = false;
         int op = -1;
         int number = 0;
         int multiplierValue = 0;
         int value = 0;
         int i = start;
         int current;
         int addend;

         while (true) {
            if (i < end) {
               char ch = expression.charAt(i);
               current = ch;
               addend = 48;
               if (flowFlag != 0) {
                  break;
               }

               step: {
                  if (ch >= '0' && ch <= '9') {
                     // Only the last digit after '*' counts, so "3*12" uses multiplier 2 and never
                     // grows the index.
                     if (afterStar) {
                        multiplierValue = ch - 48;
                        hasMultiplier = true;
                        if (flowFlag == 0) {
                           break step;
                        }
                     }

                     number = number * 10 + (ch - 48);
                     hasNumber = true;
                     if (flowFlag == 0) {
                        break step;
                     }
                  }

                  if (ch == '*') {
                     afterStar = true;
                     if (flowFlag == 0) {
                        break step;
                     }
                  }

                  if (ch == '!') {
                     // A pending term is closed before the marker applies. Because of that, "2!3"
                     // means bit 2 plus the inverted bit 3, and never an inverted 2.
                     if (hasNumber) {
                        value += applyTerm(greaterThan, hasMultiplier, negate, op, number, multiplierValue, flags);
                        negate = false;
                        afterStar = false;
                        hasMultiplier = false;
                        hasNumber = false;
                        multiplierValue = 0;
                        number = 0;
                        op = -1;
                     }

                     greaterThan = true;
                     if (flowFlag == 0) {
                        break step;
                     }
                  }

                  if (ch == '-') {
                     if (hasNumber) {
                        value += applyTerm(greaterThan, hasMultiplier, negate, op, number, multiplierValue, flags);
                        greaterThan = false;
                        afterStar = false;
                        hasMultiplier = false;
                        hasNumber = false;
                        multiplierValue = 0;
                        number = 0;
                        op = -1;
                     }

                     negate = true;
                     if (flowFlag == 0) {
                        break step;
                     }
                  }

                  // This skips characters that are not comparison markers and drops a '+' that has
                  // no pending number.
                  if (ch != '=' && ch != '<' && ch != '>') {
                     if (ch != '+' || !hasNumber) {
                        break step;
                     }

                     value += applyTerm(greaterThan, hasMultiplier, negate, op, number, multiplierValue, flags);
                     greaterThan = false;
                     negate = false;
                     afterStar = false;
                     hasMultiplier = false;
                     hasNumber = false;
                     multiplierValue = 0;
                     number = 0;
                     op = -1;
                     if (flowFlag == 0) {
                        break step;
                     }
                  }

                  // A comparison marker first closes any pending term, so "1=2" is bit 1 plus a
                  // term that tests whether popcount equals 2.
                  if (hasNumber) {
                     value += applyTerm(greaterThan, hasMultiplier, negate, op, number, multiplierValue, flags);
                     greaterThan = false;
                     negate = false;
                     afterStar = false;
                     hasMultiplier = false;
                     hasNumber = false;
                     multiplierValue = 0;
                     number = 0;
                     op = -1;
                  }

                  if (ch == '=') {
                     op = 0;
                     if (flowFlag == 0) {
                        break step;
                     }
                  }

                  if (ch == '<') {
                     op = 2;
                     if (flowFlag == 0) {
                        break step;
                     }
                  }

                  if (ch == '>') {
                     op = 1;
                  }
               }

               ++i;
               if (flowFlag == 0) {
                  continue;
               }
            }

            // The trailing term is added here. For example, "0+!1" with flags 1 adds bit 0 (value
            // 1), then the inverted bit 1 (also 1), for 2.
            if (!hasNumber) {
               return value;
            }

            current = value;
            addend = applyTerm(greaterThan, hasMultiplier, negate, op, number, multiplierValue, flags);
            break;
         }

         value = current + addend;
         return value;
      }

      return 0;
   }

   /**
    * Returns null, not an empty list, when no effect matches. averageColor accepts this and
    * returns its default color. Hidden effects are included only when strict is true, and null
    * registry slots are skipped.
    */
   public static List buildMatchList(int flags, boolean strict) {
      int flowFlag = Config.configFlag;
      ArrayList list = null;
      StatusEffect[] effects = StatusEffect.BY_ID;
      int length = effects.length;
      int index = 0;

      while (index < length) {
         StatusEffect effect = effects[index];
         if (effect != null && (!effect.isHidden() || strict)) {
            String data = (String) nameLookupMap.get(effect.getId());
            if (data != null) {
               int duration = parseExpression(data, 0, data.length(), flags);
               if (duration > 0) {
                  int amplifier = 0;
                  String amplifierExpression = (String) flagLookupMap.get(effect.getId());
                  if (amplifierExpression != null) {
                     amplifier = parseExpression(amplifierExpression, 0, amplifierExpression.length(), flags);
                     // A negative amplifier expression is clamped to 0, which also keeps the shift
                     // below from using a negative count.
                     if (amplifier < 0) {
                        amplifier = 0;
                     }
                  }

                  compute: {
                     if (effect.isInstant()) {
                        // Instant effects always get duration 1. On the zero-flag path they skip
                        // the formula and the bit 14 scaling, but the ambient mark below still
                        // applies.
                        duration = 1;
                        if (flowFlag == 0) {
                           break compute;
                        }
                     }

                     // The formula is 1200 × (5d − 2), halved once per amplifier level by the
                     // shift, then scaled by the effect multiplier. For d = 1 and amplifier 0 this
                     // gives 3600; for d = 2 and amplifier 1 it gives 9600 >> 1 = 4800 before the
                     // multiplier.
                     duration = (int) Math.round((1200 * (duration * 3 + (duration - 1) * 2) >> amplifier) * effect.getMultiplier());
                     // Bit 14 of the flag word shortens the duration to three quarters: 3600
                     // becomes round(2700.5), which is 2701.
                     if ((flags & 16384) != 0) {
                        duration = (int) Math.round(duration * 0.75 + 0.5);
                     }
                  }

                  if (list == null) {
                     list = Lists.newArrayList();
                  }

                  StatusEffectInstance instance = new StatusEffectInstance(effect.getId(), duration, amplifier);
                  if ((flags & 16384) != 0) {
                     instance.setAmbient(true);
                  }

                  list.add(instance);
               }
            }
         }

         ++index;
         if (flowFlag != 0) {
            break;
         }
      }

      return list;
   }

   /**
    * Applies one bit command. With required set, the word drops to 0 if the bit is clear and is
    * returned unchanged if the bit is set. Without it, clear wins over toggle, and with neither
    * set the bit is set. For example, flags 0b0101 toggled at bit 2 gives 0b0001.
    */
   private static int updateBit(int flags, int bit, boolean clear, boolean toggle, boolean required) {
      int flowFlag = Config.configFlag;
      if (required) {
         if (!isBitSet(flags, bit)) {
            return 0;
         }
      } else {
         if (clear) {
            flags &= ~(1 << bit);
            if (flowFlag == 0) {
               return flags;
            }
         }

         if (toggle) {
            if ((flags & 1 << bit) == 0) {
               flags |= 1 << bit;
               if (flowFlag == 0) {
                  return flags;
               }
            }

            flags &= ~(1 << bit);
            if (flowFlag == 0) {
               return flags;
            }
         }

         flags |= 1 << bit;
      }

      return flags;
   }

   /**
    * Reads a decimal bit number per command and prefixes it with '!' (toggle), '-' (clear) or '&'
    * (require). A command is applied when the next marker or '+' arrives, or at the end of the
    * text. For example, on 0, "1+3-1" sets bit 1, sets bit 3, then clears bit 1, for 8.
    */
   public static int parseFlags(int flags, String text) {
      int flowFlag = Config.configFlag;
      int length = text.length();
      boolean hasBit = false;
      boolean toggle = false;
      boolean clear = false;
      boolean required = false;
      int bit = 0;
      int i = 0;
      int current;
      int mask;

      while (true) {
         if (i < length) {
            char ch = text.charAt(i);
            current = ch;
            mask = 48;
            if (flowFlag != 0) {
               break;
            }

            step: {
               if (ch >= '0' && ch <= '9') {
                  bit = bit * 10 + (ch - 48);
                  hasBit = true;
                  if (flowFlag == 0) {
                     break step;
                  }
               }

               if (ch == '!') {
                  if (hasBit) {
                     flags = updateBit(flags, bit, clear, toggle, required);
                     required = false;
                     clear = false;
                     hasBit = false;
                     bit = 0;
                  }

                  toggle = true;
                  if (flowFlag == 0) {
                     break step;
                  }
               }

               if (ch == '-') {
                  if (hasBit) {
                     flags = updateBit(flags, bit, clear, toggle, required);
                     required = false;
                     toggle = false;
                     hasBit = false;
                     bit = 0;
                  }

                  clear = true;
                  if (flowFlag == 0) {
                     break step;
                  }
               }

               if (ch == '+') {
                  if (!hasBit) {
                     break step;
                  }

                  flags = updateBit(flags, bit, clear, toggle, required);
                  required = false;
                  toggle = false;
                  clear = false;
                  hasBit = false;
                  bit = 0;
                  if (flowFlag == 0) {
                     break step;
                  }
               }

               // The '&' marker stays in force for later commands until '+', '!' or '-' closes
               // one. Its closing step resets toggle and clear but leaves required set.
               if (ch == '&') {
                  if (hasBit) {
                     flags = updateBit(flags, bit, clear, toggle, required);
                     toggle = false;
                     clear = false;
                     hasBit = false;
                     bit = 0;
                  }

                  required = true;
               }
            }

            ++i;
            if (flowFlag == 0) {
               continue;
            }
         }

         if (hasBit) {
            flags = updateBit(flags, bit, clear, toggle, required);
         }

         current = flags;
         // The result keeps only bits 0 to 14, so commands for bit 15 or higher have no effect on
         // the returned word, though bit 14 survives for buildMatchList.
         mask = 32767;
         break;
      }

      return current & mask;
   }

   /**
    * Builds a five-bit number from the five chosen bit positions, with b0 as the most significant
    * bit (16) and b4 as the least (1).
    */
   public static int packBits(int flags, int b0, int b1, int b2, int b3, int b4) {
      return (isBitSet(flags, b0) ? 16 : 0) | (isBitSet(flags, b1) ? 8 : 0) | (isBitSet(flags, b2) ? 4 : 0) | (isBitSet(flags, b3) ? 2 : 0) | (isBitSet(flags, b4) ? 1 : 0);
   }

   // single-character input gets its first character XORed with 0x60
   private static char[] decodeChars(String text) {
      // toCharArray gives a fresh array, so the in-place XOR here and in decodeString never
      // changes the caller's String.
      char[] chars = text.toCharArray();
      int length;
      // The loop body runs once: any length other than one returns the array untouched, including
      // the empty case.
      do {
         length = chars.length;
         if (length != 1) {
            return chars;
         }
      } while (length == 0);

      chars[0] ^= 0x60;
      return chars;
   }

   // every character is XORed with a five-value repeating key
   private static String decodeString(char[] encoded) {
      int length = encoded.length;
      int i = 0;
      while (i < length) {
         int key;
         switch (i % 5) {
         case 0:
            key = 93;
            break;
         case 1:
            key = 115;
            break;
         case 2:
            key = 114;
            break;
         case 3:
            key = 72;
            break;
         default:
            key = 96;
         }

         encoded[i] = (char) (encoded[i] ^ key);
         ++i;
      }

      // Interning makes equal decoded texts share one String instance.
      return new String(encoded).intern();
   }

   static {
      // The maps are created before their first put calls. Class initialization finishes this
      // whole block before any static method runs, so every lookup sees filled maps.
      fallbackString = decodeString(decodeChars(""));
      TertiaryKeyString = decodeString(decodeChars(""));
      PrimaryKeyString = null;
      nameLookupMap = Maps.newHashMap();
      flagLookupMap = Maps.newHashMap();
      nameLookupMap.put(StatusEffect.EFFECT_11.getId(), decodeString(decodeChars("")));
      SecondaryKeyString = decodeString(decodeChars(""));
      nameLookupMap.put(StatusEffect.EFFECT_2.getId(), decodeString(decodeChars("")));
      OctonaryKeyString = decodeString(decodeChars(""));
      nameLookupMap.put(StatusEffect.EFFECT_13.getId(), decodeString(decodeChars("")));
      SenaryKeyString = decodeString(decodeChars(""));
      nameLookupMap.put(StatusEffect.EFFECT_7.getId(), decodeString(decodeChars("")));
      QuaternaryKeyString = decodeString(decodeChars(""));
      nameLookupMap.put(StatusEffect.EFFECT_20.getId(), decodeString(decodeChars("")));
      QuinaryKeyString = decodeString(decodeChars(""));
      nameLookupMap.put(StatusEffect.EFFECT_19.getId(), decodeString(decodeChars("")));
      nameLookupMap.put(StatusEffect.EFFECT_8.getId(), decodeString(decodeChars("")));
      nameLookupMap.put(StatusEffect.EFFECT_3.getId(), decodeString(decodeChars("")));
      SeptenaryKeyString = decodeString(decodeChars(""));
      nameLookupMap.put(StatusEffect.EFFECT_6.getId(), decodeString(decodeChars("")));
      DuodenaryKeyString = decodeString(decodeChars(""));
      nameLookupMap.put(StatusEffect.EFFECT_17.getId(), decodeString(decodeChars("")));
      nameLookupMap.put(StatusEffect.EFFECT_15.getId(), decodeString(decodeChars("")));
      TredenaryKeyString = decodeString(decodeChars(""));
      nameLookupMap.put(StatusEffect.EFFECT_14.getId(), decodeString(decodeChars("")));
      QuattuordenaryKeyString = decodeString(decodeChars(""));
      nameLookupMap.put(StatusEffect.EFFECT_9.getId(), decodeString(decodeChars("")));
      DecenaryKeyString = decodeString(decodeChars(""));
      flagLookupMap.put(StatusEffect.EFFECT_2.getId(), "");
      flagLookupMap.put(StatusEffect.EFFECT_1.getId(), "");
      flagLookupMap.put(StatusEffect.EFFECT_6.getId(), "");
      flagLookupMap.put(StatusEffect.EFFECT_11.getId(), "");
      flagLookupMap.put(StatusEffect.EFFECT_8.getId(), "");
      flagLookupMap.put(StatusEffect.EFFECT_7.getId(), "");
      flagLookupMap.put(StatusEffect.EFFECT_12.getId(), "");
      flagLookupMap.put(StatusEffect.EFFECT_20.getId(), "");
      flagLookupMap.put(StatusEffect.EFFECT_9.getId(), "");
      NonaryKeyString = decodeString(decodeChars(""));
      UndenaryKeyString = decodeString(decodeChars(""));
      cachedValueMap = Maps.newHashMap();
      // The array is sized 32 to cover every value that encodeFlags can produce.
      String[] names = new String[32];
      names[0] = decodeString(decodeChars(""));
      names[1] = decodeString(decodeChars(""));
      names[2] = decodeString(decodeChars(""));
      names[3] = decodeString(decodeChars(""));
      names[4] = decodeString(decodeChars(""));
      names[5] = decodeString(decodeChars(""));
      names[6] = decodeString(decodeChars(""));
      names[7] = decodeString(decodeChars(""));
      names[8] = decodeString(decodeChars(""));
      names[9] = decodeString(decodeChars(""));
      names[10] = decodeString(decodeChars(""));
      names[11] = decodeString(decodeChars(""));
      names[12] = decodeString(decodeChars(""));
      names[13] = decodeString(decodeChars(""));
      names[14] = decodeString(decodeChars(""));
      names[15] = decodeString(decodeChars(""));
      names[16] = decodeString(decodeChars(""));
      names[17] = decodeString(decodeChars(""));
      names[18] = decodeString(decodeChars(""));
      names[19] = decodeString(decodeChars(""));
      names[20] = decodeString(decodeChars(""));
      names[21] = decodeString(decodeChars(""));
      names[22] = decodeString(decodeChars(""));
      names[23] = decodeString(decodeChars(""));
      names[24] = decodeString(decodeChars(""));
      names[25] = decodeString(decodeChars(""));
      names[26] = decodeString(decodeChars(""));
      names[27] = decodeString(decodeChars(""));
      names[28] = decodeString(decodeChars(""));
      names[29] = decodeString(decodeChars(""));
      names[30] = decodeString(decodeChars(""));
      names[31] = decodeString(decodeChars(""));
      lookupNames = names;
   }
}
