/*
 * Builds a textured box for a model part from eight corner vertices and six quads whose texture
 * rectangles are all laid out from a single texture offset. The min and max fields keep the
 * unpadded bounds, while the vertices are expanded by delta on every side. render draws every face
 * into a BufferBuilder at the given scale, and setTextureName returns the box so calls can be
 * chained.
 */
package unnamed;

public class ModelBox2 {
	public ModelBox2(ModelPart modelPart, int textureOffsetX, int textureOffsetY, float x, float y, float z, int sizeX, int sizeY, int sizeZ, float delta) {
		// Takes the mirror flag from the model part itself.
		this(modelPart, textureOffsetX, textureOffsetY, x, y, z, sizeX, sizeY, sizeZ, delta, modelPart.mirrored);
	}
	public ModelBox2(ModelPart modelPart, int textureOffsetX, int textureOffsetY, float x, float y, float z, int sizeX, int sizeY, int sizeZ, float delta, boolean mirror) {
		this.minX = x;
		this.minY = y;
		this.minZ = z;
		this.maxX = x+sizeX;
		this.maxY = y+sizeY;
		this.maxZ = z+sizeZ;
		this.vertices = new Vertex[8];
		this.faces = new TexturedQuad[6];
		// The far corner is computed before inflation so the min/max fields keep the unpadded
		// size; e.g. x=-4, sizeX=8, delta=0.5 give vertices from -4.5 to 4.5 while minX and maxX
		// stay -4 and 4.
		float f0 = x+(float)sizeX;
		float f1 = y+(float)sizeY;
		float f2 = z+(float)sizeZ;
		x -= delta;
		y -= delta;
		z -= delta;
		f0 += delta;
		f1 += delta;
		f2 += delta;
		// Mirroring swaps the two X extremes, which flips the box across X; each quad's vertex
		// order is then reversed at the end of the constructor to match.
		if (mirror) {
			float tempF = f0;
			f0 = x;
			x = tempF;
		}
		Vertex v0 = new Vertex(x, y, z, 0, 0);
		Vertex v1 = new Vertex(f0, y, z, 0, 8);
		Vertex v2 = new Vertex(f0, f1, z, 8, 8);
		Vertex v3 = new Vertex(x, f1, z, 8, 0);
		Vertex v4 = new Vertex(x, y, f2, 0, 0);
		Vertex v5 = new Vertex(f0, y, f2, 0, 8);
		Vertex v6 = new Vertex(f0, f1, f2, 8, 8);
		Vertex v7 = new Vertex(x, f1, f2, 8, 0);
		this.vertices[0] = v0;
		this.vertices[1] = v1;
		this.vertices[2] = v2;
		this.vertices[3] = v3;
		this.vertices[4] = v4;
		this.vertices[5] = v5;
		this.vertices[6] = v6;
		this.vertices[7] = v7;
		// The four side faces share the band from off+Z to off+Z+Y in v, placed across u in the
		// order faces 1, 4, 0, 5. Faces 2 and 3 use the band above, and face 3 has its v range
		// given top-down. For offset 0 and an 8x8x8 box the side band spans v 8 to 16, with faces
		// starting at u 0, 8, 16 and 24.
		this.faces[0] = new TexturedQuad(new Vertex[]{v5, v1, v2, v6}, textureOffsetX+sizeZ+sizeX, textureOffsetY+sizeZ, textureOffsetX+sizeZ+sizeX+sizeZ, textureOffsetY+sizeZ+sizeY, modelPart.textureWidth, modelPart.textureHeight);
		this.faces[1] = new TexturedQuad(new Vertex[]{v0, v4, v7, v3}, textureOffsetX, textureOffsetY+sizeZ, textureOffsetX+sizeZ, textureOffsetY+sizeZ+sizeY, modelPart.textureWidth, modelPart.textureHeight);
		this.faces[2] = new TexturedQuad(new Vertex[]{v5, v4, v0, v1}, textureOffsetX+sizeZ, textureOffsetY, textureOffsetX+sizeZ+sizeX, textureOffsetY+sizeZ, modelPart.textureWidth, modelPart.textureHeight);
		this.faces[3] = new TexturedQuad(new Vertex[]{v2, v3, v7, v6}, textureOffsetX+sizeZ+sizeX, textureOffsetY+sizeZ, textureOffsetX+sizeZ+sizeX+sizeX, textureOffsetY, modelPart.textureWidth, modelPart.textureHeight);
		this.faces[4] = new TexturedQuad(new Vertex[]{v1, v0, v3, v2}, textureOffsetX+sizeZ, textureOffsetY+sizeZ, textureOffsetX+sizeZ+sizeX, textureOffsetY+sizeZ+sizeY, modelPart.textureWidth, modelPart.textureHeight);
		this.faces[5] = new TexturedQuad(new Vertex[]{v4, v5, v6, v7}, textureOffsetX+sizeZ+sizeX+sizeZ, textureOffsetY+sizeZ, textureOffsetX+sizeZ+sizeX+sizeZ+sizeX, textureOffsetY+sizeZ+sizeY, modelPart.textureWidth, modelPart.textureHeight);
		if (mirror) for (int i = 0; i < this.faces.length; ++i) this.faces[i].reverseVertices();
	}
	public void render(BufferBuilder renderer, float scale) {
		for (int i = 0; i < this.faces.length; ++i) this.faces[i].draw(renderer, scale);
	}
	public ModelBox2 setTextureName(String textureName) {
		this.textureName = textureName;
		return this;
	}
	private Vertex[] vertices;
	private TexturedQuad[] faces;
	public final float minX;
	public final float minY;
	public final float minZ;
	public final float maxX;
	public final float maxY;
	public final float maxZ;
	public String textureName;
	private static final String TAG;
	// Decodes the XOR-masked string constant.
	static {
	char[] temp = "".toCharArray();
	for (int currentIndex = 0; currentIndex < temp.length; currentIndex++) {
		int mask;
		switch (currentIndex % 5) {
			case 0: mask = 95; break;
			case 1: mask = 43; break;
			case 2: mask = 115; break;
			case 3: mask = 107; break;
			default: mask = 123; break;
		}
		temp[currentIndex] = (char)(temp[currentIndex] ^ mask);
	}
	TAG = new String(temp).intern();
	}
}
