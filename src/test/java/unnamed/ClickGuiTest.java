/*
 * Drives the click GUI end to end on one running game, with the tests run in their @Order
 * sequence. The first test starts the game, and each later test relies on the screen, panel
 * positions, bindings and theme left by the ones before it. Every interaction goes through onLoop,
 * which schedules the work on the game loop thread and waits up to ten seconds. click, openPanel
 * and row build on it to press and release at a point, to open a collapsed panel with two
 * releases, and to pick the nth child of a given type. The assertions then read module, panel,
 * registry and font state.
 */
package unnamed;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.input.Keyboard;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** The click GUI from the start: opening on its key, rows, settings, key boxes, panel moves, and the theme. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClickGuiTest {

    /** Runs on the game loop's thread (where the GL context is), after the frames drawn so far. */
    static <V> V onLoop(Callable<V> task) throws Exception {
        // A task the loop has not run within ten seconds throws what TestGame.stopped() returns,
        // in place of the TimeoutException.
        try {
            return Game.getInstance().addScheduledTask(task).get(10, TimeUnit.SECONDS);
        } catch (java.util.concurrent.TimeoutException e) {
            throw TestGame.stopped();
        }
    }

    /**
     * Each helper reaches the screen through the client's field, so all of them act on whatever
     * instance it holds at that moment.
     */
    static ClickGui gui() {
        return Client.getInstance().clickGui;
    }

    /** A press and release at a point, as the window's mouse events give them to the screen. */
    static void click(int x, int y, int button) throws Exception {
        // The frame drawn after the release has the pointer at the same point, so whatever the
        // screen settles while drawing is in place before the caller asserts.
        onLoop(() -> {
            gui().mouseClicked(x, y, button);
            gui().mouseReleased(x, y, button);
            gui().drawScreen(x, y, 0.0F);
            return null;
        });
    }

    /**
     * Matches the panel's index field, not its place in the list; get() throws
     * NoSuchElementException when no panel has that index.
     */
    static DraggablePanel openPanel(int index) throws Exception {
        return openPanel(gui().panels.stream().filter(p -> p.index == index).findFirst().get());
    }

    static DraggablePanel openPanel(DraggablePanel panel) throws Exception {
        // Only a collapsed panel is touched, because the double click below toggles the panel and
        // would close an open one.
        if (panel.collapsed) {
            onLoop(() -> {
                // A frame is drawn first so that the panel's position read next is the one the
                // frames have placed it at.
                gui().drawScreen(0, 0, 0.0F);
                int x = panel.getX() + 5;
                int y = panel.getY() + 5;
                // Two releases at one point, 5 pixels inside the panel's corner, make the double
                // click that opens it; no press is needed.
                gui().mouseReleased(x, y, 0);
                gui().mouseReleased(x, y, 0);
                gui().drawScreen(0, 0, 0.0F);
                return null;
            });
        }
        assertFalse(panel.collapsed);
        return panel;
    }

    /**
     * Children are filtered to the wanted type before skipping, so n counts only rows of that
     * type: n = 1 gives the second such row, and get() throws if there are fewer.
     */
    static <T extends AbstractTileGrid> T row(AbstractTileGrid parent, Class<T> type, int n) {
        return parent.getChildren().stream().filter(type::isInstance).map(type::cast).skip(n).findFirst().get();
    }

    @Test
    @Order(1)
    void theGuiOpensOnItsKeyWithItsPanels() throws Exception {
        // Starts the game that every later test shares.
        TestGame.start();
        Client client = Client.getInstance();
        onLoop(() -> {
            // The GUI module's bound key is sent through the client, the same way a key press in
            // the game arrives.
            client.onKeyPressed(client.modules.get(ClickGuiModule.class).keyCode);
            return null;
        });
        assertSame(gui(), Game.getInstance().currentScreen);
        // the modules (ten a panel), the other keyed tasks, the theme panel, the radar
        long modules = java.util.Arrays.stream(client.modules.roots).filter(r -> r instanceof AimModule).count();
        // The count of module panels rounds up: for 23 modules, (23 + 9) / 10 = 3 panels, plus 3
        // more, gives 6.
        assertEquals((modules + 9) / 10 + 3, gui().panels.size());
        assertTrue(gui().panels.get(gui().panels.size() - 2) instanceof OptionPanel);
        assertTrue(gui().panels.get(gui().panels.size() - 1) instanceof RadarPanel);
        // Frames get time to draw with the GUI open; the loop thread must have recorded no failure
        // and must still be running.
        Thread.sleep(300);
        assertNull(TestGame.failure, "frames with the GUI draw");
        assertTrue(TestGame.loop.isAlive());
    }

    @Test
    @Order(2)
    void aRowTogglesItsModuleAndItsKeyBoxTakesANewKey() throws Exception {
        // the window-title module's row (its work needs no world)
        AimModule module = Client.getInstance().modules.get(GameWindow.class);
        // The panel is found by the row bound to the module, because which panel holds that row
        // depends on the order of the modules.
        DraggablePanel modules = gui().panels.stream().filter(p -> p.getChildren().stream()
                .anyMatch(c -> c instanceof ActionHandler && ((ActionHandler) c).getBinding() == module)).findFirst().get();
        openPanel(modules);
        ActionHandler row = modules.getChildren().stream().filter(c -> c instanceof ActionHandler && ((ActionHandler) c).getBinding() == module)
                .map(c -> (ActionHandler) c).findFirst().get();
        boolean was = module.enabled;
        // The point 80 across and 5 down lies on the row; a left click there toggles the module,
        // and a right click makes the row listen for a key.
        int x = row.getX() + 80;
        int y = row.getY() + 5;
        click(x, y, 0);
        assertEquals(!was, module.enabled);
        click(x, y, 1);
        assertTrue(row.isListening());
        // While the row listens, the typed key goes to its box.
        onLoop(() -> {
            gui().keyTyped('h', Keyboard.KEY_H);
            return null;
        });
        assertEquals(Keyboard.KEY_H, module.keyCode);
        assertSame(gui(), Game.getInstance().currentScreen, "the key went to the box, the GUI stays");
        // A second right click makes the row listen again; escape typed then clears the binding to
        // 0 instead of closing the screen.
        click(x, y, 1);
        onLoop(() -> {
            gui().keyTyped((char) 27, Keyboard.KEY_ESCAPE);
            return null;
        });
        assertEquals(0, module.keyCode, "escape unbinds");
        // A last left click puts the module back in the state it had before this test.
        click(x, y, 0);
        assertEquals(was, module.enabled);
    }

    @Test
    @Order(3)
    void aSliderSetsItsNumberFromThePointer() throws Exception {
        HiddenOverlayEffect tags = Client.getInstance().modules.get(HiddenOverlayEffect.class);
        DraggablePanel modules = null;
        int index = 0;
        // Every panel is searched for the overlay module's row, and the panel that holds it is
        // opened.
        for (DraggablePanel panel : gui().panels) {
            for (int i = 0; i < panel.getChildren().size(); i++) {
                AbstractTileGrid child = panel.getChildren().get(i);
                if (child instanceof ActionHandler && ((ActionHandler) child).getBinding() == tags) {
                    modules = openPanel(panel);
                    index = i;
                }
            }
        }
        // The child right after the module's row is taken as its settings group; any other kind of
        // child there would throw ClassCastException.
        TreeNode group = (TreeNode) modules.getChildren().get(index + 1);
        // A left click 10 pixels above the group's y expands it.
        click(group.getX() + 10, group.getY() - 10, 0);
        assertTrue(group.isExpanded());
        SliderWidget slider = row(group, SliderWidget.class, 0);
        // The first slider in the group must be the one that edits this setting.
        SpeedEffect setting = tags.getChild(SpeedEffect.class, 5);
        click(slider.getTrackX() + slider.getTrackWidth() / 2, slider.getY() + 8, 0);
        // A click at the middle of the track sets the value halfway: for a min of 0 and a max of
        // 10 the expected value is 5, accepted within 1.
        assertEquals(setting.min + (setting.max - setting.min) / 2.0D, setting.value, 1.0D);
        double value = setting.value;
        // 20 pixels left of the track, the click falls outside it.
        click(slider.getTrackX() - 20, slider.getY() + 8, 0);
        assertEquals(value, setting.value, "outside the track: no change");
    }

    @Test
    @Order(4)
    void aPanelDragsResizesAndCollapsesOnADoubleClick() throws Exception {
        // Panel 0 is reopened if it was left collapsed.
        DraggablePanel modules = openPanel(0);
        int x = modules.getX() + 5;
        int y = modules.getY() + 5;
        // Press at the corner plus 5, a frame drawn with the pointer at (205, 45), then the
        // release: the panel follows the pointer's offset, so its corner lands at (200, 40).
        onLoop(() -> {
            gui().mouseClicked(x, y, 0);
            gui().drawScreen(205, 45, 0.0F);
            gui().mouseReleased(205, 45, 0);
            return null;
        });
        assertEquals(200, modules.getX());
        assertEquals(40, modules.getY());
        assertFalse(modules.collapsed);

        // A press 2 pixels above the bottom edge grabs the panel for resizing rather than moving.
        int bottom = modules.getY() + modules.getHeight() - 2;
        assertTrue(modules.getHeight() > 80);
        // Dragging the bottom edge to 60 below the top sets the height to 60.
        onLoop(() -> {
            gui().mouseClicked(205, bottom, 0);
            gui().drawScreen(205, modules.getY() + 60, 0.0F);
            gui().mouseReleased(205, modules.getY() + 60, 0);
            return null;
        });
        assertEquals(60, modules.getHeight());

        // The pause keeps the earlier release at (205, 45) from pairing with the releases that
        // follow.
        Thread.sleep(300);
        // x is read inside the same task, before another frame runs; the collapse puts it at the
        // screen's width.
        int collapsedAt = onLoop(() -> {
            gui().mouseReleased(205, 45, 0);
            gui().mouseReleased(205, 45, 0);
            return modules.getX(); // where the double click puts it: the frames then line it up along the bottom
        });
        assertTrue(modules.collapsed);
        assertEquals(gui().width, collapsedAt);
    }

    @Test
    @Order(5)
    void theThemeChosenInTheThemePanelRemakesTheViewsAndIsReadBack() throws Exception {
        // Which view object the registry returns for a row or a listener follows the theme variant
        // held in ownerField.
        ServiceRegistry registry = Client.getInstance().config.registry;
        DraggablePanel modules = openPanel(0);
        ActionHandler row = row(modules, ActionHandler.class, 0);
        // Under variant 0, a module row's view is a KeyBindButton.
        assertTrue(registry.getComponent(row, ActionHandler.class, AbstractWidget.class) instanceof KeyBindButton);

        OptionPanel themes = (OptionPanel) openPanel(gui().panels.stream().filter(p -> p instanceof OptionPanel).findFirst().get());
        ModeOption choice = row(themes, ModeOption.class, 0);
        AbstractWidget dropdown = assertInstanceOf(Dropdown.class, registry.getComponent(choice, ModeOption.class, AbstractWidget.class));
        // The dropdown is drawn and the GL state is read in one task, so no other frame can change
        // that state in between.
        assertFalse(onLoop(() -> {
            dropdown.render(0, 0);
            return org.lwjgl.opengl.GL11.glIsEnabled(org.lwjgl.opengl.GL11.GL_TEXTURE_COORD_ARRAY);
        }), "the row's text leaves no texture coordinates on for what is drawn next");
        // A click 70 across opens the list of variants; a click at 130 across and one row of 15
        // down picks variant 1.
        click(choice.getX() + 70, choice.getY() + 5, 0);
        assertTrue(choice.isExpanded());
        click(choice.getX() + 130, choice.getY() + 15 + 5, 0);
        assertEquals(1, registry.ownerField.getVariant());
        // Variant 1 swaps the module row's view to KeybindRenderer and the overlay module's update
        // listener to NameTagRenderer2.
        assertTrue(registry.getComponent(row, ActionHandler.class, AbstractWidget.class) instanceof KeybindRenderer);
        assertTrue(registry.getComponentOfType(Client.getInstance().modules.get(HiddenOverlayEffect.class), UpdateListener.class) instanceof NameTagRenderer2);
        Thread.sleep(200);
        assertNull(TestGame.failure, "the other theme draws");

        // After save, a new registry built from the old one and started must read variant 1 back
        // and make the same views.
        Client.getInstance().save();
        ServiceRegistry next = new ServiceRegistry(registry);
        next.start();
        assertEquals(1, next.ownerField.getVariant());
        assertTrue(next.getComponent(row, ActionHandler.class, AbstractWidget.class) instanceof KeybindRenderer);

        // The list is opened again and its entry at the row's own height is picked, which returns
        // everything to variant 0 for the tests that follow.
        click(choice.getX() + 70, choice.getY() + 5, 0);
        click(choice.getX() + 130, choice.getY() + 5, 0);
        assertEquals(0, registry.ownerField.getVariant());
        assertTrue(registry.getComponent(row, ActionHandler.class, AbstractWidget.class) instanceof KeyBindButton);

        // a row in a group is drawn with its box 15 left of its place and its list of variants at its place
        TreeNode group = row(themes, TreeNode.class, 0);
        click(group.getX() + 10, group.getY() - 10, 0);
        ModeOption nested = row(group, ModeOption.class, 0);
        click(nested.getX() + 70, nested.getY() + 5, 0);
        // 15 + 165 across reaches the list's far end, and 15 + 5 down lands on its second entry.
        click(nested.getX() + 15 + 165, nested.getY() + 15 + 5, 0);
        assertEquals(1, nested.binding.getVariant(), "the variant under the pointer's end of the list");
        click(nested.getX() + 70, nested.getY() + 5, 0);
        click(nested.getX() + 15 + 165, nested.getY() + 5, 0);
        assertEquals(0, nested.binding.getVariant());
        // Escape, with no box listening, closes the GUI, which leaves no current screen.
        onLoop(() -> {
            gui().keyTyped((char) 27, Keyboard.KEY_ESCAPE);
            return null;
        });
        assertNull(Game.getInstance().currentScreen);
    }

    @Test
    @Order(6)
    void theTrueTypeFontLaysOutTheGuiText() throws Exception {
        GuiFont font = gui().font;
        // Drawing and measuring run on the loop, where the GL context the font needs is held.
        int[] measured = onLoop(() -> {
            font.drawString("mm", 10.0F, 10.0F, -1, -15263977, 0.5F);
            return new int[] {font.getWidth("m"), font.getWidth("mmmm"), font.trimLength("mmmm", font.getWidth("mm")), font.getWidth("")};
        });
        assertTrue(measured[0] > 0);
        // Four m's must measure four times one m, within 2.
        assertEquals(4 * measured[0], measured[1], 2);
        assertEquals(2, measured[2], "the characters that fit the width");
        assertEquals(0, measured[3]);
        assertNull(TestGame.failure);

        // the layouts of strings that are no longer shown are let go
        List<Map<?, ?>> layouts = (List<Map<?, ?>>) MenuScreensTest.field(MenuScreensTest.field(font, "atlas"), "fontCaches");
        onLoop(() -> {
            // 100 distinct strings add 100 layouts to the caches.
            for (int i = 0; i < 100; i++) font.getWidth("line " + i);
            return null;
        });
        // Collection is requested up to ten times, stopping once fewer than 100 layouts remain;
        // layouts that nothing else refers to have to be freed for the assertion to pass.
        for (int i = 0; i < 10 && layouts.stream().mapToInt(Map::size).sum() >= 100; i++) System.gc();
        assertTrue(layouts.stream().mapToInt(Map::size).sum() < 100);
    }

    @Test
    @Order(7)
    void theGameFontDrawsThroughTheTrueTypeFontWhileItsOptionIsOn() throws Exception {
        TextRendering.FontOption option = Client.getInstance().renderer.unicodeFont;
        // The option is turned on only inside this task, and the finally turns it off even if a
        // call throws, so the tests after this one see the game's own font.
        int[] measured = onLoop(() -> {
            FontRenderer font = Game.getInstance().fontRenderer;
            int plain = font.getStringWidth("mmmm");
            int plainEnd = font.drawString("mmmm", 10, 10, -1);
            option.enabled = true;
            try {
                return new int[] {plain, plainEnd, font.getStringWidth("mmmm"), font.drawString("mmmm", 10, 10, -1),
                        UnicodeFont.instance.getWidth("mmmm"), font.trimStringToWidth("mmmm", UnicodeFont.instance.getWidth("mm"), false).length()};
            } finally {
                option.enabled = false;
            }
        });
        assertEquals(24, measured[0], "the game's own font: 6 a character");
        // drawString returns the x where drawing ended: 10 + 24 = 34.
        assertEquals(34, measured[1]);
        assertTrue(measured[4] > 0);
        assertEquals(measured[4], measured[2], "measured by the TrueType font");
        assertEquals(10 + measured[4], measured[3], "drawn by it");
        // Trimming "mmmm" to the TrueType width of two m's keeps two characters.
        assertEquals(2, measured[5]);
        assertNull(TestGame.failure);
    }

    @Test
    @Order(8)
    void rowsOfCollapsedPanelsTakeNoClicks() throws Exception {
        Client client = Client.getInstance();
        // The GUI is opened again, because the theme test closed it with escape.
        onLoop(() -> {
            client.onKeyPressed(client.modules.get(ClickGuiModule.class).keyCode);
            return null;
        });
        // the window-title row was shown (test 2), the rows of panels never opened sit at (0, 0)
        ActionHandler row = gui().panels.stream().flatMap(p -> p.getChildren().stream()).filter(c -> c instanceof ActionHandler
                && ((ActionHandler) c).getBinding() == client.modules.get(GameWindow.class)).map(c -> (ActionHandler) c).findFirst().get();
        // With every panel collapsed, no row should take a click.
        gui().panels.forEach(p -> p.collapsed = true);
        // Each root's enabled flag is recorded, with false for roots that are not modules, so it
        // can be compared after the clicks.
        java.util.List<Boolean> was = java.util.Arrays.stream(client.modules.roots).map(r -> r instanceof AimModule && ((AimModule) r).enabled)
                .collect(java.util.stream.Collectors.toList());
        // One click lands where the window-title row was shown, and one at (80, 5), where the rows
        // of panels that were never laid out sit.
        click(row.getX() + 80, row.getY() + 5, 0);
        click(80, 5, 0);
        assertEquals(was, java.util.Arrays.stream(client.modules.roots).map(r -> r instanceof AimModule && ((AimModule) r).enabled)
                .collect(java.util.stream.Collectors.toList()));
        onLoop(() -> {
            gui().keyTyped((char) 27, Keyboard.KEY_ESCAPE);
            return null;
        });
    }
}
