package unnamed;

/** Stand-in for the base game's game-rule value type. */
public enum SettingsGroup {
    ANY_VALUE,
    BOOLEAN_VALUE,
    NUMERICAL_VALUE
}
