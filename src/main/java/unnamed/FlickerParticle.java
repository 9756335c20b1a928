/*
 * A short-lived particle that does not collide and is not lit, drifts under light gravity and
 * drag, and fades in the second half of its life while easing its color toward an optional target.
 * When blinking, it hands a motionless copy to the shared emitter on every other tick of its first
 * half, leaving a trail. The copies start at mid-life and so fade at once. When flashing, it is
 * drawn only in alternate three-tick windows after its first third.
 */
package unnamed;

public class FlickerParticle extends Entity {

	public FlickerParticle(World2 worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, ParticleManager emitter) {
		super(worldIn, x, y, z);
		this.motionX = xSpeed;
		this.motionY = ySpeed;
		this.motionZ = zSpeed;
		this.emitter = emitter;
		this.particleScale *= 0.75f;
		// Lifetime is 48 to 59 ticks, because nextInt(12) yields 0 to 11.
		this.maxAge = 48 + this.random.nextInt(12);
		collisionEnabled = false;
	}

	public void setBlinking(boolean blinking) {
		this.blinking = blinking;
	}
	
	public void setFlashing(boolean flashing) {
		this.flashing = flashing;
	}

	/**
	 * Splits 0xRRGGBB into channels in 0..1 and applies them at once; for example 0xFF8000 gives
	 * 1.0, about 0.502 and 0. Brighten is 1, so it leaves them unchanged.
	 */
	public void setColor(int rgb) {
		float brighten = 1;
		float r = ((rgb & 0xFF0000) >> 16) / 255f * brighten;
		float g = ((rgb & 0x00FF00) >> 8) / 255f * brighten;
		float b = ((rgb & 0x0000FF) >> 0) / 255f * brighten;
		setParticleColor(r, g, b);
	}

	/**
	 * Only stores the goal color; tick() blends toward it after mid-life, and only while hasColor
	 * is set.
	 */
	public void setTargetColor(int rgb) {
		this.colorRed = ((rgb & 0xFF0000) >> 16) / 255f;
		this.colorGreen = ((rgb & 0x00FF00) >> 8) / 255f;
		this.colorBlue = ((rgb & 0x0000FF) >> 0) / 255f;
		this.hasColor = true;
	}

	/**
	 * With no box, nothing collides with this particle.
	 */
	@Override
	public BoundingBox getCollisionBoundingBox() {
		return null;
	}

	@Override
	public boolean isLit() {
		return false;
	}

	@Override
	public void render(BufferBuilder wr, Entity3 entityIn, float partialTicks, float rotX, float rotZ, float rotYZ,
			float rotXY, float rotXZ) {
		// Example with maxAge 48: it is always drawn up to age 15. Age 16 gives 64/3 = 21, which
		// is odd, so it is hidden; age 18 gives 22, which is even, so it is drawn.
		if (!this.flashing || this.age < this.maxAge / 3 || (this.age + this.maxAge) / 3 % 2 == 0) {
			super.render(wr, entityIn, partialTicks, rotX, rotZ, rotYZ, rotXY, rotXZ);
		}
	}

	@Override
	public void tick() {

		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;

		// The post-increment compares the old age, so death is flagged one tick after age reaches
		// maxAge, and the rest of this tick still runs.
		if (this.age++ >= this.maxAge) {
			this.setDead();
		}
		if (this.age > this.maxAge / 2) {
			// With maxAge 48 and age 36, alpha is 1 - 12/48 = 0.75. It only falls to about 0.5 by
			// the end of life.
			this.setAlpha(1.0F - ((float) this.age - (float) (this.maxAge / 2)) / (float) this.maxAge);
			if (this.hasColor) {
				// Each tick closes 20% of the remaining gap to the target channel.
				this.particleRed += (this.colorRed - this.particleRed) * 0.2f;
				this.particleGreen += (this.colorGreen - this.particleGreen) * 0.2f;
				this.particleBlue += (this.colorBlue - this.particleBlue) * 0.2f;
			}
		}
		
		// Uses integer division, so for maxAge 48 the value is 167 at age 0 and 163 at age 24,
		// counting down from the fixed base.
		this.setBrightness(this.brightness + (7 - (this.age * 8) / this.maxAge));

		// Gravity is applied before the move, and drag of 0.91 after it. Ground contact adds extra
		// horizontal friction.
		this.motionY -= 0.004D;
		this.move(this.motionX, this.motionY, this.motionZ);
		this.motionX *= 0.91F;
		this.motionY *= 0.91F;
		this.motionZ *= 0.91F;

		if (this.onGround) {
			this.motionX *= 0.7F;
			this.motionZ *= 0.7F;
		}
		
		// The parity of age plus maxAge limits spawning to every other tick of the first half.
		if (this.blinking && this.age < this.maxAge / 2 && (this.age + this.maxAge) % 2 == 0) {
			FlickerParticle p = new FlickerParticle(this.world, this.posX, this.posY, this.posZ, 0, 0, 0, this.emitter);
			p.setAlpha(0.99F);
			p.setParticleColor(this.particleRed, this.particleGreen, this.particleBlue);
			// The copy starts halfway through its own lifetime, so it skips the spawning phase and
			// fades at once.
			p.age = p.maxAge / 2;
			if (this.hasColor) {
				p.hasColor = true;
				p.colorRed = this.colorRed;
				p.colorGreen = this.colorGreen;
				p.colorBlue = this.colorBlue;
			}
			// The copy takes flashing but not blinking, so copies never spawn further copies.
			p.flashing = this.flashing;
			this.emitter.addParticle(p);
		}
	}

	/**
	 * Fixed base that tick() offsets for setBrightness; nothing in this class changes it.
	 */
	private int brightness = 160;
	private boolean blinking;
	private boolean flashing;
	private final ParticleManager emitter;
	private float colorRed;
	private float colorGreen;
	private float colorBlue;
	private boolean hasColor;
	private static final String label;

	static {
		label = decode("");
	}

	// Strings are stored XOR-masked and unmasked at class load.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 66;
				break;
			case 1:
				mask = 99;
				break;
			case 2:
				mask = 16;
				break;
			case 3:
				mask = 3;
				break;
			default:
				mask = 84;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public int getBrightness(float partialTicks) {
		return 15728880;
	}

	@Override
	public float getAlpha(float partialTicks) {
		// Reports full opacity whatever the partialTicks value.
		return 1;
	}
}
