/*
 * Looping sound that follows an AbstractMinecart, moving to its position each update and setting
 * volume from its horizontal speed until the minecart dies.
 */
package unnamed;

public class LimbAnimation extends MovingSound
{
	
	private final AbstractMinecart controller;
	/**
	 * Rises by 0.0025 per update while moving, capped at 1, and resets to 0 when the minecart is
	 * nearly still.
	 */
	private float walkTime = 0;
	
	private static final String lookupNameA;
	private static final String lookupNameB;
	
	// XOR-decodes the string constants with a repeating five-value key
	static {
	    String[] decoded = new String[2];
	    String s = "";
	    int index = 0;
	    while(true)
	    {
	        char ac[] = s.toCharArray();
	        int length = ac.length;
	        int pos = 0;
	        while(pos < length)
	        {
	            int key = (new int[] {
	                82, 91, 5, 18, 14
	            })[pos % 5];
	            ac[pos] = (char)(ac[pos] ^ key);
	            pos++;
	        }
	        decoded[index] = (new String(ac)).intern();
	        if(index == 1)
	            break;
	        s = "";
	        index = 1;
	    }
	    lookupNameB = decoded[0];
	    lookupNameA = decoded[1];
	}
	
	public LimbAnimation(AbstractMinecart tracker)
	{
		super(new ResourceLocation(lookupNameB));
		controller = tracker;
		repeat = true;
		// Repeats with no delay, so it plays continuously until donePlaying is set.
		repeatDelay = 0;
	}
	
	@Override
	public void update()
	{
	    int flag = Config.flag;
	    if(controller.isDead)
	    {
	        donePlaying = true;
	        if(flag == 0)
	            return;
	    }
	    xPosF = (float)controller.posX;
	    yPosF = (float)controller.posY;
	    zPosF = (float)controller.posZ;
	    float f = MathHelper.sqrt(controller.motionX * controller.motionX + controller.motionZ * controller.motionZ);
	    // Speeds below 0.01 silence the sound; otherwise volume is 0.7 times the speed capped at
	    // 0.5, so at most 0.35, for example 0.14 at speed 0.2.
	    if(f >= 0.01D)
	    {
	        walkTime = MathHelper.clamp(walkTime + 0.0025F, 0.0F, 1.0F);
	        volume = 0.7F * MathHelper.clamp(f, 0.0F, 0.5F);
	        if(flag == 0)
	            return;
	    }
	    walkTime = 0.0F;
	    volume = 0.0F;
	}
	
}
