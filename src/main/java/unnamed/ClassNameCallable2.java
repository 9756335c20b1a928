package unnamed;

import java.util.concurrent.Callable;

/**
 * Returns the canonical class name of the <code>target</code>.
 */
class ClassNameCallable2 implements Callable {

    final NamedTarget target;

    /**
     * Create a new instance.
     * @param target the object whose class name is returned
     */
    ClassNameCallable2(NamedTarget target) {
        this.target = target;
    }

    /**
     * @return the canonical name of the target's class
     */
    public String getClassName() {
        return this.target.getClass().getCanonicalName();
    }

    /**
     * @return the canonical name of the target's class
     */
    @Override
    public Object call() throws Exception {
        return this.getClassName();
    }
    
}
