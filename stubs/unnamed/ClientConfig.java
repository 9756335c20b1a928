package unnamed;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for the base game's local player: the game's own player in the joined world, with the play handler it sends
 * through. Each tick it sends its position, rotation and ground state; the lines typed in the chat go to the server;
 * the server's health updates set its health; abilities changes are sent. (ScreenAwareEntity, the mod's player,
 * extends it.)
 */
public class ClientConfig extends HumanoidEntity {
    public final Game game;
    public final PacketSender connection;

    public ClientConfig(Game game, World2 world, PacketSender connection, GuiListener statWriter) {
        super(world, new GameProfile(null, game.getSession().getUsername()));
        this.game = game;
        this.connection = connection;
        this.statWriter = statWriter;
    }

    /** The player's statistics (the statistics and achievement screens show them). */
    public final GuiListener statWriter;

    /** Frames of the portal overlay: how long the player has stood in a portal (now and a tick ago). */
    public float portalTime;
    public float prevPortalTime;
    /** How far the mount's jump is charged (0 to 1). */
    protected float horseJumpPower;

    public float getJumpPower() {
        return this.horseJumpPower;
    }

    /** Whether the player rides a horse (no horses are in this build). */
    public boolean isRidingHorse() {
        // Always false in this stub; the base game's local player checks whether the entity it
        // rides is a horse.
        return false;
    }

    /** Opens the screen of an inventory the player uses: a dispenser's or a beacon's (the other kinds' screens are not in this build). */
    @Override
    public void displayBase(Base inventory) {
        if (inventory instanceof DispenserBlockEntity) {
            this.game.displayGuiScreen(new ContainerScreen2(this.inventory, inventory));
        } else if (inventory instanceof BeaconTileEntity) {
            this.game.displayGuiScreen(new BeaconGui(this.inventory, inventory));
        }
    }

    /** Opens the command editing screen of a command block or command minecart. */
    @Override
    public void displayFurnaceLogic(FurnaceLogic logic) {
        this.game.displayGuiScreen(new SeedEditScreen(logic));
    }

    private float lastHealth = -1.0F;

    /**
     * One tick of the local player: the player's update (it moves by its motion), a push out of a block it stands in,
     * a changed health reported, then its movement sent.
     */
    @Override
    public void updateAnimation() {
        super.updateAnimation();
        float w = this.width * 0.35F;
        double y = this.getEntityBoundingBox().minY + 0.5D;
        this.checkPosition(this.posX - w, y, this.posZ + w);
        this.checkPosition(this.posX - w, y, this.posZ - w);
        this.checkPosition(this.posX + w, y, this.posZ - w);
        this.checkPosition(this.posX + w, y, this.posZ + w);
        if (this.getHealth() != this.lastHealth) {
            this.lastHealth = this.getHealth();
            this.onDistanceUpdate(this.lastHealth);
        }
        this.updateLeash();
    }

    /** The local player moves itself, as the server does its players. */
    @Override
    public boolean isServerWorld() {
        return true;
    }

    /** Without a server-side game mode the player is never a spectator here. */
    @Override
    public boolean isSpectator() {
        // Fixed false in this stub; the base game's local player asks its network player info
        // whether the game mode is spectator.
        return false;
    }

    /** Sends the player's position, rotation and whether it stands on the ground. */
    public void updateLeash() {
        // Sends on every call here; the base game's local player sends its movement only when it
        // changed, or every twentieth tick.
        this.connection.send(new PlayerPositionPacket(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch, this.onGround));
    }

    /** The server set the player's health. */
    public void onDistanceUpdate(float health) {
        // Only sets the health here; the base game's local player also starts the hurt timers when
        // the new health is lower.
        this.setHealth(health);
    }

    /** A line the player typed: sent to the server as a chat packet. */
    public void handleInput(String message) {
        this.connection.send(new ChatMessagePacket(message));
    }

    /** Pushes the player out of a full block at that place; returns whether it was inside one. */
    protected boolean checkPosition(double x, double y, double z) {
        BlockPos pos = new BlockPos(x, y, z);
        if (!this.world.getBlockState(pos).getBlock().isBlockNormalCube()) {
            return false;
        }
        double dx = x - pos.getX() - 0.5D;
        double dz = z - pos.getZ() - 0.5D;
        if (Math.abs(dx) > Math.abs(dz)) {
            this.motionX = Math.signum(dx) * 0.1D;
        } else {
            this.motionZ = Math.signum(dz) * 0.1D;
        }
        return true;
    }

    /** Sends the player's abilities (flying, speeds) to the server. */
    public void sendScoreboard(PlayerAbilities abilities) {
        this.connection.send(new ScoreboardEvent(abilities));
    }
}
