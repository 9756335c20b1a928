package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the base game's sidebar filter: scores of hidden entries (names starting with #) are left out. */
public class ScoreFilter implements Predicate<Score> {
    private final InGameHud hud;

    public ScoreFilter(InGameHud hud) {
        this.hud = hud;
    }

    public boolean apply(Score score) {
        return score.getTitle() != null && !score.getTitle().startsWith("#");
    }
}
