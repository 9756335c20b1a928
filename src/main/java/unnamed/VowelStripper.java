/*
 * Rewrites text word by word, keeping each word's first and last characters and every non-vowel,
 * and dropping each inner lowercase vowel with even odds. Words are split on single spaces and
 * each is followed by one space, so the result ends with a trailing space; e.g. "boat" may become
 * "bt", "bat", "bot" or "boat".
 */
package unnamed;

class VowelStripper extends TextTransformer {
    final RemapSource owner;

    VowelStripper(RemapSource owner, String name, String description, int colorIndex) {
        super(name, description, colorIndex);
        this.owner = owner;
    }

    @Override
    public String remap(String text) {
        String[] words = text.split(" ");
        StringBuilder stripped = new StringBuilder();
        int wordCount = words.length;
        for (int wordIndex = 0; wordIndex < wordCount; wordIndex++) {
            String word = words[wordIndex];
            char[] characters;
            for (int length = (characters = word.toCharArray()).length, position = 0; position < length; position++) {
                char character = characters[position];
                if (position == 0 || position == word.length() - 1 || !isVowel(character) || random.nextInt(2) == 1) {
                    stripped.append(character);
                }
            }
            stripped.append(' ');
        }
        return stripped.toString();
    }

    private boolean isVowel(char c) {
        // Only lowercase a, e, i, o and u count, so uppercase vowels and y are always kept.
        return c == 'e' || c == 'a' || c == 'i' || c == 'o' || c == 'u';
    }
}
