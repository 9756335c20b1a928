/*
 * Screen for choosing a beacon's primary and secondary effects and confirming the choice to the
 * server. Each tick it reads three beacon fields: field 0 limits which tiers are usable, field 1
 * is matched against and sent as the primary, and field 2 the same for the secondary. initGui adds
 * confirm and cancel and arms a one-time build of the effect buttons in the next updateScreen.
 * Clicking an effect writes a field and then clears and rebuilds every button, while confirm sends
 * both fields in a custom payload and closes the screen.
 */
package unnamed;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BeaconGui extends GuiContainer {
	private static final Logger logger;
	static final ResourceLocation backgroundTexture;
	private Base beacon;
	private ConfirmButton confirmButton;
	/**
	 * Set by initGui and cleared once updateScreen has built the effect buttons, so they are added
	 * once per initGui call rather than every tick.
	 */
	private boolean initialized;
	private static final String key;
	/**
	 * Filled by the static block: index 0 names the payload channel, 1 and 2 are the label
	 * translation keys, and 3 is the background texture path.
	 */
	private static final String[] strings;

	public BeaconGui(Inventory playerInventory, Base tileBeacon) {
		super(new BeaconContainer(playerInventory, tileBeacon));
		this.beacon = tileBeacon;
		this.xSize = 230;
		this.ySize = 219;
	}

	@Override
	public void initGui() {
		super.initGui();
		// actionPerformed checks the ids -1 (confirm) and -2 (cancel) before testing for effect
		// buttons.
		this.buttonList.add(this.confirmButton = new ConfirmButton(this, -1, this.guiLeft + 164, this.guiTop + 107));
		this.buttonList.add(new CancelButton(this, -2, this.guiLeft + 190, this.guiTop + 107));
		this.initialized = true;
		// Stays off until updateScreen checks the payment slot and the primary.
		this.confirmButton.enabled = false;
	}

	@Override
	public void updateScreen() {
		// Each branch on flag below keeps its main path when Config.flowFlag is 0, and the
		// comments describe that path.
		int flag = Config.flowFlag;
		super.updateScreen();
		int i = this.beacon.getField(0);
		int j = this.beacon.getField(1);
		int k = this.beacon.getField(2);
		// A negative field 0 postpones the build, and initialized stays true so a later tick tries
		// again.
		if (this.initialized && i >= 0) {
			this.initialized = false;
			int tier = 0;
			int count;
			int width;
			rows: {
				for (; tier <= 2; ++tier) {
					count = BeaconTileEntity.EFFECT_TIERS[tier].length;
					// Buttons are 22 wide with 2-pixel gaps, so three effects give 3*22+2*2 = 70,
					// and subtracting width/2 centres the row on x 76.
					width = count * 22 + (count - 1) * 2;
					if (flag != 0)
						break rows;
					for (int i2 = 0; i2 < count; ++i2) {
						int j1 = BeaconTileEntity.EFFECT_TIERS[tier][i2].id;
						// The id packs tier and effect: tier 1 with effect 5 gives 256|5 = 261,
						// which actionPerformed splits with >> 8 and & 255, so effect ids above
						// 255 would run into the tier bits.
						PotionButton potionbutton = new PotionButton(this, tier << 8 | j1, this.guiLeft + 76 + i2 * 24 - width / 2,
								this.guiTop + 22 + tier * 25, j1, tier);
						this.buttonList.add(potionbutton);
						// Rows at or above field 0 are disabled and never shown toggled; with
						// field 0 at 2, only rows 0 and 1 can be clicked.
						if (tier >= i) {
							potionbutton.enabled = false;
							if (flag == 0)
								continue;
						}

						if (j1 == j) {
							potionbutton.setToggled(true);
						}
						if (flag != 0)
							break;
					}
					if (flag != 0)
						break;
				}
				// Row 3 holds the secondary choices plus one extra slot, hence the + 1.
				tier = 3;
				count = BeaconTileEntity.EFFECT_TIERS[tier].length + 1;
				width = count * 22 + (count - 1) * 2;
			}
			int k2 = j;
			for (int i2_ = 0; i2_ < count - 1; ++i2_) {
				int j1_ = BeaconTileEntity.EFFECT_TIERS[tier][i2_].id;
				PotionButton potionbutton1 = new PotionButton(this, tier << 8 | j1_, this.guiLeft + 167 + i2_ * 24 - width / 2,
						this.guiTop + 47, j1_, tier);
				this.buttonList.add(potionbutton1);
				if (flag != 0) {
					k2 = tier;
					break;
				}
				if (tier >= i) {
					potionbutton1.enabled = false;
					if (flag == 0)
						continue;
				}

				if (j1_ == k) {
					potionbutton1.setToggled(true);
				}
			}
			// With a primary set, the extra slot offers that same effect as a secondary, toggled
			// when both fields match.
			if (k2 > 0) {
				PotionButton potionbutton2 = new PotionButton(this, tier << 8 | j, this.guiLeft + 167 + (count - 1) * 24 - width / 2,
						this.guiTop + 47, j, tier);
				this.buttonList.add(potionbutton2);
				select: {
					if (tier >= i) {
						potionbutton2.enabled = false;
						if (flag == 0)
							break select;
					}
					if (j == k) {
						potionbutton2.setToggled(true);
					}
				}
			}
		}
		// Confirm works only with an item in slot 0 and a primary chosen.
		this.confirmButton.enabled = (false | (this.beacon.getStackInSlot(0) != null) && (j > 0));
	}

	@Override
	protected void actionPerformed(Button button) throws IOException {
		int flag = Config.flowFlag;
		if (button.id == -2) {
			this.mc.displayGuiScreen((GuiScreen) null);
			if (flag == 0)
				return;
		}

		if (button.id == -1) {
			String s = strings[0];
			DataStream packetbuffer = new DataStream(Unpooled.buffer());
			packetbuffer.writeInt(this.beacon.getField(1));
			packetbuffer.writeInt(this.beacon.getField(2));
			this.mc.player.connection.send(new CustomPayload(s, packetbuffer));
			this.mc.displayGuiScreen((GuiScreen) null);
			if (flag == 0)
				return;
		}

		if (button instanceof PotionButton) {
			if (((PotionButton) button).isToggled())
				return;
			// For example, id 773 gives effect 773 & 255 = 5 and tier 773 >> 8 = 3, so it sets the
			// secondary.
			int i = button.id;
			int j = i & 255;
			int k = i >> 8;
			if (k < 3) {
				this.beacon.setField(1, j);
				if (flag != 0)
					this.beacon.setField(2, j);
			} else {
				this.beacon.setField(2, j);
			}
			// clear drops every button, initGui re-adds confirm and cancel and re-arms
			// initialized, and updateScreen recreates the effect buttons with the new toggles.
			this.buttonList.clear();
			initGui();
			updateScreen();
		}
	}

	@Override
	protected void drawForeground(int mouseX, int mouseY) {
		int flag = Config.flowFlag;
		GlStateHelper.disableStandardLighting();
		drawString(this.fontRenderer, I18n.format(strings[1]), 62,
				10, 14737632);
		drawString(this.fontRenderer, I18n.format(strings[2]), 169,
				10, 14737632);
		// Draws the hover layer of the first button under the mouse, in panel-relative
		// coordinates, then stops.
		for (Button guibutton : (List<Button>) this.buttonList) {
			if (flag == 0) {
				if (guibutton.isMouseOver()) {
					guibutton.drawButtonForegroundLayer(mouseX - this.guiLeft, mouseY - this.guiTop);
					if (flag == 0)
						break;
				} else {
					if (flag != 0)
						break;
				}
			} else
				return;
		}
		GlStateHelper.enableGUIStandardItemLighting();
	}

	@Override
	protected void drawBackground(float partialTicks, int mouseX, int mouseY) {
		GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
		this.mc.getTextureManager().bindTexture(backgroundTexture);
		int i = (this.width - this.xSize) / 2;
		int j = (this.height - this.ySize) / 2;
		drawTexturedModalRect(i, j, 0, 0, this.xSize, this.ySize);
		// Raising zLevel draws the four icons above the background, and the reset keeps later item
		// rendering at normal depth.
		this.itemRender.zLevel = 100.0F;
		this.itemRender.renderItemAndEffectIntoGUI(new ItemStack(Items.EMERALD), i + 42, j + 109);
		this.itemRender.renderItemAndEffectIntoGUI(new ItemStack(Items.DIAMOND), i + 42 + 22, j + 109);
		this.itemRender.renderItemAndEffectIntoGUI(new ItemStack(Items.GOLD_INGOT), i + 42 + 44, j + 109);
		this.itemRender.renderItemAndEffectIntoGUI(new ItemStack(Items.ironIngot), i + 42 + 66, j + 109);
		this.itemRender.zLevel = 0.0F;
	}

	// Decodes the string constants: the key first, then the four strings.
	static {
		String[] temp = new String[4];
		int tempIndex = 0;
		// State 3 takes the key, the default case then fills index 0, and states 0, 1 and 2 fill
		// indexes 1, 2 and 3 before the loop ends.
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
					t = 8;
					break;
				case 1:
					t = 104;
					break;
				case 2:
					t = 52;
					break;
				case 3:
					t = 3;
					break;
				default:
					t = 99;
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
		strings = temp;
		logger = LogManager.getLogger();
		backgroundTexture = new ResourceLocation(strings[3]);
	}
}
