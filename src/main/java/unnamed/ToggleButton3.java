/*
 * A 150 by 20 button whose label is the formatted option name, then labels[2], then the formatted
 * labels[0] when checked or labels[1] when not. A click inside the button, or a call to
 * setChecked, updates the checked flag, rebuilds the label and reports the button id and new value
 * to the OptionResponder.
 */
package unnamed;

public class ToggleButton3 extends Button {
    private static final String text;
    private static final String[] labels;
    private final OptionResponder settings;
    private boolean checked;
    private String optionName;

    static {
        text = decode("");
        labels = new String[] { decode(""), decode(""), decode("") };
    }

    /**
     * Walks every character from index 0, XORing each with one of five keys picked by position mod
     * 5, and interns the result.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 95;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            ++index; }
        return new String(chars).intern();
    }

    public ToggleButton3(OptionResponder options, int id, int x, int y, String displayString, boolean isChecked) {
        super(id, x, y, 150, 20, "");
        this.optionName = displayString;
        this.checked = isChecked;
        // The label is built before settings is assigned, so buildLabel must not read settings.
        this.displayString = buildLabel();
        this.settings = options;
    }

    private String buildLabel() {
        return I18n.format(optionName) + labels[2] + (checked ? I18n.format(labels[0]) : I18n.format(labels[1]));
    }

    public void setChecked(boolean value) {
        this.checked = value;
        this.displayString = buildLabel();
        // The responder is notified even when the value did not change.
        this.settings.onValueChanged(this.id, value);
    }

    @Override
    public boolean mousePressed(Game mc, int mouseX, int mouseY) {
        // Toggling only happens when the parent reports a press inside the button; otherwise
        // nothing changes and false is returned.
        if (super.mousePressed(mc, mouseX, mouseY)) {
            this.checked = !this.checked;
            this.displayString = this.buildLabel();
            this.settings.onValueChanged(this.id, this.checked);
            return true;
        } else
            return false;
    }
}
