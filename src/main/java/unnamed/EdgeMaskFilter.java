/*
 * Layer stage that turns its parent layer's output into a river mask. It tests each cell against
 * its four direct neighbours after folding values with collapse, so a change in value class, not
 * the exact id, marks a boundary.
 */
package unnamed;

public class EdgeMaskFilter extends Layer
{
	private static final String tag;

	static
	{
		tag = decode("");
	}

	// Undoes the XOR applied to the embedded strings
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();

		for (int i = 0; i < chars.length; ++i)
		{
			int key;

			// The key is picked by index modulo 5, so the five keys repeat along the string. XOR
			// is its own inverse, and the result is interned.
			switch (i % 5)
			{
				case 0:
					key = 4;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 99;
					break;
			}

			chars[i] = (char)(chars[i] ^ key);
		}

		return new String(chars).intern();
	}

	public EdgeMaskFilter(long l, Layer biomeLayer)
	{
		super(l);
		this.parent = biomeLayer;
	}

	/**
	 * Cells that match all four direct neighbours become -1, all others get the river biome id.
	 */
	@Override
	public int[] getInts(int pX, int pZ, int wid, int h)
	{
		int flowFlag = Config.flowFlag;

		// The parent grid has a one-cell border, so its row width is wid + 2 and output cell (l,
		// k) is input cell (l + 1, k + 1). For wid 3, output (0, 0) reads centre index 6 and
		// neighbours 5, 7, 1 and 11.
		int[] input = this.parent.getInts(pX - 1, pZ - 1, wid + 2, h + 2);
		int[] result = IntArrays.obtain(wid * h);

		for (int k = 0; k < h; ++k)
		{
			for (int l = 0; l < wid; ++l)
			{
				int valSE = collapse(input[l + 0 + (k + 1) * (wid + 2)]);
				int valSW = collapse(input[l + 2 + (k + 1) * (wid + 2)]);
				int valNE = collapse(input[l + 1 + (k + 0) * (wid + 2)]);
				int valNW = collapse(input[l + 1 + (k + 2) * (wid + 2)]);
				int valC = collapse(input[l + 1 + (k + 1) * (wid + 2)]);

				if (flowFlag != 0)
				{
					break;
				}

				if (valC == valSE && valC == valNE && valC == valSW && valC == valNW)
				{
					result[l + k * wid] = -1;

					if (flowFlag != 0)
					{
						result[l + k * wid] = Biome.RIVER.id;
					}
				}
				else
				{
					result[l + k * wid] = Biome.RIVER.id;
				}
			}

			if (flowFlag != 0)
			{
				break;
			}
		}

		return result;
	}

	private int collapse(int num)
	{
		// values of 2 and above fold to 2 (even) or 3 (odd)
		return num >= 2 ? 2 + (num & 1) : num;
	}
}
