/*
 * Item whose damage value selects an entity id in EntityRegistry, which drives its display name
 * and tint colour. useOn either sets a mob spawner's entity name or spawns the entity beside the
 * clicked face. use ray-traces from the player and spawns the entity only when the hit block is a
 * LiquidBlock. Both placement paths go through spawnEntity, which creates only ids that have an
 * egg entry. They consume one item outside creative mode, and only when something was spawned or
 * set.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class FluidItem extends Item {

    public FluidItem()
    {
        this.setHasSubtypes(true);
        setCreativeTab(CreativeTab.MISC);
    }

    @Override
    public String getDisplayName(ItemStack stack)
    {
        // The base name is the translation of the unlocalized name plus a suffix, trimmed; the
        // entity part is appended only when the id has a registered name.
        String name = ("" + I18n.translate(this.getUnlocalizedName() + strings[1])).trim();
        String entityName = EntityRegistry.getNameById(stack.getRawDamage());

        if (entityName != null)
            name = name + " " + I18n.translate(strings[0] + entityName + strings[1]);

        return name;
    }

    @Override
    public int getColor(ItemStack stack, int layer)
    {
        EntityEggInfo egg = (EntityEggInfo) EntityRegistry.spawnEggs.get(stack.getRawDamage());
        // Layer 0 takes the egg's primary colour and every other layer its secondary colour. An id
        // without an egg entry gets 16777215 (0xFFFFFF), every channel at full.
        return egg != null ? layer == 0 ? egg.primaryColor : egg.secondaryColor : 16777215;
    }

    @Override
    public boolean useOn(ItemStack stack, PlayerEntity player, World2 world, BlockPos pos, Direction2 side, float hitX, float hitY, float hitZ)
    {
        // The client side reports success without acting; only the server changes the world.
        if (world.isRemote)
            return true;
        else if (!player.canPlaceBlockAt(pos.offsetDirection(side), side, stack))
            return false;
        else {
            StateHolder state = world.getBlockState(pos);
            // On a mob spawner, the item retargets the spawner instead of spawning. markDirty and
            // markBlockForUpdate make the new entity name persist and reach clients.
            if (state.getBlock() == Blocks.MOB_SPAWNER) {
                BlockEntity2 blockEntity = world.getBlockEntity(pos);

                if (blockEntity instanceof TileEntityMobSpawner) {
                    ((TileEntityMobSpawner)blockEntity).getLogic().setEntityName(EntityRegistry.getNameById(stack.getRawDamage()));
                    blockEntity.markDirty();
                    world.markBlockForUpdate(pos);
                    if (!player.abilities.creativeMode) {
                        --stack.count;
                    }
                    return true;
                }
            }
            // The spawn position is the block in front of the clicked face, centred horizontally;
            // yOffset raises it by half a block only in the UP case below.
            pos = pos.offsetDirection(side);
            double yOffset = 0.0D;

            if (side == Direction2.UP && state instanceof ConnectingPaneBlock) {
                yOffset = 0.5D;
            }

            Entity3 entity = spawnEntity(world, stack.getRawDamage(), (double)pos.getX() + 0.5D, (double)pos.getY() + yOffset, (double)pos.getZ() + 0.5D);

            if (entity != null) {
                if (entity instanceof LivingEntity && stack.hasDisplayName()) {
                    entity.setCustomNameTag(stack.getDisplayName());
                }

                if (!player.abilities.creativeMode) {
                    --stack.count;
                }
            }
            // Returns true even when spawnEntity gave null, in which case no item is consumed.
            return true;
        }
    }

    @Override
    public ItemStack use(ItemStack stack, World2 world, PlayerEntity player)
    {
        if (world.isRemote)
            return stack;
        else {
            HitResult hit = this.rayTrace(world, player, true);

            if (hit == null)
                return stack;
            else {
                if (hit.typeOfHit == HitTypes.BLOCK) {
                    BlockPos pos = hit.getBlockPos();

                    if (!world.isBlockModifiable(player, pos))
                        return stack;
                    if (!player.canPlaceBlockAt(pos, hit.sideHit, stack))
                        return stack;
                    // Only a block hit on a LiquidBlock spawns anything; other hits, misses and
                    // refused edits return the stack unchanged.
                    if (world.getBlockState(pos).getBlock() instanceof LiquidBlock) {
                        Entity3 entity = spawnEntity(world, stack.getRawDamage(), (double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D);

                        if (entity != null) {
                            if (entity instanceof LivingEntity && stack.hasDisplayName()) {
                                ((ArmedMob)entity).setCustomNameTag(stack.getDisplayName());
                            }

                            if (!player.abilities.creativeMode) {
                                --stack.count;
                            }

                            // The statistic is indexed by this item's numeric id.
                            player.triggerStat(Effects.useStats[Item.getId(this)]);
                        }
                    }
                }

                return stack;
            }
        }
    }

    /**
     * Returns null for ids without an egg entry. Other ids are created once, because the loop runs
     * a single pass. Only LivingEntity results are positioned, given a spawn setup and added to
     * the world; others come back created but not placed.
     */
    public static Entity3 spawnEntity(World2 world, int entityId, double x, double y, double z) {
        if (!EntityRegistry.spawnEggs.containsKey(Integer.valueOf(entityId)))
            return null;
        else {
            Entity3 entity = null;

            for (int i = 0; i < 1; ++i) {
                entity = EntityRegistry.createEntity(entityId, world);
                if (Config.controlFlag != 0)
                    return entity;
                if(entity instanceof LivingEntity) {
                    ArmedMob mob = (ArmedMob) entity;
                    // The yaw is random in [0, 360) and wrapped by wrapDegrees, and the head yaws
                    // below copy it so head and body start aligned.
                    entity.setLocationAndAngles(x, y, z, MathHelper.wrapDegrees(world.rand.nextFloat() * 360.0F), 0.0F);
                    mob.rotationYawHead = mob.rotationYaw;
                    mob.renderYawHead = mob.rotationYaw;
                    mob.finalizeSpawn(world.getDifficultyAt(new BlockPos(mob)), (EntityData) null);
                    world.addEntity(entity);
                    mob.playAmbientSound();
                }

            }
            return entity;
        }
    }

    @Override
    public void fillItemCategory(Item item, CreativeTab tab, List list) {
        Iterator it = EntityRegistry.spawnEggs.values().iterator();
        while(it.hasNext()) {
            EntityEggInfo egg = (EntityEggInfo) it.next();
            list.add(new ItemStack(item, 1, egg.spawnedID));
            if (Config.controlFlag != 0)
                break;
        }
    }

    private static final String keyName = decrypt("");
    private static final String[] strings = {
        decrypt(""),
        decrypt(""),
    };

    // Decodes an XOR-encoded string constant
    private static String decrypt(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
