/*
 * Shows a chat user's details screen: the display name is drawn centred, with one line below it
 * for each recognised mode or subscription. There are six buttons. Five of them send a table
 * string joined with the user's display name to the broadcast service, and every enabled button
 * then closes the screen. The constructor builds the lines once through the static createLines
 * helpers. initGui lays out the buttons and computes the shared nameX from the widest line, and
 * drawScreen reads both lines and nameX each frame.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import tv.twitch.chat.ChatUserInfo;
import tv.twitch.chat.ChatUserMode;
import tv.twitch.chat.ChatUserSubscription;

public class ChatUserScreen extends GuiScreen {
	private static final ChatFormatting roleColor;
	private static final ChatFormatting bannedColor;
	private static final ChatFormatting specialColor;
	private final ChatUserInfo userInfo;
	private final ChatComponent nameComponent;
	/**
	 * Raw list of ChatComponent rows, filled once in the constructor and only read afterwards.
	 */
	private final List lines;
	private final BroadcastService chatClient;
	/**
	 * Left x shared by all detail lines, set in initGui; it stays 0 until initGui runs.
	 */
	private int nameX;
	private static final String unusedText;
	private static final String[] strings;

	public ChatUserScreen(BroadcastService chatClient, ChatUserInfo userInfo) {
		this.lines = Lists.newArrayList();
		this.chatClient = chatClient;
		this.userInfo = userInfo;
		this.nameComponent = new RefNode(userInfo.displayName);
		this.lines.addAll(createLines(userInfo.modes, userInfo.subscriptions, chatClient));
	}

	public static List createLines(final Set modes, final Set subscriptions, final BroadcastService chatClient) {
		// A null client gives a null username and connected false, so each helper picks its
		// no-user text.
		final String username = (chatClient == null) ? null : chatClient.getUsername();
		final boolean connected = chatClient != null && chatClient.isConnected();
		final ArrayList<ChatComponent> list = Lists.newArrayList();
		final Iterator modeIterator = modes.iterator();
		while (modeIterator.hasNext()) {
			final ChatComponent modeLine = createModeLine((ChatUserMode) modeIterator.next(), username, connected);
			// Modes and subscriptions with no matching text return null and are skipped; rows
			// follow each set's iteration order, with all modes placed before any subscription.
			if (modeLine != null) {
				// Each row is the table prefix with the mode or subscription text appended as a
				// child.
				final RefNode component = new RefNode(ChatUserScreen.strings[22]);
				component.append(modeLine);
				list.add(component);
			}
		}
		final Iterator subscriptionIterator = subscriptions.iterator();
		while (subscriptionIterator.hasNext()) {
			final ChatComponent subscriptionLine = createSubscriptionLine((ChatUserSubscription) subscriptionIterator.next(), username, connected);
			if (subscriptionLine != null) {
				final RefNode component2 = new RefNode(ChatUserScreen.strings[22]);
				component2.append(subscriptionLine);
				list.add(component2);
			}
		}
		return list;
	}

	public static ChatComponent createSubscriptionLine(final ChatUserSubscription chatUserSubscription, final String username, final boolean connected) {
		BookText modeLine = null;
		if (chatUserSubscription == ChatUserSubscription.TTV_CHAT_USERSUB_SUBSCRIBER) {
			// The connected branch is only reached with a non-null username; the third branch
			// passes username as a format argument.
			if (username == null) {
				modeLine = new BookText(ChatUserScreen.strings[26]);
			}
			else if (connected) {
				modeLine = new BookText(ChatUserScreen.strings[25]);
			}
			else {
				modeLine = new BookText(ChatUserScreen.strings[23], username);
			}
			modeLine.getStyle().setColor(ChatUserScreen.roleColor);
		}
		else if (chatUserSubscription == ChatUserSubscription.TTV_CHAT_USERSUB_TURBO) {
			// Turbo text ignores username and connection state.
			modeLine = new BookText(ChatUserScreen.strings[24]);
			modeLine.getStyle().setColor(ChatUserScreen.specialColor);
		}
		return modeLine;
	}

	public static ChatComponent createModeLine(final ChatUserMode chatUserMode, final String username, final boolean connected) {
		BookText modeLine = null;
		// Administrator and staff get specialColor, banned gets bannedColor, and broadcaster and
		// moderator get roleColor; any other mode returns null.
		if (chatUserMode == ChatUserMode.TTV_CHAT_USERMODE_ADMINSTRATOR) {
			modeLine = new BookText(ChatUserScreen.strings[13]);
			modeLine.getStyle().setColor(ChatUserScreen.specialColor);
		}
		else if (chatUserMode == ChatUserMode.TTV_CHAT_USERMODE_BANNED) {
			if (username == null) {
				modeLine = new BookText(ChatUserScreen.strings[9]);
			}
			else if (connected) {
				modeLine = new BookText(ChatUserScreen.strings[8]);
			}
			else {
				modeLine = new BookText(ChatUserScreen.strings[16], username);
			}
			modeLine.getStyle().setColor(ChatUserScreen.bannedColor);
		}
		else if (chatUserMode == ChatUserMode.TTV_CHAT_USERMODE_BROADCASTER) {
			if (username == null) {
				modeLine = new BookText(ChatUserScreen.strings[15]);
			}
			else if (connected) {
				modeLine = new BookText(ChatUserScreen.strings[10]);
			}
			else {
				// Unlike banned and moderator, this disconnected broadcaster text takes no
				// username argument.
				modeLine = new BookText(ChatUserScreen.strings[6]);
			}
			modeLine.getStyle().setColor(ChatUserScreen.roleColor);
		}
		else if (chatUserMode == ChatUserMode.TTV_CHAT_USERMODE_MODERATOR) {
			if (username == null) {
				modeLine = new BookText(ChatUserScreen.strings[14]);
			}
			else if (connected) {
				modeLine = new BookText(ChatUserScreen.strings[12]);
			}
			else {
				modeLine = new BookText(ChatUserScreen.strings[7], username);
			}
			modeLine.getStyle().setColor(ChatUserScreen.roleColor);
		}
		else if (chatUserMode == ChatUserMode.TTV_CHAT_USERMODE_STAFF) {
			modeLine = new BookText(ChatUserScreen.strings[11]);
			modeLine.getStyle().setColor(ChatUserScreen.specialColor);
		}
		return modeLine;
	}

	@Override
	public void initGui() {
		// Splits the width into three columns and centres a 130-wide button in each; at width 480,
		// n is 160 and n2/2 is 15, giving x = 15, 175 and 335.
		final int n = this.width / 3;
		final int n2 = n - 130;
		this.buttonList.add(new Button(1, n * 0 + n2 / 2, this.height - 70, 130, 20, I18n.format(ChatUserScreen.strings[4])));
		this.buttonList.add(new Button(0, n * 1 + n2 / 2, this.height - 70, 130, 20, I18n.format(ChatUserScreen.strings[2])));
		this.buttonList.add(new Button(2, n * 2 + n2 / 2, this.height - 70, 130, 20, I18n.format(ChatUserScreen.strings[5])));
		// Second row sits 25 pixels below the first; button id 5 has a label but no action beyond
		// closing.
		this.buttonList.add(new Button(5, n * 0 + n2 / 2, this.height - 45, 130, 20, I18n.format(ChatUserScreen.strings[1])));
		this.buttonList.add(new Button(3, n * 1 + n2 / 2, this.height - 45, 130, 20, I18n.format(ChatUserScreen.strings[0])));
		this.buttonList.add(new Button(4, n * 2 + n2 / 2, this.height - 45, 130, 20, I18n.format(ChatUserScreen.strings[3])));
		int n3 = 0;
		for (final ChatComponent value : (List<ChatComponent>) this.lines) {
			n3 = Math.max(n3, this.fontRenderer.getStringWidth(value.getText()));
		}
		// Centres the block on its widest line; at width 480 with a widest line of 100, nameX is
		// 190.
		this.nameX = this.width / 2 - n3 / 2;
	}

	@Override
	protected void actionPerformed(final Button button) throws IOException {
		// Disabled buttons do nothing and leave the screen open.
		if (!button.enabled) {
			return;
		}
		// Ids 0, 3, 2, 4 and 1 each pick a different table prefix; unmatched ids fall through to
		// close only.
		if (button.id == 0) {
			this.chatClient.setToken(ChatUserScreen.strings[19] + this.userInfo.displayName);
		}
		else if (button.id == 3) {
			this.chatClient.setToken(ChatUserScreen.strings[18] + this.userInfo.displayName);
		}
		else if (button.id == 2) {
			this.chatClient.setToken(ChatUserScreen.strings[21] + this.userInfo.displayName);
		}
		else if (button.id == 4) {
			this.chatClient.setToken(ChatUserScreen.strings[17] + this.userInfo.displayName);
		}
		else if (button.id == 1) {
			this.chatClient.setToken(ChatUserScreen.strings[20] + this.userInfo.displayName);
		}
		// Every handled press, including id 5, closes the screen.
		this.mc.displayGuiScreen(null);
	}

	@Override
	public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
		this.drawDefaultBackground();
		// 16777215 is 0xFFFFFF, full white in RGB.
		this.drawCenteredString(this.fontRenderer, this.nameComponent.getFormattedText(), this.width / 2, 70, 16777215);
		// Rows start 10 pixels under the name and step by fontHeight, so at fontHeight 9 they sit
		// at y = 80, 89 and 98.
		int n4 = 80;
		for (final ChatComponent component : (List<ChatComponent>) this.lines) {
			this.drawString(this.fontRenderer, component.getText(), this.nameX, n4, 16777215);
			n4 += this.fontRenderer.fontHeight;
		}
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	// Strings are stored masked with a five-value rolling XOR key.
	private static String decode(final String text) {
		// XOR is its own inverse, so the same routine masks and unmasks.
		final char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			// The key repeats every five characters; index 7 uses 119 because 7 % 5 is 2.
			switch (i % 5) {
				case 0:
					key = 40;
					break;
				case 1:
					key = 114;
					break;
				case 2:
					key = 119;
					break;
				case 3:
					key = 116;
					break;
				default:
					key = 125;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}

	static {
		unusedText = decode("");
		strings = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode("")
		};
		// The colours are assigned after the string table; only the static helpers read them.
		roleColor = ChatFormatting.DARK_GREEN;
		bannedColor = ChatFormatting.RED;
		specialColor = ChatFormatting.DARK_PURPLE;
	}
}
