package unnamed;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

public class CompostRegistry {
    private static final CompostRegistry instance;
    private Map inputToOutput = Maps.newHashMap();
    private Map inputChances = Maps.newHashMap();
    private static final String unusedString;

    public static CompostRegistry getInstance() {
        return instance;
    }

    private CompostRegistry() {
        this.addByBlock(Blocks.ironOre, new ItemStack(Items.ironIngot), 0.7F);
        this.addByBlock(Blocks.goldOre, new ItemStack(Items.goldIngot), 1.0F);
        this.addByBlock(Blocks.diamondOre, new ItemStack(Items.diamond), 1.0F);
        this.addByBlock(Blocks.sand, new ItemStack(Blocks.glass), 0.1F);
        this.addByItemType(Items.porkchop, new ItemStack(Items.cookedPorkchop), 0.35F);
        this.addByItemType(Items.beef, new ItemStack(Items.cookedBeef), 0.35F);
        this.addByItemType(Items.chicken, new ItemStack(Items.cookedChicken), 0.35F);
        this.addByItemType(Items.rabbit, new ItemStack(Items.cookedRabbit), 0.35F);
        this.addByItemType(Items.mutton, new ItemStack(Items.cookedMutton), 0.35F);
        this.addByBlock(Blocks.cobblestone, new ItemStack(Blocks.stone), 0.1F);
        this.addMapping(new ItemStack(Blocks.stoneBrick, 1, VariantBlock.defaultMeta), new ItemStack(Blocks.stoneBrick, 1, VariantBlock.crackedMeta), 0.1F);
        this.addByItemType(Items.clayBall, new ItemStack(Items.brick), 0.3F);
        this.addByBlock(Blocks.clay, new ItemStack(Blocks.hardenedClay), 0.35F);
        this.addByBlock(Blocks.cactus, new ItemStack(Items.dye, 1, Enchantments.green.getDyeDamage()), 0.2F);
        this.addByBlock(Blocks.log, new ItemStack(Items.coal, 1, 1), 0.15F);
        this.addByBlock(Blocks.log2, new ItemStack(Items.coal, 1, 1), 0.15F);
        this.addByBlock(Blocks.emeraldOre, new ItemStack(Items.emerald), 1.0F);
        this.addByItemType(Items.potato, new ItemStack(Items.bakedPotato), 0.35F);
        this.addByBlock(Blocks.netherrack, new ItemStack(Items.netherBrick), 0.1F);
        this.addMapping(new ItemStack(Blocks.sponge, 1, 1), new ItemStack(Blocks.sponge, 1, 0), 0.15F);
        FishType[] fishTypes = FishType.values();
        int count = fishTypes.length;

        for(int index = 0; index < count; ++index) {
            FishType fishType = fishTypes[index];
            if (fishType.canCook()) {
                this.addMapping(new ItemStack(Items.fish, 1, fishType.getMetadata()), new ItemStack(Items.cookedFish, 1, fishType.getMetadata()), 0.35F);
            }
        }

        this.addByBlock(Blocks.coalOre, new ItemStack(Items.coal), 0.1F);
        this.addByBlock(Blocks.redstoneOre, new ItemStack(Items.redstone), 0.7F);
        this.addByBlock(Blocks.lapisOre, new ItemStack(Items.dye, 1, Enchantments.blue.getDyeDamage()), 0.2F);
        this.addByBlock(Blocks.quartzOre, new ItemStack(Items.quartz), 0.2F);
    }

    public void addByBlock(Config block, ItemStack output, float chance) {
        this.addByItemType(Item.fromBlock(block), output, chance);
    }

    public void addByItemType(Item item, ItemStack output, float chance) {
        // 32767 matches any metadata
        this.addMapping(new ItemStack(item, 1, 32767), output, chance);
    }

    public void addMapping(ItemStack input, ItemStack output, float chance) {
        this.inputToOutput.put(input, output);
        this.inputChances.put(output, chance);
    }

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

    private boolean matchesItem(ItemStack stack, ItemStack pattern) {
        return pattern.getItem() != stack.getItem() ? false : pattern.getMetadata() == 32767 || pattern.getMetadata() == stack.getMetadata();
    }

    public Map getRecipes() {
        return this.inputToOutput;
    }

    public float getChance(ItemStack output) {
        Iterator iterator = this.inputChances.entrySet().iterator();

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
        do {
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
        } while (index < chars.length);
        unusedString = new String(chars).intern();
        instance = new CompostRegistry();
    }
}
