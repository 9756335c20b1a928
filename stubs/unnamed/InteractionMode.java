/*
 * Maps each mode to its id and the abilities it grants.
 */
package unnamed;

/** Stand-in for the base game's game mode (id -1 = not set). */
public enum InteractionMode {
    NONE(-1),
    SURVIVAL(0),
    CREATIVE(1),
    ADVENTURE(2),
    SPECTATOR(3);

    public static final InteractionMode DEFAULT = NONE;
    private final int id;

    InteractionMode(int id) {
        this.id = id;
    }

    public String getName() {
        return this == NONE ? "" : this.name().toLowerCase();
    }

    /** Adventure and spectator players may not change blocks. */
    public boolean isAdventure() {
        return this == ADVENTURE || this == SPECTATOR;
    }

    public boolean isSurvival() {
        return this == SURVIVAL || this == ADVENTURE;
    }

    public boolean isCreative() {
        return this == CREATIVE;
    }

    /** Whether blocks take time to break (survival and adventure). */
    public boolean canInteract() {
        return this.isSurvival();
    }

    /** Sets what the mode allows: creative flies and takes no damage, spectator flies through blocks, the others neither. */
    public void applyAbilities(PlayerAbilities abilities) {
        abilities.allowFlying = this == CREATIVE || this == SPECTATOR;
        abilities.creativeMode = this == CREATIVE;
        abilities.invulnerable = this == CREATIVE || this == SPECTATOR;
        // Spectator keeps its flying flag here, while the base game sets a spectator flying.
        if (this != CREATIVE && this != SPECTATOR) abilities.flying = false;
        abilities.allowEdit = !this.isAdventure();
    }

    public int getId() {
        return this.id;
    }

    public static InteractionMode byId(int id) {
        for (InteractionMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        return SURVIVAL;
    }

    public static InteractionMode getById(int id) {
        return byId(id);
    }
}
