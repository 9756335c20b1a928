/*
 * Tracks hunger as a food level from 0 to 20, a saturation value and an exhaustion value. eat and
 * addNutrition fill them, and addExhaustion piles exhaustion up. tick, run once per player update,
 * turns every 4 exhaustion into lost saturation or food, heals a well-fed player and deals
 * starvation damage at zero food. Healing and starving share foodTimer, which resets when neither
 * applies. readAdditional and writeAdditional store the four values under keys from KEYS.
 */
package unnamed;

public class FoodData
{
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int foodTimer;
    private int prevFoodLevel = 20;

    public void addNutrition(int nutrition, float saturation)
    {
        this.foodLevel = Math.min(nutrition + this.foodLevel, 20);
        // Saturation is capped at the new food level; for example, food 15 with nutrition 4 gives
        // 19, and saturation 2 with factor 0.6 gives 2 + 4 * 0.6 * 2 = 6.8.
        this.saturationLevel = Math.min(this.saturationLevel + nutrition * saturation * 2.0F, (float)this.foodLevel);
    }

    public void eat(EdibleItem food, ItemStack is)
    {
        this.addNutrition(food.getNutrition(is), food.getSaturation(is));
    }

    public void tick(PlayerEntity p)
    {
        int check = Config.flag;
        Difficulty difficulty = p.world.getDifficulty();
        this.prevFoodLevel = this.foodLevel;

        // At most 4 exhaustion is spent per tick. With the flag clear, saturation absorbs it first
        // and food drops only once saturation is 0 and the difficulty is not peaceful.
        exhaustion:
        if (this.exhaustionLevel > 4.0F)
        {
            this.exhaustionLevel -= 4.0F;
            if (this.saturationLevel > 0.0F)
            {
                this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
                if (check == 0) {
                    break exhaustion;
                }
            }

            if (difficulty != Difficulty.PEACEFUL)
            {
                this.foodLevel = Math.max(this.foodLevel - 1, 0);
            }
        }

        // Healing needs the game rule named by KEYS[0], food of at least 18 and an injury; every
        // 80 ticks it heals 1 and adds 3 exhaustion.
        if (p.world.getGameRules().getBoolean(KEYS[0]) && this.foodLevel >= 18 && p.isInjured())
        {
            ++this.foodTimer;
            if (this.foodTimer >= 80)
            {
                p.heal(1.0F);
                this.addExhaustion(3.0F);
                this.foodTimer = 0;
                if (check == 0) {
                    return;
                }
            }
        }
        else if (this.foodLevel <= 0)
        {
            ++this.foodTimer;
            if (this.foodTimer >= 80)
            {
                // Starvation always applies above 10 health or on hard; on normal it stops at 1,
                // and on other difficulties it stops at 10.
                if (p.getHealth() > 10.0F || difficulty == Difficulty.HARD || p.getHealth() > 1.0F && difficulty == Difficulty.NORMAL)
                {
                    p.attackEntityFrom(DamageSource.STARVE, 1.0F);
                }

                this.foodTimer = 0;
                if (check == 0) {
                    return;
                }
            }
        }
        else {
            // The timer resets whenever the player neither heals nor starves, so a half-filled
            // count never carries over.
            this.foodTimer = 0;
        }
    }

    public void readAdditional(CompoundTag tag)
    {
        // Values load only when the food key exists with type id 99; otherwise the defaults stay.
        // Read and write use the same KEYS indices.
        if (tag.contains(KEYS[1], 99))
        {
            this.foodLevel = tag.getInt(KEYS[1]);
            this.foodTimer = tag.getInt(KEYS[4]);
            this.saturationLevel = tag.getFloat(KEYS[3]);
            this.exhaustionLevel = tag.getFloat(KEYS[2]);
        }
    }

    public void writeAdditional(CompoundTag tag)
    {
        tag.putInt(KEYS[1], this.foodLevel);
        tag.putInt(KEYS[4], this.foodTimer);
        tag.putFloat(KEYS[3], this.saturationLevel);
        tag.putFloat(KEYS[2], this.exhaustionLevel);
    }

    public int getFoodLevel()
    {
        return this.foodLevel;
    }

    public int getPrevFoodLevel()
    {
        return this.prevFoodLevel;
    }

    public boolean needsFood()
    {
        return this.foodLevel < 20;
    }

    public void addExhaustion(float exhaustion)
    {
        // Exhaustion is capped at 40, which tick drains at 4 per call.
        this.exhaustionLevel = Math.min(this.exhaustionLevel + exhaustion, 40.0F);
    }

    public float getSaturation()
    {
        return this.saturationLevel;
    }

    public void setFoodLevel(int foodLevel)
    {
        // No clamping is done here, unlike addNutrition.
        this.foodLevel = foodLevel;
    }

    public void setSaturation(float saturation)
    {
        this.saturationLevel = saturation;
    }

    private static final String TEXT;
    private static final String[] KEYS;
    static {
        TEXT = decode("");
        KEYS = new String[] {decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    // XOR-decodes a string constant with a five-value key
    private static String decode(String s)
    {
        char[] cn = s.toCharArray();
        int i = 0;
        while (i < cn.length) {
            int key;
            switch (i % 5) {
                case 0: key = 64; break;
                case 1: key = 103; break;
                case 2: key = 37; break;
                case 3: key = 4; break;
                default: key = 91; break;
            }
            cn[i] = (char) (cn[i] ^ key);
            i++;
        }
        return new String(cn).intern();
    }
}
