package unnamed;

import java.util.Random;

public class TargetTracker2 implements Tickable {
    private final Random random = new Random();
    private final Game world;
    private Entity4 target;
    private int retargetDelay = 100;
    private static final String cacheKey;

    public TargetTracker2(Game world) {
        this.world = world;
    }

    @Override
    public void tick() {
        Bounds bounds = world.getBounds();
        if (target != null) {
            if (!bounds.getLocation().equals(target.getLocation())) {
                world.getSoundHandler().removeListener(target);
                retargetDelay = MathHelper.randomInRange(random, 0, bounds.getMinDelay() / 2);
            }

            if (!world.getSoundHandler().hasListener(target)) {
                target = null;
                retargetDelay = Math.min(MathHelper.randomInRange(random, bounds.getMinDelay(), bounds.getMaxDelay()), retargetDelay);
            }
        }

        if (target == null && retargetDelay-- <= 0) {
            target = SoundEvent.create(bounds.getLocation());
            world.getSoundHandler().addListener(target);
            retargetDelay = Integer.MAX_VALUE;
        }

    }

    static {
        // XOR-decodes the obfuscated constant with a repeating five-value key.
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 113;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        cacheKey = new String(chars).intern();
    }
}
