/*
 * Shows a diagnosis screen explaining why the broadcast service cannot run, with a wrapped
 * message, optional detail lines and one or two buttons. openTroubleshooting tests conditions in a
 * fixed order: framebuffer support, failed service start, OS too old, missing profile property,
 * authentication, then any last error code. It opens the screen for the first match and falls back
 * to OTHER. Button 0 returns to the parent; button 1 appears only when the type has link text,
 * opens a URL for some types, then also returns. All texts come from the strings table.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;

import tv.twitch.ErrorCode;

public class TroubleshootScreen extends GuiScreen {

	private static final Logger logger = LogManager.getLogger();

	private final GuiScreen parent;
	private final TroubleshootType type;
	/**
	 * A raw list, but init iterates it as BookText, so any other element type fails with
	 * ClassCastException there.
	 */
	private final List details;

	/**
	 * strings is filled at class initialisation, which ends before any instance field initialiser
	 * runs, so strings[16] is ready even though its static block comes later.
	 */
	private final ChatComponent title = new BookText(strings[16]);
	private final List lines = Lists.newArrayList();

	public TroubleshootScreen(GuiScreen parent, TroubleshootType type) {
		this(parent, type, null);
	}

	public TroubleshootScreen(GuiScreen parent, TroubleshootType type, List details) {
		this.parent = parent;
		this.type = type;
		this.details = details;
	}

	@Override
	public void init() {
		// Lines are built only on the first init, so later inits do not duplicate them; the wrap
		// width stays at 75% of the first width.
		if (lines.isEmpty()) {
			lines.addAll(fontRenderer.wrapLines(
					type.getMessage().getFormattedText(), (int) (width * 0.75f)));
			if (details != null) {
				// An empty line separates the detail lines from the message.
				lines.add("");
				for (BookText detail : (List<BookText>) details) {
					lines.add(detail.getText());
				}
			}
		}
		if (type.getLinkText() != null) {
			// Two 150-wide buttons with a 10-pixel gap sit at centre - 155 and centre + 5; the
			// lone button below is centred at centre - 75.
			buttonList.add(new Button(0, width / 2 - 155, height - 50, 150, 20, I18n.format(strings[11])));
			buttonList.add(new Button(1, width / 2 - 155 + 160, height - 50, 150, 20, I18n.format(type.getLinkText().getFormattedText())));
		} else {
			buttonList.add(new Button(0, width / 2 - 75, height - 50, 150, 20, I18n.format(strings[11])));
		}
	}

	@Override
	public void onClose() {
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		drawDefaultBackground();
		// Centres the text block in 85% of the height, clamped to at least 50; height 240 with
		// four 9-pixel lines gives 102 - 18 = 84, and the title goes two lines above.
		int lineY = Math.max((int) (height * 0.85d / 2 - lines.size() * fontRenderer.lineHeight / 2f), 50);
		drawCenteredString(fontRenderer, title.getFormattedText(), width / 2, lineY - fontRenderer.lineHeight * 2, 0xFFFFFF);
		for (String line : (List<String>) lines) {
			drawCenteredString(fontRenderer, line, width / 2, lineY, 0xa0a0a0);
			lineY += fontRenderer.lineHeight;
		}
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	@Override
	protected void actionPerformed(Button b) throws IOException {
		// Clicks on disabled buttons do nothing.
		if (!b.enabled) return;
		if (b.id == 1) {
			// Types without a case open no URL; every enabled click ends by showing the parent.
			switch (type) {
				case MISSING_PROPERTY_LEGACY:
				case MISSING_PROPERTY: openUrl(strings[9]); break;
				case NOT_AUTHENTICATED_FAILED: openUrl(strings[10]); break;
				case NOT_AUTHENTICATED: openUrl(strings[8]); break;
				case OS_TOO_OLD_WINDOWS:
				case OS_TOO_OLD_OSX:
				case OS_TOO_OLD_OTHER: openUrl(strings[7]); break;
			}
		}
		mc.displayScreen(parent);
	}

	private void openUrl(String url) {
		try {
			// Looks up a class by name, calls a static no-argument method for an instance, then
			// calls a URI method on it; any Throwable is logged and the screen still returns to
			// the parent.
			Class oclass = Class.forName(strings[14]);
			Object object = oclass.getMethod(strings[12]).invoke(null);
			oclass.getMethod(strings[13], URI.class).invoke(object, new URI(url));
		} catch (Throwable throwable) {
			logger.error(strings[15], throwable);
		}
	}

	public static void openTroubleshooting(GuiScreen parent) {
		Game mc = Game.getMinecraft();
		BroadcastService streamer = mc.getBroadcastService();

		if (!GlState2.framebufferSupported) {
			List item = Lists.newArrayList();

			// The details list the GL version and three capability flags, shown as the
			// UNSUPPORTED_GRAPHICS detail lines.
			item.add(new BookText(strings[3], GL11.glGetString(GL11.GL_VERSION)));
			item.add(new BookText(strings[5], GLContext.getCapabilities().GL_EXT_blend_func_separate));
			item.add(new BookText(strings[2], GLContext.getCapabilities().GL_ARB_framebuffer_object));
			item.add(new BookText(strings[0], GLContext.getCapabilities().GL_EXT_framebuffer_object));

			mc.displayScreen(new TroubleshootScreen(parent, TroubleshootType.UNSUPPORTED_GRAPHICS, item));
			return;
		}
		if (streamer instanceof FailedBroadcastService) {
			// A substring match on the failure message picks the matched variant over the general
			// one.
			if (((FailedBroadcastService) streamer).getError().getMessage().contains(strings[1])) {
				mc.displayScreen(new TroubleshootScreen(parent, TroubleshootType.INIT_FAILED_MATCHED));
				return;
			}
			mc.displayScreen(new TroubleshootScreen(parent, TroubleshootType.INIT_FAILED));
			return;
		}

		// Applies only when not logged in and the last error is OS-too-old; operating systems
		// other than Windows and OSX fall through to OS_TOO_OLD_OTHER.
		if (!streamer.isLoggedIn() && streamer.getLastError() == ErrorCode.TTV_EC_OS_TOO_OLD) {
			switch (Util.getOSType()) {
				case WINDOWS:
					mc.displayScreen(new TroubleshootScreen(parent, TroubleshootType.OS_TOO_OLD_WINDOWS));
					return;
				case OSX:
					mc.displayScreen(new TroubleshootScreen(parent, TroubleshootType.OS_TOO_OLD_OSX));
					return;
			}
			mc.displayScreen(new TroubleshootScreen(parent, TroubleshootType.OS_TOO_OLD_OTHER));
			return;
		}

		if (!mc.getProfileProperties().containsKey(strings[6])) {
			// Legacy sessions get their own type.
			if (mc.getSession().getSessionType() == SessionType.LEGACY) {
				mc.displayScreen(new TroubleshootScreen(parent, TroubleshootType.MISSING_PROPERTY_LEGACY));
				return;
			}
			mc.displayScreen(new TroubleshootScreen(parent, TroubleshootType.MISSING_PROPERTY));
			return;
		}

		if (!streamer.isAuthenticated()) {
			// Only the FAILED listener state is told apart; every other state becomes
			// NOT_AUTHENTICATED.
			switch (streamer.getListener()) {
				case FAILED:
					mc.displayScreen(new TroubleshootScreen(parent, TroubleshootType.NOT_AUTHENTICATED_FAILED));
					return;
			}
			mc.displayScreen(new TroubleshootScreen(parent, TroubleshootType.NOT_AUTHENTICATED));
			return;
		}

		if (streamer.getLastError() != null) {
			// Any remaining error code becomes a single detail line holding its string form.
			List item = Arrays.asList(new BookText(strings[4], ErrorCode.getString(streamer.getLastError())));
			mc.displayScreen(new TroubleshootScreen(parent, TroubleshootType.ERROR_CODE, item));
			return;
		}

		// Reached only when every earlier check passed.
		mc.displayScreen(new TroubleshootScreen(parent, TroubleshootType.OTHER));
	}

	private static final String stringKey;
	private static final String[] strings;

	static {
		stringKey = decode("");
		strings = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode("")
		};
	}

	// Decodes an obfuscated string literal.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int len = chars.length;
		// Both branches of the condition are i < len, so every char is visited; the XOR scheme
		// matches the other decoders but uses its own five keys.
		for (int i = 0; len > 1 ? i < len : i < len; ++i)
			chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 71 : i % 5 == 1 ? 80 : i % 5 == 2 ? 83 : i % 5 == 3 ? 91 : 81));
		return new String(chars).intern();
	}
}
