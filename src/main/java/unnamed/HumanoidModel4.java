package unnamed;

/** Auto tool: while it is on, attacking a block swaps the inventory's fastest tool for it into the hotbar. */
public class HumanoidModel4 extends ListeningComponent {

    public HumanoidModel4() {
        super("", "", 0, 0x55AAFF);
        listeners.add(new HotbarSlotSelector(this));
    }
}
