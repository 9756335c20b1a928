package unnamed;

import javax.vecmath.Vector3d;

/** A subcommand of {@link ScanScreen}: stores the player's position as the start. */
class PositionCommand extends CommandNode {

    final ScanScreen owner;

    PositionCommand(ScanScreen owner, String name, String usage) {
        super(name, usage);
        this.owner = owner;
    }

    @Override
    public void sendUsage() {
        owner.lastPosition = new Vector3d(GameClient.getPlayer().posX, GameClient.getPlayer().posY, GameClient.getPlayer().posZ);
    }
}
