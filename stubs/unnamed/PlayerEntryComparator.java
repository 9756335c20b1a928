package unnamed;

import java.util.Comparator;

/** Stand-in for the base game's tab-list order: spectators last, then by team name, then by player name. */
public class PlayerEntryComparator implements Comparator<PlayerEntry> {
    public PlayerEntryComparator(Object unused) {
    }

    public int compare(PlayerEntry a, PlayerEntry b) {
        boolean spectatorA = a.getGameMode() == InteractionMode.SPECTATOR;
        boolean spectatorB = b.getGameMode() == InteractionMode.SPECTATOR;
        if (spectatorA != spectatorB) {
            return spectatorA ? 1 : -1;
        }
        String teamA = a.getTeam() == null ? "" : a.getTeam().getRegisteredName();
        String teamB = b.getTeam() == null ? "" : b.getTeam().getRegisteredName();
        int byTeam = teamA.compareTo(teamB);
        return byTeam != 0 ? byTeam : a.getProfile().getName().compareTo(b.getProfile().getName());
    }
}
