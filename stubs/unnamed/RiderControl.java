package unnamed;

import java.util.Random;

// Stand-in for the base game's ridden-pig control goal: speed built up under a rider, and the carrot boost.
public class RiderControl {
    private final float maxSpeed;
    private float currentSpeed;
    private boolean speedBoosted;
    private int speedBoostTime;
    private int maxSpeedBoostTime;
    private final Random random = new Random();

    public RiderControl(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    // One tick of riding: speed grows toward the maximum; a boost runs out after its time.
    public void tick() {
        if (this.speedBoosted && this.speedBoostTime++ > this.maxSpeedBoostTime) {
            this.speedBoosted = false;
        }
        this.currentSpeed = Math.min(this.maxSpeed, this.currentSpeed + this.maxSpeed * 0.01F);
    }

    public boolean isControlledByPlayer() {
        return !this.speedBoosted && this.currentSpeed > this.maxSpeed * 0.3F;
    }

    public void boost() {
        this.speedBoosted = true;
        this.speedBoostTime = 0;
        this.maxSpeedBoostTime = this.random.nextInt(841) + 140;
    }

    public boolean isBoosted() {
        return this.speedBoosted;
    }
}
