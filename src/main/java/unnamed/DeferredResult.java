package unnamed;

import java.util.concurrent.Callable;

class DeferredResult implements Callable {
    final ItemStack2 source;
    final Inventory owner;
    private static final String encodedText = "".intern();

    DeferredResult(Inventory inventory, ItemStack2 stack) {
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
