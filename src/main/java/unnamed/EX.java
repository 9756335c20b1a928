package unnamed;

class EX extends Task {
    final Ec owner;

    EX(final Ec owner, final String name, final String label, final int index) {
        super(name, label, index);
        this.owner = owner;
    }

    @Override
    public void sendUsage() {
        // Cycles through five values, or stays capped at zero while the state is active
        this.owner.counter = (this.owner.state.active ? Math.min(this.owner.counter + 1, 0) : ((this.owner.counter + 1) % 5));
    }
}
