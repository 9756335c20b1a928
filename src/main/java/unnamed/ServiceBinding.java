/*
 * Implements a selectable setting tied to a ServiceRegistry: choosing a variant builds components
 * through one of the registry's serializers and stores them in the registry's componentMap keyed
 * by class. A binding built with classes owns those component classes and offers the three options
 * from keys. A binding built with plain values owns no classes and instead acts as a selector that
 * rebuilds the classes of every binding currently at variant 0. setVariant reads the registry's
 * componentFields, serializers and ownerField, so they must be populated before it is called.
 */
package unnamed;

public class ServiceBinding extends EnumSetting {
    private final Class[] classes;
    final ServiceRegistry registry;
    private static final String[] keys;

    public ServiceBinding(ServiceRegistry registryKey, String name, String displayName, Class... classes) {
        // The three option strings are passed in the order keys[1], keys[0], keys[2].
        super(name, displayName, keys[1], keys[0], keys[2]);
        this.registry = registryKey;
        this.classes = classes;
    }

    public ServiceBinding(ServiceRegistry registryKey, String name, String displayName, String... vals) {
        super(name, displayName, vals);
        this.registry = registryKey;
        // The empty array marks the selector form and makes the class loop below do nothing.
        this.classes = new Class[0];
    }

    @Override
    public void setVariant(int variants) {
        int guard = Config.guard;
        // The variant is stored first, so getVariant on this binding already returns the new
        // value.
        super.setVariant(variants);
        if (this.classes.length < 1) {
            for (ServiceBinding binding : this.registry.componentFields) {
                // A nonzero Config.guard ends the method at the first binding.
                if (guard != 0) return;
                // Only bindings left at variant 0 follow the selector, and the selector's own
                // variant is used directly as the serializer index, e.g. variant 1 uses
                // serializers[1].
                if (binding.getVariant() != 0) continue;
                for (Class componentClass : binding.classes) {
                    Component2 component = this.registry.serializers[variants].create(componentClass);
                    // Each component is initialised before it is stored under its class.
                    component.init();
                    this.registry.componentMap.put(componentClass, component);
                    if (guard == 0) continue;
                    return;
                }
                if (guard == 0) continue;
                return;
            }
            if (guard == 0) {
                return;
            }
        }
        for (Class componentClass : this.classes) {
            // Variant 0 defers to ownerField's current variant as the index; any other variant v
            // uses serializers[v - 1], e.g. 3 selects serializers[2].
            Component2 component = this.registry.serializers[variants == 0 ? this.registry.ownerField.getVariant() : variants - 1].create(componentClass);
            component.init();
            this.registry.componentMap.put(componentClass, component);
            if (guard == 0) continue;
            return;
        }
    }

    static Class[] getClasses(ServiceBinding binding) {
        // Returns the array itself, so callers share it with the binding.
        return binding.classes;
    }

    static {
        String[] encoded = new String[]{"", "", ""};
        String[] strings = new String[3];

        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int n3 = 0;

            // XOR each character with a five-value key; the first character is decoded before the length is checked
            while (n3 < chars.length) {
                int n4;
                switch (n3 % 5) {
                    case 0: {
                        n4 = 29;
                        break;
                    }
                    case 1: {
                        n4 = 28;
                        break;
                    }
                    case 2: {
                        n4 = 22;
                        break;
                    }
                    case 3: {
                        n4 = 81;
                        break;
                    }
                    default: {
                        n4 = 29;
                    }
                }
                chars[n3] = (char) (chars[n3] ^ n4);
                n3++;
            }

            strings[n] = new String(chars).intern();
        }

        keys = strings;
    }
}
