package unnamed;

import com.mojang.authlib.UserAuthentication;
import com.mojang.authlib.exceptions.AuthenticationException;

/**
 * An account's login, run in the background: the account's name and password go to the auth library; a login that
 * succeeds becomes the game's session (on the game's thread), a refused one is logged.
 */
public class LaunchTask implements Runnable {

    private final LaunchTarget target;

    public LaunchTask(LaunchTarget target) {
        this.target = target;
    }

    @Override
    public void run() {
        UserAuthentication auth = new UserAuthentication();
        auth.setUsername(target.name);
        auth.setPassword(target.author);
        try {
            auth.logIn();
        } catch (AuthenticationException e) {
            org.apache.logging.log4j.LogManager.getLogger().warn("Login refused: {}", e.getMessage());
            return;
        }
        ServerData session = new ServerData(auth.getSelectedProfile().getName(), auth.getSelectedProfile().getId().toString().replace("-", ""),
                auth.getAuthenticatedToken(), SessionType.MOJANG);
        Game.getInstance().addScheduledTask(() -> {
            Game.getInstance().setSession(session);
            return null;
        });
    }
}
