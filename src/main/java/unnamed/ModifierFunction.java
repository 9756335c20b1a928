/*
 * Text component whose color depends on the stack's raw damage read as a WoodType. GRASS and FERN
 * get Sender.of(0.5D, 1.0D), and every other type keeps the superclass color. The constructor
 * passes its three arguments straight to the superclass.
 */
package unnamed;

import com.google.common.base.Function;

public class ModifierFunction extends FormattedTextComponent {

	private static final String keyName;

	public ModifierFunction(Config first, Config second, Function function) {
		super(first, second, function);
	}

	@Override
	public int getColor(ItemStack stack, int amount) {
		WoodType woodType = WoodType.fromMeta(stack.getRawDamage());
		return woodType != WoodType.GRASS && woodType != WoodType.FERN?super.getColor(stack, amount):Sender.of(0.5D, 1.0D);
	}

	static {
		char[] chars = "".toCharArray();
		int index = 0;
		// Each character is XOR-masked with a repeating five-value key.
		while(index < chars.length) {
			int mask;
			switch(index % 5) {
			case 0:
				mask = 10;
				break;
			case 1:
				mask = 119;
				break;
			case 2:
				mask = 97;
				break;
			case 3:
				mask = 88;
				break;
			default:
				mask = 104;
			}
			chars[index] = (char)(chars[index] ^ mask);
			index++;
		}
		keyName = new String(chars).intern();
	}
}
