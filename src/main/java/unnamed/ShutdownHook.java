package unnamed;

import app.runtime.lifecycle.shutdown.api.ShutdownAware;

/** The JVM shutdown hook: saves the mod's state when the program exits. */
final class ShutdownHook extends Thread {

    final ShutdownAware owner;

    ShutdownHook(ShutdownAware owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Client.getInstance().save();
    }
}
