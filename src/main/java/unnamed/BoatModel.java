/*
 * Builds a boat model from five box parts, a flat bottom and four walls, and renders all of them
 * each frame. The constructor sizes every box from a few local dimensions and rotates the parts
 * into place; render draws each part at the given scale.
 */
package unnamed;

public class BoatModel extends EntityModel {
	/**
	 * Index 0 is the bottom; indices 1 to 4 are walls, each built from the same 20 by 6 by 2 box.
	 */
	public ModelPart[] parts = new ModelPart[5];
	
	private static final String encodedKey;

	public BoatModel(){
		this.parts[0] = new ModelPart(this, 0, 8);
		this.parts[1] = new ModelPart(this, 0, 0);
		this.parts[2] = new ModelPart(this, 0, 0);
		this.parts[3] = new ModelPart(this, 0, 0);
		this.parts[4] = new ModelPart(this, 0, 0);
		// i spans the x-axis and k the z-axis: walls 1 and 2 sit at x = -11 and 11, walls 3 and 4
		// at z = -9 and 9, and every part is placed at height l.
		int i = 24;
		int j = 6;
		int k = 20;
		int l = 4;
		this.parts[0].addInflatedBox(-i / 2, -k / 2 + 2, -3.0F, i, k - 4, 4, 0.0F);
		this.parts[0].setPosition(0.0F, l, 0.0F);
		this.parts[1].addInflatedBox(-i / 2 + 2, -j - 1, -1.0F, i - 4, j, 2, 0.0F);
		this.parts[1].setPosition(-i / 2 + 1, l, 0.0F);
		this.parts[2].addInflatedBox(-i / 2 + 2, -j - 1, -1.0F, i - 4, j, 2, 0.0F);
		this.parts[2].setPosition(i / 2 - 1, l, 0.0F);
		this.parts[3].addInflatedBox(-i / 2 + 2, -j - 1, -1.0F, i - 4, j, 2, 0.0F);
		this.parts[3].setPosition(0.0F, l, -k / 2 + 1);
		this.parts[4].addInflatedBox(-i / 2 + 2, -j - 1, -1.0F, i - 4, j, 2, 0.0F);
		this.parts[4].setPosition(0.0F, l, k / 2 - 1);
		// The bottom is turned a quarter turn about X; walls 1, 2 and 3 are turned 270, 90 and 180
		// degrees about Y, and wall 4 is not turned.
		this.parts[0].rotateAngleX = ((float) Math.PI / 2F);
		this.parts[1].rotateAngleY = ((float) Math.PI * 3F / 2F);
		this.parts[2].rotateAngleY = ((float) Math.PI / 2F);
		this.parts[3].rotateAngleY = (float) Math.PI;
	}

	@Override
	public void render(Entity3 entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale){
		 // The bound 5 matches the length of parts.
		 for(int i = 0; i < 5; i++){
			this.parts[i].render(scale);
		 }
	}

	// decodes the stored string with a rotating five-character XOR key
	static{
		char[] chars = "".toCharArray();
		int length = chars.length;
		for (int index = 0, limit = length; limit > index ? true : false; limit = length) {
			chars[index] = (char) (chars[index] ^ (index % 5 == 0 ? '3' : (index % 5 == 1 ? ')' : (index % 5 == 2 ? 'y' : (index % 5 == 3 ? 'z' : 'H')))));
			index++;
		}
		encodedKey = new String(chars).intern();
	}}
