/*
 * Holds alpha-test settings that start from fixed values; the package-visible constructor ignores
 * its argument and delegates to the private no-argument one.
 */
package unnamed;

class AlphaTestState {
    public ValueHolder2 alphaTestState;
    public int alphaFunc;
    public float alphaRef;

    private AlphaTestState() {
        alphaTestState = new ValueHolder2(3008);
        alphaFunc = 519;
        alphaRef = -1.0F;
    }

    AlphaTestState(RoomFactoryArg io) {
        this();
    }
}
