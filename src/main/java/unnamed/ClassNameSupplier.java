/*
 * Supplies, through call, the canonical class name of the owning game's current screen, read fresh
 * each time.
 */
package unnamed;

import java.util.concurrent.Callable;

class ClassNameSupplier implements Callable {
    private static final String lookupKey = "";
    final Game owner;

    ClassNameSupplier(Game game) {
        owner = game;
    }

    public String getClassName() {
        return owner.currentScreen.getClass().getCanonicalName();
    }
    @Override
    public Object call() throws Exception {
        return this.getClassName();
    }
}
