/*
 * Checks a logging-in player on its own thread. It hashes the server id, the server's public key
 * and the shared secret, then asks the authlib session service whether that player has joined. The
 * outcome is written back into the owning ClientLoginHandler. On success, or when offline login is
 * allowed, it stores a profile and sets the handler's state to READY_TO_ACCEPT. Otherwise it
 * disconnects the client and logs an error. The handler's serverId, secretKey, gameProfile and
 * server must be set before the thread starts.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;

import java.math.BigInteger;

class AuthThread extends Thread {
   private static final String decodedString;
   /**
    * Handler that supplies the login inputs and receives the resulting profile and state.
    */
   final ClientLoginHandler owner;
   /**
    * Nine texts filled from encoded entries 1 to 9, used as the log and disconnect messages in
    * run.
    */
   private static final String[] messages;

   static {
      String[] encoded = {"", "", "", "", "", "", "", "", "", ""};
      String first = null;
      String[] texts = new String[9];

      // XOR-decodes the string constants with a five-value key
      for(int n = 0; n < encoded.length; ++n) {
         char[] chars = encoded[n].toCharArray();
         int i = 0;

         while (i < chars.length) {
            int key;
            switch(i % 5) {
            case 0:
               key = 89;
               break;
            case 1:
               key = 102;
               break;
            case 2:
               key = 23;
               break;
            case 3:
               key = 83;
               break;
            default:
               key = 93;
            }

            chars[i] = (char)(chars[i] ^ key);
            ++i;
         }

         String text = new String(chars).intern();
         if(n == 0) {
            first = text;
         } else {
            texts[n - 1] = text;
         }
      }

      decodedString = first;
      messages = texts;
   }

   AuthThread(ClientLoginHandler owner, String name) {
      super(name);
      this.owner = owner;
   }

   @Override
   public void run() {
      int flag = Config.controlFlag;
      // The client-sent profile is kept here because gameProfile is overwritten by the lookup
      // below, and its name is still needed for the offline profile and error logs.
      GameProfile profile = this.owner.gameProfile;

      try {
         // The digest bytes are read as a signed two's-complement number, so a digest whose first
         // byte is 0x80 or higher gives a negative value and a hex string with a leading minus
         // sign.
         BigInteger hash = new BigInteger(CryptoUtils.hashMessage(this.owner.serverId, this.owner.server.getKeyPair().getPublic(), this.owner.secretKey));
         String serverHash = hash.toString(16);
         // Only the name is sent, with a null id. The returned profile replaces gameProfile and is
         // null when the join is not confirmed.
         this.owner.gameProfile = this.owner.server.getSessionService().hasJoinedServer(new GameProfile(null, profile.getName()), serverHash);
         if(this.owner.gameProfile != null) {
            ClientLoginHandler.LOGGER.info(messages[7] + this.owner.gameProfile.getName() + messages[1] + this.owner.gameProfile.getId());
            this.owner.state = LoginState.READY_TO_ACCEPT;
            // When the control flag is 0 the method ends here; any other value lets control fall
            // through to the offline and disconnect steps.
            if(flag == 0) {
               return;
            }
         }

         if(this.owner.server.allowsOfflineLogin()) {
            ClientLoginHandler.LOGGER.warn(messages[5]);
            this.owner.gameProfile = this.owner.createOfflineProfile(profile);
            this.owner.state = LoginState.READY_TO_ACCEPT;
            if(flag == 0) {
               return;
            }
         }

         this.owner.disconnect(messages[0]);
         ClientLoginHandler.LOGGER.error(messages[4] + profile.getName() + messages[3]);
      } catch (AuthenticationUnavailableException e) {
         if(this.owner.server.allowsOfflineLogin()) {
            ClientLoginHandler.LOGGER.warn(messages[6]);
            this.owner.gameProfile = this.owner.createOfflineProfile(profile);
            this.owner.state = LoginState.READY_TO_ACCEPT;
            if(flag == 0) {
               return;
            }
         }

         this.owner.disconnect(messages[2]);
         ClientLoginHandler.LOGGER.error(messages[8]);
      }

   }
}
