/*
 * An immutable pair of a Location and a ChatComponent with value equality. equals compares the
 * location by reference and the component with equals, treating two null components as equal, and
 * hashCode combines both so that equal events hash alike. toString joins two decoded fragments
 * around the two values.
 */
package unnamed;

public class HoverEvent {
    private final Location location;
    private final ChatComponent value;
    private static final String label;
    private static final String[] toStringParts;

    public HoverEvent(final Location hoverEventTypeIn, final ChatComponent componentIn) {
        this.location = hoverEventTypeIn;
        this.value = componentIn;
    }

    public Location getLocation() {
        return this.location;
    }

    public ChatComponent getVariant() {
        return this.value;
    }

    @Override
    public boolean equals(final Object other) {
        boolean b;
        if (this == other) {
            b = true;
        }
        else if (other == null || this.getClass() != other.getClass()) {
            b = false;
        }
        else {
            final HoverEvent hoverEvent = (HoverEvent) other;
            // Location is compared with !=, so two distinct Location objects make the events
            // unequal even if they are equal by equals.
            if (this.location != hoverEvent.location) {
                b = false;
            }
            else if (this.value != null) {
                if (!this.value.equals(hoverEvent.value)) {
                    b = false;
                }
                else {
                    b = true;
                }
            }
            else if (hoverEvent.value != null) {
                b = false;
            }
            else {
                b = true;
            }
        }
        return b;
    }

    @Override
    public String toString() {
        // The output is toStringParts[1], then the location, then toStringParts[0], then the
        // value, then a quote and a closing brace.
        return HoverEvent.toStringParts[1] + this.location + HoverEvent.toStringParts[0] + this.value + '\'' + '}';
    }

    @Override
    public int hashCode() {
        // A null location throws NullPointerException here. A null value contributes 0.
        return 31 * this.location.hashCode() + ((this.value != null) ? this.value.hashCode() : 0);
    }

    static {
        // String constants are stored XOR-encoded; decode them in declaration order.
        final String[] encoded = {"", "", ""};
        final String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            final char[] charArray = encoded[n].toCharArray();
            // The masks cycle through 108, 19, 86, 63 and 91 by position mod 5.
            for (int i = 0; i < charArray.length; i++) {
                final int mask;
                switch (i % 5) {
                    case 0:
                        mask = 108;
                        break;
                    case 1:
                        mask = 19;
                        break;
                    case 2:
                        mask = 86;
                        break;
                    case 3:
                        mask = 63;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                charArray[i] = (char) (charArray[i] ^ mask);
            }
            decoded[n] = new String(charArray).intern();
        }
        label = decoded[0];
        // toStringParts[0] holds decoded[1] and toStringParts[1] holds decoded[2].
        toStringParts = new String[] {decoded[1], decoded[2]};
    }
}
