package unnamed;

/** Stand-in for the base game's spectator-menu item: what choosing it does, its label and icon, and whether it is shown. */
public interface Icon {
    void applyTo(IconMenu menu);

    ChatComponent createLabel();

    void render(float partialTicks, int index);

    boolean isFlipped();
}
