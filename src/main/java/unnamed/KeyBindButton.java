/*
 * Draws a key-binding button for the target widget: the binding's name on the left, and on the
 * right a gradient box whose colors and caption show the binding's state. The target can be
 * listening for a key, the click GUI can be in keybind mode, or the binding can be an enabled
 * AimModule. target.isCompact() switches every size and offset between a compact and a full
 * layout. isOver tests roughly the same box that render draws, so hover highlighting and clicks
 * line up. Captions come from the labels array that the static block fills.
 */
package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class KeyBindButton extends AbstractWidget<ActionHandler> {
	private static final String[] labels;

	// Decodes the class's string constants.
	static {
		String[] strings = new String[3];
		String[] out = strings;
		int index = 0;
		String text = "";
		int state = -1;
		// The slots fill in order 0 (state -1), 1 (state 0) and 2 (state 1), and the array is
		// published to labels only after the last slot.
		l1: while (true) {
			int current = state;
			char[] chars = text.toCharArray();
			int len = chars.length;
			int pos = 0;
			int end = len;
			char[] chars1 = chars;
			int needsLoop;
			if (len == 1) {
				needsLoop = 0;
			} else {
				needsLoop = 1;
			}

			while (true) {
				if (needsLoop == 0) {
					char[] chars2 = chars1;
					int pos2 = pos;
					while (true) {
						char ch = chars2[pos2];
						int key;
						switch (pos % 5) {
							case 0:
								key = 37;
								break;
							case 1:
								key = 12;
								break;
							case 2:
								key = 32;
								break;
							case 3:
								key = 17;
								break;
							default:
								key = 31;
								break;
						}

						chars2[pos2] = (char) (ch ^ key);
						pos++;
						if ((end = end) != 0) {
							break;
						}

						chars2 = chars1;
						pos2 = end;
					}

					needsLoop = 1;
				} else {
					if ((end = end) > pos) {
						needsLoop = 0;
						continue;
					}

					String value = new String(chars1).intern();
					int pos2 = end;
					switch (current) {
						case 0:
							out[index] = value;
							out = strings;
							index = 2;
							text = "";
							state = 1;
							continue l1;
						case 1:
							out[index] = value;
							labels = strings;
							break l1;
						default:
							out[index] = value;
							out = strings;
							index = 1;
							text = "";
							state = 0;
							continue l1;
					}
				}
			}
		}
	}

	@Override
	public void render(int x, int y) {
		int guard = Config.guard;
		// Compact mode starts with no caption and full mode starts with labels[2]; the state
		// branches below may replace it.
		String text = target.isCompact() ? "" : labels[2];
		int color = target.isCompact() ? -1778384897 : -1;
		int topColor = -2147483393;
		int bottomColor = -2147483481;
		// borderLength is the half-width of the box around its center x, which is 74 in compact
		// mode and 88 in full mode; e.g. full mode spans from 72 to 104 relative to the target.
		int borderLength = target.isCompact() ? 13 : 16;
		boolean hovered = isOver(x, y);
		// The branches run in priority order: listening first, then keybind mode, then an enabled
		// AimModule. When guard is zero, each matched branch leaves the block, so a later branch
		// can't override it.
		l1: {
			if (target.isListening()) {
				topColor = 1895563008;
				bottomColor = 1892667136;
				text = labels[0];
				if (guard == 0) {
					break l1;
				}
			}

			if (Client.getInstance().clickGui.keybindMode) {
				topColor = 1895563008;
				bottomColor = 1892667136;
				text = Keyboard.getKeyName(target.getBinding().keyCode);
				int width = target.isCompact() ? 26 : 60;
				// A long key name widens the box. A name wider than 26 (compact) or 60 (full) sets
				// the half-width to width/4+2; e.g. a measured width of 80 gives 22.
				if (Client.getInstance().clickGui.font.getWidth(text) <= width) {
					break l1;
				}
				borderLength = Client.getInstance().clickGui.font.getWidth(text) / 4 + 2;
				if (guard == 0) {
					break l1;
				}
			}

			// This branch is reached only when neither earlier state applied. Full mode also swaps
			// in labels[1] as the caption, while compact mode keeps its current text.
			if ((target.getBinding() instanceof AimModule && ((AimModule) target.getBinding()).enabled)) {
				topColor = 1889140602;
				bottomColor = 1880847104;
				if (!target.isCompact()) {
					text = labels[1];
				}
			}
		}

		// Hovering grows the box by one pixel on each side and adds 0x50000000 to both colors;
		// e.g. -2147483393 (0x800000FF) becomes 0xD00000FF. Holding the left mouse button swaps
		// the two colors, which flips the gradient.
		if (hovered) {
			++borderLength;
			topColor += 1342177280;
			bottomColor += 1342177280;
			if (Mouse.isButtonDown(0)) {
				int swap = topColor;
				topColor = bottomColor;
				bottomColor = swap;
			}
		}

		GlStateManager.pushMatrix();
		// Texture coordinate arrays are enabled only while text is drawn and are disabled again
		// before the untextured box is drawn.
		drawHelper.enableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		Client.getInstance().clickGui.font.drawString(target.getBinding().name,
				target.getX() + (target.isCompact() ? 9 : 10), target.getY() + 9, color,
				target.isCompact() ? -15263977 : 0);
		drawHelper.disableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		GlStateManager.popMatrix();
		l2: {
			// The compact box sits one pixel lower and is 10 high; the full box is 12 high.
			if (target.isCompact()) {
				drawHelper.drawGradientRect(7, target.getX() + 74 - borderLength, target.getY() + 1,
						target.getX() + 74 + borderLength, target.getY() + 11, topColor, bottomColor);
				if (guard == 0) {
					break l2;
				}
			}

			drawHelper.drawGradientRect(7, target.getX() + 88 - borderLength, target.getY(),
					target.getX() + 88 + borderLength, target.getY() + 12, topColor, bottomColor);
		}

		// The outline is flushed from the shared DrawHelper.buffer in mode 2 at a 1.5 line width,
		// and the width is then reset to 1.0 for the inner rectangle.
		GL11.glLineWidth(1.5F);
		drawHelper.setColor(-4013374);
		
		DrawHelper.buffer.setMode(2).draw();
		GL11.glLineWidth(1.0F);
		drawHelper.setColor(-16777216);
		l3: {
			if (target.isCompact()) {
				drawHelper.drawRect(2, target.getX() + 74.5F - borderLength, target.getY() + 1.5F,
						target.getX() + 73.5F + borderLength, target.getY() + 10.5F);
				if (guard == 0) {
					break l3;
				}
			}

			// The inner rectangle is inset by half a pixel on every side of the gradient box and
			// is drawn in the color set just before it.
			drawHelper.drawRect(2, target.getX() + 88.5F - borderLength, target.getY() + 0.5F,
					target.getX() + 87.5F + borderLength, target.getY() + 11.5F);
		}

		
		DrawHelper.buffer.draw();
		GlStateManager.pushMatrix();
		drawHelper.enableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		// The caption is centered on the box's center x by subtracting a quarter of its measured
		// width, the same scale used for the widening rule above.
		Client.getInstance().clickGui.font.drawString(text,
				target.getX() + (target.isCompact() ? 74 : 88)
						- Client.getInstance().clickGui.font.getWidth(text) / 4,
				target.getY() + 9.5F, -1);
		drawHelper.disableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		GlStateManager.popMatrix();
	}

	@Override
	public boolean isOver(int x, int y) {
		// The hit box starts 62 (compact) or 73 (full) pixels right of the target and is 26 or 31
		// wide and 12 high.
		return target.isCompact()
				? drawHelper.isInside(x - target.getX() - 62, y - target.getY(), 0, 0, 26, 12)
				: drawHelper.isInside(x - target.getX() - 73, y - target.getY(), 0, 0, 31, 12);
	}

	@Override
	public int getWidth() {
		return 110;
	}

	@Override
	public int getHeight() {
		return 15;
	}
}
