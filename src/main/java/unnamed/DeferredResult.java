/*
 * Pairs an inventory with one stack as a Callable whose call returns the stack's name, so the name
 * is only read when call runs.
 */
package unnamed;

import java.util.concurrent.Callable;

class DeferredResult implements Callable {
    final ItemStack source;
    final Inventory owner;
    private static final String encodedText = "".intern();

    DeferredResult(Inventory inventory, ItemStack stack) {
        this.owner = inventory;
        this.source = stack;
    }

    public String resolve() {
        return this.source.getName();
    }

    @Override
    public Object call() throws Exception {
        return this.resolve();
    }
}
