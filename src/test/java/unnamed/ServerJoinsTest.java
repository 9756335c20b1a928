/*
 * Plays a fresh integrated world with seed 42 as a user would, with key states, chat input and
 * screen clicks run on the game loop through onLoop. The checks read the server world and the
 * server-side player directly, and they read the packets that the recorder collects from the mod's
 * event bus. join waits until the player stands and the pending chunks are sent, then registers
 * the recorder. letGo removes it, releases every key a test may hold and closes any screen, so the
 * next test starts from a clean state.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.IntegratedServerTest.await;
import static unnamed.IntegratedServerTest.onLoop;

import core.event.bus.api.types.EventHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

/**
 * The started world's server as a user plays it (a fresh world each test): typed commands, digging and using with the
 * mouse buttons, walking to other chunks, the statistics, a villager's trade and the server's resource pack.
 */
class ServerJoinsTest {
    /**
     * Static because the static type helper uses it; join sets it again for each test.
     */
    static Game game;
    World3 server;
    Vehicle serverPlayer;
    /** The packets each side received (the mod's packet event sees both ends of the in-memory connection). */
    final List<Packet2> received = new CopyOnWriteArrayList<>();
    /**
     * Adds each ConfigHolder event's packet; it is added from other threads while the test reads
     * the list, hence the copy-on-write list.
     */
    final EventHandler<ConfigHolder> recorder = new EventHandler<ConfigHolder>(ConfigHolder.class) {
        public void onEvent(ConfigHolder event) {
            received.add(event.context);
        }
    };

    @BeforeEach
    void join() throws Exception {
        game = TestGame.start();
        onLoop(() -> game.loadWorld(42L));
        server = Game.getServer().worldServers[0];
        serverPlayer = Game.getServer().getServerPlayerList().getPlayerByName(game.getSession().getUsername());
        // Waiting for the chunks around the player as well keeps the spawn's chunk packets out of
        // what the tests check.
        await(() -> game.player.onGround && serverPlayer.pendingChunks.isEmpty(), "standing, the chunks around sent");
        Client.getInstance().eventBus.addHandler(recorder);
    }

    @AfterEach
    void letGo() throws Exception {
        Client.getInstance().eventBus.removeHandler(recorder);
        // Key states stay held between ticks until released, so a key left down would act in the
        // next test.
        onLoop(() -> {
            for (SettingButton key : new SettingButton[] {game.settings.keyBindAttack, game.settings.keyBindUseItem, game.settings.keyBindForward, game.settings.keyBindJump}) {
                SettingButton.setKeyState(key.keyCode, false);
            }
            game.displayGuiScreen(null);
            return null;
        });
    }

    /**
     * Opens chat with the chat key, types each character and sends it with Return, all in one loop
     * run.
     */
    static void type(String line) throws Exception {
        onLoop(() -> {
            game.onKeyPressed(game.gameSettings.keyBindChat.keyCode);
            ChatScreen chat = (ChatScreen) game.currentScreen;
            for (char c : line.toCharArray()) chat.keyTyped(c, Keyboard.KEY_NONE);
            chat.keyTyped('\r', Keyboard.KEY_RETURN);
            return null;
        });
    }

    @Test
    void aTypedSlashLineRunsTheServersCommandOfThatName() throws Exception {
        IndexQuery commands = Game.getServer().getCommandManager();
        assertEquals(1, commands.getIndex().size(), "every command's name is hidden (empty): one name is kept");
        // Only TimeCommand is left, under the key "", which is why the second line below reaches
        // it.
        assertInstanceOf(TimeCommand.class, commands.getIndex().get(""), "the one registered last");
        int lines = onLoop(() -> game.ingameGui.getChatPanel().getSentMessages().size());
        // The name "time" is not in the index, so this line only brings back a message.
        type("/time set 1000");
        type("/  20000"); // the empty name, the time command's (empty) "set" word, the time
        // The window of 200 allows for ticks passing between the time being set and the check.
        await(() -> server.getDayTime() >= 20000 && server.getDayTime() < 20200, "the command set the server world's time");
        assertEquals(lines + 2, (int) onLoop(() -> game.ingameGui.getChatPanel().getSentMessages().size()));
        assertTrue(received.stream().anyMatch(p -> p instanceof StateMessage), "the unknown name and the time set are told to the player");
    }

    @Test
    void theAttackButtonDigsTheBlockLookedAtOnTheServerAndTheChangeIsSent() throws Exception {
        BlockPos looked = onLoop(() -> {
            game.player.rotationPitch = 90.0F; // the mouse turned down: the block under the feet
            // Running a tick updates hitResult for the new pitch before it is read.
            game.runTick();
            return game.hitResult.getBlockPos();
        });
        assertNotSame(Blocks.AIR, server.getBlockState(looked).getBlock());
        onLoop(() -> {
            // The key stays held until the block breaks, since digging takes several ticks.
            SettingButton.setKeyState(game.settings.keyBindAttack.keyCode, true);
            return null;
        });
        await(() -> server.getBlockState(looked).getBlock() == Blocks.AIR, "broken on the server");
        onLoop(() -> {
            SettingButton.setKeyState(game.settings.keyBindAttack.keyCode, false);
            return null;
        });
        assertTrue(received.stream().anyMatch(p -> p instanceof DiggingPacket && ((DiggingPacket) p).getPos().equals(looked)));
        // sent in a block change, or with the plant standing on it in a multi-block change
        await(() -> game.world.getBlockState(looked).getBlock() == Blocks.AIR, "the change is sent to the client");
    }

    @Test
    void theUseButtonUsesTheBlockLookedAtOnTheServer() throws Exception {
        BlockPos looked = onLoop(() -> {
            game.player.rotationPitch = 90.0F;
            game.runTick();
            return game.hitResult.getBlockPos();
        });
        // The server world is changed on the loop, and the client is awaited until the change
        // arrives.
        onLoop(() -> server.setBlockState(looked, Blocks.CRAFTING_TABLE.getDefaultState()));
        await(() -> game.world.getBlockState(looked).getBlock() == Blocks.CRAFTING_TABLE, "the table is sent");
        onLoop(() -> {
            // Released in letGo, not here.
            SettingButton.setKeyState(game.settings.keyBindUseItem.keyCode, true);
            return null;
        });
        await(() -> serverPlayer.openContainer instanceof WorkbenchContainer, "the server player opened the table");
    }

    @Test
    void theUseButtonHeldWithArrowsDrawsTheBow() throws Exception {
        onLoop(() -> {
            // The client and server inventories are separate copies, so both get the bow and the 8
            // arrows in slot 9.
            for (Inventory inventory : new Inventory[] {game.player.inventory, serverPlayer.inventory}) {
                inventory.mainInventory[inventory.currentItem] = new ItemStack(Items.BOW);
                inventory.mainInventory[9] = new ItemStack(Items.ARROW, 8);
            }
            game.player.rotationPitch = -90.0F; // at the sky: used in the air
            SettingButton.setKeyState(game.settings.keyBindUseItem.keyCode, true);
            return null;
        });
        await(() -> serverPlayer.isUsingItem() && serverPlayer.getActiveItem().getItem() == Items.BOW, "the server player draws the bow");
        // The client keeps counting use for as long as the key is held; more than 20 ticks is
        // awaited.
        await(() -> game.player.getItemInUseCount() > 20, "drawn on the client for as long as it is held, the time the aim assist's bow branch reads");
        onLoop(() -> {
            SettingButton.setKeyState(game.settings.keyBindUseItem.keyCode, false);
            return null;
        });
        await(() -> !game.player.isUsingItem() && !serverPlayer.isUsingItem(), "let go, it is drawn no more");
    }

    @Test
    void usedWithAPlantOrARecordTheFlowerPotAndTheJukeboxTakeIt() throws Exception {
        BlockPos looked = onLoop(() -> {
            game.player.rotationPitch = 90.0F;
            game.runTick();
            return game.hitResult.getBlockPos();
        });
        onLoop(() -> {
            server.setBlockState(looked, Blocks.FLOWER_POT.getDefaultState());
            // A stack of 2 red flowers with variant 1; one goes into the pot, leaving 1 in hand.
            serverPlayer.inventory.mainInventory[serverPlayer.inventory.currentItem] = new ItemStack(Blocks.RED_FLOWER, 2, 1);
            SettingButton.setKeyState(game.settings.keyBindUseItem.keyCode, true);
            return null;
        });
        await(() -> ((BlockEntityTag) server.getBlockEntity(looked)).getTypeKey() == Item.fromBlock(Blocks.RED_FLOWER), "the pot holds the flower");
        assertEquals(1, ((BlockEntityTag) server.getBlockEntity(looked)).getCount(), "with its variant");
        assertEquals(1, serverPlayer.getHeldItem().count);
        ItemHolder jukebox = onLoop(() -> {
            // Two blocks above the looked-at block; the jukebox is activated by a direct call, not
            // through the use key.
            BlockPos at = looked.up(2);
            server.setBlockState(at, Blocks.JUKEBOX.getDefaultState());
            serverPlayer.inventory.mainInventory[serverPlayer.inventory.currentItem] = new ItemStack(Items.RECORD_CAT);
            Blocks.JUKEBOX.onBlockActivated(server, at, server.getBlockState(at), serverPlayer, Direction2.UP, 0.5F, 1.0F, 0.5F);
            return (ItemHolder) server.getBlockEntity(at);
        });
        assertSame(Items.RECORD_CAT, jukebox.getItem().getItem());
        assertNull(serverPlayer.getHeldItem());
    }

    @Test
    void walkingAwayTracksTheChunksAheadAndSendsThem() throws Exception {
        // Chunk coordinate is the floored position shifted right by 4, so x -17 gives chunk -2.
        int fromX = onLoop(() -> MathHelper.floor(serverPlayer.posX) >> 4), fromZ = onLoop(() -> MathHelper.floor(serverPlayer.posZ) >> 4);
        onLoop(() -> {
            // Jump is held together with forward so the player climbs steps on the way.
            game.player.rotationYaw = 90.0F; // facing west
            SettingButton.setKeyState(game.settings.keyBindForward.keyCode, true);
            SettingButton.setKeyState(game.settings.keyBindJump.keyCode, true);
            return null;
        });
        // managedPosX is the position the chunk map follows, so it moving to a lower chunk shows
        // the map moved.
        await(() -> MathHelper.floor(serverPlayer.managedPosX) >> 4 < fromX, "walked into the next chunk west: the chunk map moved with the player");
        ChunkManager chunks = server.getPlayerManager();
        int x = onLoop(() -> MathHelper.floor(serverPlayer.managedPosX) >> 4);
        // Walking west, chunk x - 3 lies ahead and fromX + 3 lies behind.
        assertTrue(chunks.hasChunk(x - 3, fromZ), "the chunks ahead are tracked");
        assertFalse(chunks.hasChunk(fromX + 3, fromZ), "the chunks behind are dropped");
        await(() -> received.stream().anyMatch(p -> p instanceof ChunkDataPacket && ((ChunkDataPacket) p).getChunkX() == x - 3), "the chunks ahead are sent");
    }

    @Test
    void aJumpIsCountedOnTheServerAndTheStatisticsScreenShowsIt() throws Exception {
        onLoop(() -> {
            SettingButton.setKeyState(game.settings.keyBindJump.keyCode, true);
            return null;
        });
        await(() -> serverPlayer.getStats().getStatValue(Effects.JUMPS) > 0, "the server counted the jump");
        ContainerScreen stats = onLoop(() -> {
            SettingButton.setKeyState(game.settings.keyBindJump.keyCode, false);
            // Escape opens the pause menu, and its button 6 opens the statistics screen; the click
            // lands 2 pixels inside it.
            game.onKeyPressed(Keyboard.KEY_ESCAPE);
            PauseMenuScreen menu = (PauseMenuScreen) game.currentScreen;
            menu.mouseClicked(PauseMenuTest.button(menu, 6).xPosition + 2, PauseMenuTest.button(menu, 6).yPosition + 2, 0);
            return (ContainerScreen) game.currentScreen;
        });
        // The general list is filled only once the server's answer arrives, so it is awaited.
        await(() -> ((SortableListWidget) MenuScreensTest.field(stats, "alphaPanel")).entries.contains(Effects.JUMPS), "the answer shows the jumps in the general list");
        assertTrue(stats.listener.getStatValue(Effects.JUMPS) > 0);
    }

    @Test
    void anAchievementReachedOnTheServerIsToldInTheChat() throws Exception {
        // chatLines is read through the reflection helper, and only its size is compared.
        int lines = onLoop(() -> GameScreensTest.field(game.ingameGui.getChatPanel(), "chatLines").size());
        onLoop(() -> {
            serverPlayer.triggerStat(Achievements.openInventory);
            return null;
        });
        await(() -> GameScreensTest.field(game.ingameGui.getChatPanel(), "chatLines").size() > lines, "the announcement is in the chat");
    }

    @Test
    void usingAVillagerOpensItsTradeOnTheServer() throws Exception {
        RaiderEntity villager = onLoop(() -> {
            RaiderEntity made = new RaiderEntity(server);
            made.setPosition(serverPlayer.posX + 1.0D, serverPlayer.posY, serverPlayer.posZ);
            server.spawnEntity(made);
            // The client sends an interact packet for the server's own entity.
            game.player.connection.send(new LocationData(made, InteractionType.INTERACT));
            return made;
        });
        await(() -> serverPlayer.openContainer instanceof FurnaceContainer, "the trade container is open");
        assertTrue(serverPlayer.openContainer.canInteractWith(serverPlayer));
        // While trading, the villager's getEntries returns the player it trades with.
        assertSame(serverPlayer, villager.getEntries(), "the villager trades with the player");
    }

    @Test
    void theServersResourcePackIsOfferedToTheClient() throws Exception {
        onLoop(() -> {
            // The URL is never fetched: only the confirm screen is awaited, and letGo closes it.
            serverPlayer.setResourcePack("http://localhost/pack.zip", "0123456789");
            return null;
        });
        await(() -> game.currentScreen instanceof ConfirmScreen, "the player is asked whether to take it");
    }
}
