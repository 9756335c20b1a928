/*
 * Handles the answer to a confirmation for a PacketSendTask: it reports the result to the server,
 * marks the current server entry, saves the server list and closes the screen.
 */
package unnamed;

import com.google.common.util.concurrent.Futures;

class SaveCompletionListener implements ConfirmCallback {
    SaveCompletionListener(PacketSendTask task) {
        owner = task;
        
    }

    @Override
    public void confirmClicked(boolean success, int id) {
        // Every later step reads owner.network.minecraft, so it is refreshed from
        // Game.getInstance() before anything else.
        owner.network.minecraft = Game.getInstance();
        

        if(success) {
        	if(owner.network.minecraft.getCurrentServer()!=null) {
        		owner.network.minecraft.getCurrentServer().setStatus(ProfileStatus.SUCCESS);
        	}
            owner.network.connection.sendPacket(new StatusResponsePacket(owner.host, ResponseStatus.ACCEPTED));
            Futures.addCallback(owner.network.minecraft.getSaveManager().save(owner.path, owner.host), new SaveCallback(this));
            // With Config.flag zero an accepted answer ends here. Otherwise control falls through,
            // so the server is marked FAILURE and DECLINED is sent after ACCEPTED, exactly as for
            // a refusal.
            if (Config.flag == 0)
    	 	{
    	 		ServerListStore.save(owner.network.minecraft.getCurrentServer());
    	 		owner.network.minecraft.displayGuiScreen((GuiScreen)null);
    	 		return;
    	 	}
        }

        if(owner.network.minecraft.getCurrentServer()!=null) {
    		owner.network.minecraft.getCurrentServer().setStatus(ProfileStatus.FAILURE);
    	}
        owner.network.connection.sendPacket(new StatusResponsePacket(owner.host, ResponseStatus.DECLINED));
        ServerListStore.save(owner.network.minecraft.getCurrentServer());
        owner.network.minecraft.displayGuiScreen((GuiScreen)null);
    }
    
private static final String ENCODED_TEXT;

// XOR-decodes the stored text with a five-value rotating key
static {
    char[] chars = "".toCharArray();
    for (int j = 0; j < chars.length; j++) {
        int key;
        switch (j % 5) {
        case 0:
            key = 96;
            break;
        case 1:
            key = 81;
            break;
        case 2:
            key = 98;
            break;
        case 3:
            key = 82;
            break;
        default:
            key = 37;
            break;
        }
        chars[j] = (char) (chars[j] ^ key);
    }
    ENCODED_TEXT = new String(chars).intern();
}
    
    /**
     * Set once by the constructor; supplies the network, host and path that confirmClicked uses.
     */
    final PacketSendTask owner;

}
