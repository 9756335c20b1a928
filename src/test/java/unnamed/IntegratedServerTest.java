/*
 * Runs the started game against its own integrated server and checks that what the client does
 * reaches the server, and that what the server does comes back. Every read or write of game or
 * server state goes through onLoop, which queues a Callable on the game's loop and blocks for its
 * result, so the test thread never touches that state during a tick. await polls such checks until
 * they hold. join must run before any test: it loads a world, then looks up the server world and
 * the server-side player that all tests share, and leave unloads the world after the last test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/** The started world is played on its integrated server, which the game's loop ticks and the client joins by login. */
class IntegratedServerTest {
    /**
     * Set once by join and shared by every test, so changes a test makes to the player, such as
     * its position or health, carry into the tests that run after it.
     */
    static Game game;
    static World3 server;
    static Vehicle serverPlayer;

    /**
     * Future.get waits at most 30 seconds and throws TimeoutException if the loop has not run the
     * task by then; an exception thrown inside the task comes back as an ExecutionException and
     * fails the test.
     */
    static <T> T onLoop(Callable<T> task) throws Exception {
        return Game.getInstance().addScheduledTask(task).get(30, TimeUnit.SECONDS);
    }

    /** Waits (at most ten seconds) until the condition, checked on the loop between its ticks, holds. */
    static void await(Callable<Boolean> done, String what) throws Exception {
        // Each poll is its own scheduled task, so the condition is read between ticks; the final
        // assertion runs the condition once more, so a success in the last interval still counts
        // and a timeout fails with the given message.
        for (long end = System.currentTimeMillis() + 10000; !onLoop(done) && System.currentTimeMillis() < end; ) Thread.sleep(20);
        assertTrue(onLoop(done), what);
    }

    @BeforeAll
    static void join() throws Exception {
        game = TestGame.start();
        // Only after this returns do the server and its player list exist, so the two lookups
        // below depend on running it first.
        onLoop(() -> game.loadWorld(42L));
        server = Game.getServer().worldServers[0];
        // The server player is found by the session's user name, which is the name the client
        // logged in with.
        serverPlayer = Game.getServer().getServerPlayerList().getPlayerByName(game.getSession().getUsername());
    }

    @AfterAll
    static void leave() throws Exception {
        onLoop(() -> {
            game.player = null;
            game.loadWorld(null, null);
            return null;
        });
    }

    @Test
    void theServerPlayerStandsAndMovesWhereTheClientPlayerIs() throws Exception {
        assertInstanceOf(LocalServer.class, Game.getServer());
        assertTrue(server.playerEntities.contains(serverPlayer), "the login placed the server player in the server's world");
        // The 1e-9 tolerance means the login must place the server player at the client's exact
        // coordinates.
        assertEquals(game.player.posX, serverPlayer.posX, 1e-9);
        assertEquals(game.player.posY, serverPlayer.posY, 1e-9);
        assertEquals(game.player.getEntityId(), serverPlayer.getEntityId(), "the client player took the server's id");
        // The move runs on the loop and returns the new x, 3.0 more than before; the await below
        // compares the server's x with exact equality, so the value must reach the server
        // unchanged.
        double x = onLoop(() -> {
            game.player.setPositionAndUpdate(game.player.posX + 3.0, game.player.posY, game.player.posZ);
            return game.player.posX;
        });
        await(() -> serverPlayer.posX == x, "the server player follows the client player");

        // A second connection through the server's local channel logs in under the owner's user
        // name while the owner is still playing.
        NetworkConnectionTest.LoginClient again = new NetworkConnectionTest.LoginClient();
        ClientConnection second = ClientConnection.connectLocal(Game.getServer().startLocal());
        // The listener collects every packet the server sends back into its received list, which
        // the later checks read.
        second.setPacketListener(again);
        await(() -> second.channel != null, "connected");
        // The connect request comes first and names the login stage; the login start then carries
        // a profile with no id and the owner's name.
        second.sendPacket(new ConnectRequest(47, "", 0, Component.LOGIN));
        second.sendPacket(new LoginStart(new com.mojang.authlib.GameProfile(null, game.getSession().getUsername())));
        await(() -> !again.received.isEmpty(), "the integrated list answers a second login");
        // Only the first packet is checked, and it must be a disconnect rather than a login
        // success.
        assertInstanceOf(DisconnectPacket.class, again.received.get(0), "the owner is playing already");
    }

    @Test
    void aChatLineTypedGoesToTheServerAndComesBackToTheChat() throws Exception {
        // The chatLines field is read by reflection once; it is the same list object the panel
        // keeps, so await sees lines the loop adds later.
        List<Object> lines = GameScreensTest.field(game.ingameGui.getChatPanel(), "chatLines");
        onLoop(() -> {
            // Pressing the chat key must leave a ChatScreen open, or the cast fails; the
            // characters then reach it as key events, and return sends the line.
            game.onKeyPressed(game.gameSettings.keyBindChat.keyCode);
            ChatScreen chat = (ChatScreen) game.currentScreen;
            chat.keyTyped('h', Keyboard.KEY_H);
            chat.keyTyped('i', Keyboard.KEY_I);
            chat.keyTyped('\r', Keyboard.KEY_RETURN);
            return null;
        });
        // The expected line is the server's echo, with the server player's name in angle brackets
        // before the text, as in <name> hi.
        String said = "<" + serverPlayer.getName() + "> hi";
        await(() -> lines.stream().anyMatch(line -> ((ChatLine) line).getChatComponent().getUnformattedText().equals(said)), "the server's chat line is shown");
    }

    @Test
    void theServerWorldIsTickedAndItsBlocksShowInTheClientsChunks() throws Exception {
        // Clearing the low four bits rounds each block coordinate down to a multiple of 16: a
        // floor of 37 gives 32, and a floor of -5 gives -16.
        BlockPos home = new BlockPos(MathHelper.floor(serverPlayer.posX) & ~15, 0, MathHelper.floor(serverPlayer.posZ) & ~15); // the player's chunk
        BlockPos top = onLoop(() -> server.getTopPosition(home.add(4, 0, 4)));
        // The block under the top position is removed on the server, and the wait below requires
        // it to vanish from the client's copy of the chunk too.
        onLoop(() -> server.setBlockToAir(top.down()));
        await(() -> game.world.getBlockState(top.down()).getBlock() == Blocks.AIR, "a block broken on the server is gone from the client's chunk");

        Creeper mob = new Creeper(server);
        BlockPos button = onLoop(() -> server.getTopPosition(home.add(6, 0, 6)));
        onLoop(() -> {
            // The mob starts 20 blocks above the top found at home plus (4, 0, 4), so it can only
            // get below top plus 19 by being moved during the server's ticks.
            mob.setPosition(home.getX() + 1.5, top.getY() + 20, home.getZ() + 1.5);
            server.spawnEntity(mob);
            server.setBlockState(button, Blocks.STONE_BUTTON.getDefaultState().withValue(AbstractButtonBlock.FACING, Direction2.UP));
            // The button is set on another column's top, facing up, and pressed as if by the
            // server player; the later wait needs it to spring back by itself.
            Blocks.STONE_BUTTON.onActivated(server, button, server.getBlockState(button), serverPlayer, Direction2.UP, 0.5F, 0.0F, 0.5F);
            // Grass fills the chunk's 16 highest layers, y 240 to 255, so every layer but the
            // highest is covered by the one above it.
            for (int x = 0; x < 16; ++x) for (int y = 240; y < 256; ++y) for (int z = 0; z < 16; ++z) server.setBlockState(home.add(x, y, z), Blocks.GRASS.getDefaultState());
            return null;
        });
        await(() -> game.world.getBlockState(button).getBlock() == Blocks.STONE_BUTTON && (Boolean) game.world.getBlockState(button).getValue(AbstractButtonBlock.POWERED), "pressed");
        await(() -> mob.posY < top.getY() + 19, "its entities move");
        await(() -> !(Boolean) game.world.getBlockState(button).getValue(AbstractButtonBlock.POWERED), "its scheduled ticks run: the button springs back");
        await(() -> {
            // The scan starts at y 241, one above the lowest filled layer, and passes as soon as
            // any block there has turned to dirt.
            for (int x = 0; x < 16; ++x) for (int y = 241; y < 256; ++y) for (int z = 0; z < 16; ++z) {
                if (game.world.getBlockState(home.add(x, y, z)).getBlock() == Blocks.DIRT) return true;
            }
            return false;
        }, "its loaded chunks get random ticks: grass covered in the dark dies");
    }

    @Test
    void aSkeletonSpawnedIntoTheStartedWorldShootsTheServerPlayer() throws Exception {
        BlockPos feet = onLoop(() -> new BlockPos(serverPlayer));
        ES skeleton = new ES(server);
        float health = onLoop(() -> {
            // a stone lane, open above, from the player to the skeleton six blocks east
            for (int x = -1; x <= 7; ++x) for (int y = 0; y < 4; ++y) for (int z = -1; z <= 1; ++z) {
                // With y running from 0 to 3, the block at y - 1 is stone when y is 0 and air
                // otherwise: a floor one below the feet and three air layers from the feet up,
                // spanning x -1 to 7 and z -1 to 1.
                server.setBlockState(feet.add(x, y - 1, z), (y == 0 ? Blocks.STONE : Blocks.AIR).getDefaultState());
            }
            // The entity is placed at the block centre 6.5 east and 0.5 south of the feet corner,
            // with yaw and pitch 0.
            skeleton.setLocationAndAngles(feet.getX() + 6.5, feet.getY(), feet.getZ() + 0.5, 0.0F, 0.0F);
            skeleton.setItemInSlot(0, new ItemStack(Items.BOW));
            skeleton.enablePersistence();
            server.spawnEntity(skeleton);
            // The health before any shot is returned so that the wait below can detect the first
            // drop.
            return serverPlayer.getHealth();
        });
        // Polls every 50 ms for up to 20 seconds, twice what await allows, until the health
        // differs from the starting value.
        for (long end = System.currentTimeMillis() + 20000; onLoop(() -> serverPlayer.getHealth() == health) && System.currentTimeMillis() < end; ) Thread.sleep(50);
        assertTrue(onLoop(() -> serverPlayer.getHealth() < health), "the server's ticks made its arrow fly and hit");
        // Removing the shooter and restoring the health keeps the shared server player from
        // staying hurt in the other tests.
        onLoop(() -> {
            skeleton.setDead();
            serverPlayer.setHealth(health);
            return null;
        });
    }
}
