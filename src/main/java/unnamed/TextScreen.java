/*
 * Shows a title and a message followed by a progress number, and closes itself on the first render
 * after markDone. The setters cascade: setText and setTitle replace the message with ENCODED_TEXT,
 * and each new message resets progress to 0. Callers therefore set the title before the message,
 * and the message before the progress.
 */
package unnamed;

public class TextScreen
    extends GuiScreen
    implements GameType
{
    private String title = "";
    private String text = "";
    private int progress;
    private boolean done;

    private static final String ENCODED_TITLE;
    private static final String ENCODED_TEXT;

    @Override
    public void setText(String title)
    {
        setTitle(title);
    }

    @Override
    public void setTitle(String title)
    {
        this.title = title;
        setMessage(ENCODED_TEXT);
    }

    @Override
    public void setMessage(String message)
    {
        this.text = message;
        setProgress(0);
    }

    @Override
    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    @Override
    public void markDone()
    {
        this.done = true;
    }

    @Override
    public void render(int x, int y, float ticks)
    {
        // Once done, render clears the current screen through minecraft.setScreen(null) and draws
        // nothing.
        if (done)
        {
            minecraft.setScreen(null);
            return;
        }
        drawDefaultBackground();
        // Both lines are centred at width/2, in white (0xFFFFFF), at fixed heights 70 and 90. The
        // progress is appended after a space, so with progress 40 the second line ends in " 40".
        drawCenteredString(font, title, width / 2, 70, 0xFFFFFF);
        drawCenteredString(font, text + " " + progress + "", width / 2, 90, 0xFFFFFF);
        super.render(x, y, ticks);
    }

    // Decodes the obfuscated string constants
    static
    {
        String[] encoded = new String[] {"", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 16;
                        break;
                    case 1:
                        key = 7;
                        break;
                    case 2:
                        key = 43;
                        break;
                    case 3:
                        key = 47;
                        break;
                    default:
                        key = 126;
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        ENCODED_TEXT = decoded[0];
        ENCODED_TITLE = decoded[1];
    }
}
