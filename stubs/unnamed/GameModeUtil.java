package unnamed;

/** Stand-in for the base game's game-mode lookup by id (an unknown id is survival). */
public class GameModeUtil {
    public static InteractionMode byId(int id) { return InteractionMode.getById(id); }
}
