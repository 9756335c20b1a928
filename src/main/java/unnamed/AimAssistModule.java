package unnamed;

/**
 * Bow aim assist: while it is on and the player holds a bow, it aims at the nearest other player within range, with
 * the pitch the arrow needs to reach it. Option 4 turns the player itself (visible); otherwise only the rotation sent
 * to the server changes (silent). Option 5 leads a moving target.
 */
public class AimAssistModule extends ListeningComponent {

    public Entity3 target;

    public AimAssistModule() {
        super("", "", 0, 0xFF55FF);
        // options 4 and 5 are the ones AimHandler2 reads; the ones before them are read by no file
        for (int i = 0; i < 6; i++) {
            children.add(new AimModule("", "", 0));
        }
        listeners.add(new AimHandler2(this));
    }

    /**
     * The player picked on the radar while it is alive and within range blocks of the client player; else the nearest
     * other living player within range, or null.
     */
    public Entity3 findTarget(int range) {
        ClientConfig self = GameClient.getPlayer();
        PlayerEntity picked = TargetManager.INSTANCE.target;
        if (picked != null && picked != self && picked.isEntityAlive() && self.getDistanceToEntity(picked) <= range) {
            return picked;
        }
        Entity3 nearest = null;
        float nearestDistance = range;
        for (PlayerEntity player : GameClient.getEntities(PlayerEntity.class)) {
            float distance = self.getDistanceToEntity(player);
            if (player != self && player.isEntityAlive() && distance <= nearestDistance) {
                nearest = player;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /**
     * The launch angle in degrees above the horizon (the lower of the two solutions) for an arrow shot with the bow's
     * power (0..1) to reach a point distance blocks away and height blocks higher. An arrow leaves at 3 blocks a tick
     * per unit of power and falls 0.05 blocks a tick per tick; in units of power that gravity is 0.05 / 9, about 0.006.
     */
    public float computeLaunchAngle(float distance, float height, float power) {
        float gravity = 0.006F;
        double root = Math.sqrt(power * power * power * power - gravity * (gravity * distance * distance + 2 * height * power * power));
        return (float) Math.toDegrees(Math.atan((power * power - root) / (gravity * distance)));
    }
}
