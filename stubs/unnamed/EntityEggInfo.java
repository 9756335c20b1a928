package unnamed;

/** Stand-in for the base game's spawn-egg info: entity id, egg colours and the kill statistics. */
public class EntityEggInfo {
    public final int spawnedID;
    public final int primaryColor;
    public final int secondaryColor;
    public final Stat killStat;
    public final Stat killedByStat;

    public EntityEggInfo(int id, int primaryColor, int secondaryColor) {
        this.spawnedID = id;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.killStat = new Stat("stat.killEntity." + id);
        this.killedByStat = new Stat("stat.entityKilledBy." + id);
    }
}
