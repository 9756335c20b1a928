/*
 * Defines a trading villager-like mob whose behaviour is driven by a variant number, a career and
 * a career level. The variant is kept in data watcher slot 16. It picks a career group in
 * WAVE_SPAWNS, and each populateOffers call appends the next level's offers to the shared offers
 * list. Using an offer (setListener) may start a 40-tick countdown. updateSubclassAI runs that
 * countdown only while no customer is present, then tops up existing offers and unlocks the next
 * level. The same tick method re-finds the nearest village, whose reputations are adjusted by
 * attacks, deaths and trades. An eight-slot-style food inventory, the variant, career and offers
 * persist through writeToNbt and readFromNbt.
 */
package unnamed;

import java.util.Iterator;

public class RaiderEntity extends AbstractPowerCart implements Raider, Rewardable {
    /**
     * Holds 26 strings filled in index order 0 to 25 by the static initializer. They serve as NBT
     * keys, sound names, the inventory name and display-name parts.
     */
    private static final String[] STRING_TABLE;
    /**
     * Receives the string from the initializer's first pass, which is kept apart from
     * STRING_TABLE.
     */
    private static String FIRST_DECODED;
    /**
     * Indexed as [getVariant()][career - 1][careerLevel - 1]. Each innermost array lists the
     * WaveSpawn entries that populateOffers decorates into offers for one level. There are five
     * variant groups, with 4, 1, 1, 3 and 2 careers respectively.
     */
    private static final WaveSpawn[][][][] WAVE_SPAWNS;

    /**
     * Ticks left before the next village lookup in updateSubclassAI; it is reset to 70 to 119.
     */
    private int spawnCooldown;
    private boolean mating;
    private boolean playing;
    /**
     * The nearest village within 32 blocks, or null. It is refreshed on each spawnCooldown expiry
     * and consulted for reputation and golem bookkeeping.
     */
    Village village;
    /**
     * The player currently trading; non-null means hasCustomer() is true and pauses the
     * offer-refresh countdown.
     */
    private PlayerEntity customer;
    /**
     * Null until getEntry, getDisplayName or readFromNbt creates it. populateOffers only appends
     * to it and never clears it.
     */
    private FireworkList offers;
    /**
     * Countdown set to 40 by setListener. It is decremented only while there is no customer, and
     * the refresh work happens when it reaches zero.
     */
    private int offerResetTicks;
    /**
     * Marks that the next zero of offerResetTicks should top up offers and add a career level.
     */
    private boolean refreshOffers;
    /**
     * Once true, isWillingToMate returns true without consuming food again, until setWillingToMate
     * clears it.
     */
    private boolean willingToMate;
    /**
     * Running total of emerald counts from offers passed to setListener.
     */
    private int wealth;
    /**
     * Player who gets +1 village reputation when the scheduled refresh completes; null skips that
     * reward.
     */
    private String lastCustomerName;
    /**
     * 1-based index into the variant's career list; 0 means not yet chosen, which makes
     * populateOffers pick one.
     */
    private int career;
    /**
     * 1-based level within the career. A value past the career's level count makes populateOffers
     * add nothing.
     */
    private int careerLevel;
    /**
     * Set by setLookingForHome and consumed once in updateSubclassAI after a village is found,
     * which then decays reputations by 5.
     */
    private boolean lookingForHome;
    /**
     * Guards addExtraGoals so that its goals are added only once, even though both readFromNbt and
     * finalizeSpawn call it.
     */
    private boolean extraGoalsAdded;
    private Inventory2 inventory;

    // Decodes the string table, then builds the per-variant spawn tables.
    static {
        // One slot per table entry; the passes below fill slots 0 through 25 in order.
        String[] strings = new String[26];
        String[] target = strings;
        int index = 0;
        String buffer = "";
        // The first pass runs with phase 25, so its result goes to FIRST_DECODED. The default case
        // then starts filling slot 0.
        int phase = 25;
        decode: while (true) {
            int currentPhase = phase;
            char[] chars = buffer.toCharArray();
            int length = chars.length;
            int charIndex = 0;
            int endIndex = length;
            char[] decoded = chars;
            int loopFlag;
            // A single-character buffer enters the character transform directly. Other lengths
            // check the end condition first and transform one character per round.
            if (length == 1) {
                loopFlag = 0;
            } else {
                loopFlag = 1;
            }
            while (true) {
                if (loopFlag == 0) {
                    char[] chars2 = decoded;
                    int index2 = charIndex;
                    while (true) {
                        char ch = chars2[index2];
                        int key;
                        // The key cycles with the character's position modulo 5, so characters
                        // five apart share a key.
                        switch (charIndex % 5) {
                            case 0:
                                key = 31;
                                break;
                            case 1:
                                key = 81;
                                break;
                            case 2:
                                key = 104;
                                break;
                            case 3:
                                key = 71;
                                break;
                            default:
                                key = 100;
                                break;
                        }
                        chars2[index2] = (char) (ch ^ key);
                        charIndex++;
                        // The assignment leaves endIndex unchanged, so this breaks after one
                        // character whenever the buffer is non-empty. Control then returns to the
                        // end check.
                        if ((endIndex = endIndex) != 0) {
                            break;
                        }
                        chars2 = decoded;
                        index2 = endIndex;
                    }
                    loopFlag = 1;
                    continue;
                }
                // Once every character has been transformed, the buffer becomes a string and the
                // current phase decides where it is stored.
                if ((endIndex = endIndex) <= charIndex) {
                    // Interning lets equal strings from the table share one instance.
                    String str = new String(decoded).intern();
                    int index3 = endIndex;
                    // Each case stores the string into the slot chosen by the previous pass, then
                    // sets the next slot and phase. Phase n fills slot n + 1.
                    switch (currentPhase) {
                        case 0:
                            target[index] = str;
                            target = strings;
                            index = 2;
                            buffer = "";
                            phase = 1;
                            continue decode;
                        case 1:
                            target[index] = str;
                            target = strings;
                            index = 3;
                            buffer = "";
                            phase = 2;
                            continue decode;
                        case 2:
                            target[index] = str;
                            target = strings;
                            index = 4;
                            buffer = "";
                            phase = 3;
                            continue decode;
                        case 3:
                            target[index] = str;
                            target = strings;
                            index = 5;
                            buffer = "";
                            phase = 4;
                            continue decode;
                        case 4:
                            target[index] = str;
                            target = strings;
                            index = 6;
                            buffer = "";
                            phase = 5;
                            continue decode;
                        case 5:
                            target[index] = str;
                            target = strings;
                            index = 7;
                            buffer = "";
                            phase = 6;
                            continue decode;
                        case 6:
                            target[index] = str;
                            target = strings;
                            index = 8;
                            buffer = "";
                            phase = 7;
                            continue decode;
                        case 7:
                            target[index] = str;
                            target = strings;
                            index = 9;
                            buffer = "";
                            phase = 8;
                            continue decode;
                        case 8:
                            target[index] = str;
                            target = strings;
                            index = 10;
                            buffer = "";
                            phase = 9;
                            continue decode;
                        case 9:
                            target[index] = str;
                            target = strings;
                            index = 11;
                            buffer = "";
                            phase = 10;
                            continue decode;
                        case 10:
                            target[index] = str;
                            target = strings;
                            index = 12;
                            buffer = "";
                            phase = 11;
                            continue decode;
                        case 11:
                            target[index] = str;
                            target = strings;
                            index = 13;
                            buffer = "";
                            phase = 12;
                            continue decode;
                        case 12:
                            target[index] = str;
                            target = strings;
                            index = 14;
                            buffer = "";
                            phase = 13;
                            continue decode;
                        case 13:
                            target[index] = str;
                            target = strings;
                            index = 15;
                            buffer = "";
                            phase = 14;
                            continue decode;
                        case 14:
                            target[index] = str;
                            target = strings;
                            index = 16;
                            buffer = "";
                            phase = 15;
                            continue decode;
                        case 15:
                            target[index] = str;
                            target = strings;
                            index = 17;
                            buffer = "";
                            phase = 16;
                            continue decode;
                        case 16:
                            target[index] = str;
                            target = strings;
                            index = 18;
                            buffer = "";
                            phase = 17;
                            continue decode;
                        case 17:
                            target[index] = str;
                            target = strings;
                            index = 19;
                            buffer = "";
                            phase = 18;
                            continue decode;
                        case 18:
                            target[index] = str;
                            target = strings;
                            index = 20;
                            buffer = "";
                            phase = 19;
                            continue decode;
                        case 19:
                            target[index] = str;
                            target = strings;
                            index = 21;
                            buffer = "";
                            phase = 20;
                            continue decode;
                        case 20:
                            target[index] = str;
                            target = strings;
                            index = 22;
                            buffer = "";
                            phase = 21;
                            continue decode;
                        case 21:
                            target[index] = str;
                            target = strings;
                            index = 23;
                            buffer = "";
                            phase = 22;
                            continue decode;
                        case 22:
                            target[index] = str;
                            target = strings;
                            index = 24;
                            buffer = "";
                            phase = 23;
                            continue decode;
                        case 23:
                            target[index] = str;
                            target = strings;
                            index = 25;
                            buffer = "";
                            phase = 24;
                            continue decode;
                        case 24:
                            target[index] = str;
                            // STRING_TABLE is assigned only after slot 25 is written, so the table
                            // is complete before any instance can read it.
                            STRING_TABLE = strings;
                            // Example: variant 3, career 2, level 3 selects the entry holding the
                            // DIAMOND block plus the DIAMOND_SWORD and DIAMOND_AXE groups. Variant
                            // 4 career 1 has only two levels, so a third level adds nothing.
                            WAVE_SPAWNS = new WaveSpawn[][][][]{{{{new SpawnBlock(Items.WHEAT, new SpawnRange(18, 22)), new SpawnBlock(Items.POTATO, new SpawnRange(15, 19)), new SpawnBlock(Items.CARROT, new SpawnRange(15, 19)), new SpawnEntry(Items.BREAD, new SpawnRange(-4, -2))}, {new SpawnBlock(Item.fromBlock(Blocks.PUMPKIN), new SpawnRange(8, 13)), new SpawnEntry(Items.PUMPKIN_PIE, new SpawnRange(-3, -2))}, {new SpawnBlock(Item.fromBlock(Blocks.MELON_BLOCK), new SpawnRange(7, 12)), new SpawnEntry(Items.APPLE, new SpawnRange(-5, -7))}, {new SpawnEntry(Items.COOKIE, new SpawnRange(-6, -10)), new SpawnEntry(Items.CAKE, new SpawnRange(1, 1))}}, {{new SpawnBlock(Items.STRING, new SpawnRange(15, 20)), new SpawnBlock(Items.COAL, new SpawnRange(16, 24)), new SpawnPair(Items.FISH, new SpawnRange(6, 6), Items.COOKED_FISH, new SpawnRange(6, 6))}, {new SpawnGroup(Items.FISHING_ROD, new SpawnRange(7, 8))}}, {{new SpawnBlock(Item.fromBlock(Blocks.WOOL), new SpawnRange(16, 22)), new SpawnEntry(Items.SHEARS, new SpawnRange(3, 4))}, {new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 0), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 1), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 2), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 3), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 4), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 5), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 6), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 7), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 8), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 9), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 10), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 11), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 12), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 13), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 14), new SpawnRange(1, 2)), new SpawnEntry(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, 15), new SpawnRange(1, 2))}}, {{new SpawnBlock(Items.STRING, new SpawnRange(15, 20)), new SpawnEntry(Items.ARROW, new SpawnRange(-12, -8))}, {new SpawnEntry(Items.BOW, new SpawnRange(2, 3)), new SpawnPair(Item.fromBlock(Blocks.GRAVEL), new SpawnRange(10, 10), Items.FLINT, new SpawnRange(6, 10))}}}, {{{new SpawnBlock(Items.PAPER, new SpawnRange(24, 36)), new EmptySpawn()}, {new SpawnBlock(Items.BOOK, new SpawnRange(8, 10)), new SpawnEntry(Items.COMPASS, new SpawnRange(10, 12)), new SpawnEntry(Item.fromBlock(Blocks.BOOKSHELF), new SpawnRange(3, 4))}, {new SpawnBlock(Items.WRITTEN_BOOK, new SpawnRange(2, 2)), new SpawnEntry(Items.CLOCK, new SpawnRange(10, 12)), new SpawnEntry(Item.fromBlock(Blocks.GLASS), new SpawnRange(-5, -3))}, {new EmptySpawn()}, {new EmptySpawn()}, {new SpawnEntry(Items.NAME_TAG, new SpawnRange(20, 22))}}}, {{{new SpawnBlock(Items.ROTTEN_FLESH, new SpawnRange(36, 40)), new SpawnBlock(Items.GOLD_INGOT, new SpawnRange(8, 10))}, {new SpawnEntry(Items.REDSTONE, new SpawnRange(-4, -1)), new SpawnEntry(new ItemStack(Items.DYE, 1, Enchantments.BLUE.getDyeDamage()), new SpawnRange(-2, -1))}, {new SpawnEntry(Items.ENDER_EYE, new SpawnRange(7, 11)), new SpawnEntry(Item.fromBlock(Blocks.GLOWSTONE), new SpawnRange(-3, -1))}, {new SpawnEntry(Items.EXPERIENCE_BOTTLE, new SpawnRange(3, 11))}}}, {{{new SpawnBlock(Items.COAL, new SpawnRange(16, 24)), new SpawnEntry(Items.IRON_HELMET, new SpawnRange(4, 6))}, {new SpawnBlock(Items.IRON_INGOT, new SpawnRange(7, 9)), new SpawnEntry(Items.IRON_CHESTPLATE, new SpawnRange(10, 14))}, {new SpawnBlock(Items.DIAMOND, new SpawnRange(3, 4)), new SpawnGroup(Items.DIAMOND_CHESTPLATE, new SpawnRange(16, 19))}, {new SpawnEntry(Items.CHAINMAIL_BOOTS, new SpawnRange(5, 7)), new SpawnEntry(Items.CHAINMAIL_LEGGINGS, new SpawnRange(9, 11)), new SpawnEntry(Items.CHAINMAIL_HELMET, new SpawnRange(5, 7)), new SpawnEntry(Items.CHAINMAIL_CHESTPLATE, new SpawnRange(11, 15))}}, {{new SpawnBlock(Items.COAL, new SpawnRange(16, 24)), new SpawnEntry(Items.IRON_AXE, new SpawnRange(6, 8))}, {new SpawnBlock(Items.IRON_INGOT, new SpawnRange(7, 9)), new SpawnGroup(Items.IRON_SWORD, new SpawnRange(9, 10))}, {new SpawnBlock(Items.DIAMOND, new SpawnRange(3, 4)), new SpawnGroup(Items.DIAMOND_SWORD, new SpawnRange(12, 15)), new SpawnGroup(Items.DIAMOND_AXE, new SpawnRange(9, 12))}}, {{new SpawnBlock(Items.COAL, new SpawnRange(16, 24)), new SpawnGroup(Items.IRON_SHOVEL, new SpawnRange(5, 7))}, {new SpawnBlock(Items.IRON_INGOT, new SpawnRange(7, 9)), new SpawnGroup(Items.IRON_PICKAXE, new SpawnRange(9, 11))}, {new SpawnBlock(Items.DIAMOND, new SpawnRange(3, 4)), new SpawnGroup(Items.DIAMOND_PICKAXE, new SpawnRange(12, 15))}}}, {{{new SpawnBlock(Items.PORKCHOP, new SpawnRange(14, 18)), new SpawnBlock(Items.CHICKEN, new SpawnRange(14, 18))}, {new SpawnBlock(Items.COAL, new SpawnRange(16, 24)), new SpawnEntry(Items.COOKED_PORKCHOP, new SpawnRange(-7, -5)), new SpawnEntry(Items.COOKED_CHICKEN, new SpawnRange(-8, -6))}}, {{new SpawnBlock(Items.LEATHER, new SpawnRange(9, 12)), new SpawnEntry(Items.LEATHER_LEGGINGS, new SpawnRange(2, 4))}, {new SpawnGroup(Items.LEATHER_CHESTPLATE, new SpawnRange(7, 12))}, {new SpawnEntry(Items.SADDLE, new SpawnRange(8, 10))}}}};
                            // Leaving the labelled loop ends decoding; this is the only exit.
                            break decode;
                        // First pass only: its result is kept out of STRING_TABLE. Phase -1 then
                        // routes the next string through the default case.
                        case 25:
                            FIRST_DECODED = str;
                            buffer = "";
                            phase = -1;
                            continue decode;
                        // Reached with phase -1; it writes slot 0 and starts the phase 0 to 24
                        // chain.
                        default:
                            target[index] = str;
                            target = strings;
                            index = 1;
                            buffer = "";
                            phase = 0;
                            continue decode;
                    }
                }
                loopFlag = 0;
            }
        }
    }

    /**
     * Variant 0 here is later replaced by a random one if finalizeSpawn runs.
     */
    public RaiderEntity(World2 world) {
        this(world, 0);
    }

    public RaiderEntity(World2 world, int variant) {
        super(world);
        // The inventory is named with STRING_TABLE[23], which the static initializer has already
        // filled.
        inventory = new Inventory2(STRING_TABLE[23], false, 8);
        // Writes watcher slot 16, which entityInit registers with 0.
        setVariant(variant);
        // Hitbox is 0.6 wide and 1.8 tall.
        setSize(0.6f, 1.8f);
        ((PathingMob) getNavigator()).setPathFlagB(true);
        ((PathingMob) getNavigator()).setPathFlagA(true);
        // Goals are registered with priorities 0 to 10, and several share a priority. Baby- and
        // variant-specific goals come later from addExtraGoals and onGrowingAdult.
        tasks.add(0, new FloatGoal(this));
        tasks.add(1, new AvoidGoal(this, new PathFinder2(this), 8.0f, 0.6, 0.6));
        tasks.add(1, new TargetPursuitGoal(this));
        tasks.add(1, new RandomLookGoal(this));
        tasks.add(2, new MeleeGoal(this));
        tasks.add(3, new MoveToGoal(this));
        tasks.add(4, new CopyOwnerGoal(this, true));
        tasks.add(5, new WanderGoal(this, 0.6));
        tasks.add(6, new MateGoal(this));
        tasks.add(7, new BreathGoal(this));
        tasks.add(9, new NearestPlayerGoal(this, PlayerEntity.class, 3.0f, 1.0f));
        tasks.add(9, new OpenDoorGoal(this));
        tasks.add(9, new FollowGoal2(this, 0.6));
        tasks.add(10, new WatchClosestTask(this, ArmedMob.class, 8.0f));
        setCanPickUpLoot(true);
    }

    /**
     * Adds goals that depend on age and variant, so it needs the final variant. It is therefore
     * called from finalizeSpawn after setVariant, and from readFromNbt after the variant is
     * loaded.
     */
    private void addExtraGoals() {
        if (!extraGoalsAdded) {
            extraGoalsAdded = true;
            // Babies get GoToNearestTargetGoal at priority 8. With Config.flag zero they return
            // here without the variant-0 FollowGoal, which onGrowingAdult supplies later.
            if (isBaby()) {
                tasks.add(8, new GoToNearestTargetGoal(this, 0.32));
                if (Config.flag == 0) {
                    return;
                }
            }
            if (getVariant() == 0) {
                tasks.add(6, new FollowGoal(this, 0.6));
            }
        }
    }

    @Override
    protected void onGrowingAdult() {
        if (getVariant() == 0) {
            tasks.add(8, new FollowGoal(this, 0.6));
        }
        super.onGrowingAdult();
    }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        // Overrides the inherited base movement speed with 0.5.
        getAttributeInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.5);
    }

    @Override
    protected void updateSubclassAI() {
        int configFlag = Config.flag;
        spawnCheck: {
            if (--spawnCooldown <= 0) {
                // The current block position is queued with the village collection and used as the
                // search centre for the nearest village.
                BlockPos pos = new BlockPos(this);
                world.getVillageCollection().enqueue(pos);
                // The next lookup happens 70 to 119 ticks later; the random part spreads the
                // lookups out.
                spawnCooldown = 70 + this.rand.nextInt(50);
                village = world.getVillageCollection().findNearestNode(pos, 32);
                if (village == null) {
                    // Without a village the home range is cleared. With Config.flag zero, the
                    // home-position step is skipped.
                    clearHomeRange();
                    if (configFlag == 0) {
                        break spawnCheck;
                    }
                }
                // The home radius equals the village radius, truncated to an int.
                setHomePosition(village.getCenter(), (int) (village.getRadius() * 1.0f));
                if (lookingForHome) {
                    lookingForHome = false;
                    village.decayReputations(5);
                }
            }
        }
        // The countdown only advances while nobody is trading, so a refresh never happens during
        // an open trade.
        if (!hasCustomer() && offerResetTicks > 0) {
            offerResetTicks--;
            if (offerResetTicks <= 0) {
                if (refreshOffers) {
                    Iterator iterator = offers.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            WaveEvent event = (WaveEvent) iterator.next();
                            // With Config.flag zero, every offer is visited. Each offer whose
                            // hasBonus is true gets addBonus with 2 to 12, the sum of two values 0
                            // to 5 plus 2.
                            boolean hasBonus = event.hasBonus();
                            if (configFlag != 0) {
                                break;
                            }
                            if (hasBonus) {
                                event.addBonus(this.rand.nextInt(6) + this.rand.nextInt(6) + 2);
                            }
                            if (configFlag == 0) {
                                continue;
                            }
                        }
                        // Runs after the iterator is exhausted. It adds the next career level's
                        // offers, then credits the remembered customer.
                        populateOffers();
                        refreshOffers = false;
                        if (village != null && lastCustomerName != null) {
                            // Status 14 shows happy particles on clients via handleStatusUpdate.
                            world.setEntityState(this, (byte) 14);
                            village.adjustReputation(lastCustomerName, 1);
                        }
                        break;
                    }
                }
                // Applied whenever the countdown reaches zero, even if no refresh was scheduled:
                // effect 11 for 200 ticks at amplifier 0.
                addPotionEffect(new StatusEffectInstance(StatusEffect.EFFECT_11.id, 200, 0));
            }
        }
        super.updateSubclassAI();
    }

    @Override
    public boolean interactSpecial(PlayerEntity player) {
        ItemStack stack = player.inventory.getCurrentItem();
        if ((stack != null && stack.getItem() == Items.SPAWN_EGG ? 1 : 0) == 0 && isAlive() && !hasCustomer() && !isBaby()) {
            // The screen opens only on the server, and only when offers are not yet generated or
            // are non-empty. An empty list still consumes the click and counts the stat.
            if (!world.isRemote && (offers == null || offers.size() > 0)) {
                // Recording the player as customer pauses the refresh countdown and blocks other
                // players until it is cleared.
                removeEntry(player);
                player.displayRewardable((Rewardable) this);
            }
            player.triggerStat(Effects.TALKED_TO_VILLAGER);
            return true;
        }
        return super.interactSpecial(player);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Registers slot 16 with 0, so getVariant reads 0 until setVariant runs.
        dataWatcher.set(16, 0);
    }

    @Override
    public void writeToNbt(CompoundTag tag) {
        int configFlag = Config.flag;
        super.writeToNbt(tag);
        tag.putInt(STRING_TABLE[7], getVariant());
        tag.putInt(STRING_TABLE[8], wealth);
        tag.putInt(STRING_TABLE[5], career);
        tag.putInt(STRING_TABLE[4], careerLevel);
        tag.putBoolean(STRING_TABLE[3], willingToMate);
        if (offers != null) {
            tag.put(STRING_TABLE[2], offers.save());
        }
        // With Config.flag zero, the loop saves every non-null stack in slot order. Slot positions
        // are not recorded, so empty slots vanish from the list.
        NbtList list = new NbtList();
        int i = 0;
        while (i < inventory.getSize()) {
            ItemStack stack = inventory.getStack(i);
            if (configFlag != 0) {
                return;
            }
            if (stack != null) {
                list.add(stack.writeToTag(new CompoundTag()));
            }
            i++;
            if (configFlag != 0) {
                break;
            }
        }
        tag.put(STRING_TABLE[6], list);
    }

    @Override
    public void readFromNbt(CompoundTag tag) {
        int configFlag = Config.flag;
        super.readFromNbt(tag);
        setVariant(tag.getInt(STRING_TABLE[7]));
        wealth = tag.getInt(STRING_TABLE[8]);
        career = tag.getInt(STRING_TABLE[5]);
        careerLevel = tag.getInt(STRING_TABLE[4]);
        willingToMate = tag.getBoolean(STRING_TABLE[3]);
        // Offers are rebuilt only when the key holds a compound (type 10). Otherwise offers keeps
        // its current value, null for a new entity.
        if (tag.hasKey(STRING_TABLE[2], 10)) {
            CompoundTag lootTag = tag.getCompound(STRING_TABLE[2]);
            offers = new FireworkList(lootTag);
        }
        // Stacks are re-added with addItem rather than to their old slots, so they are packed from
        // the front and may merge with each other.
        NbtList list = tag.getList(STRING_TABLE[6], 10);
        int i = 0;
        while (i < list.size()) {
            ItemStack stack = ItemStack.fromTag(list.getCompound(i));
            if (configFlag != 0) {
                return;
            }
            if (stack != null) {
                inventory.addItem(stack);
            }
            i++;
            if (configFlag != 0) {
                break;
            }
        }
        setCanPickUpLoot(true);
        // Loaded entities do not go through finalizeSpawn, so the variant-dependent goals are
        // added here. extraGoalsAdded prevents a second copy.
        addExtraGoals();
    }

    @Override
    protected boolean canDespawnNow() {
        // Never despawns on its own, so the entity's career, offers and village ties persist.
        return false;
    }

    @Override
    protected String getAmbientSound() {
        // A different ambient sound plays while a customer is trading.
        return hasCustomer() ? STRING_TABLE[21] : STRING_TABLE[22];
    }

    @Override
    protected String getHurtSound() {
        return STRING_TABLE[24];
    }

    @Override
    protected String getDeathSound() {
        return STRING_TABLE[0];
    }

    public void setVariant(int variant) {
        // Stores the raw value; getVariant does the range reduction.
        dataWatcher.update(16, variant);
    }

    public int getVariant() {
        // Maps any stored value into 0 to 4 for indexing WAVE_SPAWNS. For example, 7 becomes 2,
        // and -3 gives -3 % 5 = -3, which is clamped to 0.
        return Math.max(dataWatcher.getInt(16) % 5, 0);
    }

    public boolean isMating() {
        return mating;
    }

    public void setMating(boolean mating) {
        this.mating = mating;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setRevengeTarget(LivingEntity attacker) {
        super.setRevengeTarget(attacker);
        if (village != null && attacker != null) {
            village.addAggressor(attacker);
            if (attacker instanceof PlayerEntity) {
                int i = -1;
                if (isBaby()) {
                    i = -3;
                }
                village.adjustReputation(attacker.getName(), i);
                if (isAlive()) {
                    world.setEntityState(this, (byte) 13);
                }
            }
        }
    }

    @Override
    public void onDeathEvent(DamageSource source) {
        int configFlag = Config.flag;
        if (village != null) {
            Entity3 entity = source.getTrueSource();
            if (entity != null) {
                if (entity instanceof PlayerEntity) {
                    village.adjustReputation(entity.getName(), -2);
                    if (configFlag == 0) {
                        super.onDeathEvent(source);
                        return;
                    }
                }
                if (!(entity instanceof Projectile)) {
                    super.onDeathEvent(source);
                    return;
                }
                village.markGolemSpawn();
                if (configFlag == 0) {
                    super.onDeathEvent(source);
                    return;
                }
            }
            if (world.getClosestPlayer(this, 16.0) != null) {
                village.markGolemSpawn();
            }
        }
        super.onDeathEvent(source);
    }

    @Override
    public void removeEntry(PlayerEntity customer) {
        this.customer = customer;
    }

    @Override
    public PlayerEntity getEntries() {
        return customer;
    }

    public boolean hasCustomer() {
        return customer != null;
    }

    /**
     * Returns the willingness flag, first trying to earn it when it is false and the caller passes
     * true. With Config.flag zero, the scan stops at the first slot that pays.
     */
    public boolean isWillingToMate(boolean flag) {
        int configFlag = Config.flag;
        RaiderEntity self;
        if (!willingToMate && flag && hasEnoughFood()) {
            int found = 0;
            int slot = 0;
            do {
                if (slot >= inventory.getSize()) {
                    break;
                }
                self = this;
                if (configFlag != 0) {
                    return self.willingToMate;
                }
                ItemStack stack = self.inventory.getStack(slot);
                checkStack: {
                    if (stack != null) {
                        // Bread is checked first and costs 3. If a bread stack is too small, the
                        // potato and carrot test still runs on the same stack.
                        if (stack.getItem() == Items.BREAD && stack.count >= 3) {
                            found = 1;
                            inventory.decrStackSize(slot, 3);
                            if (configFlag == 0) {
                                break checkStack;
                            }
                        }
                        // Example: slots [bread x2, carrot x15] skip slot 0 and take 12 carrots
                        // from slot 1, leaving 3.
                        if ((stack.getItem() == Items.POTATO || stack.getItem() == Items.CARROT) && stack.count >= 12) {
                            found = 1;
                            inventory.decrStackSize(slot, 12);
                        }
                    }
                }
                if (found != 0) {
                    // Status 18 falls through handleStatusUpdate to the inherited handler.
                    world.setEntityState(this, (byte) 18);
                    willingToMate = true;
                    if (configFlag == 0) {
                        break;
                    }
                }
                slot++;
            } while (configFlag == 0);
        }
        self = this;
        return self.willingToMate;
    }

    public void setWillingToMate(boolean willingToMate) {
        this.willingToMate = willingToMate;
    }

    @Override
    public void setListener(WaveEvent offer) {
        offer.begin();
        // Pushing the ambient timer back to minus the talk interval delays the next ambient sound.
        ambientSoundTimer = -getTalkInterval();
        playSound(STRING_TABLE[1], getSoundVolume(), getSoundPitch());
        // Experience starts at 3 to 6. A first-wave offer, or a 1-in-5 roll, adds 5, giving 8 to
        // 11, and schedules a refresh in 40 ticks.
        int i = 3 + this.rand.nextInt(4);
        if (offer.getWaveNumber() == 1 || this.rand.nextInt(5) == 0) {
            offerResetTicks = 40;
            refreshOffers = true;
            willingToMate = true;
            if (customer != null) {
                // Remembered so the refresh can credit this player; with no customer, the refresh
                // gives no reputation.
                lastCustomerName = customer.getName();
                if (Config.flag != 0) {
                    lastCustomerName = null;
                }
            } else {
                lastCustomerName = null;
            }
            i += 5;
        }
        if (offer.getStack().getItem() == Items.EMERALD) {
            wealth += offer.getStack().count;
        }
        if (offer.shouldSpawnXp()) {
            // The orb spawns half a block above the entity's feet.
            world.spawnEntity(new ExperienceOrb(world, posX, posY + 0.5, posZ, i));
        }
    }

    @Override
    public void setHandler(ItemStack stack) {
        if (!world.isRemote && ambientSoundTimer > -getTalkInterval() + 20) {
            ambientSoundTimer = -getTalkInterval();
            // With Config.flag zero, a non-null stack plays STRING_TABLE[1]; a null stack plays
            // STRING_TABLE[25].
            if (stack != null) {
                playSound(STRING_TABLE[1], getSoundVolume(), getSoundPitch());
                if (Config.flag == 0) {
                    return;
                }
            }
            playSound(STRING_TABLE[25], getSoundVolume(), getSoundPitch());
        }
    }

    @Override
    public FireworkList getEntry(PlayerEntity player) {
        if (offers == null) {
            populateOffers();
        }
        return offers;
    }

    /**
     * Advances the career and appends that level's offers. The first call picks a random career 1
     * to n at level 1, and each later call (Config.flag zero) raises the level by one.
     */
    private void populateOffers() {
        int configFlag = Config.flag;
        WaveSpawn[][][] tradesByCareer = WAVE_SPAWNS[getVariant()];
        if (career == 0 || careerLevel == 0) {
            career = this.rand.nextInt(tradesByCareer.length) + 1;
            careerLevel = 1;
        } else {
            careerLevel++;
            if (configFlag != 0) {
                career = this.rand.nextInt(tradesByCareer.length) + 1;
                careerLevel = 1;
            }
        }
        if (offers == null) {
            offers = new FireworkList();
        }
        // Converts 1-based career and level into array indices.
        int typeIndex = career - 1;
        int levelIndex = careerLevel - 1;
        WaveSpawn[][] tradesByLevel = tradesByCareer[typeIndex];
        // Past the last level nothing is appended, though careerLevel has already grown. Example:
        // variant 4 career 1 has two levels, so the third call adds nothing.
        if (levelIndex < tradesByLevel.length) {
            WaveSpawn[] trades = tradesByLevel[levelIndex];
            int length = trades.length;
            int n = 0;
            do {
                if (n >= length) {
                    return;
                }
                // Each WaveSpawn adds its own offer to the shared list using this entity's random
                // source.
                trades[n].decorate(offers, this.rand);
                n++;
            } while (configFlag == 0);
        }
    }

    @Override
    public void addEntry(FireworkList list) {
    }

    @Override
    public ChatComponent getDisplayName() {
        String s = getCustomNameTag();
        if (s != null && s.length() > 0) {
            return new RefNode(s);
        }
        // Generating offers here assigns a career, so the suffix lookup has a career to work with.
        if (offers == null) {
            populateOffers();
        }
        String suffix = null;
        switch (getVariant()) {
            case 0:
                if (career == 1) {
                    suffix = STRING_TABLE[20];
                    break;
                }
                if (career == 2) {
                    suffix = STRING_TABLE[13];
                    break;
                }
                if (career == 3) {
                    suffix = STRING_TABLE[16];
                    break;
                }
                if (career == 4) {
                    suffix = STRING_TABLE[14];
                }
                break;
            // Variants 1 and 2 have one career each, so their suffix ignores career.
            case 1:
                suffix = STRING_TABLE[11];
                break;
            case 2:
                suffix = STRING_TABLE[18];
                break;
            case 3:
                if (career == 1) {
                    suffix = STRING_TABLE[17];
                    break;
                }
                if (career == 2) {
                    suffix = STRING_TABLE[12];
                    break;
                }
                if (career == 3) {
                    suffix = STRING_TABLE[15];
                }
                break;
            case 4:
                if (career == 1) {
                    suffix = STRING_TABLE[9];
                    break;
                }
                if (career == 2) {
                    suffix = STRING_TABLE[10];
                }
                break;
            default:
                break;
        }
        if (suffix != null) {
            BookText book = new BookText(STRING_TABLE[19] + suffix);
            book.getStyle().setHoverEvent(getHoverEvent());
            book.getStyle().setInsertion(getUniqueID().toString());
            return book;
        }
        // Reached when no suffix matches, for example a career number outside the listed cases.
        return super.getDisplayName();
    }

    @Override
    public float getEyeHeight() {
        // Babies get half the adult eye height: 1.62 - 0.81 = 0.81.
        float eyeHeight = 1.62f;
        if (isBaby()) {
            eyeHeight = (float) (eyeHeight - 0.81);
        }
        return eyeHeight;
    }

    @Override
    public void handleStatusUpdate(byte status) {
        int configFlag = Config.flag;
        if (status == 12) {
            spawnParticles(EnumParticleTypes.HEART);
            if (configFlag == 0) {
                return;
            }
        }
        if (status == 13) {
            spawnParticles(EnumParticleTypes.VILLAGER_ANGRY);
            if (configFlag == 0) {
                return;
            }
        }
        if (status == 14) {
            spawnParticles(EnumParticleTypes.VILLAGER_HAPPY);
            if (configFlag == 0) {
                return;
            }
        }
        super.handleStatusUpdate(status);
    }

    /**
     * Spawns 5 particles (the loop runs fully with Config.flag zero) with small Gaussian
     * velocities. They are spread up to one width either side horizontally, and from 1 block above
     * the feet up to 1 plus height.
     */
    private void spawnParticles(EnumParticleTypes particleType) {
        int configFlag = Config.flag;
        int i = 0;
        while (i < 5) {
            double velocityX = this.rand.nextGaussian() * 0.02;
            double velocityY = this.rand.nextGaussian() * 0.02;
            double velocityZ = this.rand.nextGaussian() * 0.02;
            world.addParticle(particleType,
                    posX + this.rand.nextFloat() * width * 2.0f - width,
                    posY + 1.0 + this.rand.nextFloat() * height,
                    posZ + this.rand.nextFloat() * width * 2.0f - width,
                    velocityX, velocityY, velocityZ,
                    new int[0]);
            i++;
            if (configFlag != 0) {
                break;
            }
        }
    }

    @Override
    public EntityData finalizeSpawn(ServerDifficulty difficulty, EntityData data) {
        EntityData result = super.finalizeSpawn(difficulty, data);
        setVariant(world.random.nextInt(5));
        addExtraGoals();
        return result;
    }

    public void setLookingForHome() {
        lookingForHome = true;
    }

    /**
     * The mate is not used. The child gets a random variant through finalizeSpawn, independent of
     * either parent.
     */
    public RaiderEntity breedWith(AbstractPowerCart mate) {
        RaiderEntity child = new RaiderEntity(world);
        child.finalizeSpawn(world.getDifficultyAt(new BlockPos(child)), (EntityData) null);
        return child;
    }

    @Override
    public boolean canLeash() {
        return false;
    }

    @Override
    public void onStruckByLightning(LightningBolt bolt) {
        if (!world.isRemote) {
            LightningEntity lightning = new LightningEntity(world);
            lightning.setLocationAndAngles(posX, posY, posZ, rotationYaw, rotationPitch);
            lightning.finalizeSpawn(world.getDifficultyAt(new BlockPos(lightning)), (EntityData) null);
            world.spawnEntity(lightning);
            setDead();
        }
    }

    public Inventory2 getInventory() {
        return inventory;
    }

    @Override
    protected void pickUpItem(ItemPickup pickup) {
        ItemStack stack = pickup.getStack();
        if (isFoodItem(stack.getItem())) {
            // A null result is treated as fully stored, so the ground entity is removed. Otherwise
            // the ground stack shrinks to the returned count.
            ItemStack matched = inventory.addItem(stack);
            if (matched == null) {
                pickup.setDead();
                if (Config.flag == 0) {
                    return;
                }
            }
            stack.count = matched.count;
        }
    }

    /**
     * Seeds count as pickup-worthy here although hasFoodAtLeast does not count them as food.
     */
    private boolean isFoodItem(Item item) {
        return item == Items.BREAD || item == Items.POTATO || item == Items.CARROT || item == Items.WHEAT || item == Items.WHEAT_SEEDS;
    }

    public boolean hasEnoughFood() {
        // Level 1 means a single stack of 3 bread, 12 potatoes or carrots, or 9 wheat for variant
        // 0.
        return hasFoodAtLeast(1);
    }

    public boolean updateIdleTick() {
        // Level 2 doubles the thresholds: 6 bread, 24 potatoes or carrots, or 18 wheat.
        return hasFoodAtLeast(2);
    }

    public boolean wantsMoreFood() {
        // Variant 0 keeps wanting food until one stack reaches level 5, such as 15 bread or 45
        // wheat. Other variants stop at level 1.
        return (getVariant() == 0 ? 1 : 0) != 0
                ? !hasFoodAtLeast(5)
                : !hasFoodAtLeast(1);
    }

    /**
     * Tests whether any single stack meets level times the per-item threshold; counts are not
     * summed across stacks. Wheat counts only for variant 0. With Config.flag zero, every slot is
     * checked.
     */
    private boolean hasFoodAtLeast(int level) {
        int configFlag = Config.flag;
        int firstVariant = getVariant() == 0 ? 1 : 0;
        int slot = 0;
        while (slot < inventory.getSize()) {
            ItemStack stack = inventory.getStack(slot);
            if (stack != null) {
                if (stack.getItem() == Items.BREAD && stack.count >= 3 * level
                        || stack.getItem() == Items.POTATO && stack.count >= 12 * level
                        || stack.getItem() == Items.CARROT && stack.count >= 12 * level) {
                    return true;
                }
                if (firstVariant != 0 && stack.getItem() == Items.WHEAT && stack.count >= 9 * level) {
                    return true;
                }
            }
            slot++;
            if (configFlag != 0) {
                break;
            }
        }
        return false;
    }

    /**
     * Reports whether any slot holds seeds, potatoes or carrots, with Config.flag zero letting the
     * scan reach every slot.
     */
    public boolean hasPlantableItem() {
        int configFlag = Config.flag;
        int i = 0;
        while (i < inventory.getSize()) {
            ItemStack stack = inventory.getStack(i);
            if (stack != null && (stack.getItem() == Items.WHEAT_SEEDS || stack.getItem() == Items.POTATO || stack.getItem() == Items.CARROT)) {
                return true;
            }
            i++;
            if (configFlag != 0) {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean setInventorySlot(int slot, ItemStack stack) {
        // The inherited slots take precedence; only unclaimed indices reach the inventory mapping.
        if (super.setInventorySlot(slot, stack)) {
            return true;
        }
        // Slots from 300 upward address this entity's own inventory.
        int inventorySlot = slot - 300;
        // Example: slot 302 writes inventory slot 2; indices outside 300 to 300 + size - 1 return
        // false.
        if (inventorySlot >= 0 && inventorySlot < inventory.getSize()) {
            inventory.setStack(inventorySlot, stack);
            return true;
        }
        return false;
    }

    @Override
    public AbstractPowerCart createChild(AbstractPowerCart mate) {
        return breedWith(mate);
    }
}
