/*
 * Edits one LaunchTarget entry held by the game's launch configuration, then returns to the screen
 * it was opened from. initGui builds two buttons, three text fields and a hint label, prefilling
 * name, display name and author from the entry, and then calls updateLayout for the current
 * advanced flag. drawScreen can flip that flag and rerun updateLayout, which recreates the name
 * and address fields in place while keeping their text. Saving, by the first button or by Enter,
 * builds a new LaunchTarget from the field texts and puts it at the entry's index. Config.flag is
 * read in updateLayout, keyTyped and drawScreen, and it changes which branches run.
 */
package unnamed;

import java.io.IOException;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class EditServerScreen extends GuiScreen
{
    /**
     * This screen is shown again on both save and cancel.
     */
    private final GuiScreen parentScreen;
    private GuiTextField nameField;
    private GuiTextField displayNameField;
    private TextField2 addressField;
    private TextBox hintLabel;
    /**
     * Starts false and chooses between the compact layout and the taller one that shows
     * displayNameField.
     */
    private boolean advanced;
    /**
     * This is the entry being edited, and it is also the lookup key for the entry's position in
     * the list when saving.
     */
    private final LaunchTarget serverData;
    /**
     * Holds nine entries: 7 and 8 label the buttons, 6 is the hint text, and 0 to 5 are drawn in
     * drawScreen.
     */
    private static final String[] LABELS;

    static
    {
        String[] labels = new String[9];
        labels[0] = decode("");
        labels[1] = decode("");
        labels[2] = decode("");
        labels[3] = decode("");
        labels[4] = decode("");
        labels[5] = decode("");
        labels[6] = decode("");
        labels[7] = decode("");
        labels[8] = decode("");
        LABELS = labels;
    }

    /**
     * Reverses the XOR applied to the class's string constants.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length)
        {
            int mask;
            switch (index % 5)
            {
                case 0:
                    mask = 101;
                    break;
                case 1:
                    mask = 49;
                    break;
                case 2:
                    mask = 40;
                    break;
                case 3:
                    mask = 77;
                    break;
                default:
                    mask = 93;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }

    public EditServerScreen(GuiScreen guiScreenIn, LaunchTarget serverInfoIn)
    {
        this.parentScreen = guiScreenIn;
        this.serverData = serverInfoIn;
    }

    @Override
    public void updateScreen()
    {
        this.nameField.tick();
        this.addressField.tick();
        this.displayNameField.tick();
    }

    @Override
    public boolean doesGuiPauseGame()
    {
        // Returning true asks for the game to pause while this screen is open.
        return true;
    }

    @Override
    public void onGuiClosed()
    {
        // Undoes the enableRepeatEvents(true) from initGui, so held keys stop repeating once the
        // screen closes.
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void initGui()
    {
        Keyboard.enableRepeatEvents(true);
        // Two 120-wide buttons with a 10-pixel gap are centred on the screen, spanning width/2-125
        // to width/2-5 and width/2+5 to width/2+125.
        this.buttons.add(new Button(0, this.width / 2 - 125, this.height / 6 + 150, 120, 20, LABELS[7]));
        this.buttons.add(new Button(1, this.width / 2 + 5, this.height / 6 + 150, 120, 20, LABELS[8]));
        this.nameField = new GuiTextField(2, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 35, 200, 20);
        // The name field starts with keyboard focus, so typing goes there first.
        this.nameField.setFocused(true);
        this.nameField.setText(this.serverData.name);
        this.displayNameField = new GuiTextField(3, this.fontRenderer, this.width / 2 - 90, this.height / 6 + 60, 180, 20);
        // The display name field is created in both layouts but is enabled and visible only when
        // advanced is true.
        this.displayNameField.setEnabled(this.advanced);
        this.displayNameField.setVisible(this.advanced);
        // A null display name or author skips setText, leaving that field empty.
        if (this.serverData.displayName != null) {
            this.displayNameField.setText(this.serverData.displayName);
        }
        this.addressField = new TextField2(4, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 80, 200, 20);
        if (this.serverData.author != null) {
            this.addressField.setText(this.serverData.author);
        }
        String tx = LABELS[6];
        // The hint label is centred using its text width plus 15, so an 85-pixel text gives 100
        // and x = width/2 - 50.
        int bla = 15 + this.fontRenderer.getStringWidth(tx);
        this.hintLabel = new TextBox(tx, this.width / 2 - (bla / 2), this.height / 6 + 115, true);
        // This repositions what was built above, but because it replaces nameField and
        // addressField, any reference to the earlier objects is stale afterwards.
        this.updateLayout(this.advanced);
    }

    /**
     * Rebuilds the name field, address field and hint label at layout-specific heights, carrying
     * over their text; focus returns to the name field and the address field loses it.
     */
    public void updateLayout(boolean advanced)
    {
        if (advanced)
        {
            // In the advanced layout the name sits at height/6+20, the address at +100 and the
            // hint at +128, leaving room for the display name field between them.
            String s = this.nameField.getText();
            this.nameField = new GuiTextField(2, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 20, 200, 20);
            this.nameField.setFocused(true);
            this.nameField.setText(s);
            this.displayNameField.setEnabled(true);
            this.displayNameField.setVisible(true);
            s = this.addressField.getText();
            this.addressField = new TextField2(3, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 100, 200, 20);
            this.addressField.setText(s);
            String tx = LABELS[6];
            int bla = 15 + this.fontRenderer.getStringWidth(tx);
            this.hintLabel = new TextBox(tx, this.width / 2 - (bla / 2), this.height / 6 + 128, true);
            // The advanced layout stays only when Config.flag is zero; otherwise execution falls
            // through and the compact layout below replaces it.
            if (Config.flag == 0)
            {
                return;
            }
        }
        // In the compact layout the name sits at height/6+35, the address at +80 and the hint at
        // +115, matching initGui, with the display name field hidden and disabled.
        String s = this.nameField.getText();
        this.nameField = new GuiTextField(2, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 35, 200, 20);
        this.nameField.setFocused(true);
        this.nameField.setText(s);
        this.displayNameField.setEnabled(false);
        this.displayNameField.setVisible(false);
        s = this.addressField.getText();
        this.addressField = new TextField2(3, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 80, 200, 20);
        this.addressField.setText(s);
        String tx = LABELS[6];
        int bla = 15 + this.fontRenderer.getStringWidth(tx);
        this.hintLabel = new TextBox(tx, this.width / 2 - (bla / 2), this.height / 6 + 115, true);
    }

    /**
     * Replaces the edited entry in the launch target list with the current field values.
     */
    private void saveServerData()
    {
        // Precondition: serverData must still be in the list, because indexOf would return -1 and
        // List.set would then throw IndexOutOfBoundsException. The new entry receives the name,
        // address text and display name in that order.
        Client.getGame().launchConfig.launchTargets.getList().set(Client.getGame().launchConfig.launchTargets.getList().indexOf(this.serverData), new LaunchTarget(this.nameField.getText(), this.addressField.getText(), this.displayNameField.getText()));
    }

    @Override
    protected void actionPerformed(Button button)
    {
        // Button 0 saves and closes, button 1 closes without saving, and any other id does
        // nothing.
        if (button.id == 0)
        {
            this.saveServerData();
            this.client.displayGuiScreen(this.parentScreen);
        }
        else if (button.id == 1)
        {
            this.client.displayGuiScreen(this.parentScreen);
        }
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException
    {
        // The flag is read once, so every check in this call sees the same value.
        int flag = Config.flag;
        typed:
        {
            // When flag is zero, the first focused field takes the key and control jumps past the
            // block to the Enter check, so later fields are not offered the key.
            if (this.nameField.isFocused())
            {
                this.nameField.textboxKeyTyped(typedChar, keyCode);
                if (flag == 0)
                {
                    break typed;
                }
            }
            if (this.addressField.isFocused())
            {
                this.addressField.textboxKeyTyped(typedChar, keyCode);
                if (flag == 0)
                {
                    break typed;
                }
            }
            if (this.displayNameField.isFocused())
            {
            	this.displayNameField.textboxKeyTyped(typedChar, keyCode);
                if (flag == 0)
                {
                    break typed;
                }
            }
            // No field has focus: Enter does not save
            super.keyTyped(typedChar, keyCode);
            return;
        }
        // Character 13 is a carriage return, so Enter saves and leaves; super.keyTyped still runs
        // afterwards.
        if (typedChar == 13)
        {
            this.saveServerData();
            this.client.displayGuiScreen(this.parentScreen);
        }

        super.keyTyped(typedChar, keyCode);
    }

    @Override
    protected void mouseClicked(int x, int y, int mouseEvent) throws IOException
    {
        // Each field receives the click so it can gain or drop focus; the hint label's focus is
        // then read in drawScreen.
        super.mouseClicked(x, y, mouseEvent);
        this.nameField.mouseClicked(x, y, mouseEvent);
        this.displayNameField.mouseClicked(x, y, mouseEvent);
        this.addressField.mouseClicked(x, y, mouseEvent);
        this.hintLabel.mouseClicked(x, y, mouseEvent);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        int flag = Config.flag;
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, LABELS[1], this.width / 2, 30, 65531);
        
        String t = this.nameField.getText();
        
        // updateLayout runs only when advanced changes value, because it recreates the fields and
        // calling it every frame would rebuild them on every frame.
        layout:
        {
            if (t.contains(""))
            {
            	if (advanced)
            	{
            		break layout;
            	}
            	advanced = true;
            	this.updateLayout(advanced);
            	if (flag == 0)
            	{
            		break layout;
            	}
            }
            if (advanced)
            {
            	advanced = false;
            	this.updateLayout(advanced);
            }
        }

        if (advanced)
        {
	        // The advanced labels sit 12 pixels above their fields, at height/6 plus 8, 48 and 88,
	        // matching the name, display name and address fields at 20, 60 and 100.
	        this.drawString(this.fontRenderer, LABELS[5], this.width / 2 - 100, this.height / 6 + 88, 16777215);
	        this.drawString(this.fontRenderer, LABELS[3], this.width / 2 - 90, this.height / 6 + 48, 16777215);
	        this.drawString(this.fontRenderer, LABELS[2], this.width / 2 - 100, this.height / 6 + 8, 16777215);
	        
	        // Texturing is switched off so the outline draws as plain lines, and it is switched
	        // back on before any text or field draws.
	        GL11.glDisable(GL11.GL_TEXTURE_2D);
	        
	        Client.drawHelper.begin();
	        
	        GL11.glLineWidth(1.0f);
	        Client.drawHelper.enableClientState(GL11.GL_VERTEX_ARRAY);
	        // The outline is 220 pixels wide, centred horizontally, and runs between height/6+30
	        // and height/6+70.
	        Client.drawHelper.drawRect(GL11.GL_LINE_LOOP, width/2-110, height/6+70, width/2+110, height/6+30);
	        DrawHelper.buffer.draw();
	        Client.drawHelper.disableClientState(GL11.GL_VERTEX_ARRAY);
	        
	        GL11.glEnable(GL11.GL_TEXTURE_2D);
	        
	        // With flag nonzero, the compact labels are also drawn over the advanced ones.
	        if (flag != 0)
	        {
	            this.drawString(this.fontRenderer, LABELS[5], this.width / 2 - 100, this.height / 6 + 68, 16777215);
	            this.drawString(this.fontRenderer, LABELS[0], this.width / 2 - 100, this.height / 6 + 23, 16777215);
	        }
        }
        else
        {
        	// The compact labels sit 12 pixels above the fields at height/6+35 and +80.
        	this.drawString(this.fontRenderer, LABELS[5], this.width / 2 - 100, this.height / 6 + 68, 16777215);
	        this.drawString(this.fontRenderer, LABELS[0], this.width / 2 - 100, this.height / 6 + 23, 16777215);
        }
        
        this.drawCenteredString(this.fontRenderer, LABELS[4], this.width/2, this.height / 6 + 180, 16777215);

        // The address field shows colour codes only while the hint label is focused; this is set
        // each frame before the field draws.
        this.addressField.enableColorCodes = this.hintLabel.focused;
        this.nameField.drawTextBox();
        this.addressField.drawTextBox();
        this.displayNameField.drawTextBox();
        this.hintLabel.render(mouseX, mouseY);
        // super.drawScreen runs last, after the fields and the hint label.
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
