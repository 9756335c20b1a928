package unnamed;

public class ScreenAwareEntity extends ClientConfig {
    public ScreenAwareEntity(Game minecraft, World2 world, PacketSender screen, GuiListener connection) {
        super(minecraft, world, screen, connection);
    }

    @Override
    public void updateLeash() {
        Rotation rotation = Rotation.obtain(this.rotationYaw, this.rotationPitch);
        rotation.onGround = this.onGround;
        if(!Client.getInstance().eventBus.post(rotation).isCancelled()) {
            // Send the event's rotation, then restore the real one
            float yaw = this.rotationYaw;
            float pitch = this.rotationPitch;
            boolean onGround = this.onGround;
            this.rotationPitch = rotation.y;
            this.rotationYaw = rotation.x;
            this.onGround = rotation.onGround;
            super.updateLeash();
            this.rotationPitch = pitch;
            this.rotationYaw = yaw;
            this.onGround = onGround;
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
    public void moveEntity(double x, double y, double z) {
        ReusableVec3 position = ReusableVec3.of(x, y, z);
        if(!Client.getInstance().eventBus.post(position).isCancelled()) {
            super.moveEntity(position.x, position.y, position.z);
        }
    }

    @Override
    public void handleInput(String command) {
        if(command.charAt(0) == Client.getInstance().modules.getPrefix()) {
            Client.getInstance().modules.execute(command);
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
        if(Client.getInstance().modules.get(FreeCamModule.class).enabled || Client.getInstance().modules.get(NoClipModule.class).enabled) {
            return false;
        }

        return super.checkPosition(dx, dy, dz);
    }

    @Override
    public void sendScoreboard(PlayerAbilities playerAbilities) {
        this.connection.send(new ScoreboardEvent(playerAbilities));
    }
}
