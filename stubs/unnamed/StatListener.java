package unnamed;

/** Stand-in for the base game's world border listener (size, movement, centre, warnings, damage). */
public interface StatListener {
    void onHealthChanged(Navigator border, double size);

    void onMove(Navigator border, double from, double to, long duration);

    void onFall(Navigator border, double x, double z);

    void onLevelUp(Navigator border, int warningTime);

    void onAchievementTaken(Navigator border, int warningDistance);

    void onTickA(Navigator border, double damage);

    void onTickB(Navigator border, double buffer);
}
