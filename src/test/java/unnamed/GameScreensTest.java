/*
 * Drives the game's screens, HUD and input inside one client started once for the class. Each step
 * that touches the game goes through onLoop, which queues a Callable on the game loop and blocks
 * up to 90 seconds for its result. Checks run from the test thread once the task returns. When the
 * game reacts on its own ticks, the tests poll with 20 ms sleeps up to a fixed count. All tests
 * share the one game and its settings, so each puts back the player, world, current screen or
 * options it changed, in finally blocks or closing tasks. Private lists such as buttonList are
 * read through reflection.
 */
package unnamed;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** The game's screens and HUD in the running window: each is driven on the loop's thread, as the window's events are. */
class GameScreensTest {

    /**
     * The one game every test shares; tests change its fields and put them back.
     */
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = TestGame.start();
    }

    /**
     * Asks TestGame.start for the game on each call, queues the task on its loop and waits at most
     * 90 seconds for the result.
     */
    static <V> V onLoop(Callable<V> task) throws Exception {
        return TestGame.start().addScheduledTask(task).get(90, TimeUnit.SECONDS);
    }

    @SuppressWarnings("unchecked")
    static List<Object> field(Object owner, String name) throws ReflectiveOperationException {
        Class<?> type = owner.getClass();
        while (java.util.Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) {
            type = type.getSuperclass();
        }
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (List<Object>) field.get(owner);
    }

    @Test
    void hudDrawsEachFrameWithTheChatLinesAndTheTabListOnItsKey() throws Exception {
        GuiNewChat chat = game.ingameGui.getChatPanel();
        PacketSender handler = new PacketSender(game, new ClientConnection(ProtocolType.DEFAULT));
        // The handler's player list gets one entry, built from a fresh random id and an empty
        // name.
        handler.getPlayers().add(new PlayerEntry(new com.mojang.authlib.GameProfile(java.util.UUID.randomUUID(), "")));
        // A copy-on-write list, because the formatter adds to it on the loop thread while the test
        // thread streams over it.
        List<String> formatted = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Records each text it is asked to remap and returns it unchanged, so the test sees what
        // reached the chat formatter without changing the drawn text.
        TextTransformer seen = new TextTransformer("", "", 0) {
            @Override
            public String remap(String text) {
                formatted.add(text);
                return text;
            }
        };
        try {
            onLoop(() -> { // the frames draw the chat through the formatter's list: it is changed between them
                seen.setEnabled(true);
                Client.getInstance().chatFormatter.children.add(seen);
                Client.getInstance().chatFormatter.setEnabled(true);
                game.world = new World2();
                game.player = new ClientConfig(game, game.world, handler, null);
                return null;
            });
            // Within one task, returns the drawn-line count before and after displayMessage and
            // the HUD's tick count at that moment; the wait below needs ticks past that third
            // value.
            int[] drawn = onLoop(() -> {
                int before = field(chat, "drawnChatLines").size();
                GameClient.displayMessage("a line");
                return new int[] {before, field(chat, "drawnChatLines").size(), game.ingameGui.getTicks()};
            });
            // One displayed message adds exactly one drawn line.
            assertEquals(drawn[0] + 1, drawn[1]);
            // passes of the loop: each frame draws the HUD, its chat lines through the mod's formatter
            for (long end = System.currentTimeMillis() + 20000; (onLoop(() -> game.ingameGui.getTicks()) <= drawn[2]
                    || formatted.stream().noneMatch(t -> t.contains("a line"))) && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            assertTrue(onLoop(() -> game.ingameGui.getTicks()) > drawn[2], "the HUD ticks with the game");
            assertTrue(formatted.stream().anyMatch(t -> t.contains("a line")), "the chat line was drawn through the formatter");
            // The overlay that getHotbarRenderer returns is the one checked as the tab list; its
            // private visible flag is read through reflection.
            ScoreboardOverlay2 tabList = game.ingameGui.getHotbarRenderer();
            java.lang.reflect.Field visible = ScoreboardOverlay2.class.getDeclaredField("visible");
            visible.setAccessible(true);
            assertFalse(visible.getBoolean(tabList));
            // Sets the player-list key's state directly, as if it were held, then polls up to 3000
            // times at 20 ms (one minute) for the overlay to show.
            SettingButton.setKeyState(game.gameSettings.keyPlayerList.keyCode, true);
            for (int i = 0; i < 3000 && !visible.getBoolean(tabList); i++) {
                Thread.sleep(20);
            }
            assertTrue(visible.getBoolean(tabList), "held down, the key shows the tab list");
            // Releasing the key must hide the overlay within the same bound.
            SettingButton.setKeyState(game.gameSettings.keyPlayerList.keyCode, false);
            for (int i = 0; i < 3000 && visible.getBoolean(tabList); i++) {
                Thread.sleep(20);
            }
            assertFalse(visible.getBoolean(tabList));
            assertNull(TestGame.failure);
        } finally {
            // Removes the recording transformer, disables the formatter and loads no world, even
            // when an assertion failed.
            onLoop(() -> {
                Client.getInstance().chatFormatter.children.remove(seen);
                Client.getInstance().chatFormatter.setEnabled(false);
                game.loadWorld(null);
                return null;
            });
        }
    }

    @Test
    void chatScreenOpensOnItsKeyAndSendsTheTypedLine() throws Exception {
        // A sender built with no arguments; its sendQueue is read below to see which packets went
        // out.
        PacketSender handler = new PacketSender();
        onLoop(() -> {
            game.player = new ClientConfig(game, new World2(), handler, null);
            game.world = game.player.world; // a tick between tasks finds the player in its world
            game.onKeyPressed(game.gameSettings.keyBindChat.keyCode);
            return null;
        });
        // The chat key's press, handled inside the task, left a chat screen current.
        ChatScreen screen = assertInstanceOf(ChatScreen.class, game.currentScreen);
        onLoop(() -> {
            screen.keyTyped('h', Keyboard.KEY_H);
            screen.keyTyped('i', Keyboard.KEY_I);
            screen.keyTyped('\r', Keyboard.KEY_RETURN);
            return null;
        });
        assertNull(game.currentScreen, "enter sends the line and closes the chat");
        // The last entry in the sent-message history is the typed "hi".
        assertEquals("hi", game.ingameGui.getChatPanel().getSentMessages().get(game.ingameGui.getChatPanel().getSentMessages().size() - 1));
        assertInstanceOf(ChatMessagePacket.class, handler.sendQueue.get(0));

        // the mod's player takes a line with the mod's prefix to its commands instead of the server
        PacketSender modHandler = new PacketSender(game, new ClientConnection(ProtocolType.DEFAULT));
        // The number of chat lines before the command, so any growth shows that output was
        // printed.
        int printed = field(game.ingameGui.getChatPanel(), "chatLines").size();
        onLoop(() -> {
            game.player = new ScreenAwareEntity(game, new World2(), modHandler, null);
            game.world = game.player.world; // a tick between tasks finds the player in its world
            game.onKeyPressed(game.gameSettings.keyBindChat.keyCode);
            ChatScreen typed = (ChatScreen) game.currentScreen;
            // Types only the mod's prefix and then return. The new handler's queue must stay
            // empty, and the chat must gain lines.
            typed.keyTyped(Client.getInstance().modules.getPrefix(), Keyboard.KEY_PERIOD);
            typed.keyTyped('\r', Keyboard.KEY_RETURN);
            return null;
        });
        assertTrue(modHandler.sendQueue.isEmpty(), "nothing went to the server");
        assertTrue(field(game.ingameGui.getChatPanel(), "chatLines").size() > printed, "the command list was printed");

        onLoop(() -> {
            // The command key opens the chat with a slash already typed.
            game.onKeyPressed(game.gameSettings.keyBindCommand.keyCode);
            return null;
        });
        ChatScreen command = assertInstanceOf(ChatScreen.class, game.currentScreen);
        assertEquals("/", command.inputField.getText(), "the command key opens the chat with a slash");
        onLoop(() -> { // tab asks the server, whose completion replaces the typed word
            command.keyTyped('h', Keyboard.KEY_H);
            command.keyTyped('e', Keyboard.KEY_E);
            command.keyTyped('\t', Keyboard.KEY_TAB);
            // The completion is handed in directly with onTabCompletions in the same task, so no
            // server has to answer.
            command.onTabCompletions(new String[] {"/help"});
            return null;
        });
        assertEquals("/help", command.inputField.getText());
        onLoop(() -> {
            // Character 27 is escape; clearing the player in the same task leaves no test player
            // for the following ticks.
            command.keyTyped((char) 27, Keyboard.KEY_ESCAPE);
            game.player = null;
            return null;
        });
        assertNull(game.currentScreen);
        // This is the first sender of the test: it still holds the single packet from "hi".
        assertEquals(1, handler.sendQueue.size(), "escape sends nothing");
    }

    @Test
    void controlsScreenBindsAKeyMovesASliderAndKeepsThem() throws Exception {
        GameSettings settings = game.gameSettings;
        // An options screen with no parent; the sensitivity read beforehand lets the change be
        // seen afterwards.
        OptionsScreen2 screen = new OptionsScreen2(null, settings);
        float sensitivity = settings.getOptionFloatValue(GameOption.SENSITIVITY);
        onLoop(() -> {
            game.displayGuiScreen(screen);
            screen.drawScreen(0, 0, 0.0F);
            // the chat binding's key button, in the list's fourth row
            screen.mouseClicked(screen.width / 2 + 20, 63 + 3 * 20 + 5, 0);
            assertSame(settings.keyBindChat, screen.selectedOption);
            // Typing Y while the binding is selected assigns the key and clears the selection, as
            // the checks after the task show.
            screen.keyTyped('y', Keyboard.KEY_Y);
            // the screens name the slider GuiOptionButton, and the option button GuiSlider
            GuiOptionButton slider = (GuiOptionButton) field(screen, "buttonList").stream()
                    .filter(b -> b instanceof GuiOptionButton).findFirst().get();
            assertSame(GameOption.SENSITIVITY, slider.getOption());
            // A click five pixels in from the slider's right end; the check below only needs the
            // value to differ.
            screen.mouseClicked(slider.xPosition + slider.width - 5, slider.yPosition + 5, 0);
            GuiSlider invert = (GuiSlider) field(screen, "buttonList").stream()
                    .filter(b -> b instanceof GuiSlider && ((GuiSlider) b).getOption() == GameOption.INVERT_MOUSE).findFirst().get();
            // A click just inside the invert-mouse switch flips it.
            screen.mouseClicked(invert.xPosition + 5, invert.yPosition + 5, 0);
            return null;
        });
        assertTrue(settings.getOptionOrdinalValue(GameOption.INVERT_MOUSE), "the switch flipped");
        settings.setOptionValue(GameOption.INVERT_MOUSE, 1);
        assertEquals(Keyboard.KEY_Y, settings.keyBindChat.keyCode);
        assertNull(screen.selectedOption);
        // With a delta of 0, the two floats must differ at all.
        assertNotEquals(sensitivity, settings.getOptionFloatValue(GameOption.SENSITIVITY), 0.0F);
        try {
            // A new settings object loaded from disk shows the binding was saved, not just held in
            // memory.
            GameSettings next = new GameSettings();
            next.loadOptions();
            assertEquals(Keyboard.KEY_Y, next.keyBindChat.keyCode, "the binding was written to the options file");
            // "reset" puts every binding back to its default
            onLoop(() -> {
                // Index 1 is pressed as reset and index 0 as done, in that order; done shows the
                // null parent, so the screen closes.
                screen.actionPerformed((Button) field(screen, "buttonList").get(1));
                screen.actionPerformed((Button) field(screen, "buttonList").get(0));
                return null;
            });
            assertEquals(Keyboard.KEY_T, settings.keyBindChat.keyCode);
            assertNull(game.currentScreen, "done goes back to the parent");
        } finally {
            // Puts back the T key and saves, so the options file ends with the default chat key
            // even if an assertion failed.
            settings.keyBindChat.keyCode = Keyboard.KEY_T;
            settings.saveOptions();
        }
    }

    @Test
    void progressScreenShowsTheWorkAndClosesWhenDone() throws Exception {
        // The screen takes a text and a progress of 40 and stays current while it renders; after
        // markDone, the next render closes it.
        TextScreen screen = new TextScreen();
        onLoop(() -> {
            game.displayGuiScreen(screen);
            screen.setText("saving");
            screen.setProgress(40);
            screen.render(0, 0, 0.0F);
            return null;
        });
        assertSame(screen, game.currentScreen);
        onLoop(() -> {
            screen.markDone();
            screen.render(0, 0, 0.0F);
            return null;
        });
        assertNull(game.currentScreen);
    }

    @Test
    void directConnectTakesTheTypedAddressAndKeepsItAsTheLastServer() throws Exception {
        boolean[] answer = new boolean[1];
        // The parent stands in for the confirmation's receiver: it keeps the result it is given
        // and then shows no screen.
        GuiScreen parent = new GuiScreen() {
            @Override
            public void confirmClicked(boolean result, int id) {
                answer[0] = result;
                this.mc.displayGuiScreen(null);
            }
        };
        // A blank profile that the screen fills with the typed address.
        ServerProfile server = new ServerProfile("", "");
        SignEditScreen screen = new SignEditScreen(parent, server);
        onLoop(() -> {
            game.displayGuiScreen(parent);
            game.displayGuiScreen(screen);
            // With nothing typed, the first button, used to join, is disabled.
            assertFalse(((Button) field(screen, "buttonList").get(0)).enabled, "nothing typed: no joining");
            for (char c : "localhost:25570".toCharArray()) {
                // Every character except the colon is sent with key code L; the address still
                // comes out as the characters typed.
                screen.keyTyped(c, c == ':' ? Keyboard.KEY_COLON : Keyboard.KEY_L);
            }
            // Return confirms: the parent gets true and closes the screen.
            screen.keyTyped('\r', Keyboard.KEY_RETURN);
            return null;
        });
        assertTrue(answer[0]);
        assertEquals("localhost:25570", server.address);
        assertNull(game.currentScreen);
        assertEquals("localhost:25570", game.gameSettings.lastServer, "closing keeps the address for next time");
    }

    @Test
    void demoNoticeOpensItsSubScreenOrCloses() throws Exception {
        // The screen is drawn before the first button is pressed; the first button must open the
        // sub-screen and the second must close.
        OptionsScreen screen = new OptionsScreen();
        onLoop(() -> {
            game.displayGuiScreen(screen);
            screen.drawScreen(0, 0, 0.0F);
            screen.actionPerformed((Button) field(screen, "buttonList").get(0));
            return null;
        });
        assertInstanceOf(SubOptionsScreen.class, game.currentScreen);
        onLoop(() -> {
            // The first press left a sub-screen current, so the notice is shown again before the
            // second button is pressed.
            game.displayGuiScreen(screen);
            screen.actionPerformed((Button) field(screen, "buttonList").get(1));
            return null;
        });
        assertNull(game.currentScreen);
    }

    @Test
    void packScreenMovesAPackToTheChosenAndLoadsIt() throws Exception {
        // Creates two empty pack folders, a and b; mkdirs returns false for a folder that already
        // exists, so this needs a game directory without them.
        java.io.File packs = new java.io.File(game.gameDir, "resourcepacks");
        assertTrue(new java.io.File(packs, "a").mkdirs() && new java.io.File(packs, "b").mkdirs());
        PackListScreen screen = new PackListScreen(null);
        onLoop(() -> {
            game.displayGuiScreen(screen);
            assertEquals(2, screen.getAvailableEntries().size());
            assertEquals(1, screen.getSelectedEntries().size(), "only the built-in resources are chosen");
            // a click on the first available pack's icon (the pointer over it) moves it to the chosen packs
            int x = screen.width / 2 - 4 - 200 + 10;
            int y = 32 + 13 + 4 + 10;
            screen.drawScreen(x, y, 0.0F);
            screen.mouseClicked(x, y, 0);
            return null;
        });
        assertEquals(1, screen.getAvailableEntries().size());
        PackEntry moved = assertInstanceOf(PackEntry.class, screen.getSelectedEntries().get(0));
        assertEquals("a", moved.getState().getName());
        onLoop(() -> {
            // The second button closes the screen and applies the chosen packs.
            screen.actionPerformed((Button) field(screen, "buttonList").get(1));
            return null;
        });
        assertNull(game.currentScreen);
        assertEquals(java.util.Arrays.asList("a"), game.gameSettings.selectedPackNames);
        assertTrue(game.getResourceManager() instanceof ReloadableResourceManager);
        // Index 1 of the manager's pack list is the moved pack, after the built-in resources at
        // index 0.
        assertSame(moved.getState().getResourcePack(), game.resourceManager.getPacks().get(1), "loaded above the built-in resources");

        // the next pack chosen comes on top; the down arrow (its icon's lower right) moves it below the first
        PackListScreen again = new PackListScreen(null);
        onLoop(() -> {
            game.displayGuiScreen(again);
            int x = again.width / 2 - 4 - 200 + 10;
            int y = 32 + 13 + 4 + 10;
            again.drawScreen(x, y, 0.0F);
            again.mouseClicked(x, y, 0);
            // arrowX is width / 2 + 4 - 8 + 24, that is 20 right of the centre, and y + 14 is
            // lower on the same icon.
            int arrowX = again.width / 2 + 4 - 8 + 24;
            again.drawScreen(arrowX, y + 14, 0.0F);
            again.mouseClicked(arrowX, y + 14, 0);
            return null;
        });
        // b was chosen second and came on top, and the arrow moved it down, so a is at index 0 and
        // b at index 1.
        assertEquals("a", ((PackEntry) again.getSelectedEntries().get(0)).getState().getName());
        assertEquals("b", ((PackEntry) again.getSelectedEntries().get(1)).getState().getName());
        onLoop(() -> {
            game.displayGuiScreen(null);
            return null;
        });
    }

    @Test
    void languageScreenChoosesALanguageAndTheLargeFont() throws Exception {
        // Clears the language first, so the value set afterwards must come from the click.
        SkinSelectionScreen screen = new SkinSelectionScreen(null, game.gameSettings, game.getSkinManager());
        game.gameSettings.language = "";
        onLoop(() -> {
            game.displayGuiScreen(screen);
            int x = screen.width / 2;
            // y is 32 + 4 + 5 = 41, inside the list's first row.
            int y = 32 + 4 + 5;
            screen.drawScreen(x, y, 0.0F);
            // a click on the first row: the list takes its clicks from the window's mouse, so the row is chosen as a click does
            screen.getList().slotClicked(0, false, x, y);
            // One press turns on the forced unicode font, and the button's label then matches that
            // option's display string.
            screen.actionPerformed(screen.selectSkinButton);
            return null;
        });
        // The first row of the list is en_US.
        assertEquals("en_US", game.gameSettings.language);
        assertTrue(game.gameSettings.getOptionOrdinalValue(GameOption.FORCE_UNICODE_FONT));
        assertEquals(game.gameSettings.getOptionDisplayString(GameOption.FORCE_UNICODE_FONT), screen.selectSkinButton.displayString);
        GameSettings next = new GameSettings();
        next.loadOptions();
        assertEquals("en_US", next.language, "the choice is kept");
        onLoop(() -> {
            // The font button is pressed once more before secondButton closes the screen.
            screen.actionPerformed(screen.selectSkinButton);
            screen.actionPerformed(screen.secondButton);
            return null;
        });
        assertNull(game.currentScreen);
    }

    @Test
    void spectatorArrowsTurnTheMenuPage() throws Exception {
        IconMenu menu = new IconMenu();
        // The back arrow is built with -1 and flipped, the forward arrow with 1 and not flipped;
        // both are rendered on the loop thread.
        ArrowIcon back = new ArrowIcon(-1, true);
        ArrowIcon next = new ArrowIcon(1, false);
        onLoop(() -> {
            back.render(0.0F, 0);
            next.render(0.0F, 0);
            return null;
        });
        // applyTo acts only on the menu, so it runs on the test thread.
        next.applyTo(menu);
        assertEquals(1, menu.page);
        back.applyTo(menu);
        // Back after forward gives -1, not 0: applyTo sets the page to the arrow's value rather
        // than adding to it.
        assertEquals(-1, menu.page);
        assertTrue(back.isFlipped() && !next.isFlipped());
    }

    @Test
    void connectScreenReachesTheServerOnThisMachineButTheCodesPipelineRefusesItsStages() throws Exception {
        // start returns the address the server listens on; the port is used below, and the server
        // is stopped in finally.
        GameServer server = new GameServer();
        java.net.InetSocketAddress address = server.start();
        try {
            // The profile's address is the loopback address with the server's port.
            ServerProfile saved = new ServerProfile("", "127.0.0.1:" + address.getPort());
            onLoop(() -> {
                game.loadWorld((World2) null); // connecting from the title screen: no world is shown
                game.displayGuiScreen(new ConnectScreen(new GuiScreen(), game, saved));
                return null;
            });
            // Showing the connect screen makes the profile the current server at once.
            assertSame(saved, game.getCurrentServer());
            // the connection's set-up stops at the stages' empty names (see NetworkConnectionTest): the channel closes
            // and the connect thread shows why
            for (int i = 0; i < 3000 && !(game.currentScreen instanceof ErrorScreen); i++) {
                server.tick();
                Thread.sleep(20);
            }
            ErrorScreen error = assertInstanceOf(ErrorScreen.class, game.currentScreen);
            // The message must name ClosedChannelException; the full message is the failure text.
            assertTrue(error.getMessage().contains("ClosedChannelException"), error.getMessage());
            onLoop(() -> {
                // The error screen's first button; with no world loaded it must lead to the title
                // screen.
                error.actionPerformed((Button) field(error, "buttonList").get(0));
                return null;
            });
            assertInstanceOf(MainMenuScreen.class, game.currentScreen, "with no world the button leads to the title screen");
            onLoop(() -> {
                game.displayGuiScreen(null);
                return null;
            });
        } finally {
            server.stop();
        }
    }

    @Test
    void optionsScreenSetsTheFieldOfViewAndOpensItsSubScreens() throws Exception {
        // A plain screen as parent, so the done button leads back to exactly that class.
        GuiScreen parent = new GuiScreen();
        MenuScreen screen = new MenuScreen(parent, game.gameSettings);
        // The FOV is read first so it can be put back at the end.
        float fov = game.gameSettings.getOptionFloatValue(GameOption.FOV);
        java.util.Map<Integer, Class<?>> opened = new java.util.LinkedHashMap<>();
        onLoop(() -> {
            game.displayGuiScreen(screen);
            screen.drawScreen(0, 0, 0.0F);
            List<Object> buttons = field(screen, "buttonList");
            GuiOptionButton slider = (GuiOptionButton) buttons.get(0);
            // A click four pixels in from the left of the first button, the FOV slider, sets the
            // lowest FOV, 30.
            screen.mouseClicked(slider.xPosition + 4, slider.yPosition + 5, 0);
            // For each id, the options screen is shown again, the button with that id is pressed,
            // and the class of the screen left current is recorded; a LinkedHashMap keeps the ids
            // in this order.
            for (int id : new int[] {100, 102, 105, 107, 110, 200}) {
                game.displayGuiScreen(screen);
                for (Object b : field(screen, "buttonList")) {
                    if (((Button) b).id == id) {
                        screen.actionPerformed((Button) b);
                    }
                }
                opened.put(id, game.currentScreen.getClass());
            }
            return null;
        });
        assertEquals(30.0F, game.gameSettings.getOptionFloatValue(GameOption.FOV), "the slider's left end");
        assertEquals(OptionsScreen2.class, opened.get(100), "controls");
        assertEquals(SkinSelectionScreen.class, opened.get(102), "language");
        assertEquals(PackListScreen.class, opened.get(105), "resource packs");
        assertEquals(TroubleshootScreen.class, opened.get(107), "streaming: the service is not there");
        assertEquals(CustomizeScreen.class, opened.get(110));
        assertEquals(GuiScreen.class, opened.get(200), "done goes back");
        GameSettings kept = new GameSettings();
        kept.loadOptions();
        assertEquals(30.0F, kept.getOptionFloatValue(GameOption.FOV), "kept in the options file");
        // Puts the FOV read at the start back into the shared settings.
        game.gameSettings.setOptionFloatValue(GameOption.FOV, fov);
        onLoop(() -> {
            game.displayGuiScreen(null);
            return null;
        });
    }

    @Test
    void bedChatOpensWhileThePlayerSleepsAndLeavingTheBedIsSent() throws Exception {
        // The player's sender runs on a default-protocol connection, so the packet sent on leaving
        // the bed can be read from its queue.
        PacketSender handler = new PacketSender(game, new ClientConnection(ProtocolType.DEFAULT));
        ClientConfig player = new ClientConfig(game, new World2(), handler, null);
        onLoop(() -> {
            game.world = player.world;
            game.player = player;
            // Sleeping is set in the same task that makes this player current. The loop then opens
            // the bed chat on its own, polled below for up to 3000 passes of 20 ms.
            player.sleeping = true;
            return null;
        });
        for (int i = 0; i < 3000 && !(game.currentScreen instanceof ChatScreen2); i++) {
            Thread.sleep(20);
        }
        ChatScreen2 screen = assertInstanceOf(ChatScreen2.class, game.currentScreen, "a sleeping player gets the bed chat");
        onLoop(() -> {
            // Escape and waking happen in one task; the last packet queued must be an action
            // packet for LEAVE.
            screen.keyTyped((char) 27, Keyboard.KEY_ESCAPE);
            player.sleeping = false;
            return null;
        });
        EntityActionPacket leave = assertInstanceOf(EntityActionPacket.class, handler.sendQueue.get(handler.sendQueue.size() - 1));
        assertEquals(EntityAction.LEAVE, leave.getAction());
        // After waking, the test waits within the same bound for the bed chat to close.
        for (int i = 0; i < 3000 && game.currentScreen != null; i++) {
            Thread.sleep(20);
        }
        assertNull(game.currentScreen, "awake again, the bed chat closes");
        onLoop(() -> {
            game.loadWorld(null);
            return null;
        });
    }

    @Test
    void dispenserScreenMovesItemsBetweenTheDispenserAndTheInventory() throws Exception {
        ClientConfig player = new ClientConfig(game, new World2(), new PacketSender(), null);
        // A dispenser with five bones in its first slot.
        DispenserBlockEntity dispenser = new DispenserBlockEntity();
        dispenser.setInventorySlotContents(0, new ItemStack(Items.BONE, 5));
        onLoop(() -> {
            game.world = player.world;
            game.player = player;
            player.displayBase(dispenser);
            return null;
        });
        ContainerScreen2 screen = assertInstanceOf(ContainerScreen2.class, game.currentScreen, "a dispenser opens its screen");
        // The container is 176 by 166 and centred; left and top are its upper-left corner.
        int left = (screen.width - 176) / 2;
        int top = (screen.height - 166) / 2;
        onLoop(() -> {
            screen.drawScreen(0, 0, 0.0F);
            // (62, 17) from the corner is the dispenser's first slot; a left click there takes all
            // five bones onto the cursor.
            screen.mouseClicked(left + 62 + 5, top + 17 + 5, 0);
            assertNull(dispenser.getStackInSlot(0), "the left button picks up the whole stack");
            assertEquals(5, player.inventory.getItemStack().count);
            // (8, 84) is the first slot of the main inventory's upper row, index 9; a left click
            // puts all five there.
            screen.mouseClicked(left + 8 + 5, top + 84 + 5, 0);
            assertNull(player.inventory.getItemStack(), "and puts it down in the inventory");
            assertEquals(5, player.inventory.mainInventory[9].count);
            // A right click on five takes half rounded up: three go to the cursor and two stay.
            screen.mouseClicked(left + 8 + 5, top + 84 + 5, 1);
            return null;
        });
        assertEquals(3, player.inventory.getItemStack().count, "the right button takes half, rounded up");
        assertEquals(2, player.inventory.mainInventory[9].count);
        onLoop(() -> {
            // Escape closes the screen, and no world is loaded for the following tests.
            screen.keyTyped((char) 27, Keyboard.KEY_ESCAPE);
            game.loadWorld(null);
            return null;
        });
        assertNull(game.currentScreen);
    }

    @Test
    void commandBlockScreenSendsTheEditedCommand() throws Exception {
        PacketSender handler = new PacketSender(game, new ClientConnection(ProtocolType.DEFAULT));
        ClientConfig player = new ClientConfig(game, new World2(), handler, null);
        // A logic object whose world is the player's world.
        FurnaceLogic logic = new FurnaceLogic() {
            public World2 getWorld() {
                return player.world;
            }
        };
        onLoop(() -> {
            game.player = player;
            game.world = game.player.world; // a tick between tasks finds the player in its world
            // Showing the logic makes a seed-edit screen current; the cast relies on it.
            player.displayFurnaceLogic(logic);
            SeedEditScreen screen = (SeedEditScreen) game.currentScreen;
            // Types "time", sending KEY_T as the key code for every character.
            for (char c : "time".toCharArray()) {
                screen.keyTyped(c, Keyboard.KEY_T);
            }
            List<Object> buttons = field(screen, "buttonList");
            // The third button turns the logic's output tracking off.
            screen.actionPerformed((Button) buttons.get(2));
            assertFalse(logic.shouldTrackOutput(), "the output switch flips the logic's tracking");
            screen.keyTyped('\r', Keyboard.KEY_RETURN);
            return null;
        });
        assertNull(game.currentScreen, "done closes the screen");
        CustomPayload sent = assertInstanceOf(CustomPayload.class, handler.sendQueue.get(handler.sendQueue.size() - 1));
        // Reads the custom payload in order: a leading 0 byte, the command as a string of at most
        // 32767 characters, and the tracking flag, now false.
        DataStream data = new DataStream(sent.getData());
        assertEquals(0, data.readByte(), "a command block's edit");
        assertEquals("time", data.readString(32767));
        assertFalse(data.readBoolean());
        onLoop(() -> {
            game.player = null;
            return null;
        });
    }

    @Test
    void titleScreenOpensTheWorldListWhichListsTheReadableSavesAndCreatesAWorld() throws Exception {
        java.io.File saves = new java.io.File(game.gameDir, "saves");
        // Creates an empty "first" save folder; mkdirs fails if it already exists.
        assertTrue(new java.io.File(saves, "first").mkdirs());
        MainMenuScreen title = new MainMenuScreen();
        ServerSelectScreen screen = onLoop(() -> {
            game.displayGuiScreen(title);
            // The title screen's button at index 1, found with the helper from PauseMenuTest and
            // clicked two pixels inside its corner.
            Button singleplayer = PauseMenuTest.button(title, 1);
            title.mouseClicked(singleplayer.xPosition + 2, singleplayer.yPosition + 2, 0);
            ServerSelectScreen worlds = assertInstanceOf(ServerSelectScreen.class, game.currentScreen);
            worlds.drawScreen(0, 0, 0.0F);
            return worlds;
        });
        // a world is listed by its level data, whose file name is hidden (empty): none can be read, none is listed
        assertEquals(0, screen.servers.size());

        onLoop(() -> {
            game.displayGuiScreen(screen);
            for (Object b : field(screen, "buttonList")) {
                // The button with id 3 opens the world-creation screen.
                if (((Button) b).id == 3) {
                    screen.actionPerformed((Button) b);
                }
            }
            Settings create = assertInstanceOf(Settings.class, game.currentScreen);
            // Types "42" as the seed, sending KEY_4 as the key code for both characters.
            for (char c : "42".toCharArray()) {
                create.keyTyped(c, Keyboard.KEY_4);
            }
            // The first button creates the world, and the game joins it.
            create.actionPerformed((Button) field(create, "buttonList").get(0));
            return null;
        });
        try {
            assertNull(game.currentScreen);
            assertEquals(42L, game.world.getSeed(), "create makes the world of the typed seed and joins it");
            assertSame(game.world, game.player.world);
        } finally {
            // Clears the player and loads no world, so the following tests start with neither.
            onLoop(() -> {
                game.player = null;
                game.loadWorld(null, null);
                return null;
            });
        }
    }
}
