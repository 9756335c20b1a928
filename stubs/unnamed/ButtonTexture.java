package unnamed;

/** Stand-in for the base game's lock-button icons: where each look sits on the widgets texture. */
public enum ButtonTexture {
    TOGGLED(0, 146), TOGGLED_HOVERED(0, 166), TOGGLED_DISABLED(0, 186),
    NORMAL(20, 146), HOVERED(20, 166), DISABLED(20, 186);

    private final int u;
    private final int v;

    ButtonTexture(int u, int v) {
        this.u = u;
        this.v = v;
    }

    public int getU() {
        return this.u;
    }

    public int getV() {
        return this.v;
    }
}
