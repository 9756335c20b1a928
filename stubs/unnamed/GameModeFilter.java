package unnamed;

/** Stand-in for the base game's selector filter by game mode id; server players only. */
public class GameModeFilter implements com.google.common.base.Predicate {
    private final int mode;

    public GameModeFilter(int mode) { this.mode = mode; }

    public boolean apply(Object entity) {
        return entity instanceof Vehicle && ((Vehicle) entity).interactionManager.getState().getId() == this.mode;
    }
}
