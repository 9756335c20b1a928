package unnamed;

/** A subcommand of {@link ScanScreen}: works out the path from the stored start to the player, in the background. */
class ScanSubcommand extends CommandNode {

    final ScanScreen owner;

    ScanSubcommand(ScanScreen owner, String name, String usage) {
        super(name, usage);
        this.owner = owner;
    }

    @Override
    public void sendUsage() {
        if (owner.lastPosition != null) {
            Workers.pool.execute(new ScanTask(owner, owner.lastPosition));
        }
    }
}
