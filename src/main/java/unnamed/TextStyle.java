/*
 * Holds chat text formatting in which any field left null is inherited: each getter falls back to
 * parentStyle, or to the shared ROOT style when there is no parent, so a chain of styles resolves
 * field by field. Setters return this for chaining. getFormattingCode, equals and createDeepCopy
 * work on resolved values, while isEmpty, hashCode and copy read only the fields stored on this
 * object. The static block fills the label strings used by toString and then creates ROOT.
 */
package unnamed;

import java.util.Objects;

public class TextStyle {
	/**
	 * Source for every null field; when it is null, ROOT is used instead.
	 */
	private TextStyle parentStyle;
	/**
	 * For this and the fields below, null means inherit, while any non-null value, even FALSE,
	 * overrides the parent.
	 */
	ChatFormatting color;
	Boolean bold;
	Boolean italic;
	Boolean underlined;
	Boolean strikethrough;
	Boolean obfuscated;
	ClickEvent clickEvent;
	HoverEvent hoverEvent;
	String insertion;
	/**
	 * Fallback used by getParentOrRoot when no parent is set.
	 */
	private static final TextStyle ROOT;
	private static final String TEXT;
	/**
	 * Nine strings filled by the static block and joined with the field values in toString.
	 */
	private static final String[] LABELS;

	public ChatFormatting getColor() {
		// Each getter goes one level up when its own field is null: in a chain A, then B, then
		// ROOT, with color set only on B, A.getColor() returns B's color.
		return this.color == null?this.getParentOrRoot().getColor():this.color;
	}

	public boolean isBold() {
		return this.bold == null?this.getParentOrRoot().isBold():this.bold.booleanValue();
	}

	public boolean isItalic() {
		return this.italic == null?this.getParentOrRoot().isItalic():this.italic.booleanValue();
	}

	public boolean isStrikethrough() {
		return this.strikethrough == null?this.getParentOrRoot().isStrikethrough():this.strikethrough.booleanValue();
	}

	public boolean isUnderlined() {
		return this.underlined == null?this.getParentOrRoot().isUnderlined():this.underlined.booleanValue();
	}

	public boolean isObfuscated() {
		return this.obfuscated == null?this.getParentOrRoot().isObfuscated():this.obfuscated.booleanValue();
	}

	/**
	 * Checks only this object's own fields, not the parent's; insertion is not among them, so a
	 * style holding only an insertion counts as empty.
	 */
	public boolean isEmpty() {
		return this.bold == null && this.italic == null && this.strikethrough == null && this.underlined == null && this.obfuscated == null && this.color == null && this.clickEvent == null && this.hoverEvent == null;
	}

	public ClickEvent getClickEvent() {
		return this.clickEvent == null?this.getParentOrRoot().getClickEvent():this.clickEvent;
	}

	public HoverEvent getHoverEvent() {
		return this.hoverEvent == null?this.getParentOrRoot().getHoverEvent():this.hoverEvent;
	}

	public String getInsertion() {
		return this.insertion == null?this.getParentOrRoot().getInsertion():this.insertion;
	}

	public TextStyle setColor(ChatFormatting color) {
		this.color = color;
		return this;
	}

	public TextStyle setBold(Boolean bold) {
		this.bold = bold;
		return this;
	}

	public TextStyle setItalic(Boolean italic) {
		this.italic = italic;
		return this;
	}

	public TextStyle setStrikethrough(Boolean strikethrough) {
		this.strikethrough = strikethrough;
		return this;
	}

	public TextStyle setUnderlined(Boolean underlined) {
		this.underlined = underlined;
		return this;
	}

	public TextStyle setObfuscated(Boolean obfuscated) {
		this.obfuscated = obfuscated;
		return this;
	}

	public TextStyle setClickEvent(ClickEvent clickEvent) {
		this.clickEvent = clickEvent;
		return this;
	}

	public TextStyle setHoverEvent(HoverEvent hoverEvent) {
		this.hoverEvent = hoverEvent;
		return this;
	}

	public TextStyle setInsertion(String insertion) {
		this.insertion = insertion;
		return this;
	}

	public TextStyle setParentStyle(TextStyle parentStyle) {
		this.parentStyle = parentStyle;
		return this;
	}

	public String getFormattingCode() {
		// An empty style has nothing of its own to emit, so it returns its parent's code; with no
		// parent it returns an empty string without consulting ROOT.
		if(this.isEmpty()) {
			return this.parentStyle != null?this.parentStyle.getFormattingCode():"";
		} else {
			StringBuilder builder = new StringBuilder();
			if(this.getColor() != null) {
				builder.append(this.getColor());
			}

			if(this.isBold()) {
				builder.append(ChatFormatting.BOLD);
			}

			if(this.isItalic()) {
				builder.append(ChatFormatting.ITALIC);
			}

			if(this.isUnderlined()) {
				builder.append(ChatFormatting.UNDERLINE);
			}

			if(this.isObfuscated()) {
				builder.append(ChatFormatting.OBFUSCATED);
			}

			if(this.isStrikethrough()) {
				builder.append(ChatFormatting.STRIKETHROUGH);
			}

			return builder.toString();
		}
	}

	private TextStyle getParentOrRoot() {
		return this.parentStyle == null?ROOT:this.parentStyle;
	}

	@Override
	public String toString() {
		// Color and the five flags are printed as stored, so inherited ones show as null, while
		// click, hover and insertion are printed resolved; the parent appears only as whether one
		// is set.
		return LABELS[5] + (this.parentStyle != null) + LABELS[2] + this.color + LABELS[6] + this.bold + LABELS[1] + this.italic + LABELS[7] + this.underlined + LABELS[4] + this.obfuscated + LABELS[8] + this.getClickEvent() + LABELS[3] + this.getHoverEvent() + LABELS[0] + this.getInsertion() + '}';
	}

	@Override
	public boolean equals(Object o) {
		int flag = Config.flowFlag;
		if(this == o) {
			return true;
		}

		if(!(o instanceof TextStyle)) {
			return false;
		}

		TextStyle other = (TextStyle)o;
		// Compares resolved values, so two styles whose stored fields differ but whose effective
		// formatting matches are equal; color is compared by identity.
		if(this.isBold() == other.isBold() && this.getColor() == other.getColor() && this.isItalic() == other.isItalic() && this.isObfuscated() == other.isObfuscated() && this.isStrikethrough() == other.isStrikethrough() && this.isUnderlined() == other.isUnderlined()) {
			clickCheck: {
				// Two null click events match; otherwise both must be non-null and equal under
				// ClickEvent.equals. Hover events and insertion follow the same rule below.
				if(this.getClickEvent() != null) {
					if(this.getClickEvent().equals(other.getClickEvent())) {
						break clickCheck;
					}

					if(flag == 0) {
						return false;
					}
				}

				if(other.getClickEvent() != null && flag == 0) {
					return false;
				}
			}

			hoverCheck: {
				if(this.getHoverEvent() != null) {
					if(this.getHoverEvent().equals(other.getHoverEvent())) {
						break hoverCheck;
					}

					if(flag == 0) {
						return false;
					}
				}

				if(other.getHoverEvent() != null && flag == 0) {
					return false;
				}
			}

			// Insertion is checked last, so a match here can return true directly.
			if(this.getInsertion() != null) {
				if(this.getInsertion().equals(other.getInsertion())) {
					return true;
				}

				if(flag == 0) {
					return false;
				}
			}

			if(other.getInsertion() != null && flag == 0) {
				return false;
			}

			return true;
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Hashes only the stored fields, not the resolved values and not the parent, combining
		// them with a multiplier of 31; a null field adds 0.
		int result = Objects.hashCode(this.color);
		result = 31 * result + Objects.hashCode(this.bold);
		result = 31 * result + Objects.hashCode(this.italic);
		result = 31 * result + Objects.hashCode(this.underlined);
		result = 31 * result + Objects.hashCode(this.strikethrough);
		result = 31 * result + Objects.hashCode(this.obfuscated);
		result = 31 * result + Objects.hashCode(this.clickEvent);
		result = 31 * result + Objects.hashCode(this.hoverEvent);
		result = 31 * result + Objects.hashCode(this.insertion);
		return result;
	}

	public TextStyle copy() {
		// A shallow copy: it keeps the same parent and event references and keeps null fields
		// null, so the copy inherits exactly as the original does.
		TextStyle copy = new TextStyle();
		copy.bold = this.bold;
		copy.italic = this.italic;
		copy.obfuscated = this.obfuscated;
		copy.strikethrough = this.strikethrough;
		copy.underlined = this.underlined;
		copy.color = this.color;
		copy.clickEvent = this.clickEvent;
		copy.hoverEvent = this.hoverEvent;
		copy.parentStyle = this.parentStyle;
		copy.insertion = this.insertion;
		return copy;
	}

	public TextStyle createDeepCopy() {
		// Flattens inheritance: every value is resolved now and stored explicitly, and no parent
		// is set, so later changes to the old parent do not reach the copy. The event objects are
		// the same references, not copies.
		TextStyle copy = new TextStyle();
		copy.setBold(Boolean.valueOf(this.isBold()));
		copy.setItalic(Boolean.valueOf(this.isItalic()));
		copy.setObfuscated(Boolean.valueOf(this.isObfuscated()));
		copy.setUnderlined(Boolean.valueOf(this.isUnderlined()));
		copy.setStrikethrough(Boolean.valueOf(this.isStrikethrough()));
		copy.setColor(this.getColor());
		copy.setClickEvent(this.getClickEvent());
		copy.setHoverEvent(this.getHoverEvent());
		copy.setInsertion(this.getInsertion());
		return copy;
	}

	// Decodes the string constants, one character per pass, then creates the root style.
	static {
		String[] texts = new String[9];
		int index = 0;
		String encoded = "";
		int state = 8;
		String singleText = null;

		// A small state machine: state starts at 8, which stores TEXT, then moves to -1 (the
		// default case), which fills LABELS[0]; states 0 to 7 then fill LABELS[1] to LABELS[8]
		// before leaving the loop.
		decode:
		while(true) {
			int currentState = state;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			boolean decodeNow = length <= 1;

			// Each pass either XORs one character with a key chosen by position % 5 or checks
			// whether the whole array is done, and the finished text is interned.
			while(true) {
				if(decodeNow && position < length) {
					int charIndex = position;

					while(true) {
						char current = chars[charIndex];
						int key;
						switch(position % 5) {
						case 0:
							key = 75;
							break;
						case 1:
							key = 102;
							break;
						case 2:
							key = 4;
							break;
						case 3:
							key = 87;
							break;
						default:
							key = 49;
						}

						chars[charIndex] = (char)(current ^ key);
						++position;
						if(length != 0) {
							break;
						}

						charIndex = length;
					}

					decodeNow = false;
					continue;
				}

				if(length <= position) {
					String text = (new String(chars)).intern();
					switch(currentState) {
					case 0:
						texts[index] = text;
						index = 2;
						encoded = "";
						state = 1;
						continue decode;
					case 1:
						texts[index] = text;
						index = 3;
						encoded = "";
						state = 2;
						continue decode;
					case 2:
						texts[index] = text;
						index = 4;
						encoded = "";
						state = 3;
						continue decode;
					case 3:
						texts[index] = text;
						index = 5;
						encoded = "";
						state = 4;
						continue decode;
					case 4:
						texts[index] = text;
						index = 6;
						encoded = "";
						state = 5;
						continue decode;
					case 5:
						texts[index] = text;
						index = 7;
						encoded = "";
						state = 6;
						continue decode;
					case 6:
						texts[index] = text;
						index = 8;
						encoded = "";
						state = 7;
						continue decode;
					case 7:
						texts[index] = text;
						break decode;
					case 8:
						singleText = text;
						encoded = "";
						state = -1;
						continue decode;
					default:
						texts[index] = text;
						index = 1;
						encoded = "";
						state = 0;
						continue decode;
					}
				}

				decodeNow = true;
			}
		}

		TEXT = singleText;
		LABELS = texts;
		// ROOT is created as the last static step, after the labels; getters on a style with no
		// parent depend on it being set.
		ROOT = new RootTextStyle();
	}
}
