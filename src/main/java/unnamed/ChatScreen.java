/*
 * A chat input screen that sends typed text, steps through previously sent messages, scrolls the
 * chat panel and completes words with Tab. Completion runs as a round trip: the first Tab sends a
 * request to the server, the reply arrives in onTabCompletions, and that method either fills in a
 * shared prefix or fills the suggestion list and calls autocomplete to cycle through it. The
 * fields historyIndex, hasSuggestions, modified, suggestionCursor and suggestions carry this state
 * between key presses and the server reply.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class ChatScreen extends GuiScreen
{
    private static final Logger LOGGER = LogManager.getLogger();
    private String savedInput = "";
    /**
     * Index into the sent-message list, where a value equal to the list size means the live input
     * is shown rather than a history entry.
     */
    private int historyIndex = -1;
    /**
     * True once a suggestion list is being cycled, so the next Tab replaces the current word with
     * the next entry instead of asking the server again.
     */
    private boolean hasSuggestions;
    /**
     * True only while a completion request from the latest key press is outstanding, and
     * onTabCompletions ignores replies when it is false.
     */
    private boolean modified;
    /**
     * Position of the next suggestion to write, wrapped back to 0 by autocomplete once it passes
     * the end of the list.
     */
    private int suggestionCursor;
    private List suggestions = Lists.newArrayList();
    protected GuiTextField inputField;
    private String initialText = "";

    private static final String prefix;
    private static final String separator;

    static {
        prefix = decode("");
        separator = decode("");
    }

    // Strings are stored XOR-encoded with a five-step key and decoded on class load.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 123;
                    break;
                default:
                    key = 119;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public ChatScreen()
    {
    }

    public ChatScreen(String initialText)
    {
        this.initialText = initialText;
    }

    @Override
    public void init()
    {
        Keyboard.enableRepeatEvents(true);
        // Starting one past the last sent message means nothing from history is selected, so the
        // first Up arrow saves the live input and loads the newest message.
        this.historyIndex = client.ingameGui.getChatPanel().getSentMessages().size();
        this.inputField = new GuiTextField(0, this.fontRenderer, 4, this.height - 12, this.width - 4, 12);
        this.inputField.setMaxLength(100);
        this.inputField.setBackgroundDrawn(false);
        this.inputField.setFocused(true);
        this.inputField.setText(this.initialText);
        this.inputField.setCanLoseFocus(false);
    }

    @Override
    public void onClose()
    {
        Keyboard.enableRepeatEvents(false);
        client.ingameGui.getChatPanel().resetScroll();
    }

    @Override
    public void tick()
    {
        this.inputField.tick();
    }

    @Override
    protected void keyTyped(char typed, int keyCode) throws IOException
    {
        // Cleared on every key so that a completion reply to an older request is dropped once the
        // user types anything else; a Tab sets it again through requestCompletions.
        this.modified = false;

        // Tab
        if (keyCode == Keyboard.KEY_TAB)
        {
            this.autocomplete();
        }
        else
        {
            // Any key other than Tab ends cycling, so the following Tab starts a fresh request.
            this.hasSuggestions = false;
        }

        // Escape
        if (keyCode == Keyboard.KEY_ESCAPE)
        {
            client.displayScreen((GuiScreen)null);
            return;
        }

        // Enter and numpad Enter
        if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER)
        {
            String s = this.inputField.getText().trim();

            // Blank or whitespace-only input closes the screen without sending anything.
            if (s.length() > 0)
            {
                this.sendChatMessage(s);
            }

            client.displayScreen((GuiScreen)null);
            return;
        }

        // Up and Down arrows
        if (keyCode == Keyboard.KEY_UP)
        {
            this.cycleHistory(-1);
            return;
        }

        if (keyCode == Keyboard.KEY_DOWN)
        {
            this.cycleHistory(1);
            return;
        }

        // Page Up and Page Down
        if (keyCode == Keyboard.KEY_PRIOR)
        {
            // Page Up scrolls by one less than the visible line count, so one line stays on screen
            // from the previous view.
            client.ingameGui.getChatPanel().scroll(client.ingameGui.getChatPanel().getLineCount() - 1);
            return;
        }

        if (keyCode == Keyboard.KEY_NEXT)
        {
            client.ingameGui.getChatPanel().scroll(-client.ingameGui.getChatPanel().getLineCount() + 1);
            return;
        }

        this.inputField.keyTyped(typed, keyCode);
    }

    @Override
    public void handleMouseInput() throws IOException
    {
        super.handleMouseInput();
        int i = Mouse.getEventDWheel();

        if (i != 0)
        {
            // The wheel delta is clamped to one step per event, so a delta of 120 becomes 1 and
            // then 7 lines unless Shift is held.
            if (i > 1)
            {
                i = 1;
            }

            if (i < -1)
            {
                i = -1;
            }

            if (!isShiftKeyDown())
            {
                i *= 7;
            }

            client.ingameGui.getChatPanel().scroll(i);
        }
    }

    /**
     * Called when the mouse is clicked.
     */
    @Override
    protected void mouseClicked(int mouseX, int mouseY, int button) throws IOException
    {
        if (button == 0)
        {
            ChatComponent chatComponent = client.ingameGui.getChatPanel().getChatComponent(Mouse.getX(), Mouse.getY());

            // A left click handled by a chat component stops here and never reaches the input
            // field.
            if (handleComponentClick(chatComponent))
            {
                return;
            }
        }

        this.inputField.mouseClicked(mouseX, mouseY, button);
        super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Replaces the text in the input field when shouldReplace is set, otherwise writes the text into it.
     */
    @Override
    protected void applyCompletion(String text, boolean shouldReplace)
    {
        if (shouldReplace)
        {
            this.inputField.setText(text);
        }
        else
        {
            this.inputField.writeText(text);
        }
    }

    /**
     * Complete a command line input
     */
    public void autocomplete()
    {
        if (this.hasSuggestions)
        {
            // The word start lies before the cursor, so the negative difference deletes backwards
            // and removes the word being completed.
            this.inputField.deleteFromCursor(this.inputField.getNthWordFromPos(-1, this.inputField.getCursorPosition(), false) - this.inputField.getCursorPosition());

            if (this.suggestionCursor >= this.suggestions.size())
            {
                this.suggestionCursor = 0;
            }
        }
        else
        {
            int i = this.inputField.getNthWordFromPos(-1, this.inputField.getCursorPosition(), false);
            this.suggestions.clear();
            this.suggestionCursor = 0;
            String s = this.inputField.getText().substring(i).toLowerCase();
            String s1 = this.inputField.getText().substring(0, this.inputField.getCursorPosition());
            // requestCompletions only sends a request and never adds to the list, so the check
            // below returns at this point; the list is filled later by onTabCompletions.
            this.requestCompletions(s1, s);

            if (this.suggestions.isEmpty())
            {
                return;
            }

            this.hasSuggestions = true;
            this.inputField.deleteFromCursor(i - this.inputField.getCursorPosition());
        }

        // With several candidates all of them are printed to chat, joined by the separator text,
        // before the next one is written.
        if (this.suggestions.size() > 1)
        {
            StringBuilder stringbuilder = new StringBuilder();

            for (String s3 : (List<String>) this.suggestions)
            {
                if (stringbuilder.length() > 0)
                {
                    stringbuilder.append(separator);
                }

                stringbuilder.append(s3);
            }

            client.ingameGui.getChatPanel().printChatMessage(new RefNode(stringbuilder.toString()), 1);
        }

        // Post-increment advances the cycle, so successive Tabs write entries 0, 1, 2 and then
        // wrap.
        this.inputField.writeText((String) this.suggestions.get(this.suggestionCursor++));
    }

    private void requestCompletions(String text, String suffix)
    {
        // Nothing is requested when the cursor is at the start of the line.
        if (text.length() >= 1)
        {
            BlockPos blockpos = null;
            // The block under the crosshair is sent only when the hit is a block; otherwise the
            // request carries null.
            if (client.hitResult != null && client.hitResult.typeOfHit == HitTypes.BLOCK)
            {
                blockpos = client.hitResult.getBlockPos();
            }
            client.player.connection.send(new TabCompleteRequest(text, blockpos));
            this.modified = true;
        }
    }

    public void cycleHistory(int amount)
    {
        // With three sent messages and historyIndex 3, Up gives 2 and loads message 2, while Up at
        // index 0 clamps to 0, matches the current index and does nothing.
        int i = this.historyIndex + amount;
        int j = client.ingameGui.getChatPanel().getSentMessages().size();
        i = MathHelper.clamp(i, 0, j);

        if (i != this.historyIndex)
        {
            // Moving past the newest entry restores the text that was being typed before browsing
            // began.
            if (i == j)
            {
                this.historyIndex = j;
                this.inputField.setText(this.savedInput);
                return;
            }

            // The live input is saved only when leaving the live position, so browsing further
            // back does not overwrite it.
            if (this.historyIndex == j)
            {
                this.savedInput = this.inputField.getText();
            }

            this.inputField.setText((String) client.ingameGui.getChatPanel().getSentMessages().get(i));
            this.historyIndex = i;
        }
    }

    /**
     * Draws the screen and all the components in it.
     */
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        drawRect(2, this.height - 14, this.width - 2, this.height - 2, Integer.MIN_VALUE);
        this.inputField.drawTextBox();
        ChatComponent chatComponent = client.ingameGui.getChatPanel().getChatComponent(Mouse.getX(), Mouse.getY());

        if (chatComponent != null && chatComponent.getStyle().getHoverEvent() != null)
        {
            this.handleComponentHover(chatComponent, mouseX, mouseY);
        }

        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    public void onTabCompletions(String[] completions)
    {
        // Replies to requests that a later key press has superseded are ignored.
        if (this.modified)
        {
            this.hasSuggestions = false;
            this.suggestions.clear();

            for (String s1 : completions)
            {
                if (s1.length() > 0)
                {
                    this.suggestions.add(s1);
                }
            }

            String s = this.inputField.getText().substring(this.inputField.getNthWordFromPos(-1, this.inputField.getCursorPosition(), false));
            // The prefix is computed over the raw array, so a single empty completion makes it
            // empty even though empty entries are skipped above.
            String s2 = StringUtils.getCommonPrefix(completions);

            // For the word "pl" with replies "player1" and "player2", the word becomes "player"
            // and cycling does not start; the next Tab sends "player", the prefix then equals the
            // word, and the list is cycled.
            if (s2.length() > 0 && !s.equalsIgnoreCase(s2))
            {
                this.inputField.deleteFromCursor(this.inputField.getNthWordFromPos(-1, this.inputField.getCursorPosition(), false) - this.inputField.getCursorPosition());
                this.inputField.writeText(s2);
                return;
            }

            if (this.suggestions.size() > 0)
            {
                this.hasSuggestions = true;
                // hasSuggestions is set first so autocomplete takes its cycling branch, deleting
                // the current word and writing the first suggestion.
                this.autocomplete();
            }
        }
    }

    @Override
    public boolean isPauseScreen()
    {
        return false;
    }
}
