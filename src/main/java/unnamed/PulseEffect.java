/*
 * Looping sound tied to one Blaze that follows its position and gets louder and higher as the
 * blaze's attack builds. Each update moves the sound to the blaze and sets volume and pitch from
 * getAttackProgress. Once the blaze is dead or has no target, the sound marks itself done.
 */
package unnamed;

public class PulseEffect extends MovingSound {
    private static final String SECOND_TEXTURE;
    private static final String TEXTURE;
    
    private final Blaze blaze;
    
    public PulseEffect(final Blaze blaze) {
        // TEXTURE is set in the static block before any instance exists, so the location is ready
        // here.
        super(new ResourceLocation(PulseEffect.TEXTURE));
        this.blaze = blaze;
        // No distance falloff; with repeat on and zero delay the sound loops until update ends it.
        this.attenuationType = AttenuationType.NONE;
        this.repeat = true;
        this.repeatDelay = 0;
    }
    
    @Override
    public void update() {
        if (!this.blaze.isDead && this.blaze.hasTarget()) {
            this.xPosF = (float)this.blaze.posX;
            this.yPosF = (float)this.blaze.posY;
            this.zPosF = (float)this.blaze.posZ;
            final float attackProgress = this.blaze.getAttackProgress(0.0f);
            // Volume grows with the square of progress: 0.5 gives 0.25 and 1 gives 1.
            this.volume = 0.0f + 1.0f * attackProgress * attackProgress;
            // Pitch rises linearly from 0.7 at progress 0 to 1.2 at progress 1.
            this.pitch = 0.7f + 0.5f * attackProgress;
            // With Config.flag zero the sound keeps playing; otherwise control falls through to
            // the stop below.
            if (Config.flag == 0) {
                return;
            }
        }
        // Ends the loop once the blaze is dead or has lost its target.
        super.donePlaying = true;
    }
    
    static {
        TEXTURE = decode("");
        SECOND_TEXTURE = decode("");
    }

    // XOR-decodes an obfuscated constant; the first character is always read
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        // Five keys repeat by index mod 5, so index 5 uses key 19 again.
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
