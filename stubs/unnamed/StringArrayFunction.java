package unnamed;

import com.google.common.base.Function;

// Stand-in for the base game's stack-to-variant-name function over a name table (by damage value).
public class StringArrayFunction implements Function {
    private final String[] names;

    public StringArrayFunction(String[] names) {
        this.names = names;
    }

    @Override
    public Object apply(Object stack) {
        int damage = ((ItemStack) stack).getRawDamage();
        if (damage < 0 || damage >= this.names.length) {
            damage = 0;
        }
        return this.names[damage];
    }
}
