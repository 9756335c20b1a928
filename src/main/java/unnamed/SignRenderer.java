/*
 * Draws a sign block entity: its board, a stem for standing signs, and the first wrapped piece of
 * each text line, or a crack overlay while the sign is being broken. render first trims over-long
 * lines in the sign's own text. It then sets the modelview matrix from block type and metadata,
 * draws the model and writes the text on top. The shared signModel has its stem visibility set on
 * each call, so one sign's setting does not carry over to the next.
 */
package unnamed;

import java.util.List;

import org.lwjgl.opengl.GL11;

public class SignRenderer extends TileEntitySpecialRenderer {
	private final ModelBody signModel = new ModelBody();

	private final static String[] messages;
	private static final String key;
	private final static ResourceLocation signTexture;

	public void render(SignBlockEntity sign, double x, double y, double z, float partialTicks, int destroyStage) {
		int flag = Config.flowFlag;
		for (int i = 0; i < sign.signText.length; ++i) {
			// Lines over 100 unformatted characters are replaced in the sign itself with
			// messages[0], so the change outlasts this frame.
			if ((sign.signText[i] != null) && (sign.signText[i].getUnformattedText().length() > 100)) {
				sign.signText[i] = new RefNode(messages[0]);
			}
			if (flag != 0)
				break;
		}
		Config block = sign.getBlockType();
		GlStateManager.pushMatrix();
		float scale = 0.6666667F;
		facing: {
			if (block == Blocks.standingSign) {
				GlStateManager.translate((float) x + 0.5F, (float) y + 0.75F * scale, (float) z + 0.5F);
				// Standing signs have 16 orientations: metadata 4 gives -(4*360/16) = -90 degrees.
				float facing = -(sign.getBlockMetadata() * 360 / 16.0F);
				GlStateManager.rotate(facing, 0.0F, 1.0F, 0.0F);
				this.signModel.stem.showModel = true;
				if (flag == 0)
					break facing;
			}
			int metadata = sign.getBlockMetadata();

			float rotation = 0.0F;
			// Wall signs turn by metadata: 2 gives 180, 4 gives 90, 5 gives -90, and any other
			// value, such as 3, keeps 0.
			if (metadata == 2) {
				rotation = 180.0F;
			}

			if (metadata == 4) {
				rotation = 90.0F;
			}

			if (metadata == 5) {
				rotation = -90.0F;
			}

			GlStateManager.translate((float) x + 0.5F, (float) y + 0.75F * scale, (float) z + 0.5F);
			GlStateManager.rotate(-rotation, 0.0F, 1.0F, 0.0F);
			// Moves the board down and back against the wall it hangs on.
			GlStateManager.translate(0.0F, -0.3125F, -0.4375F);
			this.signModel.stem.showModel = false;
		}
		if (destroyStage >= 0) {
			// The crack texture is bound and its coordinates are scaled 4 by 2; the matching pop
			// of the texture matrix comes at the end of the method.
			bindTexture(destroyBlockIcons[destroyStage]);
			GlStateManager.matrixMode(GL11.GL_TEXTURE);
			GlStateManager.pushMatrix();
			GlStateManager.scale(4.0F, 2.0F, 1.0F);
			GlStateManager.translate(0.0625F, 0.0625F, 0.0625F);
			GlStateManager.matrixMode(GL11.GL_MODELVIEW);
			if (flag != 0)
				bindTexture(signTexture);
		} else {
			bindTexture(signTexture);
		}
		GlStateManager.enableRescaleNormal();
		GlStateManager.pushMatrix();
		GlStateManager.scale(scale, -scale, -scale);
		this.signModel.render();
		GlStateManager.popMatrix();
		FontRenderer fontrenderer = getFontRenderer();
		// 1/64 of a block times the sign scale is about 0.0104, so the 10-unit line step is about
		// 0.1 in the sign's space.
		float textScale = 0.015625F * scale;
		GlStateManager.translate(0.0F, 0.5F * scale, 0.07F * scale);
		GlStateManager.scale(textScale, -textScale, textScale);
		GL11.glNormal3f(0.0F, 0.0F, -1.0F * textScale);
		GlStateManager.depthMask(false);
		int textColor = 0;
		text: {
			// Text is drawn only on the normal pass, not while the crack overlay is rendered.
			if (destroyStage < 0)
				for (int l = 0; l < sign.signText.length; ++l) {
					if (flag == 0) {
						if (sign.signText[l] != null) {
							// Each line is split to 90 pixels and only the first piece is drawn;
							// an empty split gives an empty string.
							List lines = Wrapper.splitText(sign.signText[l], 90, fontrenderer, false, true);
							String s = (lines != null) && (lines.size() > 0) ? ((ChatComponent) lines.get(0)).getFormattedText() : "";
							if (l == sign.lineBeingEdited) {
								// The line being edited is drawn between messages[1] and
								// messages[2], and continue skips the plain draw below.
								s = messages[1] + s + messages[2];
								// Lines are centred on x and spaced 10 apart around the middle:
								// with 4 lines, y is -20, -10, 0 and 10.
								fontrenderer.drawString(s, -fontrenderer.getStringWidth(s) / 2, l * 10 - sign.signText.length * 5, textColor);
								if (flag == 0)
									continue;
							}

							fontrenderer.drawString(s, -fontrenderer.getStringWidth(s) / 2, l * 10 - sign.signText.length * 5, textColor);
						}
					} else {
						break text;
					}
				}
			GlStateManager.depthMask(true);

			GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
			// Pops the matrix pushed before the board was placed.
			GlStateManager.popMatrix();
		}
		if (destroyStage >= 0) {
			GlStateManager.matrixMode(GL11.GL_TEXTURE);
			GlStateManager.popMatrix();
			GlStateManager.matrixMode(GL11.GL_MODELVIEW);
		}
	}

	@Override
	public void renderTileEntityAt(BlockEntity2 tileEntity, double x, double y, double z, float partialTicks, int destroyStage) {
		render((SignBlockEntity) tileEntity, x, y, z, partialTicks, destroyStage);
	}

	// Decodes the string constants: the key first, then the four messages.
	static {
		String[] temp = new String[4];
		int tempIndex = 0;
		int tempState = 3;
		String tempKey = "";
		String keyValue = null;
		decode: while (true) {
			int state = tempState;
			char[] keyChars = tempKey.toCharArray();
			int tempCounter = 0;
			while (tempCounter < keyChars.length) {
				int t;
				switch (tempCounter % 5) {
				case 0:
					t = 73;
					break;
				case 1:
					t = 79;
					break;
				case 2:
					t = 79;
					break;
				case 3:
					t = 53;
					break;
				default:
					t = 90;
				}

				keyChars[tempCounter] = ((char) (keyChars[tempCounter] ^ t));
				tempCounter++;
			}
			String str = new String(keyChars).intern();

			switch (state) {
			case 0:
				temp[tempIndex] = str;
				tempIndex = 2;
				tempState = 1;
				tempKey = "";
				break;
			case 1:
				temp[tempIndex] = str;
				tempIndex = 3;
				tempState = 2;
				tempKey = "";
				break;
			case 2:
				temp[tempIndex] = str;
				break decode;
			case 3:
				keyValue = str;
				tempState = -1;
				tempKey = "";
				break;
			default:
				temp[tempIndex] = str;
				tempIndex = 1;
				tempState = 0;
				tempKey = "";
			}
		}
		key = keyValue;
		messages = temp;
		signTexture = new ResourceLocation(messages[3]);
	}
}
