package unnamed;

public class ExperienceSlot extends Node2 {

    private PlayerEntity holder;
    private int pendingXp;

    public ExperienceSlot(PlayerEntity holder, Base inventory, int slot, int x, int y) {
        super(inventory, slot, x, y);
        this.holder = holder;
    }

    @Override
    public boolean canPlace(ItemStack stack) {
        return false;
    }

    @Override
    public ItemStack takeStack(int amount) {
        if (this.hasStack()) {
            this.pendingXp += Math.min(amount, this.getStack().count);
        }

        return super.takeStack(amount);
    }

    @Override
    public void onTake(PlayerEntity player, ItemStack stack) {
        this.onCrafting(stack);
        super.onTake(player, stack);
    }

    @Override
    protected void onCrafting(ItemStack stack, int xp) {
        this.pendingXp += xp;
        this.onCrafting(stack);
    }

    @Override
    protected void onCrafting(ItemStack stack) {
        stack.onCrafted(this.holder.world, this.holder, this.pendingXp);

        do {
            if (this.holder.world.isRemote)
                break;
            else {
                int xp = this.pendingXp;
                float modifier = CompostRegistry.getInstance().getChance(stack);

                if (modifier == 0) {
                    xp = 0;
                } else if (modifier < 1) {
                    int reducedXp = MathHelper.floor((float) xp * modifier);
                    if (reducedXp < MathHelper.ceil((float) xp * modifier)
                            && Math.random() < (float) xp * modifier - reducedXp) {
                        ++reducedXp;
                    }
                    xp = reducedXp;
                }

                while (xp > 0) {
                    int partialXp = ExperienceOrb.getNearestBucket(xp);
                    xp -= partialXp;
                    holder.world.spawnEntity(new ExperienceOrb(this.holder.world, this.holder.posX, this.holder.posY + .5,
                            this.holder.posZ + .5, partialXp));
                }
            }

            break;
        } while (true);

        this.pendingXp = 0;
        if (stack.getItem() == Items.IRON_INGOT) {
            this.holder.triggerStat(Achievements.acquireIron);
        }

        if (stack.getItem() == Items.COOKED_FISH) {
            this.holder.triggerStat(Achievements.cookFish);
        }

    }

    private static final String label = decode("", 102, 31, 125, 119, 37);

    // Strings are stored XOR-encoded with a repeating five-value key.
    private static String decode(String encoded, int... key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= key[i % key.length];
        }
        return new String(chars).intern();
    }
}
