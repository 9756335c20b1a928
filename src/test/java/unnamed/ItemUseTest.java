/*
 * Drives item stacks against a small World2 and then checks its blocks, its entities and the
 * stack's count and damage. useOn stands for a click on one face of a block, with the hit point
 * given inside that block. useItem and finishUsing stand for use in the air and for the end of
 * eating. Each test builds its own world through ground() or a new World2 and gets a player from
 * ItemTestKit. The tests share only the GROUND position.
 */
package unnamed;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ItemUseTest {
    /**
     * Most tests click this one solid block. A click on its UP face at hit y 1.0 targets
     * GROUND.up(), at y 65.
     */
    static final BlockPos GROUND = new BlockPos(0, 64, 0);

    /**
     * Each call makes a fresh world with stone at GROUND, so no test sees another test's blocks.
     */
    static World2 ground() {
        World2 world = new World2();
        world.setBlockState(GROUND, Blocks.STONE.getDefaultState(), 2);
        return world;
    }

    @Test
    void blockItemsPlaceTheirBlockWithTheStackVariant() {
        World2 world = ground();
        PlayerEntity player = ItemTestKit.player(world);
        ItemStack stone = new ItemStack(Blocks.STONE, 2);
        // Clicking the top face places stone at y 65 and uses one of the two items, leaving count
        // 1.
        assertTrue(stone.useOn(player, world, GROUND, Direction2.UP, 0.5F, 1.0F, 0.5F));
        assertSame(Blocks.STONE, world.getBlockState(GROUND.up()).getBlock());
        assertEquals(1, stone.count);
        // a variant block item places the variant its damage names
        Item planks = Item.fromBlock(Blocks.PLANKS);
        // For planks, fromBlock returns a FormattedTextComponent that passes damage 3 through as
        // metadata 3 and reports subtypes, so the stack's damage picks the placed state.
        assertTrue(planks instanceof FormattedTextComponent);
        assertEquals(3, planks.getMetadata(3));
        assertTrue(planks.hasSubtypes());
        ItemStack jungle = new ItemStack(planks, 1, 3);
        // A click on the east face at hit x 1.0 places into GROUND.east(). The single item is used
        // up, leaving count 0.
        assertTrue(jungle.useOn(player, world, GROUND, Direction2.EAST, 1.0F, 0.5F, 0.5F));
        StateHolder placed = world.getBlockState(GROUND.east());
        assertSame(Blocks.PLANKS, placed.getBlock());
        assertEquals(Blocks.PLANKS.getStateFromMeta(3), placed);
        assertEquals(0, jungle.count);
        BlockPos dirt = new BlockPos(5, 64, 5);
        world.setBlockState(dirt, Blocks.DIRT.getDefaultState(), 2);
        // Each row of these parallel arrays gives a block, its stack damage, the block clicked and
        // the face, so row i expects blocks[i].getStateFromMeta(damage[i]) at on[i] offset by
        // sides[i]. The stone row clicks the stone placed at y 65 and so fills y 66. The sapling
        // row clicks the dirt at x 5, z 5.
        Config[] blocks = {Blocks.STONE, Blocks.STONEBRICK, Blocks.LOG, Blocks.STAINED_GLASS_PANE, Blocks.SAPLING};
        int[] damage = {1, 2, BlockFlags.BIRCH.getMeta(), 14, BlockFlags.BIRCH.getMeta()};
        BlockPos[] on = {GROUND.up(), GROUND, GROUND, GROUND, dirt};
        Direction2[] sides = {Direction2.UP, Direction2.WEST, Direction2.NORTH, Direction2.SOUTH, Direction2.UP};
        for (int i = 0; i < blocks.length; i++) {
            assertTrue(new ItemStack(blocks[i], 1, damage[i]).useOn(player, world, on[i], sides[i], 0.5F, 0.5F, 0.5F));
            // The block's simple class name is the failure message, naming the row that failed.
            assertEquals(blocks[i].getStateFromMeta(damage[i]), world.getBlockState(on[i].offsetDirection(sides[i])), blocks[i].getClass().getSimpleName());
        }
        // Unlike planks, whose damage passes through unchanged, the second leaves' item turns
        // damage 1 into metadata 5.
        assertEquals(5, Item.fromBlock(Blocks.LEAVES2).getMetadata(1), "the second leaves' item places its variant, kept from decay");
    }

    @Test
    void flintAndSteelLightsFireAndWears() {
        World2 world = ground();
        // The provider is set before any use, so the frame lit at the end is in an overworld.
        world.provider = new OverworldProvider();
        PlayerEntity player = ItemTestKit.player(world);
        ItemStack lighter = new ItemStack(Items.FLINT_AND_STEEL);
        // lit on the side of the stone, with nothing solid below it and nothing burnable beside it, the fire goes out at once
        assertTrue(lighter.useOn(player, world, GROUND, Direction2.EAST, 1.0F, 0.5F, 0.5F));
        assertTrue(world.isAirBlock(GROUND.east()));
        // Each use adds one damage, 2 in total, even though the first fire went out.
        assertTrue(lighter.useOn(player, world, GROUND, Direction2.UP, 0.5F, 1.0F, 0.5F));
        assertSame(Blocks.FIRE, world.getBlockState(GROUND.up()).getBlock());
        assertEquals(2, lighter.getDamage());
        // lit inside an obsidian frame (inner 2 wide, 3 high) in the overworld, the fire fills the frame with portal
        BlockPos frame = new BlockPos(10, 64, 0);
        // The frame is built from four fills: the bottom row at x 10..13 and y 64, the top row at
        // y 68, and side columns at y 65..67 on x 10 and x 13. This leaves an inner space at x
        // 11..12, y 65..67.
        ItemTestKit.fill(world, frame, frame.east(3), Blocks.OBSIDIAN);
        ItemTestKit.fill(world, frame.up(4), frame.up(4).east(3), Blocks.OBSIDIAN);
        ItemTestKit.fill(world, frame.up(), frame.up(3), Blocks.OBSIDIAN);
        ItemTestKit.fill(world, frame.up().east(3), frame.up(3).east(3), Blocks.OBSIDIAN);
        // Clicking the top of the bottom-row block at x 11 lights fire at (11, 65, 0), the lower
        // inner corner.
        assertTrue(lighter.useOn(player, world, frame.east(), Direction2.UP, 0.5F, 1.0F, 0.5F));
        // Both opposite inner corners, (11, 65) and (12, 67), hold portal, so the whole space was
        // filled.
        assertSame(Blocks.PORTAL, world.getBlockState(frame.up().east()).getBlock());
        assertSame(Blocks.PORTAL, world.getBlockState(frame.up(3).east(2)).getBlock());
    }

    @Test
    void spawnEggSpawnsTheMobOfItsDamageOnTheClickedSide() {
        World2 world = ground();
        PlayerEntity player = ItemTestKit.player(world);
        // Registers Pig under id 90, so that a spawn egg of damage 90 names it. The two colour
        // values are passed in but not checked.
        EntityRegistry.register(Pig.class, "Pig", 90, 0x808080, 0x404040);
        ItemStack egg = new ItemStack(Items.SPAWN_EGG, 2, 90);
        assertTrue(egg.useOn(player, world, GROUND, Direction2.UP, 0.5F, 1.0F, 0.5F));
        // The newest entity is the last one in loadedEntityList.
        Entity3 spawned = (Entity3) world.loadedEntityList.get(world.loadedEntityList.size() - 1);
        assertTrue(spawned instanceof Pig);
        // The pig stands at y 65, on top of the stone at y 64.
        assertEquals(65.0D, spawned.posY, 1.0E-6);
        assertEquals(1, egg.count);
        // a damage no egg is registered under spawns nothing and keeps the egg
        ItemStack unknown = new ItemStack(Items.SPAWN_EGG, 1, 1000);
        // useOn still returns true for an unknown id, and the count staying 1 shows that nothing
        // was used.
        assertTrue(unknown.useOn(player, world, GROUND, Direction2.UP, 0.5F, 1.0F, 0.5F));
        assertEquals(1, unknown.count);
    }

    @Test
    void carrotOnAStickBoostsTheRiddenPigOnceItIsUnderWay() {
        World2 world = ground();
        PlayerEntity player = ItemTestKit.player(world);
        Pig pig = new Pig(world);
        world.spawnEntity(pig);
        player.mountEntity(pig);
        ItemStack stick = new ItemStack(Items.CARROT_ON_A_STICK);
        // Right after mounting, a use does nothing and the damage stays 0.
        stick.useItem(world, player);
        assertEquals(0, stick.getDamage(), "the pig is not yet under way");
        // Forty ticks of the pig's AI controller get it under way before the second use.
        for (int i = 0; i < 40; i++) pig.getAiController().tick();
        stick.useItem(world, player);
        assertTrue(pig.getAiController().isBoosted());
        // One successful boost adds 7 damage in a single use.
        assertEquals(7, stick.getDamage());
        stick.useItem(world, player);
        assertEquals(7, stick.getDamage(), "no second boost while boosted");
    }

    @Test
    void seedsGoOnFarmland() {
        World2 world = new World2();
        PlayerEntity player = ItemTestKit.player(world);
        world.setBlockState(GROUND, Blocks.FARMLAND.getDefaultState(), 2);
        ItemStack seeds = new ItemStack(Items.WHEAT_SEEDS, 2);
        // A click on the farmland's north side is refused; the top face then accepts the seeds.
        assertFalse(seeds.useOn(player, world, GROUND, Direction2.NORTH, 0.5F, 0.5F, 0.0F));
        assertTrue(seeds.useOn(player, world, GROUND, Direction2.UP, 0.5F, 1.0F, 0.5F));
        assertSame(Blocks.WHEAT, world.getBlockState(GROUND.up()).getBlock());
        assertEquals(1, seeds.count);
        // With wheat now at y 65, a second use on the same face fails.
        assertFalse(seeds.useOn(player, world, GROUND, Direction2.UP, 0.5F, 1.0F, 0.5F));
    }

    @Test
    void shearsCutFastOnWebAndWool() {
        World2 world = ground();
        PlayerEntity player = ItemTestKit.player(world);
        ItemStack shears = new ItemStack(Items.SHEARS);
        // The destroy speed is 15 on web, 5 on wool and 1 on stone.
        assertEquals(15.0F, shears.getDestroySpeed(Blocks.WEB));
        assertEquals(5.0F, shears.getDestroySpeed(Blocks.WOOL));
        assertEquals(1.0F, shears.getDestroySpeed(Blocks.STONE));
        assertTrue(shears.canHarvestBlock(Blocks.WEB));
        assertFalse(shears.canHarvestBlock(Blocks.STONE));
        // Mining wool costs one damage, while mining stone, which shears cannot harvest, costs
        // none.
        shears.mineBlock(world, Blocks.WOOL, GROUND, player);
        assertEquals(1, shears.getDamage());
        shears.mineBlock(world, Blocks.STONE, GROUND, player);
        assertEquals(1, shears.getDamage());
    }

    @Test
    void foodIsEatenWhenHungryAndFeeds() {
        World2 world = ground();
        PlayerEntity player = ItemTestKit.player(world);
        ItemStack bread = new ItemStack(Items.BREAD, 2);
        assertEquals(EnumAction.EAT, bread.getUseAnimation());
        assertEquals(32, bread.getMaxUseDuration());
        // At the starting food level the use starts nothing, so there is no active item.
        bread.useItem(world, player);
        assertNull(player.getActiveItem());
        // Lowering the nutrition by 10 gives a level of 10, so the level started at 20.
        player.getFoodStats().addNutrition(-10, 0.0F);
        assertEquals(10, player.getFoodStats().getFoodLevel());
        // Now that the player is hungry, bread becomes the active item. finishUsing then eats one,
        // leaving count 1 and raising the level from 10 to 15.
        bread.useItem(world, player);
        assertSame(bread, player.getActiveItem());
        bread.finishUsing(world, player);
        assertEquals(1, bread.count);
        assertEquals(15, player.getFoodStats().getFoodLevel());
        // the golden apple always may be eaten and brings regeneration
        ItemStack apple = new ItemStack(Items.GOLDEN_APPLE);
        // finishUsing is called directly, without useItem, while the food level is 15.
        apple.finishUsing(world, player);
        assertNotNull(player.getActivePotionEffect(StatusEffect.EFFECT_11));
    }

    @Test
    void fishVariantsFeedDifferentlyAndPufferfishPoisons() {
        World2 world = ground();
        PlayerEntity player = ItemTestKit.player(world);
        ModifiedPlant raw = (ModifiedPlant) Items.FISH;
        ModifiedPlant cooked = (ModifiedPlant) Items.COOKED_FISH;
        // Salmon feeds 2 raw and 6 cooked.
        ItemStack salmon = new ItemStack(raw, 1, FishType.SALMON.getMetadata());
        assertEquals(2, raw.getNutrition(salmon));
        assertEquals(6, cooked.getNutrition(new ItemStack(cooked, 1, FishType.SALMON.getMetadata())));
        List variants = new ArrayList();
        // The food tab lists exactly two cooked variants.
        cooked.fillItemCategory(cooked, CreativeTab.FOOD, variants);
        assertEquals(2, variants.size());
        ItemStack puffer = new ItemStack(raw, 1, FishType.SPECIAL.getMetadata());
        // The special fish counts as a potion ingredient and salmon does not.
        assertTrue(raw.isPotionIngredient(puffer));
        assertFalse(raw.isPotionIngredient(salmon));
        // Eating it applies both effects. The test checks only that they are present, not how long
        // they last.
        puffer.finishUsing(world, player);
        assertNotNull(player.getActivePotionEffect(StatusEffect.EFFECT_20));
        assertNotNull(player.getActivePotionEffect(StatusEffect.EFFECT_10));
    }

    @Test
    void booksAndWrittenBooks() {
        World2 world = ground();
        PlayerEntity player = ItemTestKit.player(world);
        // a plain book is enchantable as a single book only
        assertTrue(new ItemStack(Items.BOOK).isEnchantable());
        assertFalse(new ItemStack(Items.BOOK, 2).isEnchantable());
        assertEquals(1, Items.BOOK.getEnchantability());
        // a written book: always glints, its title is the name when set, and use opens it
        ItemStack written = new ItemStack(Items.WRITTEN_BOOK);
        assertTrue(written.hasEffect());
        // The untagged name is kept so it can be compared after the tag is removed.
        String plain = written.getDisplayName();
        written.setTag(new CompoundTag());
        written.getTag().putString("", "Notes");
        assertEquals("Notes", written.getDisplayName());
        // Use returns the same stack object, not a new one.
        assertSame(written, written.useItem(world, player));
        // Clearing the tag brings back the plain name.
        written.setTag(null);
        assertEquals(plain, written.getDisplayName());
    }

    @Test
    void armourStandLilyPadAndExperienceBottle() {
        World2 world = ground();
        PlayerEntity player = ItemTestKit.player(world);
        // the armour stand takes the clicked side's block and the one above it
        ItemStack stand = new ItemStack(Items.ARMOR_STAND, 2);
        // Clicking the stone's east face puts the stand at x 1.5, the centre of the block east of
        // GROUND, at y 64, the stone's own level.
        assertTrue(stand.useOn(player, world, GROUND, Direction2.EAST, 1.0F, 0.5F, 0.5F));
        assertEquals(1, stand.count);
        ArmorStand placed = (ArmorStand) world.loadedEntityList.get(world.loadedEntityList.size() - 1);
        assertEquals(1.5D, placed.posX, 1.0E-6);
        assertEquals(64.0D, placed.posY, 1.0E-6);
        // on top of a solid block with air above, it stands there and the block stays
        assertTrue(stand.useOn(player, world, GROUND, Direction2.UP, 0.5F, 1.0F, 0.5F));
        // This stand is at y 65 on top of the stone, and the stone is not replaced.
        assertEquals(65.0D, ((ArmorStand) world.loadedEntityList.get(world.loadedEntityList.size() - 1)).posY, 1.0E-6);
        assertSame(Blocks.STONE, world.getBlockState(GROUND).getBlock());
        // the lily pad goes on still water the player looks at, in the empty block above it
        BlockPos water = new BlockPos(5, 64, 5);
        world.setBlockState(water, Blocks.WATER.getDefaultState(), 2);
        // The player stands at (5.5, 66, 5.5) with pitch 90, looking straight down at the water at
        // y 64.
        player.setLocationAndAngles(5.5D, 66.0D, 5.5D, 0.0F, 90.0F);
        ItemStack pads = new ItemStack(Blocks.LILY_PAD, 2);
        // The pad lands at y 65 and one of the two items is used.
        pads.useItem(world, player);
        assertSame(Blocks.LILY_PAD, world.getBlockState(water.up()).getBlock());
        assertEquals(1, pads.count);
        // the experience bottle is thrown from the player's eyes
        ItemStack bottle = new ItemStack(Items.EXPERIENCE_BOTTLE);
        assertTrue(bottle.hasEffect());
        // The list size before the throw is the index of the entity the throw adds.
        int before = world.loadedEntityList.size();
        bottle.useItem(world, player);
        assertEquals(0, bottle.count);
        assertTrue(world.loadedEntityList.get(before) instanceof ThrownEntity);
    }

    @Test
    void doorAndBedPlaceTheirTwoHalves() {
        World2 world = ground();
        PlayerEntity player = ItemTestKit.player(world);
        // the door stands on a solid block in the clicked (replaceable) block, its second half in the block above
        BlockPos grass = new BlockPos(0, 70, 0);
        world.setBlockState(grass, Blocks.TALL_GRASS.getDefaultState(), 2);
        ItemStack door = new ItemStack(Items.OAK_DOOR);
        // The door is refused while nothing solid is at y 69 under the grass.
        assertFalse(door.useOn(player, world, grass, Direction2.UP, 0.5F, 1.0F, 0.5F));
        world.setBlockState(grass.down(), Blocks.STONE.getDefaultState(), 2);
        // Stone now lies below, but a click on the north side is still refused.
        assertFalse(door.useOn(player, world, grass, Direction2.NORTH, 0.5F, 0.5F, 0.0F));
        assertTrue(door.useOn(player, world, grass, Direction2.UP, 0.5F, 1.0F, 0.5F));
        assertSame(Blocks.OAK_DOOR, world.getBlockState(grass).getBlock());
        assertEquals(BlockPart.MAIN, world.getBlockState(grass).getValue(TripwireHookBlock.halfProperty));
        assertEquals(BlockPart.EXTENSION, world.getBlockState(grass.up()).getValue(TripwireHookBlock.halfProperty));
        // The single door item is used for both halves.
        assertEquals(0, door.count);
        // A neighbour change two blocks up, above the top half, leaves the door in place.
        world.notifyNeighborsOfStateChange(grass.up(2), Blocks.STONE);
        assertSame(Blocks.OAK_DOOR, world.getBlockState(grass.up()).getBlock(), "told of a change, the door still stands");
        // the bed: foot on the clicked block, head one block further the way the player faces (south at yaw 0)
        BlockPos clicked = new BlockPos(10, 64, 10);
        world.setBlockState(clicked, Blocks.STONE.getDefaultState(), 2);
        world.setBlockState(clicked.south(), Blocks.STONE.getDefaultState(), 2);
        // The player stands at z 8.5, north of the clicked block at z 10, with yaw 0.
        player.setLocationAndAngles(10.5D, 65.0D, 8.5D, 0.0F, 0.0F);
        ItemStack bed = new ItemStack(Items.BED);
        // The foot goes above the clicked stone at y 65 and the head one block south, over the
        // stone placed at clicked.south().
        assertTrue(bed.useOn(player, world, clicked, Direction2.UP, 0.5F, 1.0F, 0.5F));
        assertEquals(BedPart.FOOT, world.getBlockState(clicked.up()).getValue(BedBlock.PART));
        assertEquals(BedPart.HEAD, world.getBlockState(clicked.up().south()).getValue(BedBlock.PART));
        assertEquals(0, bed.count);
        // clicked on tall grass, no bed goes where a solid block fills the head spot, and that block stays
        BlockPos plant = new BlockPos(20, 65, 20);
        // Stone lies under both the foot and head spots and also fills the head spot itself, so
        // the click on the grass is refused.
        ItemTestKit.fill(world, plant.down(), plant.down().south(), Blocks.STONE);
        world.setBlockState(plant, Blocks.TALL_GRASS.getDefaultState(), 2);
        world.setBlockState(plant.south(), Blocks.STONE.getDefaultState(), 2);
        assertFalse(new ItemStack(Items.BED).useOn(player, world, plant, Direction2.UP, 0.5F, 1.0F, 0.5F));
        assertSame(Blocks.STONE, world.getBlockState(plant.south()).getBlock());
    }
}
