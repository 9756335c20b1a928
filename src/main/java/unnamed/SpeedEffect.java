package unnamed;

import java.util.List;

/** A number setting of a module: its value starts at the default and is kept within min..max. */
public class SpeedEffect extends CommandNode {

    public double value;
    public final int min;
    public final int max;

    public SpeedEffect(String name, String usage, double value, int min, int max) {
        super(name, usage);
        this.value = value;
        this.min = min;
        this.max = max;
    }

    /** One argument sets the value, kept within the range. */
    @Override
    public void dispatch(String input, List<String> args) {
        if (args.size() != 1) {
            super.dispatch(input, args);
            return;
        }
        value = Math.max(min, Math.min(max, Double.parseDouble(args.get(0))));
    }
}
