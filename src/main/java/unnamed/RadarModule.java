package unnamed;

/** The radar's module: while it is on, its number (1) limits how many players the radar's list shows. */
public class RadarModule extends AimModule {

    public RadarModule() {
        super("", "", 0);
        children.add(new AimModule("", "", 0));
        children.add(new SpeedEffect("", "", 10.0D, 1, 50));
    }
}
