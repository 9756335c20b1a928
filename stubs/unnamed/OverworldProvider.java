package unnamed;

/** Stand-in for the base game's overworld dimension provider (id 0). */
public class OverworldProvider extends WorldProvider {
    @Override
    public String getName() {
        return "Overworld";
    }

    @Override
    public String getSaveFolder() {
        return "";
    }
}
