/*
 * Keeps a registry of status effects: each constructor call stores the new effect in BY_ID under
 * its id and in BY_NAME under its ResourceLocation, and the static block builds the fixed set
 * through chained setters that return this. isReadyAtTick reports on which ticks an effect is due,
 * applyEffectTick carries out the per-tick action and applyInstantEffect scales healing or damage
 * by a strength factor. Attribute bindings are stored per key while an effect is built and later
 * copied onto an entity's attributes with amounts scaled by the amplifier. Config.controlFlag is
 * read in several methods to decide whether a branch ends the call.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

public class StatusEffect {
   /**
    * Indexed by id with 32 slots, so an id outside 0 to 31 makes the constructor throw
    * ArrayIndexOutOfBoundsException, and a reused id replaces the earlier effect.
    */
   public static final StatusEffect[] BY_ID;
   /**
    * A HashMap keyed by ResourceLocation, so a second effect under an equal name replaces the
    * first, and iteration order is not fixed.
    */
   private static final Map BY_NAME;
   public static final StatusEffect PLACEHOLDER;
   public static final StatusEffect EFFECT_2;
   public static final StatusEffect EFFECT_3;
   public static final StatusEffect EFFECT_1;
   public static final StatusEffect EFFECT_4;
   public static final StatusEffect EFFECT_6;
   public static final StatusEffect EFFECT_7;
   public static final StatusEffect EFFECT_8;
   public static final StatusEffect EFFECT_9;
   public static final StatusEffect EFFECT_10;
   public static final StatusEffect EFFECT_11;
   public static final StatusEffect EFFECT_12;
   public static final StatusEffect EFFECT_13;
   public static final StatusEffect EFFECT_14;
   public static final StatusEffect EFFECT_15;
   public static final StatusEffect EFFECT_16;
   public static final StatusEffect EFFECT_17;
   public static final StatusEffect EFFECT_18;
   public static final StatusEffect EFFECT_19;
   public static final StatusEffect EFFECT_20;
   public static final StatusEffect EFFECT_21;
   public static final StatusEffect EFFECT_22;
   public static final StatusEffect EFFECT_23;
   public static final StatusEffect EFFECT_24;
   public static final StatusEffect EFFECT_25;
   public static final StatusEffect EFFECT_26;
   public static final StatusEffect EFFECT_27;
   public static final StatusEffect EFFECT_28;
   public static final StatusEffect EFFECT_29;
   public static final StatusEffect EFFECT_30;
   public static final StatusEffect EFFECT_31;
   public static final StatusEffect EFFECT_32;
   public final int id;
   /**
    * Holds one Binding per attribute key; addAttributeModifier on a key already present replaces
    * its binding.
    */
   private final Map attributeModifiers = Maps.newHashMap();
   private final boolean beneficial;
   private final int color;
   private String descriptionId = "";
   /**
    * Stays -1 until setCooldownTicks runs; hasStatusIcon treats any negative value as having no
    * icon.
    */
   private int iconIndex = -1;
   private double multiplier;
   private boolean hidden;
   private static final String fallbackText;
   private static final String[] strings;

   /**
    * Registers this effect before setting other fields, so BY_ID and BY_NAME must already exist;
    * the static block creates them before the first effect. A beneficial effect starts with
    * multiplier 0.5 and any other with 1.0, and setMultiplier can override either.
    */
   protected StatusEffect(int id, ResourceLocation name, boolean beneficial, int color) {
      this.id = id;
      BY_ID[id] = this;
      BY_NAME.put(name, this);
      this.beneficial = beneficial;
      if(beneficial) {
         this.multiplier = 0.5D;
      } else {
         this.multiplier = 1.0D;
      }

      this.color = color;
   }

   public static StatusEffect fromName(String name) {
      return (StatusEffect)BY_NAME.get(new ResourceLocation(name));
   }

   /**
    * With Config.controlFlag at zero, fills the array with each name's toString in the map's
    * iteration order; with any other value it returns at the first key, leaving every slot null.
    */
   public static String[] getNames() {
      int flag = Config.controlFlag;
      String[] names = new String[BY_NAME.size()];
      int index = 0;
      Iterator iterator = BY_NAME.keySet().iterator();

      while(iterator.hasNext()) {
         ResourceLocation name = (ResourceLocation)iterator.next();
         if(flag != 0) {
            return names;
         }

         names[index++] = name.toString();
         if(flag != 0) {
            break;
         }
      }

      return names;
   }

   /**
    * Packs a grid position into one index with 8 columns per row, e.g. column 3, row 1 gives 3 + 1
    * * 8 = 11.
    */
   protected StatusEffect setCooldownTicks(int column, int row) {
      this.iconIndex = column + row * 8;
      return this;
   }

   public int getId() {
      return this.id;
   }

   /**
    * Checks the effect's id against each special effect in turn; when Config.controlFlag is zero,
    * the first branch that matches and acts ends the call, otherwise control goes on to the later
    * checks.
    */
   public void applyEffectTick(LivingEntity entity, int amplifier) {
      int flag = Config.controlFlag;
      if(this.id == EFFECT_11.id) {
         // Heals 1 only while health is below the maximum.
         if(!(entity.getHealth() < entity.getMaxHealth())) {
            return;
         }

         entity.heal(1.0F);
         if(flag == 0) {
            return;
         }
      }

      if(this.id == EFFECT_20.id) {
         // Deals 1 magic damage only while health is above 1, so this branch does not take an
         // entity from 1 to 0.
         if(!(entity.getHealth() > 1.0F)) {
            return;
         }

         entity.attackEntityFrom(DamageSource.MAGIC, 1.0F);
         if(flag == 0) {
            return;
         }
      }

      if(this.id == EFFECT_21.id) {
         entity.attackEntityFrom(DamageSource.WITHER, 1.0F);
         if(flag == 0) {
            return;
         }
      }

      if(this.id == EFFECT_18.id && entity instanceof PlayerEntity) {
         ((PlayerEntity)entity).addExhaustion(0.025F * (float)(amplifier + 1));
         if(flag == 0) {
            return;
         }
      }

      if(this.id == EFFECT_24.id && entity instanceof PlayerEntity) {
         // Nutrition is added only when the world is not remote; on a remote world the call
         // returns without it.
         if(entity.world.isRemote) {
            return;
         }

         ((PlayerEntity)entity).getFoodStats().addNutrition(amplifier + 1, 1.0F);
         if(flag == 0) {
            return;
         }
      }

      // EFFECT_7 heals and EFFECT_8 hurts; the roles swap when isImmuneToEffects() is true
      if((this.id != EFFECT_7.id || entity.isImmuneToEffects()) && (this.id != EFFECT_8.id || !entity.isImmuneToEffects())) {
         // Reached only by the cases that do not heal; this returns unless the effect is EFFECT_8
         // on a non-immune entity or EFFECT_7 on an immune one.
         if((this.id != EFFECT_8.id || entity.isImmuneToEffects()) && (this.id != EFFECT_7.id || !entity.isImmuneToEffects())) {
            return;
         }

         // Damage doubles per amplifier level, e.g. amplifier 1 gives 6 << 1 = 12.
         entity.attackEntityFrom(DamageSource.MAGIC, 6 << amplifier);
         if(flag == 0) {
            return;
         }
      }

      // Heal is 4 << amplifier, e.g. amplifier 2 gives 16; Java shifts ints by the amplifier
      // modulo 32, so amplifier 29 gives 4 << 29, which overflows to Integer.MIN_VALUE and is
      // clamped to 0 here.
      entity.heal(Math.max(4 << amplifier, 0));
   }

   /**
    * Uses the same heal-or-damage split as applyEffectTick, but scales the amount by strength and
    * rounds by adding 0.5 before the int cast.
    */
   public void applyInstantEffect(Entity3 source, Entity3 indirectSource, LivingEntity entity, int amplifier, double strength) {
      int flag = Config.controlFlag;
      if((this.id != EFFECT_7.id || entity.isImmuneToEffects()) && (this.id != EFFECT_8.id || !entity.isImmuneToEffects())) {
         if((this.id != EFFECT_8.id || entity.isImmuneToEffects()) && (this.id != EFFECT_7.id || !entity.isImmuneToEffects())) {
            return;
         }

         // Example: strength 0.75 at amplifier 0 gives 0.75 * 6 + 0.5 = 5.0, so 5 damage.
         int damage = (int)(strength * (double)(6 << amplifier) + 0.5D);
         // With Config.controlFlag at zero, a null source gets plain magic damage and the call
         // ends before the indirect damage below.
         if(source == null) {
            entity.attackEntityFrom(DamageSource.MAGIC, damage);
            if(flag == 0) {
               return;
            }
         }

         entity.attackEntityFrom(DamageSource.causeIndirectMagicDamage(source, indirectSource), damage);
         if(flag == 0) {
            return;
         }
      }

      // Example: strength 0.75 at amplifier 0 gives 0.75 * 4 + 0.5 = 3.5, cast to 3.
      entity.heal((int)(strength * (double)(4 << amplifier) + 0.5D));
   }

   public boolean isInstant() {
      return false;
   }

   /**
    * For EFFECT_11, EFFECT_20 and EFFECT_21 the interval halves per amplifier level, e.g.
    * EFFECT_11 at amplifier 1 gives 50 >> 1 = 25, so ticks 0, 25, 50 are ready; once the shift
    * reaches 0, as at amplifier 6, every tick is ready. EFFECT_18 is ready on every tick and any
    * other effect on none.
    */
   public boolean isReadyAtTick(int tick, int amplifier) {
      boolean ready;
      int interval;
      if(this.id == EFFECT_11.id) {
         interval = 50 >> amplifier;
         if(interval > 0) {
            ready = tick % interval == 0;
         } else {
            ready = true;
         }

         return ready;
      } else {
         if(this.id == EFFECT_20.id) {
            interval = 25 >> amplifier;
            if(interval > 0) {
               ready = tick % interval == 0;
            } else {
               ready = true;
            }

            return ready;
         } else {
            if(this.id == EFFECT_21.id) {
               interval = 40 >> amplifier;
               if(interval > 0) {
                  ready = tick % interval == 0;
               } else {
                  ready = true;
               }

               return ready;
            } else {
               return this.id == EFFECT_18.id;
            }
         }
      }
   }

   public StatusEffect setDescriptionId(String descriptionId) {
      this.descriptionId = descriptionId;
      return this;
   }

   public String getDescriptionId() {
      return this.descriptionId;
   }

   public boolean hasStatusIcon() {
      return this.iconIndex >= 0;
   }

   public int getStatusIconIndex() {
      return this.iconIndex;
   }

   public boolean isBeneficial() {
      return this.beneficial;
   }

   public static String getDescription(StatusEffectInstance instance) {
      // A maximal duration is shown as strings[0]; any other duration goes through
      // Names.formatTicks.
      return instance.isDurationMax()?strings[0]:Names.formatTicks(instance.getDuration());
   }

   protected StatusEffect setMultiplier(double multiplier) {
      this.multiplier = multiplier;
      return this;
   }

   public double getMultiplier() {
      return this.multiplier;
   }

   public boolean isHidden() {
      return this.hidden;
   }

   public int getColor() {
      return this.color;
   }

   /**
    * Derives a name-based UUID from the given text with this effect's id appended, so equal text
    * and id give the same UUID every time. The binding takes the description id current at this
    * call, which is why the static block sets it earlier in each chain.
    */
   public StatusEffect addAttributeModifier(Key key, String uuid, double amount, int operation) {
      Binding binding = new Binding(UUID.nameUUIDFromBytes((uuid + this.id).getBytes()), this.getDescriptionId(), amount, operation);
      this.attributeModifiers.put(key, binding);
      return this;
   }

   /**
    * Returns the internal map itself rather than a copy, so changes made by a caller change this
    * effect.
    */
   public Map getAttributeModifiers() {
      return this.attributeModifiers;
   }

   /**
    * Keys with no attribute in the registry are skipped; when Config.controlFlag is nonzero the
    * loop ends after the first entry.
    */
   public void removeAttributeModifiers(LivingEntity entity, ObjectRegistry registry, int amplifier) {
      int flag = Config.controlFlag;
      Iterator iterator = this.attributeModifiers.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         AttributeInstance attribute = registry.getByKey((Key)entry.getKey());
         if(attribute != null) {
            attribute.removeModifier((Binding)entry.getValue());
         }

         if(flag != 0) {
            return;
         }
      }

   }

   public void applyAttributeModifiers(LivingEntity entity, ObjectRegistry registry, int amplifier) {
      int flag = Config.controlFlag;
      Iterator iterator = this.attributeModifiers.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         AttributeInstance attribute = registry.getByKey((Key)entry.getKey());
         if(attribute != null) {
            Binding binding = (Binding)entry.getValue();
            // The stored binding is removed before a new one carrying the same id is applied, with
            // a name that adds the amplifier and an amount scaled by calculateAttributeModifier.
            attribute.removeModifier(binding);
            attribute.applyModifier(new Binding(binding.getId(), this.getDescriptionId() + " " + amplifier, this.calculateAttributeModifier(amplifier, binding), binding.getOperation()));
         }

         if(flag != 0) {
            return;
         }
      }

   }

   /**
    * Scales linearly with level, e.g. a stored amount 2.5 at amplifier 1 gives 2.5 * 2 = 5.0.
    */
   public double calculateAttributeModifier(int amplifier, Binding binding) {
      return binding.getAmount() * (double)(amplifier + 1);
   }

   static {
      fallbackText = decodeChars(toScrambledChars(""));
      // The 24 decoded strings supply the effect names below through their indexes and strings[0]
      // for getDescription.
      String[] decoded = new String[24];
      decoded[0] = decodeChars(toScrambledChars(""));
      decoded[1] = decodeChars(toScrambledChars(""));
      decoded[2] = decodeChars(toScrambledChars(""));
      decoded[3] = decodeChars(toScrambledChars(""));
      decoded[4] = decodeChars(toScrambledChars(""));
      decoded[5] = decodeChars(toScrambledChars(""));
      decoded[6] = decodeChars(toScrambledChars(""));
      decoded[7] = decodeChars(toScrambledChars(""));
      decoded[8] = decodeChars(toScrambledChars(""));
      decoded[9] = decodeChars(toScrambledChars(""));
      decoded[10] = decodeChars(toScrambledChars(""));
      decoded[11] = decodeChars(toScrambledChars(""));
      decoded[12] = decodeChars(toScrambledChars(""));
      decoded[13] = decodeChars(toScrambledChars(""));
      decoded[14] = decodeChars(toScrambledChars(""));
      decoded[15] = decodeChars(toScrambledChars(""));
      decoded[16] = decodeChars(toScrambledChars(""));
      decoded[17] = decodeChars(toScrambledChars(""));
      decoded[18] = decodeChars(toScrambledChars(""));
      decoded[19] = decodeChars(toScrambledChars(""));
      decoded[20] = decodeChars(toScrambledChars(""));
      decoded[21] = decodeChars(toScrambledChars(""));
      decoded[22] = decodeChars(toScrambledChars(""));
      decoded[23] = decodeChars(toScrambledChars(""));
      strings = decoded;
      // BY_ID and BY_NAME must be assigned before the first constructor call, since the
      // constructor writes into both.
      BY_ID = new StatusEffect[32];
      BY_NAME = Maps.newHashMap();
      // Ids 1 to 23 are used below, so BY_ID[0] and slots 24 to 31 stay null.
      PLACEHOLDER = null;
      EFFECT_2 = new StatusEffect(1, new ResourceLocation(strings[22]), false, 8171462).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(0, 0).addAttributeModifier(Attributes.MOVEMENT_SPEED, decodeChars(toScrambledChars("")), 0.20000000298023224D, 2);
      EFFECT_3 = new StatusEffect(2, new ResourceLocation(strings[23]), true, 5926017).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(1, 0).addAttributeModifier(Attributes.MOVEMENT_SPEED, decodeChars(toScrambledChars("")), -0.15000000596046448D, 2);
      EFFECT_1 = new StatusEffect(3, new ResourceLocation(strings[21]), false, 14270531).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(2, 0).setMultiplier(1.5D);
      EFFECT_4 = new StatusEffect(4, new ResourceLocation(strings[15]), true, 4866583).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(3, 0);
      EFFECT_6 = new AttackDamageEffect(5, new ResourceLocation(strings[9]), false, 9643043).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(4, 0).addAttributeModifier(Attributes.ATTACK_DAMAGE, decodeChars(toScrambledChars("")), 2.5D, 2);
      // The three InstantEffect entries never call setCooldownTicks, so their iconIndex stays -1
      // and hasStatusIcon returns false.
      EFFECT_7 = new InstantEffect(6, new ResourceLocation(strings[17]), false, 16262179).setDescriptionId(decodeChars(toScrambledChars("")));
      EFFECT_8 = new InstantEffect(7, new ResourceLocation(strings[1]), true, 4393481).setDescriptionId(decodeChars(toScrambledChars("")));
      EFFECT_9 = new StatusEffect(8, new ResourceLocation(strings[19]), false, 2293580).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(2, 1);
      EFFECT_10 = new StatusEffect(9, new ResourceLocation(strings[5]), true, 5578058).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(3, 1).setMultiplier(0.25D);
      EFFECT_11 = new StatusEffect(10, new ResourceLocation(strings[10]), false, 13458603).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(7, 0).setMultiplier(0.25D);
      EFFECT_12 = new StatusEffect(11, new ResourceLocation(strings[3]), false, 10044730).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(6, 1);
      EFFECT_13 = new StatusEffect(12, new ResourceLocation(strings[12]), false, 14981690).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(7, 1);
      EFFECT_14 = new StatusEffect(13, new ResourceLocation(strings[18]), false, 3035801).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(0, 2);
      EFFECT_15 = new StatusEffect(14, new ResourceLocation(strings[14]), false, 8356754).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(0, 1);
      EFFECT_16 = new StatusEffect(15, new ResourceLocation(strings[8]), true, 2039587).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(5, 1).setMultiplier(0.25D);
      EFFECT_17 = new StatusEffect(16, new ResourceLocation(strings[7]), false, 2039713).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(4, 1);
      EFFECT_18 = new StatusEffect(17, new ResourceLocation(strings[6]), true, 5797459).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(1, 1);
      EFFECT_19 = new AttackDamageEffect(18, new ResourceLocation(strings[4]), true, 4738376).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(5, 0).addAttributeModifier(Attributes.ATTACK_DAMAGE, decodeChars(toScrambledChars("")), 2.0D, 0);
      EFFECT_20 = new StatusEffect(19, new ResourceLocation(strings[16]), true, 5149489).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(6, 0).setMultiplier(0.25D);
      EFFECT_21 = new StatusEffect(20, new ResourceLocation(strings[2]), true, 3484199).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(1, 2).setMultiplier(0.25D);
      EFFECT_22 = new HealthBoostEffect(21, new ResourceLocation(strings[13]), false, 16284963).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(2, 2).addAttributeModifier(Attributes.MAX_HEALTH, decodeChars(toScrambledChars("")), 4.0D, 0);
      // Shares grid position 2, 2, and so icon index 18, with the entry above.
      EFFECT_23 = new ShiftedLayer(22, new ResourceLocation(strings[11]), false, 2445989).setDescriptionId(decodeChars(toScrambledChars(""))).setCooldownTicks(2, 2);
      EFFECT_24 = new InstantEffect(23, new ResourceLocation(strings[20]), false, 16262179).setDescriptionId(decodeChars(toScrambledChars("")));
      EFFECT_25 = null;
      EFFECT_26 = null;
      EFFECT_27 = null;
      EFFECT_28 = null;
      EFFECT_29 = null;
      EFFECT_30 = null;
      EFFECT_31 = null;
      EFFECT_32 = null;
   }
   // the effects by the names their users read (after the static block, which fills the EFFECT_ table by id)
   public static final StatusEffect SPEED = EFFECT_2, SLOWNESS = EFFECT_3, HASTE = EFFECT_1, MINING_FATIGUE = EFFECT_4, STRENGTH = EFFECT_6, JUMP_BOOST = EFFECT_9, CONFUSION = EFFECT_10, REGENERATION = EFFECT_11, RESISTANCE = EFFECT_12, FIRE_RESISTANCE = EFFECT_13, WATER_BREATHING = EFFECT_14, INVISIBILITY = EFFECT_15, BLINDNESS = EFFECT_16, NIGHT_VISION = EFFECT_17, HUNGER = EFFECT_18, WEAKNESS = EFFECT_19, POISON = EFFECT_20, WITHER = EFFECT_21, HEALTH_BOOST = EFFECT_22, ABSORPTION = EFFECT_23;

   // Strings of two or more chars pass unchanged; a single char gets its first char flipped
   private static char[] toScrambledChars(String text) {
      char[] chars = text.toCharArray();
      int length;
      do {
         length = chars.length;
         // An empty array is also returned here unchanged; a single-char array falls out of the
         // loop on its first pass, since the while condition only holds for length 0.
         if(length != 1) {
            return chars;
         }
      } while(length == 0);

      chars[0] = (char)(chars[0] ^ 0x62);
      return chars;
   }

   // XORs each char with a five-byte repeating key and interns the result
   private static String decodeChars(char[] chars) {
      int length = chars.length;
      int index = 0;
      // For any length other than 1 the loop starts with an end test, and for length 1 it starts
      // by XORing, so in both cases each char is XORed once before the interned string is
      // returned; an empty array returns at the first test.
      boolean checkEnd = length != 1;

      while(true) {
         if(checkEnd) {
            if(length <= index) {
               return (new String(chars)).intern();
            }

            checkEnd = false;
            continue;
         }

         int key;
         switch(index % 5) {
         case 0:
            key = 83;
            break;
         case 1:
            key = 63;
            break;
         case 2:
            key = 79;
            break;
         case 3:
            key = 13;
            break;
         default:
            key = 98;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
         checkEnd = true;
      }
   }
}
