package unnamed;

/** A subcommand of {@link ScanScreen}: clears the start and the path. */
class ScanActionCommand extends CommandNode {

    final ScanScreen owner;

    ScanActionCommand(ScanScreen owner, String name, String usage) {
        super(name, usage);
        this.owner = owner;
    }

    @Override
    public void sendUsage() {
        owner.lastPosition = null;
        owner.pendingPositions.clear();
    }
}
