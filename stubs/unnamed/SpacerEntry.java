package unnamed;

/** Stand-in for the base game's row of the built-in resources at the foot of the chosen packs: it can't be moved. */
public class SpacerEntry extends MovableListEntry {
    public SpacerEntry(PackListScreen owner) {
        super(owner);
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected String getDescription() {
        return I18n.format("resourcePack.description");
    }

    @Override
    protected String getTitle() {
        return I18n.format("resourcePack.title");
    }

    @Override
    protected void preDraw() {
    }
}
