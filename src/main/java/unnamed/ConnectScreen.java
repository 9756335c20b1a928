/*
 * A waiting screen shown while the client connects to a server: each constructor unloads the
 * current world and starts a ConnectThread, which is handed this screen, a numbered thread name,
 * the host and the port. No code in this class assigns the connection field, and every method
 * checks it for null before use. Once it is set, updateScreen flushes it while it is connected and
 * otherwise tells it to handle the disconnection. The single cancel button marks the screen
 * cancelled, disconnects any open connection and returns to the parent screen.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConnectScreen extends GuiScreen {
   /**
    * Shared by every instance; incrementAndGet gives each new thread a distinct suffix 1, 2, 3 and
    * so on, even when threads are started concurrently.
    */
   private static final AtomicInteger connectionCounter;
   static final Logger logger;
   ClientConnection connection;
   /**
    * Set to true by the cancel button; this class never reads it.
    */
   boolean cancelled;
   final GuiScreen parentScreen;
   private static final String encodedKey;
   private static final String[] strings;

   public ConnectScreen(GuiScreen parentScreen, Game game, ServerProfile serverData) {
      this.game = game;
      this.parentScreen = parentScreen;
      // The profile's address string is split into host and port before the shared connect step.
      ServerAddress serveraddress = ServerAddress.fromString(serverData.address);
      // The current world is unloaded before any connection attempt starts.
      game.loadWorld((World2)null);
      game.setCurrentServer(serverData);
      this.connect(serveraddress.getHost(), serveraddress.getPort());
   }

   public ConnectScreen(GuiScreen parentScreen, Game game, String address, int port) {
      this.game = game;
      this.parentScreen = parentScreen;
      game.loadWorld((World2)null);
      this.connect(address, port);
   }

   private void connect(String address, int port) {
      // Logs the target host and port, then starts the thread named with the next counter value.
      logger.info(strings[4] + address + strings[5] + port);
      (new ConnectThread(this, strings[6] + connectionCounter.incrementAndGet(), address, port)).start();
   }

   @Override
    public void updateScreen() {
      // The screen ticks before the connection exists, so a null connection is skipped.
      if (this.connection != null) {
         if (this.connection.isConnected()) {
            this.connection.flushChannel();
         } else {
            this.connection.handleDisconnection();
         }
      }

   }

   /**
    * Empty override: key presses do nothing on this screen.
    */
   @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
   }

   @Override
    public void initGui() {
      // Clearing first keeps a repeated initGui from adding a second cancel button.
      this.buttonList.clear();
      // Id 0 is the cancel button handled in actionPerformed. With height 240 it sits at y 192.
      this.buttonList.add(new Button(0, this.width / 2 - 100, this.height / 4 + 120 + 12, I18n.format(strings[0])));
   }

   @Override
    protected void actionPerformed(Button button) throws IOException {
      if (button.id == 0) {
         this.cancelled = true;
         if (this.connection != null) {
            // Disconnecting only happens when a connection exists, but the parent screen is shown
            // in either case.
            this.connection.disconnect(new RefNode(strings[3]));
         }

         this.game.displayScreen(this.parentScreen);
      }

   }

   @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.drawDefaultBackground();
      // The status text depends only on whether the connection field is set.
      if (this.connection == null) {
         this.drawCenteredString(this.fontRenderer, I18n.format(strings[2]), this.width / 2, this.height / 2 - 50, 16777215);
      } else {
         this.drawCenteredString(this.fontRenderer, I18n.format(strings[1]), this.width / 2, this.height / 2 - 50, 16777215);
      }

      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   static {
      // String constants are stored XOR-encoded with a rotating five-value key
      String[] decoded = new String[8];
      for (int n = 0; n < decoded.length; n++) {
         char[] chars = "".toCharArray();
         int index = 0;
         while (index < chars.length) {
            int key;
            switch (index % 5) {
               case 0:
                  key = 94;
                  break;
               case 1:
                  key = 101;
                  break;
               case 2:
                  key = 46;
                  break;
               case 3:
                  key = 68;
                  break;
               default:
                  key = 21;
                  break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
         }
         decoded[n] = new String(chars).intern();
      }

      encodedKey = decoded[0];
      strings = new String[]{decoded[1], decoded[2], decoded[3], decoded[4], decoded[5], decoded[6], decoded[7]};
      // The counter and logger are set up after the strings, in the same static block.
      connectionCounter = new AtomicInteger(0);
      logger = LogManager.getLogger();
   }
}
