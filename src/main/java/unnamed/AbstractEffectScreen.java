/*
 * A container screen that, while the player has any status effects, moves its panel to the right
 * and draws a column of effect entries to its left. onResize runs updateLayout, which sets both
 * guiLeft and the rightAligned flag; drawScreen reads that flag, so the list is drawn only when
 * the last layout pass saw effects. Each entry shows a background strip, an optional icon, a name
 * with a level suffix and a description line.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractEffectScreen extends GuiContainer {
	private boolean rightAligned;
	public AbstractEffectScreen(Container container) {
		super(container);
	}
	@Override
	public void onResize() {
		super.onResize();
		this.updateLayout();
	}
	protected void updateLayout() {
		if (!this.client.player.getEffects().isEmpty()) {
			// With effects the panel is pushed right to make room for the list drawn 124 pixels
			// left of it; e.g. width 400 and xSize 176 give 160+12 = 172 instead of the centred
			// 112.
			this.guiLeft = 160+(this.width-this.xSize-200)/2;
			this.rightAligned = true;
		} else {
			this.guiLeft = (this.width-this.xSize)/2;
			this.rightAligned = false;
		}
	}
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		super.drawScreen(mouseX, mouseY, partialTicks);
		// rightAligned changes only inside updateLayout, so this reflects the effect list as it
		// was at the last layout pass.
		if (this.rightAligned) this.drawEffectList();
	}
	private void drawEffectList() {
		int x = this.guiLeft-124;
		int y = this.guiTop;
		Collection effects = this.client.player.getEffects();
		if (!effects.isEmpty()) {
			GlStateManager.color(1, 1, 1, 1);
			GlStateManager.enableBlend();
			int offset = 33;
			// Entries normally sit 33 pixels apart; above five they are packed to keep the total
			// span at 132 pixels, e.g. 7 effects give 132/6 = 22.
			if (effects.size() > 5) offset = 132/(effects.size()-1);
			Iterator iterator = this.client.player.getEffects().iterator();
			while (iterator.hasNext()) {
				StatusEffectInstance effect = (StatusEffectInstance)iterator.next();
				StatusEffect status = StatusEffect.BY_ID[effect.getEffectId()];
				GlStateManager.color(1, 1, 1, 1);
				this.client.getTextureManager().bindTexture(texture);
				this.drawTexture(x, y, 0, 166, 140, 32);
				if (status.hasStatusIcon()) {
					int l = status.getStatusIconIndex();
					// Icons sit 8 per row in 18-pixel cells starting at v=198; index 10 maps to
					// u=36, v=216.
					this.drawTexture(x+6, y+7, 0+l%8*18, 198+l/8*18, 18, 18);
				}
				String name = I18n.format(status.getDescriptionId());
				// Amplifiers 1 to 3 take suffixes from levelNames in the order 2, 0, 1; any other
				// amplifier, including 0, adds no suffix.
				if (effect.getAmplifier() == 1) name = name+" "+I18n.format(levelNames[2]);
				else if (effect.getAmplifier() == 2) name = name+" "+I18n.format(levelNames[0]);
				else if (effect.getAmplifier() == 3) name = name+" "+I18n.format(levelNames[1]);
				// The name is drawn in white and the description 10 pixels below it in grey, both
				// indented past the 18-pixel icon.
				this.fontRenderer.drawString(name, (float)(x+10+18), (float)(y+6), 16777215);
				String desc = StatusEffect.getDescription(effect);
				this.fontRenderer.drawString(desc, (float)(x+10+18), (float)(y+6+10), 8355711);
				y += offset;
			}
		}
	}
	private static final String TAG;
	private static final String[] levelNames;
	// Decodes an XOR-masked string constant.
	private static String decode(String encoded) {
		char[] temp = encoded.toCharArray();
		for (int currentIndex = 0; currentIndex < temp.length; currentIndex++) {
			int mask;
			switch (currentIndex % 5) {
				case 0: mask = 30; break;
				case 1: mask = 97; break;
				case 2: mask = 16; break;
				case 3: mask = 60; break;
				default: mask = 46; break;
			}
			temp[currentIndex] = (char)(temp[currentIndex] ^ mask);
		}
		return new String(temp).intern();
	}
	static {
	TAG = decode("");
	levelNames = new String[]{decode(""), decode(""), decode("")};
	}
}
