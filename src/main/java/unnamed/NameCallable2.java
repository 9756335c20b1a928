/*
 * Wraps an Entity3 as a Callable whose call returns that entity's name, read through getName at
 * the moment call runs.
 */
package unnamed;

import java.util.concurrent.Callable;

class NameCallable2 implements Callable {

    private static final String decoded = "";

    final Entity3 source;

    NameCallable2(Entity3 entity) {
        source = entity;
    }

    public String getName() {
        return source.getName();
    }

    @Override
    public Object call() throws Exception {
        return getName();
    }

}
