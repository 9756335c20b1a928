/*
 * Keeps one table from input item stacks to result stacks and a second from each result stack to a
 * float value, and answers lookups against both. The private constructor fills the tables with
 * fixed pairs, and the static initializer builds the one shared instance that getInstance returns.
 * Lookups scan entries one by one through matchesItem, where a stored metadata of 32767 accepts
 * any metadata in the queried stack.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

public class CompostRegistry {
    private static final CompostRegistry instance;
    /**
     * findOutput scans this map entry by entry instead of calling get, so ItemStack equality never
     * decides a match.
     */
    private Map inputToOutput = Maps.newHashMap();
    private Map outputExperience = Maps.newHashMap();
    private static final String unusedString;

    public static CompostRegistry getInstance() {
        return instance;
    }

    private CompostRegistry() {
        this.addByBlock(Blocks.IRON_ORE, new ItemStack(Items.IRON_INGOT), 0.7F);
        this.addByBlock(Blocks.GOLD_ORE, new ItemStack(Items.GOLD_INGOT), 1.0F);
        this.addByBlock(Blocks.DIAMOND_ORE, new ItemStack(Items.DIAMOND), 1.0F);
        this.addByBlock(Blocks.SAND, new ItemStack(Blocks.GLASS), 0.1F);
        this.addByItemType(Items.PORKCHOP, new ItemStack(Items.COOKED_PORKCHOP), 0.35F);
        this.addByItemType(Items.BEEF, new ItemStack(Items.COOKED_BEEF), 0.35F);
        this.addByItemType(Items.CHICKEN, new ItemStack(Items.COOKED_CHICKEN), 0.35F);
        this.addByItemType(Items.RABBIT, new ItemStack(Items.COOKED_RABBIT), 0.35F);
        this.addByItemType(Items.MUTTON, new ItemStack(Items.COOKED_MUTTON), 0.35F);
        this.addByBlock(Blocks.COBBLESTONE, new ItemStack(Blocks.STONE), 0.1F);
        this.addMapping(new ItemStack(Blocks.STONEBRICK, 1, StoneBrickBlock.variantA), new ItemStack(Blocks.STONEBRICK, 1, StoneBrickBlock.variantC), 0.1F);
        this.addByItemType(Items.CLAY_BALL, new ItemStack(Items.BRICK), 0.3F);
        this.addByBlock(Blocks.CLAY, new ItemStack(Blocks.HARDENED_CLAY), 0.35F);
        this.addByBlock(Blocks.CACTUS, new ItemStack(Items.DYE, 1, Enchantments.GREEN.getDyeDamage()), 0.2F);
        // LOG and LOG2 give the same coal output at 0.15, so getChance answers 0.15 for it
        // whichever entry it meets first.
        this.addByBlock(Blocks.LOG, new ItemStack(Items.COAL, 1, 1), 0.15F);
        this.addByBlock(Blocks.LOG2, new ItemStack(Items.COAL, 1, 1), 0.15F);
        this.addByBlock(Blocks.EMERALD_ORE, new ItemStack(Items.EMERALD), 1.0F);
        this.addByItemType(Items.POTATO, new ItemStack(Items.BAKED_POTATO), 0.35F);
        this.addByBlock(Blocks.NETHERRACK, new ItemStack(Items.NETHER_BRICK), 0.1F);
        this.addMapping(new ItemStack(Blocks.SPONGE, 1, 1), new ItemStack(Blocks.SPONGE, 1, 0), 0.15F);
        // Adds one raw-to-cooked fish pair for each fish type whose canCook() is true, with the
        // same metadata on both sides.
        FishType[] fishTypes = FishType.values();
        int count = fishTypes.length;

        for(int index = 0; index < count; ++index) {
            FishType fishType = fishTypes[index];
            if (fishType.canCook()) {
                this.addMapping(new ItemStack(Items.FISH, 1, fishType.getMetadata()), new ItemStack(Items.COOKED_FISH, 1, fishType.getMetadata()), 0.35F);
            }
        }

        this.addByBlock(Blocks.COAL_ORE, new ItemStack(Items.COAL), 0.1F);
        this.addByBlock(Blocks.REDSTONE_ORE, new ItemStack(Items.REDSTONE), 0.7F);
        this.addByBlock(Blocks.LAPIS_ORE, new ItemStack(Items.DYE, 1, Enchantments.BLUE.getDyeDamage()), 0.2F);
        this.addByBlock(Blocks.QUARTZ_ORE, new ItemStack(Items.QUARTZ), 0.2F);
    }

    /**
     * Converts the block to its item form so that every variant of the block maps to the same
     * output.
     */
    public void addByBlock(Config block, ItemStack output, float chance) {
        this.addByItemType(Item.fromBlock(block), output, chance);
    }

    public void addByItemType(Item item, ItemStack output, float chance) {
        // 32767 matches any metadata
        this.addMapping(new ItemStack(item, 1, 32767), output, chance);
    }

    public void addMapping(ItemStack input, ItemStack output, float chance) {
        this.inputToOutput.put(input, output);
        this.outputExperience.put(output, chance);
    }

    /**
     * Returns the value of the first entry whose key matches the stack, or null when none does; if
     * more than one key matches, the result depends on the HashMap's iteration order.
     */
    public ItemStack findOutput(ItemStack input) {
        Iterator iterator = this.inputToOutput.entrySet().iterator();

        Map.Entry entry;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            entry = (Map.Entry)iterator.next();
        } while(!this.matchesItem(input, (ItemStack)entry.getKey()));

        return (ItemStack)entry.getValue();
    }

    /**
     * Items are compared by reference first. Example: a key from addByItemType has raw damage
     * 32767 and matches an iron ore stack of any damage, while the sponge key with damage 1
     * matches only sponge stacks with damage 1.
     */
    private boolean matchesItem(ItemStack stack, ItemStack pattern) {
        return pattern.getItem() != stack.getItem() ? false : pattern.getRawDamage() == 32767 || pattern.getRawDamage() == stack.getRawDamage();
    }

    /**
     * Returns the live map, so changes made through it affect later findOutput calls.
     */
    public Map getRecipes() {
        return this.inputToOutput;
    }

    /**
     * Scans the result table the way findOutput scans inputs, with the queried output as the
     * stack; returns 0.0F when no key matches.
     */
    public float getChance(ItemStack output) {
        Iterator iterator = this.outputExperience.entrySet().iterator();

        Map.Entry entry;
        do {
            if (!iterator.hasNext()) {
                return 0.0F;
            }

            entry = (Map.Entry)iterator.next();
        } while(!this.matchesItem(output, (ItemStack)entry.getKey()));

        return (Float)entry.getValue();
    }

    static {
        // The string is stored XOR-encoded with a repeating five-value key
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        unusedString = new String(chars).intern();
        // Built last in the static block, so the constructor runs once, during class
        // initialization.
        instance = new CompostRegistry();
    }
}
