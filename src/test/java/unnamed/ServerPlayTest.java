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
        assertEquals(49, alex.pendingChunks.size(), "seven by seven chunks around the player");
        assertTrue(chunks.hasChunk(-3, 3) && !chunks.hasChunk(4, 0));
        assertTrue(chunks.isVisibleTo(alex, 0, 0) == false, "a chunk waiting to be sent is not seen yet");

        alex.pendingChunks.clear(); // as if the chunks had been sent
        BlockPos pos = new BlockPos(5, 80, 5);
        world.setBlockState(pos, Blocks.STONE.getDefaultState());
        chunks.setBlock(pos);
        chunks.tick();
        BlockChangePacket change = (BlockChangePacket) alex.connection.sent.get(alex.connection.sent.size() - 1);
        assertEquals(pos, change.pos);
        assertSame(Blocks.STONE, change.state.getBlock());

        alex.setPosition(8 + 16 * 3, 70, 8);
        chunks.updateEntityPosition(alex);
        assertTrue(chunks.hasChunk(6, 0), "the chunks ahead are tracked");
        assertFalse(chunks.hasChunk(-3, 0), "the chunks behind are dropped");
        chunks.removeEntity(alex);
        assertFalse(chunks.hasChunk(3, 0));
    }
}
