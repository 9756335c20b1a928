package unnamed;

// Stand-in for the base game's trade offer: one or two payment stacks, the result, uses and max uses.
public class WaveEvent {
    private ItemStack first;
    private ItemStack second;
    private ItemStack result;
    private int uses;
    private int maxUses;
    private boolean rewardsExp = true;

    public WaveEvent(CompoundTag tag) {
        this.readFromTag(tag);
    }

    public WaveEvent(ItemStack first, ItemStack second, ItemStack result, int uses, int maxUses) {
        this.first = first;
        this.second = second;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
    }

    public WaveEvent(ItemStack first, ItemStack second, ItemStack result) {
        this(first, second, result, 0, 7);
    }

    public WaveEvent(ItemStack first, ItemStack result) {
        this(first, null, result);
    }

    public WaveEvent(ItemStack first, Item result) {
        this(first, new ItemStack(result));
    }

    public ItemStack getFirst() {
        return this.first;
    }

    public ItemStack getSecond() {
        return this.second;
    }

    public boolean hasSecond() {
        return this.second != null;
    }

    public ItemStack getResult() {
        return this.result;
    }

    public int getUses() {
        return this.uses;
    }

    public int getMaxUses() {
        return this.maxUses;
    }

    public void incrementUses() {
        ++this.uses;
    }

    public void increaseMaxUses(int amount) {
        this.maxUses += amount;
    }

    public boolean isLocked() {
        return this.uses >= this.maxUses;
    }

    public void lock() {
        this.uses = this.maxUses;
    }

    public boolean shouldSpawnXp() {
        return this.rewardsExp;
    }

    // the villager file's names for the same members
    public void begin() {
        this.incrementUses();
    }

    public int getWaveNumber() {
        return this.getUses();
    }

    public ItemStack getStack() {
        return this.getFirst();
    }

    public boolean hasBonus() {
        return this.isLocked();
    }

    public void addBonus(int amount) {
        this.increaseMaxUses(amount);
    }

    public void readFromTag(CompoundTag tag) {
        this.first = ItemStack.fromTag(tag.getCompound("buy"));
        this.result = ItemStack.fromTag(tag.getCompound("sell"));
        this.second = tag.contains("buyB", 10) ? ItemStack.fromTag(tag.getCompound("buyB")) : null;
        this.uses = tag.contains("uses", 99) ? tag.getInt("uses") : 0;
        this.maxUses = tag.contains("maxUses", 99) ? tag.getInt("maxUses") : 7;
        this.rewardsExp = !tag.contains("rewardExp", 1) || tag.getBoolean("rewardExp");
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.put("buy", this.first.writeToTag(new CompoundTag()));
        tag.put("sell", this.result.writeToTag(new CompoundTag()));
        if (this.second != null) {
            tag.put("buyB", this.second.writeToTag(new CompoundTag()));
        }
        tag.putInt("uses", this.uses);
        tag.putInt("maxUses", this.maxUses);
        tag.putBoolean("rewardExp", this.rewardsExp);
        return tag;
    }
}
