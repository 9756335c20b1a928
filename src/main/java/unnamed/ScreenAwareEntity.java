package unnamed;

public class ScreenAwareEntity extends ClientConfig {
    public ScreenAwareEntity(Minecraft minecraft, World2 world, Screen screen, GuiListener connection) {
        super(minecraft, world, screen, connection);
    }

    @Override
    public void updateLeash() {
        Rotation rotation = Rotation.of(this.yaw, this.pitch);
        if(!Client.getInstance().eventBus.post(rotation).isCancelled()) {
            // Send the event's rotation, then restore the real one
            float yaw = this.yaw;
            float pitch = this.pitch;
            this.pitch = rotation.y;
            this.yaw = rotation.x;
            super.updateLeash();
            this.pitch = pitch;
            this.yaw = yaw;
        }

        Client.getInstance().eventBus.post(PlayerEvent.of(rotation.x, rotation.y));
    }

    @Override
    public void onDistanceUpdate(float distance) {
        super.onDistanceUpdate(distance);
        Client.getInstance().eventBus.post(DistanceUpdateEvent.of(distance));
        if(distance <= 0.0f) {
            Client.getInstance().eventBus.post(SharedInstance.getInstance());
        }
    }

    @Override
    public void setPosition(double x, double y, double z) {
        ReusableVec3 position = ReusableVec3.of(x, y, z);
        if(!Client.getInstance().eventBus.post(position).isCancelled()) {
            super.setPosition(position.x, position.y, position.z);
        }
    }

    @Override
    public void handleInput(String command) {
        if(command.charAt(0) == Client.getInstance().options.prefix.commandChar) {
            Client.getInstance().commands.execute(command);
            return;
        }

        super.handleInput(command);
    }

    @Override
    public void setVelocity(double x, double y, double z) {
        MutableVec3 velocity = MutableVec3.obtain(x, y, z);
        if(!Client.getInstance().eventBus.post(velocity).isCancelled()) {
            super.setVelocity(velocity.x, velocity.y, velocity.z);
        }
    }

    @Override
    public void addVelocity(double x, double y, double z) {
        MutableVec3 velocity = MutableVec3.obtain(x, y, z);
        if(!Client.getInstance().eventBus.post(velocity).isCancelled()) {
            super.addVelocity(velocity.x, velocity.y, velocity.z);
        }
    }

    @Override
    protected boolean checkPosition(double dx, double dy, double dz) {
        if(Client.getInstance().commands.find(FreeCamModule.class).enabled || Client.getInstance().commands.find(NoClipModule.class).enabled) {
            return false;
        }

        return super.checkPosition(dx, dy, dz);
    }

    @Override
    public void sendScoreboard(Scoreboard scoreboard) {
        this.connection.send(new ScoreboardEvent(scoreboard));
    }
}
