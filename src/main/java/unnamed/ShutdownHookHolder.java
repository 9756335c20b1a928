/*
 * Singleton created when the class is initialised; its constructor registers a JVM shutdown hook,
 * a ShutdownHook bound to this instance.
 */
package unnamed;

import app.runtime.lifecycle.shutdown.api.ShutdownAware;

public class ShutdownHookHolder implements ShutdownAware {
    private ShutdownHookHolder() {
    	Runtime.getRuntime().addShutdownHook(new ShutdownHook(this));
    }

    public static ShutdownHookHolder getInstance() {
        return INSTANCE;
    }

    private final static ShutdownHookHolder INSTANCE = new ShutdownHookHolder();
}
