/*
 * List entry for one pack that keeps the given PackInfo, binds its icon with the game's texture
 * manager before drawing, and takes title and description from it.
 */
package unnamed;

public class PackEntry extends MovableListEntry {
    private final PackInfo state;

    public PackEntry(PackListScreen gui, PackInfo pack) {
        super(gui);
        this.state = pack;
    }

    @Override
    protected void preDraw() {
        this.state.bindIcon(this.game.getTextureManager());
    }

    @Override
    protected String getDescription() {
        return this.state.getDescription();
    }

    @Override
    protected String getTitle() {
        return this.state.getTitle();
    }

    public PackInfo getState() {
        return this.state;
    }

}
