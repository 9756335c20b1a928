/*
 * Sends chat commands through the started client's CommandManager and counts the lines they print.
 * The counting works by reading the chat panel's private line list through reflection. The game
 * starts once before all tests, and the chat panel found then is kept in a static field. Work that
 * clears or reads those lines runs on the loop thread, because frames read the same list.
 */
package unnamed;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Chat lines with the prefix, through the client's registry as the start fills it. */
class CommandTreeTest {

    /**
     * Set once in start(), and shared by every test.
     */
    static GuiNewChat chat;

    @BeforeAll
    static void start() throws Exception {
        TestGame.start();
        chat = Game.getInstance().ingameGui.getChatPanel();
    }

    /** The chat panel's printed lines (the game's chat keeps them in a private list). */
    @SuppressWarnings("unchecked")
    static List<Object> lines() {
        try {
            // Returns the chat's own list, not a copy, so clear() on the result empties the chat
            // itself; a missing field turns into an AssertionError.
            java.lang.reflect.Field field = GuiNewChat.class.getDeclaredField("chatLines");
            field.setAccessible(true);
            return (List<Object>) field.get(chat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    void lineWithThePrefixReachesTheCommandTree() throws Exception {
        CommandManager modules = Client.getInstance().modules;
        // The hidden names are all empty, so the bare prefix names the first root: the command list.
        assertInstanceOf(ListCommand.class, modules.roots[0]);
        // Every root that is not a module counts as a command, and each one is expected to print
        // one line under the header.
        long commands = java.util.Arrays.stream(modules.roots).filter(root -> !(root instanceof AimModule)).count();

        GlRenderTest.onLoop(() -> { // the chat's lines are the frames' too: changed between them
            lines().clear();
            modules.execute(modules.getPrefix() + "");
            assertEquals(1 + commands, lines().size(), "a header, then one line per command");

            lines().clear();
            modules.execute(modules.getPrefix() + " left over");
            // The same first root with the words " left over" after it prints only its usage line.
            assertEquals(1, lines().size(), "arguments left over get the usage line");
        });
    }

    @Test
    void charSettingCommandChangesThePrefix() throws Exception {
        Client client = Client.getInstance();
        char before = client.modules.getPrefix();
        List<String> args = new ArrayList<>(java.util.Arrays.asList("#"));
        try {
            // The command gets "#" as its argument and must change the prefix that getPrefix
            // reports.
            GlRenderTest.onLoop(() -> client.modules.get(CharSettingCommand.class).dispatch(before + " #", args));
            assertEquals('#', client.modules.getPrefix());
        } finally {
            // Puts the old prefix back in the config field directly, so the other tests see it.
            client.config.commandSettings.prefix = before;
        }
    }

    @Test
    void keyBindingsListsEachModule() throws Exception {
        CommandManager modules = Client.getInstance().modules;
        // Both modules and simple commands are listed, and each gets one line after the header.
        long listed = java.util.Arrays.stream(modules.roots)
                .filter(root -> root instanceof AimModule || root instanceof SimpleCommand).count();
        GlRenderTest.onLoop(() -> {
            lines().clear();
            modules.get(KeyBindingsScreen.class).sendUsage();
            assertEquals(1 + listed, lines().size());
        });
    }
}
