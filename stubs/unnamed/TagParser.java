package unnamed;

/**
 * Stand-in for the base game's NBT text parser: {key:value,...} with nested compounds, lists [a,b], quoted or bare
 * strings, whole numbers (int, or with b/s/L suffix) and decimals (double, or with f suffix).
 */
public class TagParser {
    private final String text;
    private int pos;

    private TagParser(String text) { this.text = text; }

    public static CompoundTag parse(String text) throws NbtException {
        TagParser parser = new TagParser(text.trim());
        Tag tag = parser.value();
        if (!(tag instanceof CompoundTag) || parser.pos != parser.text.length()) throw new NbtException("Invalid tag encountered, expected '{' as first char.");
        return (CompoundTag) tag;
    }

    private char peek() throws NbtException {
        while (this.pos < this.text.length() && Character.isWhitespace(this.text.charAt(this.pos))) this.pos++;
        if (this.pos >= this.text.length()) throw new NbtException("Unexpected end of text");
        return this.text.charAt(this.pos);
    }

    private void expect(char c) throws NbtException {
        if (this.peek() != c) throw new NbtException("Expected '" + c + "' at " + this.pos);
        this.pos++;
    }

    private Tag value() throws NbtException {
        char c = this.peek();
        if (c == '{') {
            this.pos++;
            CompoundTag tag = new CompoundTag();
            while (this.peek() != '}') {
                String key = this.word();
                this.expect(':');
                tag.put(key, this.value());
                if (this.peek() == ',') this.pos++;
                else if (this.peek() != '}') throw new NbtException("Expected ',' or '}' at " + this.pos);
            }
            this.pos++;
            return tag;
        }
        // A list of whole numbers such as [1,2] gives an int-array tag in the game; here it is
        // always a list.
        if (c == '[') {
            this.pos++;
            NbtList list = new NbtList();
            while (this.peek() != ']') {
                list.add(this.value());
                if (this.peek() == ',') this.pos++;
                else if (this.peek() != ']') throw new NbtException("Expected ',' or ']' at " + this.pos);
            }
            this.pos++;
            return list;
        }
        boolean quoted = c == '"';
        String word = this.word();
        if (!quoted) {
            try {
                // Only a leading minus is taken here; the game's patterns also take a plus, so
                // "+5" is an int there and a string here.
                if (word.matches("-?\\d+[bB]")) return new ByteTag(Byte.parseByte(word.substring(0, word.length() - 1)));
                if (word.matches("-?\\d+[sS]")) return new ShortTag(Short.parseShort(word.substring(0, word.length() - 1)));
                if (word.matches("-?\\d+[lL]")) return new Tag.NbtLong(Long.parseLong(word.substring(0, word.length() - 1)));
                if (word.matches("-?\\d+")) return new IntTag(Integer.parseInt(word));
                if (word.matches("-?\\d*\\.?\\d+[fF]")) return new FloatTag(Float.parseFloat(word.substring(0, word.length() - 1)));
                if (word.matches("-?\\d*\\.?\\d+[dD]?")) return new Tag.NbtDouble(Double.parseDouble(word.replaceAll("[dD]$", "")));
            } catch (NumberFormatException e) {
                // The game turns an out-of-range number such as 300b into a string tag instead of
                // failing.
                throw new NbtException(e.getMessage());
            }
            if (word.equals("true") || word.equals("false")) return new ByteTag((byte) (word.equals("true") ? 1 : 0));
        }
        return new StringTag(word);
    }

    /** A quoted string (with \ escapes) or the text up to the next , : } or ]. */
    private String word() throws NbtException {
        if (this.peek() == '"') {
            StringBuilder b = new StringBuilder();
            this.pos++;
            while (this.pos < this.text.length() && this.text.charAt(this.pos) != '"') {
                if (this.text.charAt(this.pos) == '\\' && this.pos + 1 < this.text.length()) this.pos++;
                b.append(this.text.charAt(this.pos++));
            }
            this.expect('"');
            return b.toString();
        }
        int start = this.pos;
        while (this.pos < this.text.length() && ",:}]".indexOf(this.text.charAt(this.pos)) < 0) this.pos++;
        String word = this.text.substring(start, this.pos).trim();
        if (word.isEmpty()) throw new NbtException("Empty value at " + start);
        return word;
    }
}
