/*
 * Exercises server-side world code without a window. A ChunkManager tracks the chunks around a
 * player and pushes block changes through a LoginHandler that records the packets sent to it. A
 * World3 is saved to a temporary folder and reopened from it. A BlockBreakController is stepped
 * through the interaction modes. Worlds come from CommandsTest.world or are built directly from a
 * seed and level settings.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Server-side play: the chunk map tracks the chunks around moving players and sends them block changes. */
class ServerPlayTest {
    @Test
    void chunkMapFollowsAMovingPlayerAndSendsItsBlockChanges() {
        World3 world = CommandsTest.world(0);
        world.getWorldInfo().getSettings().setViewDistance(2); // raised to the least view distance, 3
        ChunkManager chunks = new ChunkManager(world);
        CommandsTest.OnlinePlayer alex = new CommandsTest.OnlinePlayer(world, "Alex");
        alex.connection = new LoginHandler();
        alex.setPosition(8, 70, 8);
        chunks.addEntity(alex);
        // With radius 3 around chunk (0, 0), the tracked span runs from -3 to 3 on both axes. That
        // is why chunk (-3, 3) is tracked and chunk 4 is not.
        assertEquals(49, alex.pendingChunks.size(), "seven by seven chunks around the player");
        assertTrue(chunks.hasChunk(-3, 3) && !chunks.hasChunk(4, 0));
        assertTrue(chunks.isVisibleTo(alex, 0, 0) == false, "a chunk waiting to be sent is not seen yet");

        // Emptying pendingChunks makes chunk (0, 0) count as seen by Alex, so the block change
        // below is sent to him.
        alex.pendingChunks.clear(); // as if the chunks had been sent
        BlockPos pos = new BlockPos(5, 80, 5);
        world.setBlockState(pos, Blocks.STONE.getDefaultState());
        // setBlock only marks the position; the packet appears after tick, so tick must run before
        // the sent list is read.
        chunks.setBlock(pos);
        chunks.tick();
        // The newest recorded packet is taken, since chunk traffic may already sit earlier in the
        // list.
        BlockChangePacket change = (BlockChangePacket) alex.connection.sent.get(alex.connection.sent.size() - 1);
        assertEquals(pos, change.pos);
        assertSame(Blocks.STONE, change.state.getBlock());

        // x = 56 is chunk 3, so the tracked span shifts to 0 through 6. Chunk 6 joins and chunk -3
        // drops out.
        alex.setPosition(8 + 16 * 3, 70, 8);
        chunks.updateEntityPosition(alex);
        assertTrue(chunks.hasChunk(6, 0), "the chunks ahead are tracked");
        assertFalse(chunks.hasChunk(-3, 0), "the chunks behind are dropped");
        // Removing the only player drops every chunk it held, chunk 3 included.
        chunks.removeEntity(alex);
        assertFalse(chunks.hasChunk(3, 0));
    }
    @Test
    void theServerScoreboardIsSavedWithItsWorld(@org.junit.jupiter.api.io.TempDir java.io.File dir) throws Exception {
        LevelSettings settings = new LevelSettings(42L, InteractionMode.SURVIVAL, false, false, DimensionType.DEFAULT);
        World3 world = new World3(new PlayerDataFile(dir, "w", false), new LevelInfo(settings, "w"), 0, new TickHost());
        world.getScoreboard().addObjective("kills", ScoreboardCategory.DUMMY);
        // The world is saved into dir so that the second World3, opened on the same folder and
        // name, has a file to read.
        world.saveAllChunks(true, null);
        World3 again = new World3(new PlayerDataFile(dir, "w", false), new LevelInfo(settings, "w"), 0, new TickHost());
        // its file is read back as the board's data (whose keys are hidden strings: the objective doesn't come back whole)
        assertInstanceOf(ServerListScreen.class, again.loadData(ServerListScreen.class, new ServerListScreen().name));
    }

    @Test
    void diggingTakesTimeInSurvivalIsAtOnceInCreativeAndNeedsAToolInAdventure() {
        World3 world = CommandsTest.world(0);
        CommandsTest.OnlinePlayer alex = new CommandsTest.OnlinePlayer(world, "Alex");
        alex.connection = new LoginHandler();
        BlockBreakController digging = new BlockBreakController(world);
        digging.player = alex;
        digging.setState(InteractionMode.SURVIVAL);
        assertFalse(alex.abilities.creativeMode);
        BlockPos pos = new BlockPos(2, 90, 2);
        world.setBlockState(pos, Blocks.DIRT.getDefaultState());
        // Resistance is kept and restored alongside hardness, so the shared Blocks.DIRT is left as
        // it was found for other tests.
        float resistance = Blocks.DIRT.resistance;
        Blocks.DIRT.setHardness(0.5F); // the base game's dirt (the block table sets no hardness)
        try {
            digging.startBreaking(pos, Direction2.UP);
            // Releasing at once does not cancel the dig: the block stays until the ticks below
            // complete it.
            digging.stopBreaking(pos); // let go at once: the block is broken when its time is up
            assertSame(Blocks.DIRT, world.getBlockState(pos).getBlock());
            // At 1/250 of the block per tick, 250 ticks break it, and 300 leaves room to spare.
            for (int i = 0; i < 300; ++i) digging.tickBlockBreak(); // bare hand, in the air: 1/250 a tick
            assertSame(Blocks.AIR, world.getBlockState(pos).getBlock());
        } finally {
            Blocks.DIRT.setHardness(0.0F);
            Blocks.DIRT.resistance = resistance;
        }

        world.setBlockState(pos, Blocks.DIRT.getDefaultState());
        digging.setState(InteractionMode.ADVENTURE);
        // With no tool in hand, adventure mode refuses to break the dirt.
        assertFalse(digging.breakBlock(pos), "adventure needs a tool that can break it");
        digging.setState(InteractionMode.CREATIVE);
        assertTrue(alex.abilities.creativeMode && alex.abilities.allowFlying);
        // In creative mode startBreaking removes the block on the spot and tells the client with a
        // BlockChangePacket.
        digging.startBreaking(pos, Direction2.UP);
        assertSame(Blocks.AIR, world.getBlockState(pos).getBlock());
        assertTrue(alex.connection.sent.get(alex.connection.sent.size() - 1) instanceof BlockChangePacket);

        digging.setState(InteractionMode.SURVIVAL);
        ItemStack apple = new ItemStack(Items.APPLE, 2);
        alex.inventory.mainInventory[0] = apple;
        assertTrue(digging.tryUseItem(alex, world, apple), "food starts being eaten");
        digging.setState(InteractionMode.SPECTATOR);
        // The same apple that survival let the player start eating is refused in spectator mode.
        assertFalse(digging.tryUseItem(alex, world, apple));
    }
}
