/*
 * Defines a biome whose mutated form swaps in the mutated surface block as its top block and, on
 * every decoration pass, places three blob features and then two patch features at random columns
 * before the base decoration runs. createVariant builds that mutated form from an existing
 * instance, deriving its name, colour, climate and heights from the parent.
 */
package unnamed;

import java.util.Random;

public class ForestBiome extends Biome {
	private boolean mutated = false;
	private BlobFeature treeGenerator = new BlobFeature();
	private PatchFeature flowerGenerator = new PatchFeature(4);
	private static final String encodedName, encodedSuffix;

	/**
	 * Both forms clear the inherited spawn entries; only the mutated form changes topBlock.
	 */
	public ForestBiome(int biomeIdIn, boolean mutatedIn) {
		super(biomeIdIn);
		this.mutated = mutatedIn;

		if (mutatedIn) {
			topBlock = Blocks.mutatedSurface.getDefaultState();
}

		spawnEntries.clear();
}

	@Override
	public void decorate(final World2 world, final Random rand, final BlockPos pos) {
		if (this.mutated) {
			for (int i = 0; i < 3; ++i) {
				// nextInt(16) gives 0 to 15, so after adding 8 each offset is 8 to 23, e.g. 0
				// becomes 8 and 15 becomes 23; the generator gets the position getTopPosition
				// returns for that column.
				int x1 = rand.nextInt(16) + 8;
				int z1 = rand.nextInt(16) + 8;
				this.treeGenerator.generate(world, rand, world.getTopPosition(pos.offset(x1, 0, z1)));
}

			for (int i = 0; i < 2; ++i) {
				int x1 = rand.nextInt(16) + 8;
				int z1 = rand.nextInt(16) + 8;
				this.flowerGenerator.generate(world, rand, world.getTopPosition(pos.offset(x1, 0, z1)));
}
}

		// Runs in both forms, and after the extra mutated features, so base decoration sees them
		// already placed.
		super.decorate(world, rand, pos);
}

	@Override
	public BaseFeature getFeature(final Random rand) {
		// Each call returns a new TreeFeature built with false; rand is not consulted.
		return new TreeFeature(false);
}

	@Override
	protected Biome createVariant(final int id) {
		Biome biome = new ForestBiome(id, true).setColor(13828095, true).setName(biomeName + encodedSuffix).enableSnow().setClimate(0.0F, 0.5F).setHeight(new Vec22(this.baseHeight + 0.1F, this.heightVariation + 0.1F));
		// These direct assignments run after setHeight, so on return the fields hold parent plus
		// 0.3 and plus 0.4, whatever setHeight stored; a parent with base 0.1 and variation 0.2
		// gives 0.4 and 0.6.
		biome.baseHeight = this.baseHeight + 0.3F;
		biome.heightVariation = this.heightVariation + 0.4F;
		return biome;
}
	
	// Decodes the obfuscated string constants.
	static {
		String[] a = {"", ""};
		String[] sar = a;
		int i = a.length;
		int i1 = 0;
		while(i1 < i) {
			char[] c = a[i1].toCharArray();
			int i2 = c.length;
			int i3 = 0;
			while(i3 < i2) {
				char c1 = c[i3];
				int i4;
				// Each character is XORed with one of five fixed values picked by its index mod 5,
				// so indices 0 and 5 share a value; results are interned and written back into a,
				// which sar aliases.
				switch(i3 % 5) {
				case 0:
					i4 = 79;
					break;
				case 1:
					i4 = 105;
					break;
				case 2:
					i4 = 9;
					break;
				case 3:
					i4 = 74;
					break;
				default:
					i4 = 72;
				}
				c[i3] = (char)(c1 ^ i4);
				i3++;
			}
			String encoded = new String(c);
			encoded = encoded.intern();
			sar[i1] = encoded;
			i1++;
		}
		encodedSuffix = sar[0];
		encodedName = sar[1];
	}
}
