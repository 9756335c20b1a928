/*
 * Pause screen with four buttons and a title, where the buttons with ids 1 and 2 act on
 * selectedPack and are enabled only while it is set. When Config.flag is zero, ids 0 to 3 in turn
 * open a NameEntryScreen, open a PackDeleteScreen for the selection, remove the selection from the
 * save manager's world list, or go back to the parent screen. Other ids go to a ButtonHandler
 * created in init. Closing refreshes that world list and clears the selection.
 */
package unnamed;

import java.io.IOException;

public final class ConfirmDeleteScreen extends GuiScreen {
	
	private final GuiScreen parentScreen;
	/**
	 * Null until init runs, so updateScreen and drawScreen must not be called before init.
	 */
	private ButtonHandler buttonHandler;
	
	public ResourcePackEntry selectedPack;
	private Button cancelButton;
	private Button confirmButton;
	/**
	 * Five labels: indexes 0 to 3 label the buttons and index 4 is the title.
	 */
	private static final String[] buttonLabels;
	
	// XOR-decodes the button labels with a repeating five-value key
	static {
	    String as[] = new String[5];
	    String s = "";
	    int index = 0;
	    while(true)
	    {
	        char ac[] = s.toCharArray();
	        int length = ac.length;
	        int pos = 0;
	        while(pos < length)
	        {
	            int key = (new int[] {
	                106, 109, 106, 105, 114
	            })[pos % 5];
	            ac[pos] = (char)(ac[pos] ^ key);
	            pos++;
	        }
	        as[index] = (new String(ac)).intern();
	        if(index == 4)
	            break;
	        s = "";
	        index++;
	    }
	    buttonLabels = as;
	}
	
	public ConfirmDeleteScreen(final GuiScreen parentScreenIn)
	{
		parentScreen = parentScreenIn;
	}
	
	@Override
	public boolean isPauseScreen()
	{
		return true;
	}
	
	@Override
	public void onClose()
	{
		Client.getGame().saveManager.worlds.refresh();
		selectedPack = null;
	}
	
	@Override
	public void init()
	{
	    buttons.add(confirmButton = new Button(2, width / 2 - 40, height - 55, 80, 20, buttonLabels[3]));
	    buttons.add(cancelButton = new Button(1, width / 2 - 125, height - 55, 80, 20, buttonLabels[2]));
	    // Must come after the two assignments above, since updateButtons reads both fields.
	    updateButtons();
	    buttons.add(new Button(0, width / 2 + 45, height - 55, 80, 20, buttonLabels[0]));
	    buttons.add(new Button(3, width / 2 - 100, height - 30, 200, 20, buttonLabels[1]));
	    buttonHandler = new ButtonHandler(this);
	    buttonHandler.setBounds(7, 8);
	}
	
	public void updateButtons()
	{
		boolean flag = selectedPack != null;
		confirmButton.enabled = flag;
		cancelButton.enabled = flag;
	}
	
	@Override
	protected void handleButton(final Button button)
	{
	    // When Config.flag is zero each case ends after its own action: id 1 leaves the switch for
	    // the PackDeleteScreen step, id 2 jumps to the removal step and id 3 jumps to the return
	    // to the parent.
	    int flag = Config.flag;
	    openParent:
	    {
	        removePack:
	        {
	            switch(button.id)
	            {
	            case 0: // '\0'
	                mc.setScreen(new NameEntryScreen(this));
	                if(flag != 0)
	                    break;
	                return;
	
	            case 1: // '\001'
	                break;
	
	            case 2: // '\002'
	                break removePack;
	
	            case 3: // '\003'
	                break openParent;
	
	            default:
	                buttonHandler.handleButtonClick(button);
	                return;
	            }
	            mc.setScreen(new PackDeleteScreen(this, selectedPack));
	            if(flag == 0)
	                return;
	        }
	        // The entry is removed from the shared world list, then the cleared selection disables
	        // the buttons with ids 1 and 2.
	        Client.getGame().saveManager.worlds.getWorlds().remove(selectedPack);
	        selectedPack = null;
	        updateButtons();
	        if(flag == 0)
	            return;
	    }
	    mc.setScreen(parentScreen);
	    if(flag == 0)
	        return;
	    buttonHandler.handleButtonClick(button);
	}
	
	@Override
	public void updateScreen()
	{
		super.updateScreen();
		buttonHandler.update();
	}
	
	@Override
	public void drawScreen(final int mouseX, final int mouseY, final float partialTicks)
	{
		buttonHandler.drawScreen(mouseX, mouseY, partialTicks);
		drawCenteredString(font, buttonLabels[4], width / 2, 16, 0xfffb);
		super.drawScreen(mouseX, mouseY, partialTicks);
	}
	
}
