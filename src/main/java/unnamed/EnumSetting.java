package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A mode setting: one of its named variants is chosen; naming a variant chooses it. */
public class EnumSetting extends CommandNode {

    public final List<Variant> values = new ArrayList<>();
    private int variant;

    public EnumSetting(String name, String usage, String... labels) {
        super(name, usage);
        for (String label : labels) {
            values.add(new Variant(label));
        }
    }

    public int getVariant() {
        return variant;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    @Override
    public void dispatch(String input, List<String> args) {
        for (int i = 0; i < values.size() && args.size() == 1; i++) {
            if (values.get(i).label.equalsIgnoreCase(args.get(0))) {
                setVariant(i);
                return;
            }
        }
        super.dispatch(input, args);
    }

    /** One variant of a mode setting. */
    public static final class Variant {
        public final String label;

        Variant(String label) {
            this.label = label;
        }
    }
}
