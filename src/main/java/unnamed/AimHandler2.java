package unnamed;

class AimHandler2 extends core.event.bus.api.types.EventHandler<Rotation> {
    final AimAssistModule owner;

    AimHandler2(AimAssistModule owner) {
        this.owner = owner;
    }

    @Override
    public byte getPriority() {
        return 4;
    }

    @Override
    public void onEvent(Rotation rotation) {
        ItemStack item = GameClient.getPlayer().getHeldItem();
        if (item != null && item.getItem() instanceof BowItem) {
            owner.target = owner.findTarget(140);

            if (owner.target == null)
                return;

            double distance = GameClient.getPlayer().getDistanceToEntity(owner.target);
            double radius = distance - distance % 2;
            float time = GameClient.getPlayer().getItemInUseCount() / 20F;
            boolean sprinting = owner.target.isSprinting();
            double dx = owner.target.posX + (owner.getChild(AimModule.class, 5).enabled ? ((radius / 2)
                    * (owner.target.posX - ((LivingEntity)
                    owner.target).prevPosX) * (sprinting ? 1.25 : 1)) : 0)
                    - GameClient.getPlayer().posX;
            double dy = owner.target.posY + owner.target.getEyeHeight() / 2.0
                    - (GameClient.getPlayer().posY + GameClient.getPlayer().getEyeHeight());
            double dz = owner.target.posZ + (owner.getChild(AimModule.class, 5).enabled ? ((radius / 2)
                    * (owner.target.posZ - ((LivingEntity)
                    owner.target).prevPosZ) * (sprinting ? 1.25 : 1)) : 0)
                    - GameClient.getPlayer().posZ;
            float hypot = (float) Math.sqrt(dx * dx + dz * dz);
            float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90;
            float pitch = -owner.computeLaunchAngle(hypot, (float) dy, Math.min((time * time
                    + (time * 2)) / 3, 1));

            if (owner.getChild(AimModule.class, 4).enabled) {
                GameClient.getPlayer().rotationPitch = pitch;
                GameClient.getPlayer().rotationYaw = (float) (Math.atan2(dz, dx) * 180 /
                        Math.PI) - 90;
            } else {
                rotation.x = yaw;
                rotation.y = pitch;
            }
        } else owner.target = null;
    }
}
