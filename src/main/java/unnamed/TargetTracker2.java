/*
 * Keeps at most one sound playing for the game's current bounds location and decides when the next
 * one starts. A tick stops the sound if the location has changed and forgets it once the sound
 * handler no longer holds it. When no sound is held, a countdown in musicDelay starts a new one at
 * zero.
 */
package unnamed;

import java.util.Random;

public class TargetTracker2 implements Tickable {
    private final Random random = new Random();
    private final Game game;
    private Entity4 music;
    /**
     * The first sound can start only after this many ticks.
     */
    private int musicDelay = 100;
    private static final String cacheKey;

    public TargetTracker2(Game game) {
        this.game = game;
    }

    @Override
    public void tick() {
        Bounds bounds = game.getBounds();
        if (music != null) {
            if (!bounds.getLocation().equals(music.getLocation())) {
                game.getSoundHandler().removeListener(music);
                // A location change shortens the wait to a random value between 0 and half the
                // minimum delay.
                musicDelay = MathHelper.randomInRange(random, 0, bounds.getMinDelay() / 2);
            }

            if (!game.getSoundHandler().hasListener(music)) {
                music = null;
                // Taking the minimum keeps the shorter wait set just above after a location
                // change.
                musicDelay = Math.min(MathHelper.randomInRange(random, bounds.getMinDelay(), bounds.getMaxDelay()), musicDelay);
            }
        }

        // The check uses the value before decrementing, so a delay of 2 starts a sound on the
        // third tick.
        if (music == null && musicDelay-- <= 0) {
            music = SoundEvent.create(bounds.getLocation());
            game.getSoundHandler().addListener(music);
            // Parks the countdown while a sound is held; the branches above reset it.
            musicDelay = Integer.MAX_VALUE;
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
