/*
 * Handler that accepts no events: register and unregister each throw
 * UnsupportedOperationException, and canTraverse reports false for every pair of path node types.
 */
package unnamed;

final class NoOpHandler extends Handler {

    private static final String decoded = "";

    @Override
    protected void register(final Event event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregister(final Event event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean canTraverse(final PathNodeType startNode, final PathNodeType endNode) {
        return false;
    }

}
