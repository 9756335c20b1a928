package unnamed;

// Stand-in for the base game's stat list (StatList): per-item use, break and craft stats.
public class Effects {
    public static final Stat[] useStats = new Stat[32000];
    public static final Stat[] breakStats = new Stat[32000];
    public static final Stat[] craftStats = new Stat[32000];

    static {
        for (int i = 0; i < useStats.length; ++i) {
            useStats[i] = new Stat("use." + i);
            breakStats[i] = new Stat("break." + i);
            craftStats[i] = new Stat("craft." + i);
        }
    }
}
