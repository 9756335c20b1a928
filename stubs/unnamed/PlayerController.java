package unnamed;

/** Stand-in for the base game's client player controller: the game mode the client plays in (survival at first). */
public class PlayerController {
    private InteractionMode gameType = InteractionMode.SURVIVAL;

    public void setGameType(InteractionMode type) {
        this.gameType = type;
    }

    public InteractionMode getGameType() {
        return this.gameType;
    }

    public boolean isSpectatorMode() {
        return this.gameType == InteractionMode.SPECTATOR;
    }

    /** Health, food and armour bars are shown in survival and adventure. */
    public boolean shouldDrawSurvivalHud() {
        return this.gameType.isSurvival();
    }

    public boolean hasExperience() {
        return this.gameType.isSurvival();
    }
}
